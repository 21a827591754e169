/*
 * Empty Serializable class that declares no fields or methods.
 */
package com.jalritec.temp;

import java.io.Serializable;

public class demo implements Serializable {
	
}
