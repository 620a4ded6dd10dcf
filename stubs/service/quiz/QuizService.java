/*
 * Stand-in for the app's quiz web service (an ASP.NET .asmx service that can't be had here): a
 * small SOAP 1.1 server on 127.0.0.1 that answers the app's methods from quiz-data.txt beside
 * this file, with DataSet-shaped replies, and serves the download files from files/. It picks
 * the method from the SOAPAction header and answers whatever host the request names, so the
 * JVM settings http.proxyHost/http.proxyPort can send all of the app's hosts to it.
 * By hand: java stubs/service/quiz/QuizService.java [port]
 */
package quiz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class QuizService {
	private static final String[] QUESTION_COLUMNS = { "QDetailsGuj", "Option1Guj",
			"Option2Guj", "Option3Guj", "Option4Guj", "AnsGuj", "QDetailsEng", "Option1Eng",
			"Option2Eng", "Option3Eng", "Option4Eng", "Ans", "autoid", "StdNameGuj",
			"StdNameEng", "SubNameGuj", "SubNameEng" };

	private final File folder;
	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	private final HttpServer server;

	public QuizService(File folder, int port) throws IOException {
		this.folder = folder;
		load(new File(folder, "quiz-data.txt"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on the given port (0 for a free one) with the data in stubs/service/quiz. */
	public static QuizService start(int port) throws IOException {
		return new QuizService(new File("stubs/service/quiz"), port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		QuizService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Quiz service on 127.0.0.1:" + service.port());
	}

	/** Sections "[Name]", then a line of tab-separated column names, then a line per row. */
	private void load(File data) throws IOException {
		List<Map<String, String>> rows = null;
		String[] columns = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				rows = new ArrayList<>();
				tables.put(line.substring(1, line.indexOf(']')), rows);
				columns = null;
			} else if (columns == null) {
				columns = line.split("\t");
			} else {
				String[] values = line.split("\t");
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], values[i]);
				}
				rows.add(row);
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				File file = new File(new File(folder, "files"),
						new File(exchange.getRequestURI().getPath()).getName());
				if (file.isFile()) {
					send(exchange, 200, "application/pdf", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"))
					.replace("\"", "");
			String method = action.substring(action.lastIndexOf('/') + 1);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			if (request.getElementsByTagNameNS("http://tempuri.org/", method).getLength() == 0) {
				throw new IllegalArgumentException("The Body does not hold " + method);
			}
			List<Map<String, String>> rows = answer(method, request);
			send(exchange, 200, "text/xml; charset=utf-8", envelope(dataSet(method, rows)));
		} catch (Exception e) {
			send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server"
					+ "</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>"));
		}
	}

	private List<Map<String, String>> answer(String method, Document request) {
		switch (method) {
		case "GetNoticeBoardAll":
			return tables.get("Notice");
		case "GetDownloadNoticeBoard":
			return tables.get("DownloadNotice");
		case "GetQType":
			return tables.get("QType");
		case "GetSubject":
			return pick(rows("Subject", "StdCode", number(request, "StdCode")), "SubCode",
					"SubNameEng", "SubNameGuj");
		case "GetChapter": {
			String qtype = number(request, "QTypeCode");
			return counted(rows("Chapter", "StdCode", number(request, "StdCode"), "SubCode",
					number(request, "SubCode")), chapter -> rows("Question", "ChapterCode",
					chapter.get("ChapterCode"), "QTypeCode", qtype).size(), "ChapterTotRec",
					"ChapterCode", "ChapterNameEng", "ChapterNameGuj");
		}
		case "SelectQuestion":
			return questions(Integer.parseInt(number(request, "SelectionMode")),
					Integer.parseInt(number(request, "QSize")),
					Arrays.asList(text(request, "ChapterCode").split(",")),
					number(request, "QTypeCode"));
		case "GetDownloadSummary": {
			String std = number(request, "StdCode");
			String medium = number(request, "MedFlag");
			return counted(rows("Subject", "StdCode", std), subject -> rows("Download", "StdCode",
					std, "SubCode", subject.get("SubCode"), "MedFlag", medium).size(), "TotRec",
					"SubCode", "SubNameEng", "SubNameGuj");
		}
		case "GetDownloadDetails":
			return pick(rows("Download", "StdCode", number(request, "StdCode"), "SubCode",
					number(request, "SubCode"), "MedFlag", number(request, "MedFlag")),
					"SubCode", "DisplayName", "downloadpath", "downloadname", "PdfName");
		default:
			throw new IllegalArgumentException("Unknown action: " + method);
		}
	}

	/** In order for mode 0 (learning), drawn at random otherwise; never more than size. */
	private List<Map<String, String>> questions(int mode, int size, List<String> chapterCodes,
			String qtype) {
		List<Map<String, String>> result = new ArrayList<>();
		for (Map<String, String> question : rows("Question", "QTypeCode", qtype)) {
			if (chapterCodes.contains(question.get("ChapterCode"))) {
				Map<String, String> chapter = rows("Chapter", "ChapterCode",
						question.get("ChapterCode")).get(0);
				Map<String, String> row = new HashMap<>(question);
				row.putAll(rows("Std", "StdCode", chapter.get("StdCode")).get(0));
				row.putAll(rows("Subject", "SubCode", chapter.get("SubCode")).get(0));
				result.add(pick(Collections.singletonList(row), QUESTION_COLUMNS).get(0));
			}
		}
		if (mode != 0) {
			Collections.shuffle(result);
		}
		return result.subList(0, Math.min(size, result.size()));
	}

	/** The rows of a table whose columns hold the values, given as column, value pairs. */
	private List<Map<String, String>> rows(String table, String... pairs) {
		List<Map<String, String>> result = new ArrayList<>();
		for (Map<String, String> row : tables.get(table)) {
			boolean match = true;
			for (int i = 0; i < pairs.length; i += 2) {
				match &= pairs[i + 1].equals(row.get(pairs[i]));
			}
			if (match) {
				result.add(row);
			}
		}
		return result;
	}

	/** The rows with a count above 0, picked, with that count in countColumn. */
	private static List<Map<String, String>> counted(List<Map<String, String>> rows,
			Function<Map<String, String>, Integer> count, String countColumn, String... columns) {
		List<Map<String, String>> result = new ArrayList<>();
		for (Map<String, String> row : rows) {
			int n = count.apply(row);
			if (n > 0) {
				Map<String, String> picked = pick(Collections.singletonList(row), columns).get(0);
				picked.put(countColumn, String.valueOf(n));
				result.add(picked);
			}
		}
		return result;
	}

	private static List<Map<String, String>> pick(List<Map<String, String>> rows,
			String... columns) {
		List<Map<String, String>> result = new ArrayList<>();
		for (Map<String, String> row : rows) {
			Map<String, String> picked = new LinkedHashMap<>();
			for (String column : columns) {
				picked.put(column, row.get(column));
			}
			result.add(picked);
		}
		return result;
	}

	private static String text(Document request, String name) {
		NodeList nodes = request.getElementsByTagNameNS("*", name);
		if (nodes.getLength() == 0) {
			throw new IllegalArgumentException("Missing parameter: " + name);
		}
		return nodes.item(0).getTextContent().trim();
	}

	/** A parameter that must be a whole number. */
	private static String number(Document request, String name) {
		String value = text(request, name);
		return String.valueOf(Integer.parseInt(value));
	}

	private static String dataSet(String method, List<Map<String, String>> rows) {
		// The schema is a bare NewDataSet element with no tables or columns, unlike the schema a
		// serialized .NET DataSet carries.
		StringBuilder xml = new StringBuilder("<" + method + "Response xmlns=\"http://tempuri.org/\"><"
				+ method + "Result><xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"NewDataSet\" /></xs:schema><diffgr:diffgram xmlns:diffgr="
				+ "\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
		for (int i = 0; i < rows.size(); i++) {
			xml.append("<Table diffgr:id=\"Table").append(i + 1).append("\">");
			for (Map.Entry<String, String> column : rows.get(i).entrySet()) {
				// As in a DataSet, a column with no value is left out of its row.
				if (column.getValue() == null || column.getValue().isEmpty()) {
					continue;
				}
				xml.append('<').append(column.getKey()).append('>').append(escape(column.getValue()))
						.append("</").append(column.getKey()).append('>');
			}
			xml.append("</Table>");
		}
		return xml.append("</NewDataSet></diffgr:diffgram></").append(method).append("Result></")
				.append(method).append("Response>").toString();
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
				+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
