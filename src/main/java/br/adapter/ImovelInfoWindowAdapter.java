/*
 * Builds the custom map info window, showing the single Imovel given to the constructor for any
 * marker with a title, or a bare label for a marker without one. getInfoWindow stores the marker
 * in the fragment's mMarker and starts an asynchronous photo load. When the load finishes, the
 * listener calls getInfoContents, which hides and reshows that marker's window so the map rebuilds
 * it with the photo now cached. The fotoCarregada flag is never reset, so this forced rebuild
 * happens at most once per adapter.
 */
package br.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.data.Imovel;
import br.fragment.MapaFragment;
import br.garnovex.R;
import br.util.Utils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.text.DecimalFormat;

public class ImovelInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private final MapaFragment frm;
	private Imovel imovel;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private boolean fotoCarregada;

	public ImovelInfoWindowAdapter(final MapaFragment frm, Imovel imovel, ImageLoader imageLoader, DisplayImageOptions options) {
		this.frm = frm;
		this.imovel = imovel;
		this.imageLoader = imageLoader;
		this.options = options;
	}


	/**
	 * The map calls this only when getInfoWindow returns null, which it never does here, so it
	 * runs only from the loading listener; the map draws an info window as a snapshot, so
	 * reshowing it is what makes a later change appear.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		if (frm.mMarker != null && frm.mMarker.isInfoWindowShown()) {
			frm.mMarker.hideInfoWindow();
			frm.mMarker.showInfoWindow();
		}
		return null;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		frm.mMarker = marker;
		final View v = frm.getActivity().getLayoutInflater().inflate(R.layout.frm_resumo, null);
		final TextView txtTitulo = (TextView) v.findViewById(R.id.frm_resumo_txtNome);
		final TextView txtPreco =  (TextView) v.findViewById(R.id.frm_resumo_txtPreco);
		final TextView txtCond =  (TextView) v.findViewById(R.id.frm_resumo_txtCondominio);
		final TextView txtResumo = (TextView) v.findViewById(R.id.frm_resumo_txtResumo);
		ImageView imgFoto =  (ImageView) v.findViewById(R.id.frm_resumo_imgFoto);
		String title = marker.getTitle();
		// A marker without a title gets only the fixed label, with the price, condominium, summary
		// and photo views hidden.
		if(title == null) {
			txtTitulo.setText("Você");
			txtPreco.setVisibility(View.GONE);
			txtCond.setVisibility(View.GONE);
			txtResumo.setVisibility(View.GONE);
			imgFoto.setVisibility(View.GONE);
		} else {
			// Any exception inside is swallowed, and the view is returned with whatever fields
			// were filled before it.
			try {
				if (imovel.urlImagem != null && imovel.urlImagem.length() > 0) {
					imageLoader.displayImage(imovel.urlImagem, imgFoto, options,
									new SimpleImageLoadingListener() {
								// Runs once the photo has arrived, forcing the open window to
								// redraw with it, once: the redraw finds the photo cached and
								// completes again.
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									if (!fotoCarregada) {
										fotoCarregada = true;
										getInfoContents(marker);
									}
								}
							});
				} else {
					// A null or empty URL skips the loader and shows the default drawable as the
					// photo's background.
					imgFoto.setBackgroundResource(R.drawable.imgdefault);
				}
				DecimalFormat df = new DecimalFormat("R$ ###,###,##0.00");
				txtTitulo.setText(imovel.nomeImovel);
				txtPreco.setText(df.format(imovel.getPrecoD()));
				txtCond.setText("Condomínio: " + Utils.getCondominioStringValue(imovel.getCondominioD()));
				StringBuffer resumo = new StringBuffer();

				if (imovel.qtdQuartos != null) {
					resumo.append(imovel.qtdQuartos + " Quartos");
				}

				if (imovel.areaConstruida != null) {
					resumo.append(", " + imovel.areaConstruida + " m²");
				}

				if (imovel.qtdVagasGaragem != 0) {
					resumo.append(", " + imovel.qtdVagasGaragem + " Vagas");
				}
				txtResumo.setText(resumo.toString());
			} catch (Exception e) { }
		}

		return v;
	}

}
