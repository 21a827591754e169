/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.jalritec.temp;

public class AttentionBabyView {
}
