/*
 * Declares an empty class that has no fields or methods.
 */
package com.jalritec.temp;

public class BabyBasicInfo {
}
