/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.jalritec.temp;

public class BabyMessageView {
}
