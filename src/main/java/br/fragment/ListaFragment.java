package br.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import br.adapter.ImovelAdapter;
import br.data.Imovel;
import br.garnovex.DetalheImovel;
import br.garnovex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment para listar os imóveis.
 *
 */
public class ListaFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	
	/**
	 * Objeto do Componente no layout.
	 */
	private GridView gridImoveis;
	
	/**
	 * Lista de imóveis que serão exibidos.
	 */
	private List<Imovel> imoveis = new ArrayList<Imovel>();
	
	
	
	/**
	 * Método para inicializar o Fragment com parâmetros.
	 * @param pImoveis Lista de imóveis (não é utilizada).
	 * @return Retorna a instancia do Fragment com os parâmetros.
	 */
	public static ListaFragment newInstance(List<Imovel> pImoveis) {
		
		// The arguments bundle stays empty; the list reaches the fragment only through
		// loadListImoveis.
		Bundle params = new Bundle();
		
         ListaFragment fragment = new ListaFragment();
         fragment.setArguments(params);
         return fragment;
         
	}
	
	
	/**
	 * onCreateView has already run here, so gridImoveis is set before loadListImoveis uses it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Carrega o Gridview com a lista de imóveis.
		loadListImoveis(imoveis);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The adapter is set here so the grid has content before onActivityCreated rebuilds it
		// from the same list.
		View layout = inflater.inflate(R.layout.fragment_list, null);
		gridImoveis = (GridView) layout.findViewById(R.id.gridImoveis);
		
		// Instancia um obj Adapter, enviando a lista de imóveis.
		ImovelAdapter adapter = new ImovelAdapter(imoveis);
		
		// Seta o Adapter no Gridview para carregar os imóveis.
		gridImoveis.setAdapter(adapter);
		// Seta o Listener caso seja clicado em algum imóvel.
		gridImoveis.setOnItemClickListener(this);
		
		return layout;
		
	}

	/**
	 * Atualiza a lista de imóveis exibidos.
	 * @param pImoveis Lista de imóveis que serão exibidos.
	 */
	public void loadListImoveis(List<Imovel> pImoveis){
		
		// Atribui a lista de imóveis do parâmetro ao atributo da classe.
		this.imoveis = pImoveis;
		
		// Instancia um objeto ImovelAdapter e envia por parâmetro a lista de imóveis.
		ImovelAdapter adapter = new ImovelAdapter(imoveis);
		
		// Seta o Adapter para atualizar a lista.
		gridImoveis.setAdapter(adapter);
		
	}
	
	
	/**
	 * Método do listener, disparado ao um imóvel ser clicado.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		// position indexes imoveis, the same list the current adapter was built from;
		// loadListImoveis keeps the two in step.
		Imovel imo = imoveis.get(position);
		Intent i = new Intent(getActivity(), DetalheImovel.class);
		Bundle b = new Bundle();
		b.putLong("idImovel", imo.getIdImovel());
		i.putExtras(b);
		startActivityForResult(i, 1);	
		
	}
	
	

}
