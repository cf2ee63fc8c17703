/*
 * Drives PrincipalActivity under Robolectric and checks what its map markers, summary window,
 * list, menu actions and started activities show after each user action. Each test builds its own
 * start through the Cenario helpers, which start the activity, wait for work to finish and read
 * the markers by title. Markers are compared by their titles, which are property ids as strings,
 * with "null" for the own-position marker. mapaFragment and lista reach into the activity's two
 * fragments so a test can call the map fragment directly or read the grid's adapter and rows.
 */
package br.garnovex;

import static br.garnovex.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.data.Filtro;
import br.data.Imovel;
import br.fragment.MapaFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

	/**
	 * Camera target used to leave the start area: a search over the region around it returns
	 * property 7 only.
	 */
	private static final LatLng TAMBAU = new LatLng(-7.1160, -34.8620);

	private static MapaFragment mapaFragment(PrincipalActivity a) {
		// Cast to MapaFragment so tests can call getImoveis and addImoveis directly, bypassing the
		// menus.
		return (MapaFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_mapa);
	}

	private static GridView lista(PrincipalActivity a) {
		// Looked up inside frame_lista so the grid found is the list fragment's one.
		return (GridView) a.findViewById(R.id.frame_lista).findViewById(R.id.gridImoveis);
	}

	@Test
	public void inicioMarcaCadaImovelDaAreaFixaPelaPretensaoEPreencheALista() throws Exception {
		PrincipalActivity a = iniciar();

		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), marcadores(a));
		// The first four markers' icons follow the pretension order sale, rent, season, launch;
		// getCreatedFromResId gives the drawable resource each icon was built from.
		int[] icones = { R.drawable.venda, R.drawable.aluguel, R.drawable.temporada, R.drawable.lancamento };
		for (int i = 0; i < icones.length; i++) {
			ImageView marcador = marcador(a, String.valueOf(i + 1));
			assertEquals(icones[i], shadowOf(marcador.getDrawable()).getCreatedFromResId());
		}
		// The list adapter holds the same six properties as the map.
		assertEquals(6, lista(a).getAdapter().getCount());
	}

	@Test
	public void pressaoLongaNoMapaBuscaNaRegiaoVisivelEToqueRapidoNao() throws Exception {
		PrincipalActivity a = iniciar();
		// Moving the camera alone starts no search, so the markers are still the six of the start
		// area until a press.
		mapa(a).moveCamera(CameraUpdateFactory.newLatLng(TAMBAU));
		View mapa = a.getSupportFragmentManager().findFragmentById(R.id.map).getView();

		// The shorter press (100) is the quick touch of the test's name: no search, still six
		// markers.
		pressionar(mapa, 10, 10, 100);
		aguardar();
		assertEquals(6, marcadores(a).size());

		// The longer press (300) searches the visible region around TAMBAU, replacing the six
		// markers with property 7 alone.
		pressionar(mapa, 10, 10, 300);
		esperar(() -> marcadores(a).equals(Arrays.asList("7")));
		// The list is refreshed by the same search, so its first item is now property 7.
		assertEquals("Casa Tambaú", ((Imovel) lista(a).getAdapter().getItem(0)).nomeImovel);
	}

	@Test
	public void toqueNoMarcadorMostraOResumoComAFotoEOProprioDizVoce() throws Exception {
		PrincipalActivity a = iniciar();

		marcador(a, "1").performClick();
		// The window's root is the grandparent of its name field; it is the view the map attaches
		// the window click to.
		View resumo = (View) a.findViewById(R.id.frm_resumo_txtNome).getParent().getParent();
		assertEquals("Apartamento Boa Viagem", texto(resumo, R.id.frm_resumo_txtNome));
		// Prices show with comma grouping and a dot before the cents: 450000 gives "R$
		// 450,000.00".
		assertEquals("R$ 450,000.00", texto(resumo, R.id.frm_resumo_txtPreco));
		assertEquals("Condomínio: R$ 650.00", texto(resumo, R.id.frm_resumo_txtCondominio));
		assertEquals("3 Quartos, 90 m², 2 Vagas", texto(resumo, R.id.frm_resumo_txtResumo));
		// The photo arrives, and the window is drawn again with it.
		esperar(() -> {
			// 48 is the height of every image that foto in ServidorImoveis draws, so this tells
			// the downloaded photo from any placeholder.
			ImageView foto = (ImageView) a.findViewById(R.id.frm_resumo_imgFoto);
			return foto.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) foto.getDrawable()).getBitmap().getHeight() == 48;
		});

		// Turning on own location adds the marker looked up by the title "null".
		shadowOf(a).clickMenuItem(R.id.action_localizacao);
		marcador(a, "null").performClick();
		assertEquals("Você", texto(a.getWindow().getDecorView(), R.id.frm_resumo_txtNome));
		// For the own marker the window shows "Você" and hides the price field.
		assertEquals(View.GONE, a.findViewById(R.id.frm_resumo_txtPreco).getVisibility());
	}

	@Test
	public void toqueNaJanelaAbreODetalheDoImovel() throws Exception {
		PrincipalActivity a = iniciar();

		marcador(a, "2").performClick();
		((View) a.findViewById(R.id.frm_resumo_txtNome).getParent().getParent()).performClick();

		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(DetalheImovel.class.getName(), it.getComponent().getClassName());
		// The default 0 makes the check fail when the extra is missing, not only when it differs.
		assertEquals(2L, it.getLongExtra("idImovel", 0));
	}

	/**
	 * Opens the address dialog from the menu, types into the EditText that is the dialog's view,
	 * then confirms; the text has to be set before the positive click reads it.
	 */
	private static void buscarEndereco(PrincipalActivity a, String endereco) {
		shadowOf(a).clickMenuItem(R.id.action_endereco);
		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialogo).getView()).setText(endereco);
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void enderecoConhecidoMoveOMapaEBuscaLaEDesconhecidoNaoMoveNada() throws Exception {
		PrincipalActivity a = iniciar();

		buscarEndereco(a, "Tambau, Joao Pessoa");
		esperar(() -> marcadores(a).equals(Arrays.asList("7")));
		LatLngBounds antes = mapa(a).getProjection().getVisibleRegion().latLngBounds;
		// The camera moved so that latitude -7.1150 lies inside the visible bounds, and the search
		// there returned property 7 only.
		assertTrue(antes.southwest.latitude < -7.1150 && -7.1150 < antes.northeast.latitude);

		buscarEndereco(a, "Rua que nao existe");
		aguardar();
		LatLngBounds depois = mapa(a).getProjection().getVisibleRegion().latLngBounds;
		// A delta of 0 demands the very same bounds: an unknown address must not move the camera
		// at all.
		assertEquals(antes.southwest.latitude, depois.southwest.latitude, 0);
		assertEquals(antes.northeast.longitude, depois.northeast.longitude, 0);
		// Markers still show property 7 only, so no new search replaced them.
		assertEquals(Arrays.asList("7"), marcadores(a));
	}

	@Test
	public void minhaLocalizacaoComGpsCentraNoUltimoFixoComOProprioMarcador() throws Exception {
		PrincipalActivity a = iniciar();
		mapa(a).moveCamera(CameraUpdateFactory.newLatLng(TAMBAU));

		shadowOf(a).clickMenuItem(R.id.action_localizacao);

		LatLngBounds b = mapa(a).getProjection().getVisibleRegion().latLngBounds;
		// The midpoint of the visible bounds is the camera centre, which must be the last fix LAT,
		// LNG to within 0.001.
		assertEquals(LAT, (b.southwest.latitude + b.northeast.latitude) / 2, 0.001);
		assertEquals(LNG, (b.southwest.longitude + b.northeast.longitude) / 2, 0.001);
		// The own marker is added after the six without a new search, although the camera left the
		// start area.
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "null"), marcadores(a));
	}

	@Test
	public void minhaLocalizacaoSemGpsOfereceAsConfiguracoesESemProvedorNadaQuebra() throws Exception {
		servidor();
		localizacao(false);
		ActivityController<PrincipalActivity> c = Robolectric.buildActivity(PrincipalActivity.class).setup();
		PrincipalActivity a = c.get();

		shadowOf(a).clickMenuItem(R.id.action_localizacao);

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("O GPS esta desabilitado. Deseja habiltar agora ?", shadowOf(dialogo).getMessage());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		aguardar();
		// The positive button opens the system's location source settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

		// Leaving the app stops the location updates.
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		// One location listener is registered while the activity runs, and the pause, stop and
		// destroy sequence must remove it.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		c.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

		// With location off there is no provider; the app still opens and searches.
		shadowOf(lm).setLocationEnabled(false);
		PrincipalActivity semLocalizacao = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		// Even without a provider the new activity reaches the six markers of the start area.
		esperar(() -> marcadores(semLocalizacao).size() == 6);
	}

	@Test
	public void listaMostraCadaImovelEOToqueAbreSeuDetalhe() throws Exception {
		PrincipalActivity a = iniciar();

		shadowOf(a).clickMenuItem(R.id.action_lista);
		aguardar();
		GridView lista = lista(a);
		assertTrue(lista.isShown());
		// The list action swaps the views: the grid is shown and the map is not.
		assertFalse(a.findViewById(R.id.map).isShown());
		View linha = lista.getChildAt(1);
		assertEquals("Casa Pina", texto(linha, R.id.txtNomeImovel));
		assertEquals("R$ 2,500.00", texto(linha, R.id.txtPreco));
		// A property without a condominium fee shows "Não informado" in place of a price.
		assertEquals("Não informado", texto(linha, R.id.txtCondominioValor));
		assertEquals("Alugar", texto(linha, R.id.txtTipo));
		// Rent is written "Alugar" in opaque green, 0xFF009900.
		assertEquals(0xFF009900, ((TextView) linha.findViewById(R.id.txtTipo)).getCurrentTextColor());
		assertEquals("2 Quartos, 120 m², 1 Vagas", texto(linha, R.id.txtResumo));
		assertEquals("À Temporada", texto(lista.getChildAt(2), R.id.txtTipo));

		// Position and id are both 1 while the extra is 2, so the detail's id comes from the row's
		// property, not from either argument.
		lista.performItemClick(linha, 1, 1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(DetalheImovel.class.getName(), it.getComponent().getClassName());
		assertEquals(2L, it.getLongExtra("idImovel", 0));

		// A recycled row given a property without a photo drops the photo it showed.
		ImageView foto = (ImageView) linha.findViewById(R.id.img_imovel);
		// Waits for row 1's photo first, so the null below has a drawable to clear.
		esperar(() -> foto.getDrawable() != null);
		((Imovel) lista.getAdapter().getItem(2)).urlImagem = null;
		// Rebinds the recycled row to position 2, whose property now has no photo URL.
		lista.getAdapter().getView(2, linha, lista);
		assertNull(foto.getDrawable());
	}

	@Test
	public void semConexaoNadaEBuscado() throws Exception {
		servidor();
		localizacao(true, LAT, LNG);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);

		PrincipalActivity a = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		aguardar();

		// Only the own-position marker, from the last fix.
		assertEquals(Arrays.asList("null"), marcadores(a));
		// No search ran, so the list stays empty.
		assertEquals(0, lista(a).getAdapter().getCount());
	}

	@Test
	public void respostaDiferenteDe200MantemOsMarcadoresEImovelEm00FicaSemMarcador() throws Exception {
		PrincipalActivity a = iniciar();
		Filtro invalido = new Filtro();
		// A minimum price that is not a number; by the test's name the search answer is not 200.
		invalido.precoMin = "caro";

		mapaFragment(a).getImoveis(invalido);
		aguardar();
		// A failed answer leaves the six markers and list entries as they were.
		assertEquals(6, marcadores(a).size());
		assertEquals(6, lista(a).getAdapter().getCount());

		Imovel semPosicao = new Imovel();
		semPosicao.idImovel = 9;
		Imovel soLatitude = new Imovel();
		soLatitude.idImovel = 10;
		soLatitude.latitude = -8.1;
		Imovel comPosicao = new Imovel();
		comPosicao.idImovel = 11;
		comPosicao.latitude = -8.1;
		comPosicao.longitude = -34.9;
		List<Imovel> imoveis = Arrays.asList(semPosicao, soLatitude, comPosicao);
		mapaFragment(a).addImoveis(imoveis);
		// Only the property with both coordinates set gets a marker: 9 has neither and 10 only a
		// latitude.
		assertEquals(Arrays.asList("11"), marcadores(a));
	}
}
