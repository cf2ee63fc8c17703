/*
 * Shows saved properties in a grid. Each time the fragment resumes with a network connection up, a
 * background task builds a request URL from the list PersistenciaImovel returns, downloads and
 * parses the XML answer, and puts the result in a new adapter. The field imoveis is shared between
 * that result handler and the click handler, which opens DetalheImovel with the tapped item's id.
 * A resume while a task is still running starts no second task.
 */
package br.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import br.adapter.ImovelAdapter;
import br.data.Imovel;
import br.persistence.PersistenciaImovel;
import br.garnovex.DetalheImovel;
import br.garnovex.R;
import br.ui.ExpoLoading;
import br.webservice.ConexaoXml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FavoritosFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private GridView gridImoveis;
	private List<Imovel> imoveis = new ArrayList<Imovel>();
	private ExpoLoading loading;
	private TextView txtEncontrado;
	
	/**
	 * Kept between resumes so buscaFavoritos can tell whether the last search is still running.
	 */
	private FavoritosSearchTask task;
	
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the XML root's layout params are not resolved against
		// the container.
		View layout = inflater.inflate(R.layout.fragment_listfavoritos, null);
		gridImoveis = (GridView) layout.findViewById(R.id.gridImoveis);
		loading = (ExpoLoading) layout.findViewById(R.id.loading);
		txtEncontrado = (TextView) layout.findViewById(R.id.txtNenhumImovel);
		gridImoveis.setOnItemClickListener(this);
		return layout;
		
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		buscaFavoritos();
		
	}
	
	/**
	 * Efetua a busca de imoveis na base de dados favoritos. 
	 */
	public void buscaFavoritos(){
		
		ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		
		// With no active network nothing happens, and the grid keeps whatever it showed before.
		if(info != null && info.isConnected()){
			
			//Verifica se a tarefa já foi instanciada, caso contrário cria uma nova;
			if(task == null){
				
				task = new FavoritosSearchTask();
				// doInBackground never reads this argument.
				task.execute("");
				
			} else {
				
				// A running task is left alone; only the busy indicator and message are shown
				// again.
				if(task.getStatus() == AsyncTask.Status.RUNNING){
					 
					loading.setVisibility(View.VISIBLE);
					txtEncontrado.setText("Buscando imóveis !");
					
				} else {
					
					// An AsyncTask instance can be executed only once, so a finished task is
					// replaced by a new one.
					task = new FavoritosSearchTask();
					task.execute("");
					
				}
				
			}
			
			
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		// imoveis is the list onPostExecute handed to the adapter, so positions match the grid.
		Imovel imo = imoveis.get(position);
		Intent i = new Intent(getActivity(), DetalheImovel.class);
		Bundle b = new Bundle();
		// The detail screen gets only the id, under the key idImovel.
		b.putLong("idImovel", imo.getIdImovel());
		i.putExtras(b);
		startActivityForResult(i, 1);	
		
	}
	
	class FavoritosSearchTask extends AsyncTask<String, Void, List<Imovel>>{
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			// Runs on the UI thread before doInBackground starts, so the indicator appears at
			// once.
			loading.setVisibility(View.VISIBLE);
			txtEncontrado.setVisibility(View.VISIBLE);
			txtEncontrado.setText("Buscando imóveis !");
			
		}

		@Override
		protected List<Imovel> doInBackground(String... params) {
			
			
			HttpURLConnection conexao = null;
			try {
				
				PersistenciaImovel p = new PersistenciaImovel(getActivity());
				
				String sUrl = ConexaoXml.UrlImovelByIds(p.listarImoveis(getActivity()));
				URL url = new URL(sUrl);
				
				conexao = (HttpURLConnection) url.openConnection();
				conexao.setRequestMethod("GET");
				conexao.setDoInput(true);
				// Bounds only the connect phase at 15 seconds; no read timeout is set.
				conexao.setConnectTimeout(15000);
				conexao.connect();
				
				// Any other status, such as 404, falls through to return null, so the user sees
				// the failure message.
				if(conexao.getResponseCode() == 200){
					
					InputStream in = conexao.getInputStream();
					
					return ConexaoXml.getImovelList(in);
					
				}
				
				
			} catch (Exception e) {
				
				// Malformed URL, I/O and parse errors are only logged, and null is returned below.
				e.printStackTrace();
				
			} finally {
				
				// The answer has been read by now, or never will be.
				if(conexao != null)
					conexao.disconnect();
				
			}
			
			
			return null;
		}
		
		@Override
		protected void onPostExecute(List<Imovel> result) {
			
			super.onPostExecute(result);
			
			// On null the grid keeps its old adapter and the message says the search failed.
			if(result != null){
				
				// An empty list is not null, so it clears the grid and hides the message.
				imoveis = result;
				ImovelAdapter adapter = new ImovelAdapter(result);
				gridImoveis.setAdapter(adapter);
				txtEncontrado.setVisibility(View.GONE);
				
			} else {
				
				txtEncontrado.setVisibility(View.VISIBLE);
				txtEncontrado.setText("Não foi possível buscar os imóveis !");
				
			}
			
			// INVISIBLE rather than GONE keeps the indicator's space in the layout.
			loading.setVisibility(View.INVISIBLE);
			
		}
	}
	
	
	
}
