/*
 * Builds the request URLs for the property web service and parses its XML replies into Imovel
 * objects. The three Url methods only join strings: a nearby search with the network id and the
 * filter's text, a detail request by id, and a search by a list of ids. getImovelList parses the
 * response stream into a DOM and takes every imovel element at any depth. It fills one Imovel per
 * element from its child elements, matched by name without regard to case.
 */
package br.webservice;

import br.data.Filtro;
import br.data.Imovel;
import br.util.Constantes;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConexaoXml {
	
	/** 
	 * Monta url de busca de imoveis proximos a partir de um filtro
	 * @param filtro
	 */
	public static String UrlImovel(Filtro filtro){
		// No separator is added here, so the filter text follows the network id directly; e.g.
		// filter text "&x=1" gives "...rede=1&x=1".
		return "http://www.busca-imoveis.example/BuscaGeolocalizacaoAction.do?method=requisitaImoveisProximos&rede="+Constantes.ID_REDE+ filtro.getParametros();
	}
	
	/**
	 * Monta url de detalhe de um imovel
	 * @param imo
	 */
	public static String UrlDetalheImovel(Imovel imo){
		return "http://www.busca-imoveis.example/BuscaGeolocalizacaoAction.do?method=requisitaDetalheImovel&origem=android&idImovel="+imo.getIdImovel();
	}
	
	/**
	 * Monta url a partir de uma lista de imoveis
	 * @param imoveis
	 */
	public static String UrlImovelByIds(List<Imovel> imoveis){
		// Each id is followed by a semicolon, so ids 7 and 9 give "7;9;". An empty list leaves
		// idImoveis empty.
		String ids = "";
		
		for(Imovel imovel : imoveis){
			ids += imovel.getIdImovel() + ";";
		}
		
		return "http://www.busca-imoveis.example/BuscaGeolocalizacaoAction.do?method=requisitaImoveisProximos&idImoveis="+ids;
	}
		
	public static List<Imovel> getImovelList(InputStream inputStream) throws Exception{
		List<Imovel> resultados = new ArrayList<Imovel>();
						
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Nao resolve entidades externas do XML recebido
		factory.setExpandEntityReferences(false);
		// A parser that lacks these features throws here; the exception is ignored so parsing
		// still goes ahead with the setting above.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		// Reads the whole stream; malformed XML throws, so no partial list is returned. The stream
		// is not closed here.
		Document dom = builder.parse(inputStream);
		
		Element root = dom.getDocumentElement();
		// Matches imovel elements at any depth, in document order.
		NodeList items = root.getElementsByTagName("imovel");
		for(int i=0;i<items.getLength();i++){
			Imovel imovel = new Imovel();
			Node item = items.item(i);
			// Children include whitespace text nodes; their names match no branch, so they are
			// skipped.
			NodeList properties = item.getChildNodes();
			
			for(int j=0;j<properties.getLength();j++){
				Node property = properties.item(j);
				String name = property.getNodeName();
				
				if (name.equalsIgnoreCase("idImovel")){
			
					// An empty element has no first child, so the field keeps its default.
					// Non-numeric text in a numeric field throws NumberFormatException, which
					// aborts the whole parse.
					if(property.getFirstChild() != null)
						imovel.idImovel = Long.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("lat")){
					
					if(property.getFirstChild() != null)
						imovel.latitude = Double.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("long")){
					
					if(property.getFirstChild() != null)					
						imovel.longitude = Double.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("idPretensao")){
					
					if(property.getFirstChild() != null)					
						imovel.pretensao = Integer.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("nomeImovel")){
					
					if(property.getFirstChild() != null)					
						imovel.nomeImovel = String.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("preco")){
					
					if(property.getFirstChild() != null)					
						imovel.preco = String.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("qtdQuartos")){
					
					if(property.getFirstChild() != null)					
						imovel.qtdQuartos = String.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("areaConstruida")){
					
					if(property.getFirstChild() != null)					
						imovel.areaConstruida = String.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("qtdVagasGaragem")){
					
					if(property.getFirstChild() != null)					
						imovel.qtdVagasGaragem = Integer.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("urlImagem")){
					
					if(property.getFirstChild() != null)					
						imovel.urlImagem = String.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("qtdImagens")){
					
					if(property.getFirstChild() != null)
						imovel.qtdImagens = Integer.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("peDireito")){
					
					if(property.getFirstChild() != null){
						imovel.peDireito = String.valueOf(property.getFirstChild().getNodeValue());
					}
				}
				else if (name.equalsIgnoreCase("frente")){
					
					if(property.getFirstChild() != null)
						imovel.frente = String.valueOf(property.getFirstChild().getNodeValue());
				}
				else if (name.equalsIgnoreCase("condominio")){
					
					if(property.getFirstChild() != null)
						imovel.condominio = String.valueOf(property.getFirstChild().getNodeValue());
				}
			}
			// Every imovel element adds one entry, even when none of its children matched.
			resultados.add(imovel);
		}
		
		return resultados;
	}
		
}
