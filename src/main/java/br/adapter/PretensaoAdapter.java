/*
 * Binds a list of Pretensao entries to rows of the adp_listapretensao layout, showing each
 * description and using its resid drawable as the icon's background. Rows are inflated only when
 * no recycled view is passed, and their two child views are cached in a ViewHolder kept as the
 * view's tag.
 */
package br.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.data.Pretensao;
import br.garnovex.R;

import java.util.List;

public class PretensaoAdapter extends BaseAdapter {

	private List<Pretensao> pretensoes;

	public PretensaoAdapter(List<Pretensao> pretensoes) {
		this.pretensoes = pretensoes;
	}

	@Override
	public int getCount() {
		return this.pretensoes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.pretensoes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; the Pretensao id field is not used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Pretensao pretensao = this.pretensoes.get(position);
		ViewHolder holder;

		Context ctx = parent.getContext();

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			convertView = inflater.inflate(R.layout.adp_listapretensao, null);
			holder = new ViewHolder();
			holder.dscPrtensao = (TextView) convertView
					.findViewById(R.id.dscPrtensao);
			holder.imgPretensao = (ImageView) convertView
					.findViewById(R.id.imgPretensao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.dscPrtensao.setText(pretensao.descricao);
		// resid must be a drawable resource id; a value of 0 removes the background instead.
		holder.imgPretensao.setBackgroundResource(pretensao.resid);

		return convertView;
	}

	class ViewHolder {
		TextView dscPrtensao;
		ImageView imgPretensao;
	}

}
