/*
 * Holds fixed service base addresses and one shared key string for other code.
 */
package com.jalritec.http;

public class LanbaooApi {
	
	public static final String USERCENTER="http://ucenter.service.example";
	public static final String BaseURL="http://www.service.example";
	public static final String passAllBabyView = "AllBabyView";
	
	
	
}
