/*
 * Binds a list of TipoImovel entries to rows, reusing the pretensao row layout and its view ids,
 * with the text view showing each entry's descricao. The same pattern of inflating once and
 * keeping a ViewHolder in the tag limits child lookups to one per inflated row.
 */
package br.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.data.TipoImovel;
import br.garnovex.R;

import java.util.List;

public class TipoImovelAdapter extends BaseAdapter {

	private List<TipoImovel> tipoImovels;

	public TipoImovelAdapter(List<TipoImovel> tipoImovels) {
		this.tipoImovels = tipoImovels;
	}

	@Override
	public int getCount() {
		return this.tipoImovels.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tipoImovels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TipoImovel tipoImovel = this.tipoImovels.get(position);
		ViewHolder holder;

		Context ctx = parent.getContext();

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			convertView = inflater.inflate(R.layout.adp_listapretensao, null);
			holder = new ViewHolder();
			holder.txtNome = (TextView) convertView
					.findViewById(R.id.dscPrtensao);
			holder.imgTipo = (ImageView) convertView
					.findViewById(R.id.imgPretensao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtNome.setText(tipoImovel.descricao);
		// Resource id 0 removes any background, so the icon view in every row of this list has no
		// background drawable.
		holder.imgTipo.setBackgroundResource(0);

		return convertView;
	}

	class ViewHolder {
		TextView txtNome;
		ImageView imgTipo;
	}

}
