/*
 * Holds a mutable switch that turns on LanbaooHelper's verbose screen-metric logging.
 */
package com.jalritec.lanbaoo;

public class DebugConfig {
	
	public static boolean debug = false;
	
}
