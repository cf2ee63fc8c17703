package br.data;

/**
 * Pairs a property-type id with its display label.
 */
public class TipoImovel {

	public int id;
	public String descricao;

	public TipoImovel(int id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Returns the label, so widgets that display an object's toString show it.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
