/*
 * Declares a class whose body is empty: no members at all.
 */
package com.jalritec.temp;

public class PhotoSend {
}
