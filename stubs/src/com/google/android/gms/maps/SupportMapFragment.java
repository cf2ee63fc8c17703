/*
 * Stand-in for Google Maps (a renderer), which cannot run here: only the members that the app
 * calls. See README.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Its view is a plain map view: one colour, with the markers and the info window on it.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		view.setBackgroundColor(0xFFE5E3DF);
		map = new GoogleMap(view);
		return view;
	}

	/**
	 * Null until the fragment's view exists.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
