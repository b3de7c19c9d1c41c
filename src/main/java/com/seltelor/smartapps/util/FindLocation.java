/*
 * getLocation looks for a cached fix on GPS, then network. Failing that, it registers for updates
 * on the first enabled provider and posts a timer on the main looper. The listener, the timer and
 * the failure path all end in finish. The done flag lets finish report only once, so the caller's
 * callback runs at most once per instance.
 */
package com.seltelor.smartapps.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Finds the device's location once: the last known fix of an enabled provider,
 * else the first update within a time limit. The result (null when none) goes
 * to the caller's LocationResult.
 */
public class FindLocation {

	/**
	 * In milliseconds: 20 seconds before the timer reports null.
	 */
	private static final long TIMEOUT = 20000;

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	private LocationManager locationManager;
	private LocationResult locationResult;
	private Handler handler;
	/**
	 * Set by the first finish and never cleared, so later updates or a late timer are ignored.
	 */
	private boolean done = false;

	private LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			finish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private Runnable timeout = new Runnable() {
		@Override
		public void run() {
			finish(null);
		}
	};

	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		try {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Both passes check GPS before network, so an enabled GPS provider wins.
			String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
			for (String provider : providers) {
				if (locationManager.isProviderEnabled(provider)) {
					Location last = locationManager.getLastKnownLocation(provider);
					if (last != null) {
						finish(last);
						return true;
					}
				}
			}
			// Only the first enabled provider gets updates. A minimum time and distance of 0 ask
			// for the next fix as soon as it comes.
			for (String provider : providers) {
				if (locationManager.isProviderEnabled(provider)) {
					handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(timeout, TIMEOUT);
					locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
					return true;
				}
			}
		} catch (SecurityException e) {
			// no location permission
		}
		// Reached when no provider is enabled or permission is missing; the caller gets null and
		// this returns false.
		finish(null);
		return false;
	}

	private void finish(Location location) {
		if (done) {
			return;
		}
		done = true;
		// handler is null when a cached fix ended the lookup, since no timer was posted then.
		if (handler != null) {
			handler.removeCallbacks(timeout);
		}
		// This runs even when no updates were requested. Any failure is ignored so the result
		// still reaches the caller.
		try {
			locationManager.removeUpdates(listener);
		} catch (Exception e) {
		}
		locationResult.gotLocation(location);
	}
}
