/*
 * Holds one shared instance whose logged-out flag any screen can set and read through
 * getInstance().
 */
package com.seltelor.smartapps.util;

/**
 * Application-wide session state.
 */
public class AppData {

	private static final AppData instance = new AppData();

	/**
	 * False until some caller sets it.
	 */
	private boolean loggedOut = false;

	public static AppData getInstance() {
		return instance;
	}

	public void setLoggedOut(boolean loggedOut) {
		this.loggedOut = loggedOut;
	}

	public boolean isLoggedOut() {
		return loggedOut;
	}
}
