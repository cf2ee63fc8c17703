package br.garnovex;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import br.adapter.ImovelAdapter;
import br.data.Imovel;
import br.persistence.PersistenciaScript;
import br.webservice.ConexaoXml;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Shows the property whose id comes in the "idImovel" extra, fetched from the server. Its menu
 * adds it to or removes it from the favourites and sends it by e-mail.
 */
public class DetalheImovel extends ActionBarActivity {

	/**
	 * Holds only the id until the server's answer replaces it.
	 */
	private Imovel imovel = new Imovel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imovel.idImovel = getIntent().getLongExtra("idImovel", 0);
		new DetalheSearchTask().execute(ConexaoXml.UrlDetalheImovel(imovel));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detalhe, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_favorito:
			// incluirImovelBd and excluirImovelBd close the connection when done.
			PersistenciaScript p = new PersistenciaScript(this);
			if (!p.ExisteNoBanco(this, imovel.idImovel)) {
				p.incluirImovelBd(imovel);
				Toast.makeText(this, R.string.favorito_incluido, Toast.LENGTH_SHORT).show();
			} else {
				p.excluirImovelBd(imovel.idImovel);
				Toast.makeText(this, R.string.favorito_excluido, Toast.LENGTH_SHORT).show();
			}
			return true;
		case R.id.action_email:
			Intent it = new Intent(this, EnviarEmail.class);
			it.putExtra("descricao", imovel.nomeImovel);
			it.putExtra("link", ConexaoXml.UrlDetalheImovel(imovel));
			startActivity(it);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	class DetalheSearchTask extends AsyncTask<String, Void, Imovel> {

		@Override
		protected Imovel doInBackground(String... params) {
			HttpURLConnection conexao = null;
			try {
				conexao = (HttpURLConnection) new URL(params[0]).openConnection();
				conexao.setConnectTimeout(15000);
				// Any status other than 200, an empty answer or any exception leaves the screen
				// as it is.
				if (conexao.getResponseCode() == 200) {
					List<Imovel> imoveis = ConexaoXml.getImovelList(conexao.getInputStream());
					if (!imoveis.isEmpty())
						return imoveis.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The answer has been read by now, or never will be.
				if (conexao != null)
					conexao.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Imovel result) {
			if (result != null) {
				imovel = result;
				// The list's row shows name, price, condomínio, deal type, summary and photo. Its
				// parent gives it the activity's theme.
				ImovelAdapter adapter = new ImovelAdapter(Collections.singletonList(imovel));
				setContentView(adapter.getView(0, null, new FrameLayout(DetalheImovel.this)));
			}
		}
	}

}
