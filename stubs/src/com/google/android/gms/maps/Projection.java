/*
 * Stand-in for Google Maps (a renderer), which cannot run here: only the members that the app
 * calls. See README.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator with 256-pixel tiles: the camera's target at the centre of a view of the given
 * size.
 */
public final class Projection {

	private final double mundo, centroX, centroY;
	private final int largura, altura;

	Projection(LatLng alvo, float zoom, int largura, int altura) {
		this.mundo = 256 * Math.pow(2, zoom);
		this.centroX = x(alvo.longitude);
		this.centroY = y(alvo.latitude);
		this.largura = largura;
		this.altura = altura;
	}

	private double x(double longitude) {
		return (longitude + 180) / 360 * mundo;
	}

	private double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mundo;
	}

	Point toScreenLocation(LatLng ponto) {
		return new Point((int) Math.round(x(ponto.longitude) - centroX + largura / 2.0),
				(int) Math.round(y(ponto.latitude) - centroY + altura / 2.0));
	}

	LatLng fromScreenLocation(Point ponto) {
		double x = ponto.x - largura / 2.0 + centroX;
		double y = ponto.y - altura / 2.0 + centroY;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / mundo)))),
				x / mundo * 360 - 180);
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, altura)),
				fromScreenLocation(new Point(largura, 0))));
	}
}
