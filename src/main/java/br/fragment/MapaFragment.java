/*
 * Shows properties as markers on a Google map and keeps them in step with searches. onCreateView
 * checks Play Services, binds the map, centres it on the last known fix, wires the marker and
 * info-window clicks and then, through CustomHandler, starts a search over a fixed box.
 * ImovelSearchTask fetches XML from a URL built from the shared Filtro, parses it into Imovel
 * objects, redraws the markers through addImoveis and passes the list to the listener. getEndereco
 * geocodes an address in EnderecoSearchTask, moves the camera there and calls getImoveis to search
 * the new visible area. Each marker title carries a property id, which is how the click handlers
 * find the matching Imovel.
 */
package br.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.adapter.ImovelInfoWindowAdapter;
import br.data.Filtro;
import br.data.Imovel;
import br.garnovex.DetalheImovel;
import br.garnovex.R;
import br.ui.ExpoLoading;
import br.ui.expomap.SupportExpoMapFragment;
import br.webservice.ConexaoXml;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MapaFragment extends Fragment implements LocationListener {

	/**
	 * Stays null when Play Services is unavailable, and getEndereco, getImoveis and setMyLocation
	 * check for that before they use it.
	 */
	private GoogleMap map;
	/**
	 * Shared search criteria. getImoveis and CustomHandler overwrite its four corner fields before
	 * each URL is built, so the last search area stays in it.
	 */
	private Filtro filtro;
	/**
	 * Holds at most one property search. A running task blocks new requests, and a finished one is
	 * replaced, because an AsyncTask can execute only once.
	 */
	private ImovelSearchTask task;
	private EnderecoSearchTask taskEndereco;
	private ExpoLoading loading;
	LocationManager locationManager;
	/**
	 * Set only from the last known fix read in onCreateView. onLocationChanged takes its own
	 * parameter and leaves this field unchanged.
	 */
	Location location;	
	private Imovel currentImovel;
	/**
	 * The list from the last successful search. Marker clicks look ids up in it, and location
	 * updates redraw it.
	 */
	protected List<Imovel> imovels;
	public Marker mMarker;
	private onMapaListener listener;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public boolean loadImage = false;
	
	/**
	 * Called on the UI thread from ImovelSearchTask.onPostExecute, once for each search that
	 * returns a non-null list.
	 */
	public interface onMapaListener{
		public abstract void onGetImovelList(List<Imovel> imoveis);
	}
	
	/**
	 * The Filtro goes into the arguments under "filtro" so that onCreateView can read it back; the
	 * class must therefore be Serializable.
	 */
	public static MapaFragment newInstance(Filtro f) {
		
		Bundle b = new Bundle();
        b.putSerializable("filtro", f);
		MapaFragment fragment = new MapaFragment();
		fragment.setArguments(b);
		
		return fragment;
	}
	
	public void setListener(onMapaListener l){
		this.listener = l;
	}
	
	
	/**
	 * Sizes the shared ImageLoader memory cache from the app's memory class. For example, a
	 * memClass of 32 gives 32/8 = 4, so 4,194,304 bytes, with a FIFO limit of 4,194,304 -
	 * 1,000,000 = 3,194,304. Integer division rounds down, so 20 gives 2 MB.
	 */
	private void initImageLoader()
	{
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
		    int memClass = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		    memoryCacheSize = (memClass / 8) * 1024 * 1024;
		} else {
		    // The fallback of 2,097,152 bytes leaves a FIFO limit of 1,097,152 after the 1,000,000
		    // is taken off.
		    memoryCacheSize = 2 * 1024 * 1024;
		}
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
		    .threadPoolSize(5)
		    .threadPriority(Thread.NORM_PRIORITY - 2)
		    .memoryCacheSize(memoryCacheSize)
		    .memoryCache(new FIFOLimitedMemoryCache(memoryCacheSize - 1000000))
		    .denyCacheImageMultipleSizesInMemory()
		    .discCacheFileNameGenerator(new Md5FileNameGenerator())
		    .tasksProcessingOrder(QueueProcessingType.LIFO)
		    .enableLogging()
		    .build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);		
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		
		// Inflated without a parent. The map itself is found through the activity's fragment
		// manager, not through this view.
		setHasOptionsMenu(true);
		View v = inflater.inflate(R.layout.fragment_mapa, null);
		this.filtro = (Filtro)getArguments().getSerializable("filtro");
		
		// Every later map step depends on this status. Without SUCCESS the error dialog is shown
		// and map stays null.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
		
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage( R.drawable.imgdefault)
				.showImageForEmptyUri( R.drawable.imgdefault)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig( Bitmap.Config.RGB_565 )
				.build();
		
		initImageLoader();
		
		if (status != ConnectionResult.SUCCESS) { 
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), requestCode);
			dialog.show();
		} else {
			
			loading = (ExpoLoading) v.findViewById(R.id.loading);
			loading.setVisibility(View.INVISIBLE);
			
			// The map fragment is looked up by R.id.map in the activity's support fragment
			// manager.
			SupportExpoMapFragment fragment = (SupportExpoMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
			map = fragment.getMap();
			
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			
			map.setMyLocationEnabled(false);
			locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
			Criteria c = new Criteria();
			// An empty Criteria with enabledOnly true picks any enabled provider.
			String provider = locationManager.getBestProvider(c, true);
			
			// With every provider off there is none, and so no fix and no updates.
			location = provider == null ? null : locationManager.getLastKnownLocation(provider);
			
			if (location != null) {
				
				// Draws the known properties and a marker at the fix before the camera moves
				// there.
				onLocationChanged(location);
				// cria o LatLng (Coordenadas)
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				
				// Centraliza a câmera no ponto encontrado, alterando a latitude e longitude 
				map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
				// Animando a câmera com zoom na posição atual
				map.animateCamera(CameraUpdateFactory.zoomTo(15));
				
			}
						
			if (provider != null)
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
			
			map.setOnMarkerClickListener(new OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					
					// Only property markers have a title (set in addImoveis). The plain location
					// marker has none and gets the default behaviour.
					String idString = marker.getTitle();
					mMarker = marker;
					if(idString == null)
						return false;
					// If no Imovel in imovels matches the id, currentImovel keeps whatever it held
					// before.
					long id = Long.valueOf(idString);
					
					for(Imovel imovel : imovels)
					{
						if(imovel.idImovel == id)
						{
							currentImovel = imovel;
							break;
						}
					}
					
					// The adapter is replaced before returning false, so the info window that the
					// map then opens by default uses this property.
					map.setInfoWindowAdapter(new ImovelInfoWindowAdapter(MapaFragment.this, currentImovel, imageLoader, options));					
					return false;
				}
			});
			
				map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
							
							@Override
							public void onInfoWindowClick(Marker marker) {
								
								// Opens DetalheImovel with the id parsed from the title, passed as
								// the long extra "idImovel", using request code 1.
								mMarker = marker;
								String idString = marker.getTitle();
								if(idString != null){
									long id = Long.valueOf(idString);
									Intent it = new Intent(getActivity(), DetalheImovel.class);
									
									Bundle b = new Bundle();
									b.putLong("idImovel", id);
									
									it.putExtras(b);
									startActivityForResult(it, 1);
								}
							}
						});

		}
		
		// Handler.sendEmptyMessageAtTime goes through sendMessageAtTime, which CustomHandler
		// overrides. The fixed-area search therefore starts during this call, not when the message
		// is delivered. Without Play Services there is no map or loading view to show it in.
		if (status == ConnectionResult.SUCCESS)
			new CustomHandler().sendEmptyMessageAtTime(0, 5000);
		
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the updates that onCreateView asked for.
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// addImoveis clears the map first. Only one location marker exists at a time, placed after
		// the property markers are redrawn.
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		addImoveis(imovels);		
		map.addMarker(new MarkerOptions().position(latLng));
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	
	/**
	 * While an address lookup is running, a new address is dropped and only the loading view is
	 * shown again. Without a connected network nothing happens.
	 */
	public void getEndereco(String endereco){
		
		// Without Play Services there is no map to move (see onCreateView).
		if (map == null)
			return;
		
		// Percent-encoded as UTF-8 before the address is put into the geocoding URL.
		endereco = Uri.encode(endereco);
		
		ConnectivityManager cm =
		        (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Se está conectado com a internet
		if (networkInfo != null && networkInfo.isConnected()) {
		    
		    if(taskEndereco == null)
		    {		    	
		    	taskEndereco = new EnderecoSearchTask();
		    	taskEndereco.execute(endereco);
		    }
		    else if(taskEndereco.getStatus() == Status.RUNNING)
		    {		    	
		    	
		    	loading.setVisibility(View.VISIBLE);
		    	
		    }
		    else 
		    {		    	
		    	taskEndereco = new EnderecoSearchTask();
		    	taskEndereco.execute(endereco);
		    }
		}
	}
	
	
	/**
	 * Writes the corners of the visible region into filtro and stores it. Those corners then limit
	 * the search URL, so the results cover exactly what is on screen.
	 */
	public void getImoveis(Filtro filtro) {
		
		// Without Play Services there is no map to search in (see onCreateView).
		if (map == null)
			return;
		
		this.filtro = filtro;
		
		VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
		
		// The bounding box uses the southwest and northeast corners. West and south come from
		// southwest, north and east from northeast.
		double westLong = visibleRegion.latLngBounds.southwest.longitude;
		double northLat = visibleRegion.latLngBounds.northeast.latitude;
		double eastLong = visibleRegion.latLngBounds.northeast.longitude;
		double southLat = visibleRegion.latLngBounds.southwest.latitude;
		
		filtro.southwestLatitude = String.valueOf(southLat);
		filtro.southwestLongitude = String.valueOf(westLong);
		filtro.northeastLatitude = String.valueOf(northLat);
		filtro.northeastLongitude = String.valueOf(eastLong);
		
		String urlImovel = ConexaoXml.UrlImovel(filtro);
		
		Log.e("expoimovel", "URL: " + urlImovel);
		
		ConnectivityManager cm =
		        (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Se está conectado com a internet
		if (networkInfo != null && networkInfo.isConnected()) {
		    
		    // The same rule as getEndereco applies: one search at a time, and a finished task is
		    // replaced by a fresh one.
		    if(task == null)
		    {		    	
		    	task = new ImovelSearchTask();
		    	task.execute(urlImovel);
		    }
		    else if(task.getStatus() == Status.RUNNING)
		    {		    	
		    	
		    	loading.setVisibility(View.VISIBLE);
		    	
		    }
		    else 
		    {		    	
		    	task = new ImovelSearchTask();
		    	task.execute(urlImovel);
		    }
		}
	}
	
	/**
	 * Removes every marker, including the location marker, then adds one marker per property. The
	 * title is the id as a string, which both click listeners parse back. A null list leaves the
	 * map empty.
	 */
	public void addImoveis( List<Imovel> imoveis){
					
		map.clear();
		
		int icon;
		
		if(imoveis != null)
		{
			
			for(Imovel imovel : imoveis){
				// A property with either coordinate exactly 0.0 is skipped and gets no marker.
				if(imovel.latitude != 0.0 && imovel.longitude != 0.0){				
					LatLng latLng = new LatLng(imovel.latitude, imovel.longitude);
					
					
					icon = imovel.getPretensaoIcon();
					
					// An anchor of (0.5, 1) puts the bottom centre of the icon on the point.
					map.addMarker(new MarkerOptions()
							.position(latLng)							
							.icon(BitmapDescriptorFactory.fromResource(icon))
							.title(String.valueOf(imovel.idImovel))
							.anchor(0.5f, 1));
					
				}
			}
		}
	}
	
	/**
	 * This uses the fix read in onCreateView, not later updates. It does nothing without a map, if
	 * GPS is off or if there was no last known location.
	 */
	public void setMyLocation() {
		
		if(map != null && gpsAtivo()){
			
			if(location != null)
			{
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				
				// Centraliza a câmera no ponto encontrado, alterando a latitude e longitude 
				map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
				// Animando a câmera com zoom na posição atual
				map.animateCamera(CameraUpdateFactory.zoomTo(15));
				
				addImoveis(imovels);		
				map.addMarker(new MarkerOptions().position(latLng));
			}
		}
		
	}
	
	/**
	 * Has a side effect: when GPS is off it shows the enable-GPS dialog before returning false.
	 */
	private Boolean gpsAtivo() {
        Boolean ativo = false;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ativo = true;
        } else {
            showGPSDisabledAlertToUser();
        }
        return ativo;
    }

    /**
     * The dialog cannot be dismissed with Back. One button opens the system location settings, the
     * other only closes it.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("O GPS esta desabilitado. Deseja habiltar agora ?")
        .setCancelable(false)
        .setPositiveButton("Habilitar GPS",
            new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
	
	/**
	 * Runs one property search. The UI steps run on the main thread, and the HTTP fetch and XML
	 * parsing run in the background.
	 */
	class ImovelSearchTask extends AsyncTask<String, Void, List<Imovel>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected List<Imovel> doInBackground(String... params) {
			
			HttpURLConnection conexao = null;
			try {
				
				URL url = new URL(params[0]);
				conexao = (HttpURLConnection)url.openConnection();
				conexao.setRequestMethod("GET");
				
				conexao.setDoInput(true);
				// Only the connect timeout is set, so reading the response has no limit set here.
				conexao.setConnectTimeout(15000);
								
				conexao.connect();
				
				if(conexao.getResponseCode() == 200){
					return getImovelList(conexao.getInputStream());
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
		
		/**
		 * Builds one Imovel for each "imovel" element found at any depth. Child element names are
		 * compared without regard to case, so "LAT" also fills latitude.
		 */
		private List<Imovel> getImovelList(InputStream inputStream) throws Exception{
			
			List<Imovel> resultados = new ArrayList<Imovel>();
			
			DocumentBuilderFactory factory =
					DocumentBuilderFactory.newInstance();
			
			// Do not resolve external entities from the response
			try {
				// Turns off external entity resolution. A parser that does not support these
				// features throws ParserConfigurationException, and the features are then skipped.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// Feature not supported by this parser
			}
			factory.setExpandEntityReferences(false);
			
			DocumentBuilder builder =
					factory.newDocumentBuilder();
			
			Document dom = builder.parse(inputStream);
			Element element = dom.getDocumentElement();
			
			NodeList items = element.getElementsByTagName("imovel");
			
			Node node;
			NodeList properties;
			
			Imovel imovel;
			String name;
			
			
			for(int i = 0; i < items.getLength(); i++){
				
				imovel = new Imovel();
				node = items.item(i);
				properties = node.getChildNodes();
				
				// Whitespace text nodes are named "#text" and match no branch. An element with no
				// content has no first child and leaves the Imovel default.
				for(int j = 0; j < properties.getLength(); j++){
					
					node = properties.item(j);
					name = node.getNodeName();
					
					if(name.equalsIgnoreCase("idImovel")){
						
						if(node.getFirstChild() != null)
							imovel.idImovel = Long.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("lat")){
						
						if(node.getFirstChild() != null)
							imovel.latitude = Double.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("long")){
						
						if(node.getFirstChild() != null)
							imovel.longitude = Double.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("idPretensao")){
						
						if(node.getFirstChild() != null)
							imovel.pretensao = Integer.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("nomeImovel")){
						
						if(node.getFirstChild() != null)
							imovel.nomeImovel = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("preco")){
						
						if(node.getFirstChild() != null)
							imovel.preco = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("qtdQuartos")){
						
						if(node.getFirstChild() != null)
							imovel.qtdQuartos = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("areaConstruida")){
						
						if(node.getFirstChild() != null)
							imovel.areaConstruida = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("qtdVagasGaragem")){
						
						if(node.getFirstChild() != null)
							imovel.qtdVagasGaragem = Integer.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("urlImagem")){
						
						if(node.getFirstChild() != null)
							imovel.urlImagem = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("qtdImagens")){
						
						if(node.getFirstChild() != null)
							imovel.qtdImagens = Integer.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("peDireito")){
						
						if(node.getFirstChild() != null)
							imovel.peDireito = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("frente")){
						
						if(node.getFirstChild() != null)
							imovel.frente = String.valueOf(node.getFirstChild().getNodeValue());
					
					}else if(name.equalsIgnoreCase("condominio")){
						
						if(node.getFirstChild() != null)
							imovel.condominio = String.valueOf(node.getFirstChild().getNodeValue());
					}
				}
				
				// Every "imovel" element is added, even one without coordinates. addImoveis then
				// skips it on the map, but the listener still receives it.
				resultados.add(imovel);
			}
			
			return resultados;
			
		}
		
		@Override
		protected void onPostExecute(List<Imovel> result) {
			super.onPostExecute(result);
			
			if(result != null)
			{
				// Markers are drawn before imovels is replaced and before the listener is called,
				// so both see the same list.
				addImoveis(result);
				imovels = result;
				
				if(listener != null){
					listener.onGetImovelList(result);
					
				}
			}
			
			// The loading view is hidden on failure as well, since the null case reaches this line
			// too.
			loading.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Turns an address into coordinates with the public Google geocoding JSON service. The address
	 * arrives already percent-encoded by getEndereco.
	 */
	class EnderecoSearchTask extends AsyncTask<String, Void, LatLng>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected LatLng doInBackground(String... params) {
			
			HttpURLConnection conexao = null;
			try {
				
				URL url = new URL("http://maps.google.com/maps/api/geocode/json?address=" + params[0] + "&sensor=false");
				conexao = (HttpURLConnection)url.openConnection();
				conexao.setRequestMethod("GET");
				
				conexao.setDoInput(true);
				conexao.setConnectTimeout(15000);
								
				conexao.connect();
				
				if(conexao.getResponseCode() == 200){
					
					StringBuilder  stringbuilder = new StringBuilder();
					
					int i;
					while((i = conexao.getInputStream().read()) != -1){
						stringbuilder.append((char) i);
					}
					
					// The body is collected one byte at a time into a StringBuilder, then parsed.
					return getEnderecoList(stringbuilder.toString());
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
		
		/**
		 * Takes geometry.location from the first entry of "results". An empty array, or a missing
		 * key, throws JSONException and gives null.
		 */
		private LatLng getEnderecoList(String textEndereco) throws Exception{
			
			JSONObject jobject;
			JSONArray jarray;
			double longitude;
			double latitude;
			
			LatLng latLng;
			
			try {
				// Cria o objeto JSON a partir do conteúdo baixado
				jobject = new JSONObject(textEndereco); 
	 
				// Pega o vetor de resultado
				jarray = (JSONArray) jobject.get("results");
	 
				// Extrai dados de longitude e latitude
				longitude = jarray.getJSONObject(0) 
				.getJSONObject("geometry").getJSONObject("location")
				.getDouble("lng");
	 
				// Latitude is read from the same first result as the longitude above.
				latitude = jarray.getJSONObject(0) 
				.getJSONObject("geometry").getJSONObject("location")
				.getDouble("lat");
				
				latLng = new LatLng(latitude, longitude);
				
			} catch (JSONException e) {
				latLng = null;
			}
						
			return latLng;			
		}
		
		@Override
		protected void onPostExecute(LatLng result) {
			super.onPostExecute(result);
			
			if(result != null)
			{
				// A result moves the camera, zooms to 15 and then searches the visible area with
				// the stored filtro.
				map.moveCamera(CameraUpdateFactory.newLatLng(result));
				map.animateCamera(CameraUpdateFactory.zoomTo(15));
				
				getImoveis(filtro);
			}
			
			loading.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Does its search work inside sendMessageAtTime, not in handleMessage. The uptimeMillis
	 * argument is an absolute uptime in milliseconds, not a delay.
	 */
	class CustomHandler extends Handler{
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			
			// Fixed search area
			double westLong = -35.6817477196455;
			double northLat = -7.554057689411651;
			double eastLong = -34.72418803721666;
			double southLat = -8.716724006565292;
			
			filtro.southwestLatitude = String.valueOf(southLat);
			filtro.southwestLongitude = String.valueOf(westLong);
			filtro.northeastLatitude = String.valueOf(northLat);
			filtro.northeastLongitude = String.valueOf(eastLong);
			
			String urlImovel = ConexaoXml.UrlImovel(filtro);
			
			Log.e("expoimovel", "URL: " + urlImovel);
			
			ConnectivityManager cm =
			        (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			 
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// Se está conectado com a internet
			if (networkInfo != null && networkInfo.isConnected()) {
			    
			    // Same single-task rule as getImoveis, so this search can be dropped if another is
			    // already running.
			    if(task == null)
			    {		    	
			    	task = new ImovelSearchTask();
			    	task.execute(urlImovel);
			    }
			    else if(task.getStatus() == Status.RUNNING)
			    {		    	
			    	
			    	loading.setVisibility(View.VISIBLE);
			    	
			    }
			    else 
			    {		    	
			    	task = new ImovelSearchTask();
			    	task.execute(urlImovel);
			    }
			}
			
			// The message is still queued normally after the search has started.
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Does nothing beyond Handler's default, so the delivered message has no further
			// effect.
			super.handleMessage(msg);
		}		
	}
	
	/**
	 * After each message is dispatched, searches again in the current visible region with the
	 * stored filtro.
	 */
	class Myhand extends Handler{
		@Override
		public void dispatchMessage(Message msg) {
			
			super.dispatchMessage(msg);
			getImoveis(filtro);
		}
	}

}
