package br.garnovex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorImoveis;

/**
 * What the tests share: the stand-in server behind the app's HTTP, the device's location, the
 * start, waiting for the app's background work, and reading the map and the screen.
 */
final class Cenario {

	/** Boa Viagem, near properties 1 to 4. */
	static final double LAT = -8.1180, LNG = -34.9000;

	private static ServidorImoveis servidor;

	static void servidor() throws Exception {
		if (servidor == null) {
			servidor = new ServidorImoveis(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(servidor.getPort()));
		}
	}

	/**
	 * The network provider is on; GPS as given; a last fix when a position is given.
	 */
	static void localizacao(boolean gps, double... fix) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		if (fix.length == 2) {
			Location l = new Location(gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
			l.setLatitude(fix[0]);
			l.setLongitude(fix[1]);
			shadowOf(lm).simulateLocation(l);
		}
	}

	/**
	 * The start with GPS on and a fix in Boa Viagem, once the first search has shown its markers.
	 */
	static PrincipalActivity iniciar() throws Exception {
		servidor();
		localizacao(true, LAT, LNG);
		final PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		esperar(() -> marcadores(activity).size() == 6);
		return activity;
	}

	static void esperar(BooleanSupplier condicao) throws InterruptedException {
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("a condição não se cumpriu a tempo");
	}

	/**
	 * Long enough for a search that should not happen to have shown itself.
	 */
	static void aguardar() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static GoogleMap mapa(FragmentActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * The map view inside the TouchableWrapper.
	 */
	static ViewGroup vistaDoMapa(FragmentActivity activity) {
		return (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView())
				.getChildAt(0);
	}

	static ImageView marcador(FragmentActivity activity, String titulo) {
		ViewGroup mapa = vistaDoMapa(activity);
		for (int i = 0; i < mapa.getChildCount(); i++) {
			View v = mapa.getChildAt(i);
			if (v instanceof ImageView && String.valueOf(v.getContentDescription()).equals(titulo))
				return (ImageView) v;
		}
		return null;
	}

	/**
	 * The markers' titles in order, "null" for the own-position marker.
	 */
	static List<String> marcadores(FragmentActivity activity) {
		List<String> titulos = new ArrayList<String>();
		ViewGroup mapa = vistaDoMapa(activity);
		for (int i = 0; i < mapa.getChildCount(); i++) {
			if (mapa.getChildAt(i) instanceof ImageView)
				titulos.add(String.valueOf(mapa.getChildAt(i).getContentDescription()));
		}
		Collections.sort(titulos);
		return titulos;
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * A press from x1 to x2 at mid height, held for the given time.
	 */
	static void pressionar(View v, float x1, float x2, long duracao) {
		long inicio = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x1, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duracao));
		long fim = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(inicio, fim, MotionEvent.ACTION_MOVE, x2, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(inicio, fim, MotionEvent.ACTION_UP, x2, y, 0));
	}
}
