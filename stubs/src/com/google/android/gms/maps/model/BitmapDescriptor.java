/*
 * Stand-in for Google Maps (a renderer), which cannot run here: only the members that the app
 * calls. See README.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	/**
	 * The drawable that the marker shows; for the stand-in's GoogleMap.
	 */
	public int getResourceId() {
		return resId;
	}
}
