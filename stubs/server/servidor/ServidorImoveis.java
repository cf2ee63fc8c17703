/*
 * Stand-in for the outside servers that the app calls, which cannot be had here: the property
 * search server (/BuscaGeolocalizacaoAction.do, methods requisitaImoveisProximos and
 * requisitaDetalheImovel), the geocoding service (/maps/api/geocode/json) and the photos
 * (/fotos/N.png, one plain colour each). It answers from its data file, stubs/server/imoveis.xml.
 * The app's hosts stay as written: the JVM's http.proxyHost/http.proxyPort point at this server,
 * which therefore reads absolute request URIs. See README.
 *
 * Alone, from the project's root: java stubs/server/servidor/ServidorImoveis.java [port]
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServidorImoveis {

	private final List<Element> imoveis = new ArrayList<Element>();
	private final List<Element> enderecos = new ArrayList<Element>();
	private final HttpServer server;

	public static void main(String[] args) throws Exception {
		ServidorImoveis servidor = new ServidorImoveis(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Servidor em 127.0.0.1:" + servidor.getPort()
				+ "; o app o usa com -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + servidor.getPort());
	}

	/**
	 * Listens on this machine's loopback address; port 0 takes a free one.
	 */
	public ServidorImoveis(int porta) throws Exception {
		Document dados = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("stubs/server/imoveis.xml"));
		elementos(dados, "imovel", imoveis);
		elementos(dados, "endereco", enderecos);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		server.createContext("/", this::responder);
		server.start();
	}

	private static void elementos(Document dados, String nome, List<Element> destino) {
		NodeList lista = dados.getElementsByTagName(nome);
		for (int i = 0; i < lista.getLength(); i++)
			destino.add((Element) lista.item(i));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void responder(HttpExchange troca) throws IOException {
		URI uri = troca.getRequestURI();
		Map<String, String> q = parametros(uri.getRawQuery());
		int status = 200;
		String tipo = "text/plain";
		byte[] corpo = new byte[0];
		try {
			if (uri.getPath().equals("/BuscaGeolocalizacaoAction.do")) {
				tipo = "text/xml; charset=UTF-8";
				corpo = buscar(q).getBytes(StandardCharsets.UTF_8);
			} else if (uri.getPath().equals("/maps/api/geocode/json")) {
				tipo = "application/json";
				corpo = geocodificar(q.get("address")).getBytes(StandardCharsets.UTF_8);
			} else if (uri.getPath().matches("/fotos/\\d+\\.png")) {
				tipo = "image/png";
				corpo = foto(Integer.parseInt(uri.getPath().replaceAll("\\D", "")));
			} else {
				status = 404;
			}
		} catch (IllegalArgumentException e) {
			// A method it does not know or a number it cannot read.
			status = 400;
			corpo = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(status, corpo.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(corpo);
		}
	}

	private static Map<String, String> parametros(String query) {
		Map<String, String> q = new HashMap<String, String>();
		if (query != null) {
			for (String par : query.split("&")) {
				int i = par.indexOf('=');
				if (i > 0)
					q.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private String buscar(Map<String, String> q) {
		String metodo = q.get("method");
		if (!"requisitaDetalheImovel".equals(metodo) && !"requisitaImoveisProximos".equals(metodo))
			throw new IllegalArgumentException("method: " + metodo);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><imoveis>");
		for (Element imovel : imoveis) {
			boolean achado;
			if ("requisitaDetalheImovel".equals(metodo))
				achado = texto(imovel, "idImovel").equals(q.get("idImovel"));
			else if (q.containsKey("idImoveis"))
				achado = Arrays.asList(q.get("idImoveis").split(";")).contains(texto(imovel, "idImovel"));
			else
				achado = atende(imovel, q);
			if (achado)
				escrever(imovel, xml);
		}
		return xml.append("</imoveis>").toString();
	}

	/**
	 * Inside the box and within every filter parameter present.
	 */
	private static boolean atende(Element imovel, Map<String, String> q) {
		return entre(imovel, "lat", q, "latSW", "latNE") && entre(imovel, "long", q, "lngSW", "lngNE")
				&& igual(imovel, "idPretensao", q.get("pretensao")) && igual(imovel, "tipoImovel", q.get("tipoImovel"))
				&& entre(imovel, "qtdQuartos", q, "quartosDe", "quartosAte")
				&& entre(imovel, "preco", q, "precoDe", "precoAte")
				&& entre(imovel, "areaConstruida", q, "areaDe", "areaAte")
				&& entre(imovel, "condominio", q, "condDe", "condAte");
	}

	private static boolean igual(Element imovel, String campo, String valor) {
		return valor == null || texto(imovel, campo).equals(valor);
	}

	/**
	 * An empty field counts as 0.
	 */
	private static boolean entre(Element imovel, String campo, Map<String, String> q, String de, String ate) {
		String texto = texto(imovel, campo);
		double v = texto.isEmpty() ? 0 : Double.parseDouble(texto);
		return (!q.containsKey(de) || v >= Double.parseDouble(q.get(de)))
				&& (!q.containsKey(ate) || v <= Double.parseDouble(q.get(ate)));
	}

	private static String texto(Element imovel, String campo) {
		NodeList lista = imovel.getElementsByTagName(campo);
		return lista.getLength() == 0 ? "" : lista.item(0).getTextContent().trim();
	}

	private static void escrever(Element imovel, StringBuilder xml) {
		xml.append("<imovel>");
		for (Node filho = imovel.getFirstChild(); filho != null; filho = filho.getNextSibling()) {
			if (filho instanceof Element) {
				String nome = filho.getNodeName();
				String valor = filho.getTextContent().replace("&", "&amp;").replace("<", "&lt;");
				xml.append('<').append(nome).append('>').append(valor).append("</").append(nome).append('>');
			}
		}
		xml.append("</imovel>");
	}

	/**
	 * Only names listed in the data file match, compared whole and ignoring case, and a match
	 * gives just a location with status OK; the public geocoding service parses free-form
	 * addresses and returns more fields in each result.
	 */
	private String geocodificar(String endereco) {
		for (Element e : enderecos) {
			if (e.getAttribute("nome").equalsIgnoreCase(endereco)) {
				return "{\"results\":[{\"geometry\":{\"location\":{\"lat\":" + e.getAttribute("lat")
						+ ",\"lng\":" + e.getAttribute("lng") + "}}}],\"status\":\"OK\"}";
			}
		}
		return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
	}

	private static byte[] foto(int id) throws IOException {
		BufferedImage imagem = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Color cor = Color.getHSBColor(id * 0.13f, 0.6f, 0.85f);
		for (int x = 0; x < imagem.getWidth(); x++)
			for (int y = 0; y < imagem.getHeight(); y++)
				imagem.setRGB(x, y, cor.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(imagem, "png", out);
		return out.toByteArray();
	}
}
