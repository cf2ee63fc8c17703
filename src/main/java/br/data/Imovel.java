/*
 * Carries one property listing: location, price and condominium amounts, room and area counts, a
 * deal code, photo URLs and advertiser details, mostly stored as strings behind plain getters and
 * setters. getPrecoD, getCondominioD and getPrecoIptuD parse the string amounts to Double and fall
 * back to 0.0. getTelefoneAnuncianteCall strips phone punctuation, and getPretensaoIcon maps the
 * integer deal code to a drawable. Most fields are public, so reading a field directly and calling
 * its getter give the same value.
 */
package br.data;

import br.garnovex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Imovel implements Serializable {

	private static final long serialVersionUID = 6268295256393232431L;

	public String codigo;
	public String dataAtualizacao;
	public int qtdImagens;
	public String bairro;
	public String cidade;
	public String estado;
	public String cep;
	public String complemento;
	public String numero;
	public String tipo;
	public String areaTotal;
	public String areaTerreno;
	public String condominio;
	public String precoIPTU;
	/**
	 * The fields from qtdSalas through urlAnuncianteLogo are private and reachable only through
	 * their accessors.
	 */
	private String qtdSalas;
	private String pontoReferenciaLoc;
	private int qtdSuite;
	private String descricaoImovel;
	private String empreendimento;
	private String imovelDesc;
	private String nomeAnunciante;
	private String urlImovel;
	private String telefoneAnunciante;
	private String urlAnuncianteLogo;
	public long idImovel;
	public double latitude;
	public double longitude;
	/**
	 * Deal code read by getPretensaoIcon and by the list adapter; 0 is also its value when no
	 * constructor sets it.
	 */
	public int pretensao;
	public String nomeImovel;
	public String logradouro;
	public String preco;
	public String qtdQuartos;
	public String areaConstruida;
	public int qtdVagasGaragem;
	public String urlImagem;
	public String peDireito;
	public String frente;
	/**
	 * Starts as an empty list on every instance, whichever constructor runs; the setter replaces
	 * the reference and accepts null.
	 */
	public List<String> listaUrlImagens = new ArrayList<String>();
	public String tabelapreco;

	public String getTabelapreco() {
		return tabelapreco;
	}

	public void setTabelapreco(String tabelapreco) {
		this.tabelapreco = tabelapreco;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDataAtualizacao() {
		return dataAtualizacao;
	}

	public void setDataAtualizacao(String dataAtualizacao) {
		this.dataAtualizacao = dataAtualizacao;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getAreaTotal() {
		return areaTotal;
	}

	public void setAreaTotal(String areaTotal) {
		this.areaTotal = areaTotal;
	}

	public String getPrecoIPTU() {
		return precoIPTU;
	}

	public void setPrecoIPTU(String precoIPTU) {
		this.precoIPTU = precoIPTU;
	}

	public String getAreaTerreno() {
		return areaTerreno;
	}

	public void setAreaTerreno(String areaTerreno) {
		this.areaTerreno = areaTerreno;
	}

	public String getCondominio() {
		return condominio;
	}

	public Double getCondominioD() {
		// Double.parseDouble throws on null and on text it cannot read, and both are caught, so a
		// missing or malformed amount becomes 0.0: 350.00 gives 350.0, while 350,00 or 1.234,56
		// give 0.0 because only a dot is read as the decimal point.
		Double val = 0.0;
		try {
			val = Double.parseDouble(this.condominio);
		} catch (Exception e) {
		}
		return val;
	}

	public Double getPrecoIptuD() {
		// Applies the same 0.0 fallback as getCondominioD to precoIPTU.
		Double val = 0.0;
		try {
			val = Double.parseDouble(this.precoIPTU);
		} catch (Exception e) {
		}
		return val;
	}

	public void setCondominio(String condominio) {
		this.condominio = condominio;
	}

	public String getQtdSalas() {
		return qtdSalas;
	}

	public void setQtdSalas(String qtdSalas) {
		this.qtdSalas = qtdSalas;
	}

	public String getPontoReferenciaLoc() {
		return pontoReferenciaLoc;
	}

	public void setPontoReferenciaLoc(String pontoReferenciaLoc) {
		this.pontoReferenciaLoc = pontoReferenciaLoc;
	}

	public int getQtdSuite() {
		return qtdSuite;
	}

	public void setQtdSuite(int qtdSuite) {
		this.qtdSuite = qtdSuite;
	}

	public String getDescricaoImovel() {
		return descricaoImovel;
	}

	public void setDescricaoImovel(String descricaoImovel) {
		this.descricaoImovel = descricaoImovel;
	}

	public String getEmpreendimento() {
		return empreendimento;
	}

	public void setEmpreendimento(String empreendimento) {
		this.empreendimento = empreendimento;
	}

	public String getImovelDesc() {
		return imovelDesc;
	}

	public void setImovelDesc(String imovelDesc) {
		this.imovelDesc = imovelDesc;
	}

	public String getNomeAnunciante() {
		return nomeAnunciante;
	}

	public void setNomeAnunciante(String nomeAnunciante) {
		this.nomeAnunciante = nomeAnunciante;
	}

	public String getUrlImovel() {
		return urlImovel;
	}

	public void setUrlImovel(String urlImovel) {
		this.urlImovel = urlImovel;
	}

	public String getTelefoneAnunciante() {
		return telefoneAnunciante;
	}

	/**
	 * Removes parentheses and hyphens but keeps spaces, so (11) 5555-1234 becomes 11 55551234.
	 * Needs a non-null number: the no-argument constructor sets an empty string, but the long
	 * constructor leaves it null.
	 */
	public String getTelefoneAnuncianteCall() {
		// formata o telefone para o discador
		return telefoneAnunciante.replace(")", "").replace("(", "").replace("-", "");
	}
	
	public void setTelefoneAnunciante(String telefoneAnunciante) {
		this.telefoneAnunciante = telefoneAnunciante;
	}

	public String getUrlAnuncianteLogo() {
		return urlAnuncianteLogo;
	}

	public void setUrlAnuncianteLogo(String urlAnuncianteLogo) {
		this.urlAnuncianteLogo = urlAnuncianteLogo;
	}

	public List<String> getListaUrlImagens() {
		return listaUrlImagens;
	}

	public void setListaUrlImagens(List<String> listaUrlImagens) {
		this.listaUrlImagens = listaUrlImagens;
	}

	/**
	 * Sets the name, price, room, area, description and advertiser text fields to empty strings so
	 * their getters return text, not null. urlImagem, the address parts and the other strings stay
	 * null, and numeric fields stay 0, including pretensao.
	 */
	public Imovel() {
		nomeImovel = "";
		preco = "";
		qtdQuartos = "";
		areaConstruida = "";
		qtdSalas = "";
		pontoReferenciaLoc = "";
		descricaoImovel = "";
		empreendimento = "";
		imovelDesc = "";
		nomeAnunciante = "";
		urlImovel = "";
		telefoneAnunciante = "";
		urlAnuncianteLogo = "";
		tabelapreco = "";
	}

	/**
	 * Sets only the listed fields; every other string, including the advertiser fields and
	 * tabelapreco, stays null, unlike with the no-argument constructor.
	 */
	public Imovel(long idImovel, double latitude, double longitude,
			int pretensao, String nomeImovel, String preco, String qtdQuartos,
			String areaConstruida, int qtdVagasGaragem, String urlImagem,
			int qtdImagens, String peDireito, String frente) {

		this.idImovel = idImovel;
		this.latitude = latitude;
		this.longitude = longitude;
		this.pretensao = pretensao;
		this.nomeImovel = nomeImovel;
		this.preco = preco;
		this.qtdQuartos = qtdQuartos;
		this.areaConstruida = areaConstruida;
		this.qtdVagasGaragem = qtdVagasGaragem;
		this.urlImagem = urlImagem;
		this.qtdImagens = qtdImagens;
		this.peDireito = peDireito;
		this.frente = frente;
	}

	public long getIdImovel() {
		return idImovel;
	}

	public void setIdImovel(long idImovel) {
		this.idImovel = idImovel;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getPretensao() {
		return pretensao;
	}

	public void setPretensao(int pretensao) {
		this.pretensao = pretensao;
	}

	public String getNomeImovel() {
		return nomeImovel;
	}

	public void setNomeImovel(String nomeImovel) {
		this.nomeImovel = nomeImovel;
	}

	public String getPreco() {
		return preco;
	}

	public Double getPrecoD() {
		// Applies the same 0.0 fallback as getCondominioD: 250000 gives 250000.0, and the empty
		// preco set by the no-argument constructor gives 0.0.
		Double val = 0.0;
		try {
			val = Double.parseDouble(this.preco);
		} catch (Exception e) {
		}
		return val;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getQtdQuartos() {
		return qtdQuartos;
	}

	public void setQtdQuartos(String qtdQuartos) {
		this.qtdQuartos = qtdQuartos;
	}

	public String getAreaConstruida() {
		return areaConstruida;
	}

	public void setAreaConstruida(String areaConstruida) {
		this.areaConstruida = areaConstruida;
	}

	public int getQtdVagasGaragem() {
		return qtdVagasGaragem;
	}

	public void setQtdVagasGaragem(int qtdVagasGaragem) {
		this.qtdVagasGaragem = qtdVagasGaragem;
	}

	public String getUrlImagem() {
		return urlImagem;
	}

	public void setUrlImagem(String urlImagem) {
		this.urlImagem = urlImagem;
	}

	public int getQtdImagens() {
		return qtdImagens;
	}

	public void setQtdImagens(int qtdImagens) {
		this.qtdImagens = qtdImagens;
	}

	public String getPeDireito() {
		return peDireito;
	}

	public void setPeDireito(String peDireito) {
		this.peDireito = peDireito;
	}

	public String getFrente() {
		return frente;
	}

	public void setFrente(String frente) {
		this.frente = frente;
	}

	public int getPretensaoIcon() {
		// Code 0 maps to aluguel, 4 to lancamento and 2 to temporada; every other value, 1 and
		// unknown codes alike, falls through to venda.
		return pretensao == 0 ? R.drawable.aluguel : (pretensao == 4 ? R.drawable.lancamento
				: (pretensao == 2 ? R.drawable.temporada : R.drawable.venda));
	}

}
