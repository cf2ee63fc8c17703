/*
 * Holds the map bounds and search limits as strings and turns them into a query-string fragment.
 * getParametros appends one &name=value pair for each field that is non-null and not blank after
 * trimming, in a fixed order, and returns an empty buffer when no field qualifies. Because it is
 * Serializable, a filter can be placed in an Intent or Bundle extra.
 */
package br.data;

import android.util.Log;

import java.io.Serializable;

public class Filtro implements Serializable {

	private static final long serialVersionUID = -5752605238167995395L;
	
	public String southwestLatitude;
	public String southwestLongitude;
	public String northeastLatitude;
	public String northeastLongitude;
	public String idPretensao;
	public String idTipoImovel;
	public String quartoMin;
	public String quartoMax;
	public String precoMin;
	public String precoMax;
	public String areaMax;
	public String areaMin;
	public String condominioMin;
	public String condominioMax;

	/**
	 * Values are appended untrimmed and unencoded, and every pair, including the first, starts
	 * with &; for example, precoMin 1000 with precoMax blank and all other fields null yields
	 * &precoDe=1000.
	 */
	public StringBuffer getParametros() {

		StringBuffer parametros = new StringBuffer();

		// For each corner, longitude is written before latitude.
		if (this.southwestLongitude != null
				&& !"".equals(this.southwestLongitude.trim())) {
			parametros.append("&lngSW=" + this.southwestLongitude);
		}

		if (this.southwestLatitude != null
				&& !"".equals(this.southwestLatitude.trim())) {
			parametros.append("&latSW=" + this.southwestLatitude);
		}

		if (this.northeastLongitude != null
				&& !"".equals(this.northeastLongitude.trim())) {
			parametros.append("&lngNE=" + this.northeastLongitude);
		}

		if (this.northeastLatitude != null
				&& !"".equals(this.northeastLatitude.trim())) {
			parametros.append("&latNE=" + this.northeastLatitude);
		}

		if (this.idPretensao != null && !"".equals(this.idPretensao.trim())) {
			parametros.append("&pretensao=" + this.idPretensao);
		}

		if (this.idTipoImovel != null && !"".equals(this.idTipoImovel.trim())) {
			parametros.append("&tipoImovel=" + this.idTipoImovel);
		}

		if (this.quartoMin != null && !"".equals(this.quartoMin.trim())) {
			parametros.append("&quartosDe=" + this.quartoMin);
		}

		if (this.quartoMax != null && !"".equals(this.quartoMax.trim())) {
			parametros.append("&quartosAte=" + this.quartoMax);
		}

		if (this.precoMin != null && !"".equals(this.precoMin.trim())) {
			parametros.append("&precoDe=" + this.precoMin);
		}

		if (this.precoMax != null && !"".equals(this.precoMax.trim())) {
			parametros.append("&precoAte=" + this.precoMax);
		}

		if (this.areaMin != null && !"".equals(this.areaMin.trim())) {
			parametros.append("&areaDe=" + this.areaMin);
		}

		if (this.areaMax != null && !"".equals(this.areaMax.trim())) {
			parametros.append("&areaAte=" + this.areaMax);
		}

		if (this.condominioMin != null && !"".equals(this.condominioMin.trim())) {
			parametros.append("&condDe=" + this.condominioMin);
		}

		if (this.condominioMax != null && !"".equals(this.condominioMax.trim())) {
			parametros.append("&condAte=" + this.condominioMax);
		}

		// Logs the two price bounds at error level on every call.
		Log.e("garnovex", "precoMin: " + this.precoMin);
		Log.e("garnovex", "precoMax: " + this.precoMax);
		
		return parametros;
	}

}
