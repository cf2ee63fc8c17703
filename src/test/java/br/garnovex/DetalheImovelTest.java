package br.garnovex;

import static br.garnovex.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import br.data.Filtro;
import br.data.Imovel;
import br.persistence.PersistenciaImovel;
import br.persistence.PersistenciaScript;
import br.persistence.SQLiteHelper;
import br.webservice.ConexaoXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetalheImovelTest {

	private static DetalheImovel detalhe(long id) throws Exception {
		servidor();
		DetalheImovel d = Robolectric.buildActivity(DetalheImovel.class,
				new Intent().putExtra("idImovel", id)).setup().get();
		esperar(() -> d.findViewById(R.id.txtNomeImovel) != null);
		return d;
	}

	private static List<Imovel> ler(String xml) throws Exception {
		return ConexaoXml.getImovelList(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void detalheMostraOImovelFavoritaDesfavoritaEEnviaPorEmail() throws Exception {
		DetalheImovel d = detalhe(1);
		View tela = d.getWindow().getDecorView();
		assertEquals("Apartamento Boa Viagem", texto(tela, R.id.txtNomeImovel));
		assertEquals("R$ 450,000.00", texto(tela, R.id.txtPreco));
		assertEquals("R$ 650.00", texto(tela, R.id.txtCondominioValor));
		assertEquals("3 Quartos, 90 m², 2 Vagas", texto(tela, R.id.txtResumo));

		PersistenciaImovel favoritos = new PersistenciaScript(d);
		shadowOf(d).clickMenuItem(R.id.action_favorito);
		assertTrue(favoritos.ExisteNoBanco(d, 1));
		shadowOf(d).clickMenuItem(R.id.action_favorito);
		assertFalse(favoritos.ExisteNoBanco(d, 1));

		shadowOf(d).clickMenuItem(R.id.action_email);
		Intent it = shadowOf(d).getNextStartedActivity();
		assertEquals(EnviarEmail.class.getName(), it.getComponent().getClassName());
		assertEquals("Apartamento Boa Viagem", it.getStringExtra("descricao"));
		assertTrue(it.getStringExtra("link").endsWith("method=requisitaDetalheImovel&origem=android&idImovel=1"));
	}

	@Test
	public void favoritosRecarregamAoVoltarEOToqueAbreODetalhe() throws Exception {
		servidor();
		localizacao(true, LAT, LNG);
		ActivityController<PrincipalActivity> c = Robolectric.buildActivity(PrincipalActivity.class).setup();
		PrincipalActivity a = c.get();
		shadowOf(a).clickMenuItem(R.id.action_favoritos);
		View buscando = a.findViewById(R.id.txtNenhumImovel);
		GridView grade = (GridView) ((View) buscando.getParent()).findViewById(R.id.gridImoveis);
		esperar(() -> grade.getAdapter() != null);
		assertEquals(0, grade.getAdapter().getCount());
		assertEquals(View.GONE, buscando.getVisibility());

		DetalheImovel d = detalhe(3);
		shadowOf(d).clickMenuItem(R.id.action_favorito);
		c.pause().resume();
		esperar(() -> grade.getAdapter().getCount() == 1);
		aguardar();
		assertEquals("Flat Beira Mar", texto(grade.getChildAt(0), R.id.txtNomeImovel));
		grade.performItemClick(grade.getChildAt(0), 0, 0);
		assertEquals(3L, shadowOf(a).getNextStartedActivity().getLongExtra("idImovel", 0));

		shadowOf(d).clickMenuItem(R.id.action_favorito);
		c.pause().resume();
		esperar(() -> grade.getAdapter().getCount() == 0);
	}

	@Test
	public void emailAbrePreenchidoEnviaAoAppDeEmailEFecha() throws Exception {
		Intent it = new Intent().putExtra("descricao", "Casa Pina").putExtra("link", "http://x/1");
		EnviarEmail e = Robolectric.buildActivity(EnviarEmail.class, it).setup().get();
		assertEquals("Casa Pina", ((EditText) e.findViewById(R.id.frm_envioemal_editDescricao)).getText().toString());
		((EditText) e.findViewById(R.id.frm_envioemal_edtpara)).setText("ana@x.com");
		((EditText) e.findViewById(R.id.frm_envioemal_edtCC)).setText("bia@x.com");
		((Button) e.findViewById(R.id.frm_envioemal_btnEnviar)).performClick();
		Intent enviado = shadowOf(e).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, enviado.getAction());
		assertEquals("message/rfc822", enviado.getType());
		assertArrayEquals(new String[] { "ana@x.com" }, enviado.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "bia@x.com" }, enviado.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Casa Pina", enviado.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Casa Pina\nhttp://x/1", enviado.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(e.isFinishing());

		e = Robolectric.buildActivity(EnviarEmail.class, it).setup().get();
		e.onBackPressed();
		assertTrue(e.isFinishing());
	}

	@Test
	public void conexaoXmlLeCadaCampoDeixaOsVaziosEFalhaEmNumeroInvalido() throws Exception {
		List<Imovel> imoveis = ler("<imoveis><imovel><idImovel>7</idImovel><lat>-7.5</lat><long>-34.5</long>"
				+ "<idPretensao>4</idPretensao><nomeImovel>Casa</nomeImovel><preco>99.5</preco><qtdQuartos>3</qtdQuartos>"
				+ "<areaConstruida>80</areaConstruida><qtdVagasGaragem>2</qtdVagasGaragem><urlImagem>http://f/7.png</urlImagem>"
				+ "<qtdImagens>5</qtdImagens><peDireito>2.8</peDireito><frente>9</frente><condominio>300</condominio>"
				+ "</imovel><imovel><idImovel>8</idImovel><condominio/><nomeImovel></nomeImovel></imovel></imoveis>");
		Imovel i = imoveis.get(0);
		assertEquals(7, i.idImovel);
		assertEquals(-7.5, i.latitude, 0);
		assertEquals(-34.5, i.longitude, 0);
		assertEquals(4, i.pretensao);
		assertEquals(Arrays.asList("Casa", "99.5", "3", "80", "http://f/7.png", "2.8", "9", "300"), Arrays.asList(
				i.nomeImovel, i.preco, i.qtdQuartos, i.areaConstruida, i.urlImagem, i.peDireito, i.frente, i.condominio));
		assertEquals(2, i.qtdVagasGaragem);
		assertEquals(5, i.qtdImagens);
		assertNull(imoveis.get(1).condominio);
		assertEquals("", imoveis.get(1).nomeImovel);

		try {
			ler("<imoveis><imovel><idImovel>sete</idImovel></imovel></imoveis>");
			fail();
		} catch (NumberFormatException esperado) {
		}
	}

	@Test
	public void urlsDoServidor() {
		Filtro filtro = new Filtro();
		filtro.idPretensao = "1";
		assertEquals("http://www.busca-imoveis.example/BuscaGeolocalizacaoAction.do?method=requisitaImoveisProximos&rede=1&pretensao=1",
				ConexaoXml.UrlImovel(filtro));
		Imovel a = new Imovel(), b = new Imovel();
		a.idImovel = 5;
		b.idImovel = 9;
		assertTrue(ConexaoXml.UrlDetalheImovel(a).endsWith("?method=requisitaDetalheImovel&origem=android&idImovel=5"));
		assertTrue(ConexaoXml.UrlImovelByIds(Arrays.asList(a, b)).endsWith("?method=requisitaImoveisProximos&idImoveis=5;9;"));
		assertTrue(ConexaoXml.UrlImovelByIds(Arrays.<Imovel>asList()).endsWith("&idImoveis="));
	}

	@Test
	public void persistenciaListaConfereIncluiSemRepetirEExclui() {
		Context ctx = RuntimeEnvironment.getApplication();
		PersistenciaScript p = new PersistenciaScript(ctx);
		assertTrue(p.listarImoveis(ctx).isEmpty());
		Imovel a = new Imovel(), b = new Imovel();
		a.idImovel = 5;
		b.idImovel = 9;
		p.incluirImovelBd(b);
		p.incluirImovelBd(a);
		p.incluirImovelBd(b);
		assertEquals(9, p.listarImoveis(ctx).get(0).idImovel);
		assertEquals(2, p.listarImoveis(ctx).size());
		assertTrue(p.ExisteNoBanco(ctx, 5));
		p.excluirImovelBd(9);
		assertFalse(p.ExisteNoBanco(ctx, 9));
		assertTrue(p.ExisteNoBanco(ctx, 5));

		// A new version runs the deletion scripts, then the creation ones.
		new SQLiteHelper(ctx, "dbgedeao.db", 2, new String[] { "CREATE TABLE tbfavoritos (id INTEGER PRIMARY KEY, idimovel BIGINT)" },
				new String[] { "DROP TABLE tbfavoritos" }).getWritableDatabase().close();
		assertTrue(p.listarImoveis(ctx).isEmpty());
	}
}
