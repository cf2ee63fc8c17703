package br.ui.expomap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment whose view is wrapped in a TouchableWrapper, so that a press on the map reaches
 * PrincipalActivity.
 */
public class SupportExpoMapFragment extends SupportMapFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View mapa = super.onCreateView(inflater, parent, savedInstanceState);
		TouchableWrapper touchView = new TouchableWrapper(getActivity());
		touchView.addView(mapa);
		return touchView;
	}

}
