/*
 * Stand-in for Google Maps (a renderer), which cannot run here: only the members that the app
 * calls. See README.
 */
package com.google.android.gms.maps;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws each marker as its icon at its point in the map view, and the info window above it. The
 * camera moves at once, animated or not.
 */
public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final FrameLayout view;
	private final Map<Marker, ImageView> icones = new LinkedHashMap<Marker, ImageView>();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private Marker marcadorDaJanela;
	private View janela;

	GoogleMap(FrameLayout view) {
		this.view = view;
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				posicionar();
			}
		});
	}

	/**
	 * There is one plain map type.
	 */
	public void setMapType(int type) {
	}

	/**
	 * There is no own-position layer: the app draws its own marker.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		if (update.zoom != null)
			zoom = update.zoom;
		posicionar();
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Projection getProjection() {
		return new Projection(target, zoom, view.getWidth(), view.getHeight());
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		this.onInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	/**
	 * The icon shows the title as its content description; without an icon, the own-position
	 * symbol stands for the default marker.
	 */
	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(this, options.getTitle());
		ImageView icone = new ImageView(view.getContext());
		icone.setImageResource(options.getIcon() != null ? options.getIcon().getResourceId()
				: android.R.drawable.ic_menu_mylocation);
		icone.setContentDescription(options.getTitle());
		icone.setTag(options);
		icone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker))
					marker.showInfoWindow();
			}
		});
		view.addView(icone, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		icones.put(marker, icone);
		posicionar(getProjection(), icone);
		return marker;
	}

	public void clear() {
		view.removeAllViews();
		icones.clear();
		janela = null;
		marcadorDaJanela = null;
	}

	/**
	 * For Marker: the adapter's getInfoWindow, else its getInfoContents. The marker counts as
	 * shown only once its window is drawn, and a marker without a window shows nothing.
	 */
	public void showInfoWindow(final Marker marker) {
		hideInfoWindow(marcadorDaJanela);
		if (!icones.containsKey(marker) || infoWindowAdapter == null)
			return;
		View v = infoWindowAdapter.getInfoWindow(marker);
		if (v == null)
			v = infoWindowAdapter.getInfoContents(marker);
		if (v == null)
			return;
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onInfoWindowClickListener != null)
					onInfoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		view.addView(v, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		janela = v;
		marcadorDaJanela = marker;
		posicionar();
	}

	/**
	 * For Marker.
	 */
	public void hideInfoWindow(Marker marker) {
		if (marker != null && marker == marcadorDaJanela) {
			view.removeView(janela);
			janela = null;
			marcadorDaJanela = null;
		}
	}

	/**
	 * For Marker.
	 */
	public boolean isInfoWindowShown(Marker marker) {
		return marker != null && marker == marcadorDaJanela;
	}

	private void posicionar() {
		Projection projection = getProjection();
		for (ImageView icone : icones.values())
			posicionar(projection, icone);
		if (janela != null) {
			ImageView icone = icones.get(marcadorDaJanela);
			janela.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			janela.setX(icone.getX() + icone.getDrawable().getIntrinsicWidth() / 2f - janela.getMeasuredWidth() / 2f);
			janela.setY(icone.getY() - janela.getMeasuredHeight());
		}
	}

	private static void posicionar(Projection projection, ImageView icone) {
		MarkerOptions options = (MarkerOptions) icone.getTag();
		android.graphics.Point ponto = projection.toScreenLocation(options.getPosition());
		Drawable d = icone.getDrawable();
		icone.setX(ponto.x - options.getAnchorU() * d.getIntrinsicWidth());
		icone.setY(ponto.y - options.getAnchorV() * d.getIntrinsicHeight());
	}
}
