package br.garnovex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import servidor.ServidorImoveis;

/**
 * The start: does the host's part, as a phone's launcher would, under Robolectric. It starts the
 * stand-in server and points the app's HTTP at it, turns the device's location on with a last fix
 * in Recife, opens PrincipalActivity, waits for the first search, then prints what the map and
 * the list show and draws each into a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

	public static void main(String[] args) throws Exception {
		ServidorImoveis servidor = new ServidorImoveis(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servidor.getPort()));
		Result resultado = JUnitCore.runClasses(Iniciar.class);
		for (Failure falha : resultado.getFailures())
			System.out.println(falha.getTrace());
		System.exit(resultado.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void abrir() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-8.1180);
		fix.setLongitude(-34.9000);
		shadowOf(lm).simulateLocation(fix);

		PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		GridView lista = (GridView) activity.findViewById(R.id.frame_lista).findViewById(R.id.gridImoveis);
		for (int i = 0; i < 300 && (lista.getAdapter() == null || lista.getAdapter().isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		mostrar(activity, "mapa");
		shadowOf(activity).clickMenuItem(R.id.action_lista);
		mostrar(activity, "lista");
	}

	private static void mostrar(PrincipalActivity activity, String nome) throws Exception {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View tela = activity.getWindow().getDecorView();
		System.out.println("== " + nome);
		imprimir(tela);
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		String arquivo = "target/inicio-" + nome + ".png";
		try (FileOutputStream out = new FileOutputStream(arquivo)) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(" + arquivo + ")");
	}

	/**
	 * Every text on screen, and each map marker in view by its title.
	 */
	private static void imprimir(View v) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		else if (v.getContentDescription() != null && !(v instanceof ViewGroup))
			System.out.println("[" + v.getContentDescription() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				imprimir(((ViewGroup) v).getChildAt(i));
	}
}
