/*
 * Static settings grouped in nested classes, here one animation repeat interval.
 */
package com.seltelor.smartapps;

public class Constants {

	public static class IntervalValues {
		public static int repeatAnimationInterval = 5000;
	}
	
}
