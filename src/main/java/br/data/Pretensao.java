/*
 * Pairs a numeric id and a drawable resource id with a description, which toString returns.
 */
package br.data;

public class Pretensao {

	public int id;
	public int resid;
	public String descricao;

	public Pretensao(int id, int resid, String descricao) {
		this.id = id;
		this.resid = resid;
		this.descricao = descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}

}
