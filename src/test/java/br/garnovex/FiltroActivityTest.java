package br.garnovex;

import static br.garnovex.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import br.data.Filtro;
import br.ui.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FiltroActivityTest {

	private static FiltroActivity abrir(Filtro filtro) throws Exception {
		FiltroActivity f = Robolectric.buildActivity(FiltroActivity.class,
				new Intent().putExtra("filtro", filtro)).setup().get();
		aguardar();
		return f;
	}

	@SuppressWarnings("unchecked")
	private static RangeSeekBar<Integer> barra(Activity f, int layout) {
		return (RangeSeekBar<Integer>) ((ViewGroup) f.findViewById(layout)).getChildAt(0);
	}

	private static String rotulo(Activity f, int id) {
		return ((TextView) f.findViewById(id)).getText().toString();
	}

	/** A thumb dragged from one fraction of the bar to another. */
	private static void arrastar(RangeSeekBar<?> barra, double de, double ate) {
		float raio = 12, largura = barra.getWidth() - 2 * raio;
		pressionar(barra, (float) (raio + de * largura), (float) (raio + ate * largura), 50);
	}

	private static Filtro salvar(FiltroActivity f) {
		shadowOf(f).clickMenuItem(R.id.action_salvar);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		return (Filtro) shadowOf(f).getResultIntent().getSerializableExtra("filtro");
	}

	@Test
	public void filtroSalvoRestringeABuscaELimpoATornaLivre() throws Exception {
		PrincipalActivity a = iniciar();
		shadowOf(a).clickMenuItem(R.id.action_filtro);
		Intent pedido = shadowOf(a).getNextStartedActivity();
		FiltroActivity f = Robolectric.buildActivity(FiltroActivity.class, pedido).setup().get();
		aguardar();
		((Spinner) f.findViewById(R.id.spnPretensao)).setSelection(1);
		aguardar();

		shadowOf(f).clickMenuItem(R.id.action_salvar);
		shadowOf(a).receiveResult(pedido, Activity.RESULT_OK, shadowOf(f).getResultIntent());
		esperar(() -> marcadores(a).equals(Arrays.asList("2")));

		shadowOf(a).clickMenuItem(R.id.action_filtro);
		pedido = shadowOf(a).getNextStartedActivity();
		assertEquals("0", ((Filtro) pedido.getSerializableExtra("filtro")).idPretensao);
		f = Robolectric.buildActivity(FiltroActivity.class, pedido).setup().get();
		shadowOf(f).clickMenuItem(R.id.action_cancela);
		shadowOf(a).receiveResult(pedido, Activity.RESULT_OK, shadowOf(f).getResultIntent());
		esperar(() -> marcadores(a).equals(Arrays.asList("1", "2", "3", "4")));
	}

	@Test
	public void abreNasPosicoesEValoresDoFiltroSalvo() throws Exception {
		String[][] pretensoes = { { "0", "1" }, { "1", "2" }, { "4", "3" }, { "2", "4" }, { "", "0" } };
		for (String[] p : pretensoes) {
			Filtro filtro = new Filtro();
			filtro.idPretensao = p[0];
			filtro.idTipoImovel = "6";
			FiltroActivity f = abrir(filtro);
			assertEquals(p[0], Integer.parseInt(p[1]),
					((Spinner) f.findViewById(R.id.spnPretensao)).getSelectedItemPosition());
			assertEquals("Sala", ((Spinner) f.findViewById(R.id.spnTipoImovel)).getSelectedItem().toString());
		}

		Filtro filtro = new Filtro();
		filtro.precoMin = "150000.0";
		filtro.precoMax = "300000.0";
		filtro.quartoMin = "2";
		filtro.quartoMax = "6";
		filtro.areaMax = "120";
		filtro.condominioMin = "500";
		FiltroActivity f = abrir(filtro);
		assertEquals(1500, (int) barra(f, R.id.layout_preco).getSelectedMinValue());
		assertEquals(3000, (int) barra(f, R.id.layout_preco).getSelectedMaxValue());
		assertEquals("De R$ 150,000.00", rotulo(f, R.id.minValuePreco));
		assertEquals("Até R$ 300,000.00", rotulo(f, R.id.maxValuePreco));
		assertEquals("De 2", rotulo(f, R.id.minValueQuarto));
		assertEquals(6, (int) barra(f, R.id.layout_quarto).getSelectedMaxValue());
		assertEquals("", rotulo(f, R.id.maxValueQuarto));
		assertEquals("Até 120.00 m²", rotulo(f, R.id.maxValueArea));
		assertEquals(5, (int) barra(f, R.id.layout_condominio).getSelectedMinValue());
		assertEquals("De R$ 500.00", rotulo(f, R.id.minValueCondominio));
	}

	@Test
	public void arrastarUmCursorReescreveSeusRotulos() throws Exception {
		FiltroActivity f = abrir(new Filtro());

		arrastar(barra(f, R.id.layout_preco), 0, 0.5);
		arrastar(barra(f, R.id.layout_preco), 1, 0.75);
		assertEquals("De R$ 500,000.00", rotulo(f, R.id.minValuePreco));
		assertEquals("Até R$ 750,000.00", rotulo(f, R.id.maxValuePreco));
		arrastar(barra(f, R.id.layout_preco), 0.75, 1);
		assertEquals("Mais de R$ 1,000,000.00", rotulo(f, R.id.maxValuePreco));

		arrastar(barra(f, R.id.layout_quarto), 1, 0.5);
		assertEquals("Até 3", rotulo(f, R.id.maxValueQuarto));
		arrastar(barra(f, R.id.layout_quarto), 0.5, 1);
		assertEquals("Mais de 5", rotulo(f, R.id.maxValueQuarto));
		arrastar(barra(f, R.id.layout_condominio), 0, 0.5);
		assertEquals("De R$ 2,500.00", rotulo(f, R.id.minValueCondominio));

		// Aluguel puts the rental ceiling on a new price bar.
		((Spinner) f.findViewById(R.id.spnPretensao)).setSelection(1);
		aguardar();
		assertEquals("", rotulo(f, R.id.minValuePreco));
		assertEquals(150, (int) barra(f, R.id.layout_preco).getSelectedMaxValue());
		arrastar(barra(f, R.id.layout_preco), 1, 0.5);
		arrastar(barra(f, R.id.layout_preco), 0.5, 1);
		assertEquals("Mais de R$ 15,000.00", rotulo(f, R.id.maxValuePreco));
	}

	@Test
	public void salvarDeixaDeForaOsTetosEOsZeros() throws Exception {
		Filtro anterior = new Filtro();
		anterior.quartoMin = "3";
		anterior.quartoMax = "4";
		anterior.precoMin = "150000.0";
		anterior.condominioMin = "500";
		FiltroActivity f = abrir(anterior);
		arrastar(barra(f, R.id.layout_preco), 0.15, 0);
		arrastar(barra(f, R.id.layout_quarto), 4 / 6.0, 1);
		arrastar(barra(f, R.id.layout_condominio), 0.1, 0);
		arrastar(barra(f, R.id.layout_area), 1, 0.5);
		Filtro filtro = salvar(f);
		assertEquals("", filtro.idTipoImovel);
		assertEquals("", filtro.idPretensao);
		assertEquals("", filtro.precoMin);
		assertEquals("", filtro.precoMax);
		assertEquals("3", filtro.quartoMin);
		assertEquals("", filtro.quartoMax);
		assertEquals("125", filtro.areaMax);
		assertEquals("", filtro.condominioMin);
		assertEquals("", filtro.condominioMax);

		f = abrir(new Filtro());
		((Spinner) f.findViewById(R.id.spnPretensao)).setSelection(1);
		aguardar();
		arrastar(barra(f, R.id.layout_preco), 0, 0.5);
		filtro = salvar(f);
		assertEquals("0", filtro.idPretensao);
		assertEquals("7500.0", filtro.precoMin);
		assertEquals("", filtro.precoMax);
	}

	@Test
	public void parametrosSaemEmOrdemSemOsCamposEmBranco() throws Exception {
		Filtro filtro = new Filtro();
		assertEquals("", filtro.getParametros().toString());
		filtro.condominioMax = "900";
		filtro.southwestLatitude = "-8.2";
		filtro.idPretensao = "";
		filtro.idTipoImovel = " ";
		filtro.precoMin = "1500.0";
		filtro.northeastLongitude = "-34.8";
		assertEquals("&latSW=-8.2&lngNE=-34.8&precoDe=1500.0&condAte=900", filtro.getParametros().toString());
	}
}
