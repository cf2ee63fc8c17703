/*
 * Stand-in for Google Play Services (a device service), which cannot run here: only the members
 * that the app calls. See README.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
