/*
 * Stand-in for Google Maps (a renderer), which cannot run here: only the members that the app
 * calls. See README.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * The map that made it draws it and its info window.
 */
public final class Marker {

	private final GoogleMap map;
	private final String title;

	/**
	 * Made by the stand-in's GoogleMap.addMarker.
	 */
	public Marker(GoogleMap map, String title) {
		this.map = map;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		map.hideInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return map.isInfoWindowShown(this);
	}
}
