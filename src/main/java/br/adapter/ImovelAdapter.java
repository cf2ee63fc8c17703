/*
 * Binds a list of Imovel objects, held by reference rather than copied, to list rows through the
 * BaseAdapter callbacks. getView inflates adp_lista only when no recycled row is offered, and
 * caches the child views in a ViewHolder kept as the row's tag. It then writes the name, the
 * formatted price, the condominium text, a colored deal label and a rooms/area/parking summary
 * into the row.
 */
package br.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WebCachedImageView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.data.Imovel;
import br.garnovex.R;
import br.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class ImovelAdapter extends BaseAdapter {

	private List<Imovel> imoveis;

	public ImovelAdapter(List<Imovel> imoveis) {
		this.imoveis = imoveis;
	}

	@Override
	public int getCount() {
		return this.imoveis.size();
	}

	@Override
	public Object getItem(int position) {
		return this.imoveis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item if the list is reordered
		// or items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Imovel imovel = this.imoveis.get(position);
		ViewHolder holder;

		Context ctx = parent.getContext();

		// A null convertView means no row is available for reuse; only then are the layout
		// inflated and the child lookups done, and later calls read the same views back from the
		// tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			convertView = inflater.inflate(R.layout.adp_lista, null);
			holder = new ViewHolder();
			holder.txtNomeImovel = (TextView) convertView
					.findViewById(R.id.txtNomeImovel);
			holder.txtPreco = (TextView) convertView.findViewById(R.id.txtPreco);
			holder.txtCondominio = (TextView) convertView.findViewById(R.id.txtCondominioValor);
			holder.img_imovel = (WebCachedImageView) convertView
					.findViewById(R.id.img_imovel);
			holder.txtResumo = (TextView) convertView
					.findViewById(R.id.txtResumo);
			holder.txtTipo = (TextView) convertView.findViewById(R.id.txtTipo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtNomeImovel.setText(imovel.nomeImovel);

		// Uses the default locale's separators: 1500.5 prints as R$ 1,500.50 under an English
		// locale and R$ 1.500,50 under Brazilian Portuguese, and an unparsable preco reaches here
		// through getPrecoD as R$ 0.00.
		DecimalFormat df = new DecimalFormat("R$ ###,###,##0.00");

		// Codes 0, 1, 2 and 4 set the price, condominium, label text and color, with 1 and 4
		// getting the same red sale label; any other code leaves those views untouched.
		if (imovel.getPretensao() == 0) {
			holder.txtPreco.setText(df.format(imovel.getPrecoD()));
			holder.txtCondominio.setText(Utils.getCondominioStringValue(imovel.getCondominioD()));
			holder.txtTipo.setText("Alugar");
			holder.txtTipo.setTextColor(Color.parseColor("#009900"));
		} else if (imovel.getPretensao() == 1) {
			holder.txtPreco.setText(df.format(imovel.getPrecoD()));
			holder.txtCondominio.setText(Utils.getCondominioStringValue(imovel.getCondominioD()));
			holder.txtTipo.setText("À Venda");
			holder.txtTipo.setTextColor(Color.parseColor("#FF0000"));
		} else if (imovel.getPretensao() == 2) {
			holder.txtPreco.setText(df.format(imovel.getPrecoD()));
			holder.txtCondominio.setText(Utils.getCondominioStringValue(imovel.getCondominioD()));
			holder.txtTipo.setText("À Temporada");
			holder.txtTipo.setTextColor(Color.parseColor("#FFCC00"));
		} else if (imovel.getPretensao() == 4) {
			holder.txtPreco.setText(df.format(imovel.getPrecoD()));
			holder.txtCondominio.setText(Utils.getCondominioStringValue(imovel.getCondominioD()));
			holder.txtTipo.setText("À Venda");
			holder.txtTipo.setTextColor(Color.parseColor("#FF0000"));
		}

		// Cleared first because the row may be recycled and the appends below read back the
		// current text; with quartos 3, area 120 and 2 parking spaces the result is 3 Quartos, 120
		// m², 2 Vagas.
		holder.txtResumo.setText("");

		if (imovel.getQtdQuartos() != null) {
			holder.txtResumo.setText(imovel.getQtdQuartos() + " Quartos");
		}

		if (imovel.getAreaConstruida() != null) {
			holder.txtResumo.setText(holder.txtResumo.getText() + ", "
					+ imovel.getAreaConstruida() + " m²");
		}

		if (imovel.getQtdVagasGaragem() != 0) {
			holder.txtResumo.setText(holder.txtResumo.getText() + ", "
					+ imovel.getQtdVagasGaragem() + " Vagas");
		}

		// Only null falls back to the default image; an empty URL is passed to the image view.
		// A recycled row drops the previous item's photo, which would cover the default image.
		if (imovel.getUrlImagem() != null) {
			holder.img_imovel.setImageUrl(imovel.getUrlImagem());
		} else {
			holder.img_imovel.setImageDrawable(null);
			holder.img_imovel.setBackgroundResource(R.drawable.imgdefault);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so each findViewById runs once per inflated row rather than on
	 * every getView call.
	 */
	static class ViewHolder {
		TextView txtNomeImovel;
		TextView txtPreco;
		WebCachedImageView img_imovel;
		TextView txtResumo;
		TextView txtTipo;
		TextView txtCondominio;
		ImageView imgTipo;
	}

}
