/*
 * Accepts an exception and returns 0 without reading or logging it.
 */
package com.seltelor.smartapps.util;

public class MyLog {
	
	public static int print(Exception ex){
		return 0;
	}
}
