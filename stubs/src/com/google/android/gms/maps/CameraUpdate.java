/*
 * Stand-in for Google Maps (a renderer), which cannot run here: only the members that the app
 * calls. See README.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	/**
	 * Either may be null: that part of the camera stays.
	 */
	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
