/*
 * An empty class declaration with no fields or methods inside.
 */
package com.jalritec.temp;

public class PostView {
}
