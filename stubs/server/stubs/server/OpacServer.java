/*
 * Stand-in for every server the app talks to (spec/protocol.md, appendices A and B): the OPAC SOAP web services
 * and HTTP api, the common service (InterlibCommonService), the cover image service, the reader-card SOAP service,
 * the e-ticket, push-register, reservation cancel-date, douban and recommend-site hosts, RSS feeds, and the
 * Sina/Tencent Weibo post endpoints. One com.sun.net.httpserver.HttpServer on 127.0.0.1 serves them all under one
 * base URL; the state is loaded from opac-data.json and kept in memory, so writes change what later calls return.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the JSON tables once, turns "now±Nd" strings into epoch milliseconds, indexes books and
 * holdings by key, and derives each holding's state from the loans, reservations and prelends: 3
 * on loan, 10 held for a reservation, 9 set aside for a prelend, and 2 back on the shelf. Every
 * request goes through handle, which merges query and form parameters. It treats an XML or
 * web-service POST as SOAP and, under the server's lock, dispatches by operation name in op or by
 * path in route, opac and common. All handlers read and write the same in-memory objects, so a
 * renewal, reservation or post changes later answers and what data returns.
 */
public class OpacServer {
	private static final long DAY = 86400000L;
	private static final String DEFAULT_NS = "http://webservice.opac.interlib.com/";
	private static final String SOAP_DATE = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String[] BIB = {"bookrecno", "title", "author", "publisher", "pubdate", "isbn", "issn", "classNo",
			"controlNo", "subject", "language", "orderNo", "page", "price", "marcFormat", "booktype"};
	private static final String[] HOLD = {"recno", "bookrecno", "barcode", "callno", "orglib", "orglocal", "curlib",
			"curlocal", "cirtype", "state", "singlePrice", "totalPrice", "totalLoanNum", "totalResNum", "totalRenewNum",
			"totalLibNum", "volnum", "volInfo"};
	private static final String[] READER = {"rdid", "rdName", "rdRegisterName", "rdPasswd", "rdLib", "rdcfstate", "global",
			"rdSex", "rdNation", "rdLoginId", "rdCertify", "rdUnit", "rdAddress", "rdNative", "rdPostCode", "rdSpecialty",
			"rdEmail", "rdRemark", "startDate", "endDate", "rdBornDate"};
	private static final String[] EDITABLE = {"rdRegisterName", "rdNation", "rdLoginId", "rdAddress", "rdNative",
			"rdPostCode", "rdSpecialty", "rdEmail", "rdSex"};
	private static final Set<String> DATES = new HashSet<>(Arrays.asList("loanDate", "returnDate", "regTime", "resDate",
			"cancelDate", "registerDate", "matureDate", "handleDate", "startDate", "endDate", "rdBornDate"));
	private static final Object NIL = new Object();

	private final HttpServer http;
	private final String base;
	private final JSONObject d;
	private final JSONObject rules;
	private final Map<String, JSONObject> books = new LinkedHashMap<>();
	private final Map<String, JSONObject> holdings = new LinkedHashMap<>();
	private final Set<String> images = new HashSet<>();
	private long seq = 1000;

	private static class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private OpacServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		d = (JSONObject) fix(new JSONObject(readData().replace("{BASE}", base)), System.currentTimeMillis());
		rules = d.getJSONObject("rules");
		for (JSONObject b : all("books")) {
			books.put(b.getString("bookrecno"), b);
			for (JSONObject h : list(b.getJSONArray("holdings"))) {
				h.put("bookrecno", b.get("bookrecno"));
				holdings.put(h.getString("barcode"), h);
			}
		}
		for (JSONObject l : all("loans")) {
			holdings.get(l.getString("barcode")).put("state", 3);
			log(l.getString("rdid"), l.getString("barcode"), l.getLong("loanDate"), 1);
		}
		for (JSONObject r : all("reservations")) {
			JSONObject h = holdings.get(r.getString("barcode"));
			r.put("bookrecno", h.get("bookrecno"));
			r.put("rdlib", first("readers", "rdid", r.get("rdid")).get("rdLib"));
			if (r.getInt("state") == 2 && h.getInt("state") == 2) {
				h.put("state", 10);
			}
		}
		for (JSONObject p : all("prelends")) {
			JSONObject h = holdings.get(p.getString("barcode"));
			p.put("bookname", books.get(h.getString("bookrecno")).get("title"));
			p.put("regLocal", h.get("curlocal"));
			if (current(p) && h.getInt("state") == 2) {
				h.put("state", 9);
			}
		}
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1 at the given port (0 = a free port). */
	public static OpacServer start(int port) throws Exception {
		return new OpacServer(port);
	}

	public static void main(String[] args) throws Exception {
		OpacServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.getBaseUrl());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT/ ; every address setting of the app points here. */
	public String getBaseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** The live in-memory table of that name (e.g. "loans", "feedbacks", "sinaPosts"), for checks. */
	public synchronized JSONArray data(String name) {
		return arr(name);
	}

	// ---------------------------------------------------------------------------------------------------------
	// data
	// ---------------------------------------------------------------------------------------------------------

	private static String readData() throws IOException {
		String p = System.getProperty("opac.data");
		if (p != null) {
			return Files.readString(Path.of(p));
		}
		try (InputStream in = OpacServer.class.getResourceAsStream("opac-data.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		for (String f : new String[] {"stubs/server/stubs/server/opac-data.json", "opac-data.json"}) {
			if (Files.exists(Path.of(f))) {
				return Files.readString(Path.of(f));
			}
		}
		throw new FileNotFoundException("opac-data.json");
	}

	/** Turns "now+Nd" strings into epoch ms and notes the image paths the data hands out. */
	private Object fix(Object v, long now) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (String k : keys(o)) {
				o.put(k, fix(o.get(k), now));
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++) {
				a.put(i, fix(a.get(i), now));
			}
		} else if (v instanceof String) {
			String s = (String) v;
			if (s.matches("now[+-]\\d+d")) {
				return now + Long.parseLong(s.substring(3, s.length() - 1)) * DAY;
			}
			if (s.endsWith(".png")) {
				images.add(s.startsWith(base) ? s.substring(base.length()) : s);
			}
		}
		return v;
	}

	private static List<String> keys(JSONObject o) {
		List<String> k = new ArrayList<>();
		for (Iterator<String> i = o.keys(); i.hasNext();) {
			k.add(i.next());
		}
		return k;
	}

	private JSONArray arr(String name) {
		JSONArray a = d.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			try {
				d.put(name, a);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return a;
	}

	private static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.optJSONObject(i));
		}
		return l;
	}

	private List<JSONObject> all(String name) {
		return list(arr(name));
	}

	private List<JSONObject> where(String name, String key, Object value) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : all(name)) {
			if (value != null && String.valueOf(value).equals(o.optString(key, null))) {
				l.add(o);
			}
		}
		return l;
	}

	private JSONObject first(String name, String key, Object value) {
		List<JSONObject> l = where(name, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	private static JSONObject copy(JSONObject o, String... names) throws JSONException {
		return names.length == 0 ? new JSONObject(o.toString()) : new JSONObject(o, names);
	}

	private static String fmt(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(ms));
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The password as typed, its MD5 hex in either case, or MD5 of that hex. */
	private static boolean passwordOk(String stored, String given) {
		if (stored == null || given == null) {
			return false;
		}
		String m = md5(stored);
		return given.equals(stored) || given.equalsIgnoreCase(m) || given.equalsIgnoreCase(md5(m))
				|| given.equalsIgnoreCase(md5(m.toUpperCase()));
	}

	private JSONObject reader(String id, String password, boolean byName) {
		JSONObject r = first("readers", byName ? "rdRegisterName" : "rdid", id);
		return r != null && passwordOk(r.optString("rdPasswd", null), password) ? r : null;
	}

	private JSONObject bib(String bookrecno) throws JSONException {
		JSONObject b = books.get(bookrecno);
		return b == null ? new JSONObject() : copy(b, BIB);
	}

	private JSONObject hold(JSONObject h, boolean withBiblios) throws JSONException {
		JSONObject o = copy(h, HOLD);
		if (withBiblios) {
			o.put("biblios", bib(h.getString("bookrecno")));
		}
		return o;
	}

	private boolean spec(String barcode) {
		JSONObject h = holdings.get(barcode);
		return h != null && rules.optString("specCirtype").equals(h.optString("cirtype"));
	}

	private void log(String rdid, String barcode, long time, int type) throws JSONException {
		arr("loanLogs").put(new JSONObject().put("rdid", rdid).put("barcode", barcode).put("regTime", time).put("type", type));
	}

	private static boolean current(JSONObject reservationOrPrelend) {
		int s = reservationOrPrelend.optInt("state");
		return s == 1 || s == 2 || s == -1;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> l, String key) {
		l.sort(Comparator.comparingLong((JSONObject o) -> o.optLong(key)).reversed());
		return l;
	}

	private static <T> List<T> page(List<T> l, int pageNo, int size, int firstPage) {
		if (size <= 0) {
			return l;
		}
		int from = Math.max(0, (pageNo - firstPage) * size);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	private static int num(String s, int def) {
		try {
			return s == null ? def : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double dbl(String s, double def) {
		try {
			return s == null ? def : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String isbn(String s) {
		return s == null ? "" : s.replace("-", "").trim();
	}

	// ---------------------------------------------------------------------------------------------------------
	// transport
	// ---------------------------------------------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, List<String>> q = new LinkedHashMap<>();
			form(q, ex.getRequestURI().getRawQuery());
			boolean soap = "POST".equals(ex.getRequestMethod())
					&& (path.endsWith("Webservice") || path.endsWith("services/card") || ct.contains("xml"));
			if (!soap && body.length > 0) {
				form(q, new String(body, StandardCharsets.UTF_8));
			}
			synchronized (this) {
				r = soap ? soap(body) : route(path, q);
			}
		} catch (Exception e) {
			r = text(500, "server error: " + e);
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(r.body);
		}
	}

	private static void form(Map<String, List<String>> m, String raw) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (!pair.isEmpty()) {
				int i = pair.indexOf('=');
				String k = decode(i < 0 ? pair : pair.substring(0, i));
				m.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : decode(pair.substring(i + 1)));
			}
		}
	}

	private static String decode(String s) {
		if (!s.chars().allMatch(c -> c < 128)) {
			s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		}
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** First value of a parameter; null when missing, empty or the text "null". */
	private static String p(Map<String, List<String>> q, String name) {
		List<String> v = q.get(name);
		String s = v == null || v.isEmpty() ? null : v.get(0).trim();
		return s == null || s.isEmpty() || s.equals("null") ? null : s;
	}

	private static List<String> ps(Map<String, List<String>> q, String name) {
		List<String> l = new ArrayList<>();
		for (Map.Entry<String, List<String>> e : q.entrySet()) {
			if (e.getKey().equals(name) || e.getKey().startsWith(name + "[")) {
				for (String v : e.getValue()) {
					if (!v.trim().isEmpty() && !v.trim().equals("null")) {
						l.add(v.trim());
					}
				}
			}
		}
		return l;
	}

	private static Reply text(int status, String s) {
		return new Reply(status, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply json(Object o) {
		return new Reply(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Reply xml(String s) {
		return new Reply(200, "text/xml;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply html(String title, String body) {
		return new Reply(200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
				+ esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply notFound(String path) {
		return text(404, "not found: " + path);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** For the app's SAX handlers, which keep one text chunk only: no entities, no line breaks. */
	private static String flat(String s) {
		return s.replaceAll("<[^>]*>", "").replaceAll("[&<>\\r\\n]", " ").trim();
	}

	// ---------------------------------------------------------------------------------------------------------
	// SOAP (OPAC web services and the reader-card service)
	// ---------------------------------------------------------------------------------------------------------

	private Reply soap(byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		NodeList bodies = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getElementsByTagNameNS("*", "Body");
		Element op = bodies.getLength() == 0 ? null : firstElement((Element) bodies.item(0));
		String name = op == null ? "unknown" : op.getLocalName();
		String ns = op == null || op.getNamespaceURI() == null ? DEFAULT_NS : op.getNamespaceURI();
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		s.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"");
		s.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>");
		s.append("<ns2:").append(name).append("Response xmlns:ns2=\"").append(esc(ns)).append("\">");
		ret(s, op == null ? null : op(name, op));
		s.append("</ns2:").append(name).append("Response></soap:Body></soap:Envelope>");
		return xml(s.toString());
	}

	private static Element firstElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static boolean nil(Element e) {
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node a = e.getAttributes().item(i);
			String n = a.getLocalName() == null ? a.getNodeName() : a.getLocalName();
			if ((n.equals("nil") || n.equals("null")) && a.getNodeValue().trim().equals("true")) {
				return true;
			}
		}
		return false;
	}

	private static List<Element> named(Element op, String name) {
		List<Element> l = new ArrayList<>();
		NodeList nl = op.getElementsByTagNameNS("*", name);
		for (int i = 0; i < nl.getLength(); i++) {
			l.add((Element) nl.item(i));
		}
		return l;
	}

	/** A scalar parameter: the text of the first element of that name, null if nil or missing. */
	private static String p(Element op, String name) {
		List<Element> l = named(op, name);
		if (l.isEmpty() || nil(l.get(0)) || firstElement(l.get(0)) != null) {
			return null;
		}
		String s = l.get(0).getTextContent().trim();
		return s.isEmpty() ? null : s;
	}

	/** An object parameter: its child elements by lower-case name; null if nil or missing. */
	private static Map<String, String> obj(Element op, String name) {
		List<Element> l = named(op, name);
		if (l.isEmpty() || nil(l.get(0))) {
			return null;
		}
		Map<String, String> m = new LinkedHashMap<>();
		for (Node n = l.get(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && !nil((Element) n)) {
				m.put(n.getLocalName().toLowerCase(Locale.ENGLISH), n.getTextContent().trim());
			}
		}
		return m;
	}

	/** A list parameter: repeated elements, nested items or comma-separated text. */
	private static List<String> strings(Element op, String name) {
		List<String> l = new ArrayList<>();
		for (Element e : named(op, name)) {
			if (!nil(e) && firstElement(e) == null) {
				for (String s : e.getTextContent().split(",")) {
					if (!s.trim().isEmpty()) {
						l.add(s.trim());
					}
				}
			} else if (!nil(e)) {
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element && !n.getTextContent().trim().isEmpty()) {
						l.add(n.getTextContent().trim());
					}
				}
			}
		}
		return l;
	}

	private static Long date(String s) {
		if (s == null) {
			return null;
		}
		if (s.matches("\\d{9,}")) {
			return Long.parseLong(s);
		}
		for (String pattern : new String[] {SOAP_DATE, "yyyy-MM-dd", "EEE MMM dd HH:mm:ss zzz yyyy"}) {
			try {
				return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(s).getTime();
			} catch (Exception e) {
				// next pattern
			}
		}
		return null;
	}

	private static void ret(StringBuilder s, Object r) throws JSONException {
		if (r == null) {
			return;
		}
		if (r == NIL) {
			s.append("<return xsi:nil=\"true\"/>");
		} else if (r instanceof List) {
			for (Object o : (List<?>) r) {
				ret(s, o);
			}
		} else if (r instanceof JSONArray) {
			s.append("<return>");
			for (JSONObject o : list((JSONArray) r)) {
				s.append("<entry>");
				fields(s, o);
				s.append("</entry>");
			}
			s.append("</return>");
		} else if (r instanceof JSONObject) {
			s.append("<return>");
			fields(s, (JSONObject) r);
			s.append("</return>");
		} else {
			s.append("<return>").append(esc(String.valueOf(r))).append("</return>");
		}
	}

	private static void fields(StringBuilder s, JSONObject o) throws JSONException {
		for (String k : keys(o)) {
			Object v = o.get(k);
			String t;
			if (v instanceof JSONObject) {
				s.append('<').append(k).append('>');
				fields(s, (JSONObject) v);
				s.append("</").append(k).append('>');
				continue;
			} else if (v instanceof Number && DATES.contains(k)) {
				t = fmt(SOAP_DATE, ((Number) v).longValue());
			} else if (v instanceof JSONArray || v == JSONObject.NULL) {
				continue;
			} else {
				t = String.valueOf(v);
			}
			if (!t.isEmpty()) {
				s.append('<').append(k).append('>').append(esc(t)).append("</").append(k).append('>');
			}
		}
	}

	private Object op(String name, Element op) throws Exception {
		String rdid = p(op, "rdid");
		String pw = p(op, "password");
		JSONObject r = reader(rdid, pw, false);
		switch (name) {
		case "loginByRdid":
			return r != null;
		case "loginByRegisterName":
			return reader(p(op, "rdRegisterName"), pw, true) != null;
		case "getReaderInfoByRdid":
			return readerRecord(r);
		case "getReaderInfoByRegisterName":
			return readerRecord(reader(p(op, "rdRegisterName"), pw, true));
		case "updateReaderInfo":
			return updateReader(obj(op, "reader"), pw);
		case "checkRdRegisterNameAvailable":
			return p(op, "rdRegisterName") != null && first("readers", "rdRegisterName", p(op, "rdRegisterName")) == null;
		case "reportLossByRdid":
			return reportLoss(first("readers", "rdid", rdid));
		case "reportLossByRdRegisterName":
			return reportLoss(first("readers", "rdRegisterName", p(op, "rdRegisterName")));
		case "getCurrentLoanList":
			return paged(op, loans(r, false, Long.MIN_VALUE, Long.MAX_VALUE));
		case "getCurrentLoanCount":
			return loans(r, false, Long.MIN_VALUE, Long.MAX_VALUE).size();
		case "getCurrentSpecLoanList":
			return paged(op, loans(r, true, Long.MIN_VALUE, Long.MAX_VALUE));
		case "getCurrentSpecLoanCount":
			return loans(r, true, Long.MIN_VALUE, Long.MAX_VALUE).size();
		case "getHistoryLoanList":
			return paged(op, history(r, false));
		case "getHistoryLoanCount":
			return history(r, false).size();
		case "getHistorySpecLoanList":
			return paged(op, history(r, true));
		case "getHistorySpecLoanCount":
			return history(r, true).size();
		case "getOverdueLoanList":
			return loans(r, null, Long.MIN_VALUE, now());
		case "getOverdueInAWeekLoanList":
			return loans(r, null, now(), now() + 7 * DAY);
		case "renew":
			return renew(r, strings(op, "barcodeList"));
		case "getCurrentReservationList":
			return paged(op, reservations(r, true));
		case "getCurrentReservationCount":
			return reservations(r, true).size();
		case "getHistoryReservationList":
			return paged(op, reservations(r, false));
		case "getHistoryReservationCount":
			return reservations(r, false).size();
		case "cancelReservation":
			return cancelReservation(r, p(op, "bookrecno"));
		case "getCanReservationList":
			return paged(op, available(p(op, "libcode"), p(op, "bookrecno"), 2, 3));
		case "getCanReservationListCount":
			return available(p(op, "libcode"), p(op, "bookrecno"), 2, 3).size();
		case "addReservation":
			return addReservation(date(p(op, "cancelDate")), r, p(op, "barcode"));
		case "getCurrentPrelendList":
			return paged(op, prelends(r, true));
		case "getCurrentPrelendCount":
			return prelends(r, true).size();
		case "getHistoryPrelendList":
			return paged(op, prelends(r, false));
		case "getHistoryPrelendCount":
			return prelends(r, false).size();
		case "cancelPrelend":
			return cancelPrelend(r, p(op, "barcode"));
		case "getCanPrelendList":
			return paged(op, available(p(op, "libcode"), p(op, "bookrecno"), 2));
		case "getCanPrelendListCount":
			return available(p(op, "libcode"), p(op, "bookrecno"), 2).size();
		case "isCanSendBook":
			return first("libcodes", "libcode", p(op, "rdlib")) != null && first("expressCosts", "libcode", p(op, "libcode")) != null;
		case "getSpecBookLocation": {
			List<String> l = new ArrayList<>();
			for (JSONObject o : all("prelendLocals")) {
				l.add(o.getString("name"));
			}
			return l;
		}
		case "isCanGetBookFromLib":
			return first("prelendLocals", "libcode", p(op, "libcode")) != null;
		case "getExpressCostList":
			return where("expressCosts", "libcode", p(op, "libcode"));
		case "getPrelendLibList": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject o : all("libcodes")) {
				if (first("prelendLocals", "libcode", o.get("libcode")) != null) {
					l.add(copy(o, "libcode", "simpleName", "name"));
				}
			}
			return l;
		}
		case "getPrelendLocalList":
			return all("prelendLocals");
		case "doPrelend":
			return doPrelend(obj(op, "prelend"), r);
		case "getFinTypeMap": {
			JSONArray a = new JSONArray();
			for (JSONObject o : all("feeTypes")) {
				a.put(copy(o, "code", "name").put("key", o.get("code")).put("value", o.get("name")));
			}
			return a;
		}
		case "getFinanceHistoryList":
			return paged(op, finances(r));
		case "getFinanceListCount":
			return finances(r).size();
		case "lostCard":
			return lostCard(p(op, "arg0"), p(op, "arg1"));
		case "updatePwd":
			return updatePwd(obj(op, "arg0"));
		case "bindingVoucher":
			return bindingVoucher(obj(op, "arg0"));
		default:
			return null;
		}
	}

	private static List<JSONObject> paged(Element op, List<JSONObject> l) {
		return "false".equals(p(op, "doPage")) ? l : page(l, num(p(op, "toPage"), 1), num(p(op, "pageSize"), 10), 1);
	}

	private static Object readerRecord(JSONObject r) throws JSONException {
		return r == null ? NIL : copy(r, READER).put("isGlobal", r.optBoolean("global"));
	}

	private Object updateReader(Map<String, String> o, String password) throws JSONException {
		JSONObject r = o == null ? null : reader(o.get("rdid"), password, false);
		if (r == null) {
			return Collections.singletonList("wrong card number or password");
		}
		String name = o.get("rdregistername");
		JSONObject holder = first("readers", "rdRegisterName", name);
		if (name != null && !name.isEmpty() && holder != null && holder != r) {
			return Collections.singletonList("login name " + name + " is already in use");
		}
		String sex = o.get("rdsex");
		if (sex != null && !sex.matches("\\d+")) {
			return Collections.singletonList("rdSex must be 0 or 1");
		}
		for (String k : EDITABLE) {
			String v = o.get(k.toLowerCase(Locale.ENGLISH));
			if (v != null) {
				r.put(k, k.equals("rdSex") ? (Object) Integer.valueOf(v) : v);
			}
		}
		return Collections.singletonList("OK");
	}

	private static String reportLoss(JSONObject r) throws JSONException {
		if (r == null) {
			return "reader not found";
		}
		r.put("rdcfstate", 3);
		return "OK";
	}

	private List<JSONObject> loans(JSONObject r, Boolean spec, long dueFrom, long dueTo) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("loans", "rdid", r.get("rdid"))) {
			long due = o.getLong("returnDate");
			if ((spec == null || spec == spec(o.getString("barcode"))) && due >= dueFrom && due < dueTo) {
				JSONObject h = holdings.get(o.getString("barcode"));
				l.add(new JSONObject().put("rdid", o.get("rdid")).put("biblios", bib(h.getString("bookrecno")))
						.put("holding", hold(h, false)).put("loanCount", o.optInt("loanCount"))
						.put("loanDate", o.getLong("loanDate")).put("returnDate", due)
						.put("loanDateInStr", fmt("yyyy-MM-dd", o.getLong("loanDate")))
						.put("returnDateInStr", fmt("yyyy-MM-dd", due)).put("regTime", o.getLong("loanDate"))
						.put("regTimeInStr", fmt("yyyy-MM-dd", o.getLong("loanDate"))));
			}
		}
		return newestFirst(l, "loanDate");
	}

	private List<JSONObject> history(JSONObject r, boolean spec) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("loanLogs", "rdid", r.get("rdid"))) {
			if (spec == spec(o.getString("barcode"))) {
				JSONObject h = holdings.get(o.getString("barcode"));
				l.add(new JSONObject().put("rdid", o.get("rdid")).put("biblios", bib(h.getString("bookrecno")))
						.put("holding", hold(h, false)).put("regTime", o.getLong("regTime"))
						.put("regTimeInStr", fmt("yyyy-MM-dd", o.getLong("regTime")))
						.put("logType", (spec ? "40a0" : "3000") + o.getInt("type")));
			}
		}
		return newestFirst(l, "regTime");
	}

	private List<String> renew(JSONObject r, List<String> barcodes) throws JSONException {
		if (r == null) {
			return Collections.singletonList("wrong card number or password");
		}
		if (barcodes.isEmpty()) {
			return Collections.singletonList("no barcode given");
		}
		List<String> errors = new ArrayList<>();
		for (String bc : barcodes) {
			JSONObject loan = null;
			for (JSONObject o : where("loans", "barcode", bc)) {
				loan = o.getString("rdid").equals(r.getString("rdid")) ? o : loan;
			}
			String why = loan == null ? "not on loan to this reader"
					: loan.getLong("returnDate") < now() ? "overdue, please return it first"
					: loan.optInt("loanCount") >= rules.optInt("maxRenew", 1) ? "already renewed the maximum number of times"
					: reservedByOther(holdings.get(bc).getString("bookrecno"), r.getString("rdid")) ? "reserved by another reader"
					: null;
			if (why != null) {
				errors.add(bc + ": " + why);
				continue;
			}
			loan.put("returnDate", loan.getLong("returnDate") + rules.optInt("loanPeriod", 30) * DAY);
			loan.put("loanCount", loan.optInt("loanCount") + 1);
			JSONObject h = holdings.get(bc);
			h.put("totalRenewNum", h.optInt("totalRenewNum") + 1);
			log(r.getString("rdid"), bc, now(), 3);
		}
		return errors.isEmpty() ? Collections.singletonList("OK") : errors;
	}

	private boolean reservedByOther(String bookrecno, String rdid) {
		for (JSONObject o : where("reservations", "bookrecno", bookrecno)) {
			if (current(o) && !rdid.equals(o.optString("rdid"))) {
				return true;
			}
		}
		return false;
	}

	private List<JSONObject> reservations(JSONObject r, boolean cur) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("reservations", "rdid", r.get("rdid"))) {
			if (current(o) && o.getLong("cancelDate") < now()) {
				o.put("state", 4);
				release(o.getString("barcode"), 10);
			}
			if (current(o) == cur) {
				l.add(copy(o).put("biblios", bib(o.getString("bookrecno"))));
			}
		}
		return newestFirst(l, "resDate");
	}

	/** A held or locked copy goes back on the shelf. */
	private void release(String barcode, int state) throws JSONException {
		JSONObject h = holdings.get(barcode);
		if (h != null && h.optInt("state") == state) {
			h.put("state", 2);
		}
	}

	private boolean cancelReservation(JSONObject r, String bookrecno) throws JSONException {
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("reservations", "rdid", r.get("rdid"))) {
			if (current(o) && o.optString("bookrecno").equals(bookrecno)) {
				o.put("state", 0);
				release(o.getString("barcode"), 10);
				return true;
			}
		}
		return false;
	}

	/** Copies of the book at that library whose hold state is one of the given ones. */
	private List<JSONObject> available(String libcode, String bookrecno, int... states) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		JSONObject b = books.get(bookrecno);
		for (JSONObject h : b == null ? new ArrayList<JSONObject>() : list(b.getJSONArray("holdings"))) {
			boolean ok = libcode == null || libcode.equals(h.optString("curlib")) || libcode.equals(h.optString("orglib"));
			if (ok && Arrays.stream(states).anyMatch(s -> s == h.optInt("state"))) {
				l.add(hold(h, true));
			}
		}
		return l;
	}

	private List<String> addReservation(Long cancelDate, JSONObject r, String barcode) throws JSONException {
		JSONObject h = barcode == null ? null : holdings.get(barcode);
		if (r == null) {
			return Collections.singletonList("wrong card number or password");
		}
		if (h == null) {
			return Collections.singletonList("no copy with barcode " + barcode);
		}
		String bookrecno = h.getString("bookrecno");
		for (JSONObject o : where("reservations", "rdid", r.get("rdid"))) {
			if (current(o) && o.optString("bookrecno").equals(bookrecno)) {
				return Collections.singletonList("already reserved");
			}
		}
		for (JSONObject o : where("loans", "rdid", r.get("rdid"))) {
			if (holdings.get(o.getString("barcode")).getString("bookrecno").equals(bookrecno)) {
				return Collections.singletonList("you have this book on loan");
			}
		}
		int state = h.optInt("state");
		if (state != 2 && state != 3) {
			return Collections.singletonList("this copy cannot be reserved");
		}
		long until = cancelDate != null && cancelDate > now() ? cancelDate : now() + rules.optInt("reserveDays", 7) * DAY;
		arr("reservations").put(new JSONObject().put("rdid", r.get("rdid")).put("barcode", barcode)
				.put("reslib", h.get("curlib")).put("resDate", now()).put("cancelDate", until).put("state", 1)
				.put("notifyNum", 0).put("bookrecno", h.get("bookrecno")).put("rdlib", r.get("rdLib")));
		if (state == 2) {
			h.put("state", 10);
		}
		h.put("totalResNum", h.optInt("totalResNum") + 1);
		return Collections.singletonList("OK");
	}

	private List<JSONObject> prelends(JSONObject r, boolean cur) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("prelends", "rdid", r.get("rdid"))) {
			if (current(o) == cur) {
				l.add(copy(o).put("registerDateInStr", fmt("yyyy-MM-dd", o.getLong("registerDate"))));
			}
		}
		return newestFirst(l, "registerDate");
	}

	private boolean cancelPrelend(JSONObject r, String barcode) throws JSONException {
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("prelends", "rdid", r.get("rdid"))) {
			if (current(o) && o.optString("barcode").equals(barcode)) {
				o.put("state", 0).put("handleDate", now());
				release(barcode, 9);
				return true;
			}
		}
		return false;
	}

	private List<String> doPrelend(Map<String, String> p, JSONObject r) throws JSONException {
		String barcode = p == null ? null : p.get("barcode");
		JSONObject h = barcode == null ? null : holdings.get(barcode);
		if (r == null) {
			return Collections.singletonList("wrong card number or password");
		}
		if (h == null) {
			return Collections.singletonList("no copy with barcode " + barcode);
		}
		if (h.optInt("state") != 2) {
			return Collections.singletonList("this copy is not on the shelf");
		}
		String libcode = p.get("libcode") == null || p.get("libcode").isEmpty() ? h.getString("curlib") : p.get("libcode");
		int expFlag = num(p.get("expflag"), 0);
		int locationFlag = num(p.get("locationflag"), 0);
		if (expFlag == 1 && first("expressCosts", "libcode", libcode) == null) {
			return Collections.singletonList("no courier delivery from this library");
		}
		for (String k : expFlag == 1 ? new String[] {"linkMan", "phoneCode", "sendSite"} : new String[0]) {
			String v = p.get(k.toLowerCase(Locale.ENGLISH));
			if (v == null || v.trim().isEmpty()) {
				return Collections.singletonList("courier delivery needs " + k);
			}
		}
		if (locationFlag == 1 && first("prelendLocals", "localcode", p.get("locationcode")) == null) {
			return Collections.singletonList("unknown pickup point " + p.get("locationcode"));
		}
		JSONObject o = new JSONObject().put("rdid", r.get("rdid")).put("libcode", libcode).put("barcode", barcode)
				.put("bookname", books.get(h.getString("bookrecno")).get("title")).put("registerDate", now())
				.put("matureDate", now() + rules.optInt("prelendDays", 7) * DAY).put("state", 1).put("expFlag", expFlag)
				.put("expFee", dbl(p.get("expfee"), 0)).put("locationFlag", locationFlag).put("notifyNum", 0)
				.put("deliveryFlag", num(p.get("deliveryflag"), expFlag)).put("regLocal", h.get("curlocal"));
		for (String k : new String[] {"expFeecode", "locationCode", "linkMan", "phoneCode", "sendSite", "sendRemark", "remark"}) {
			String v = p.get(k.toLowerCase(Locale.ENGLISH));
			if (v != null && !v.isEmpty()) {
				o.put(k, v);
			}
		}
		arr("prelends").put(o);
		h.put("state", 9);
		return Collections.singletonList("OK");
	}

	private List<JSONObject> finances(JSONObject r) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : r == null ? new ArrayList<JSONObject>() : where("finances", "rdid", r.get("rdid"))) {
			l.add(copy(o, "rdid", "feetype", "cost", "reglib").put("regTimeInStr", fmt("yyyy-MM-dd", o.getLong("regTime"))));
		}
		return l;
	}

	private static JSONObject resp(String code, String desc) throws JSONException {
		return new JSONObject().put("respCode", code).put("respDesc", desc);
	}

	private JSONObject cardHolder(String account) {
		JSONObject r = first("readers", "rdid", account);
		return r != null ? r : first("readers", "rdRegisterName", account);
	}

	private JSONObject lostCard(String cardNo, String password) throws JSONException {
		JSONObject r = cardHolder(cardNo);
		if (r == null) {
			return resp("404", "card " + cardNo + " not found");
		}
		if (!passwordOk(r.optString("rdPasswd", null), password)) {
			return resp("401", "wrong password");
		}
		if (r.optInt("rdcfstate") == 3) {
			return resp("409", "card already reported lost");
		}
		r.put("rdcfstate", 3);
		return resp("200", "ok").put("loginAccount", r.get("rdid"));
	}

	private JSONObject updatePwd(Map<String, String> a) throws JSONException {
		JSONObject r = a == null ? null : cardHolder(a.get("loginaccount"));
		if (r == null) {
			return resp("404", "account not found");
		}
		if (!passwordOk(r.optString("rdPasswd", null), a.get("oldpwd"))) {
			return resp("401", "wrong old password");
		}
		String n = a.get("newpwd");
		if (n == null || n.isEmpty()) {
			return resp("400", "new password is empty");
		}
		r.put("rdPasswd", n);
		return resp("200", "ok").put("loginAccount", r.get("rdid"));
	}

	private JSONObject bindingVoucher(Map<String, String> a) throws JSONException {
		if (a == null || a.get("cardno") == null || a.get("cardno").isEmpty()) {
			return resp("400", "no card data");
		}
		JSONObject r = cardHolder(a.get("cardno"));
		String voucher = a.get("voucherno");
		if (r == null) {
			return resp("404", "card " + a.get("cardno") + " not found");
		}
		if (voucher == null || voucher.isEmpty()) {
			return resp("400", "no voucher number");
		}
		JSONObject holder = first("readers", "voucherNo", voucher);
		if (holder != null && holder != r) {
			return resp("409", "voucher already bound to another card");
		}
		r.put("voucherNo", voucher).put("voucherType", a.get("vouchertype"));
		return resp("200", "ok").put("loginAccount", r.get("rdid"));
	}

	// ---------------------------------------------------------------------------------------------------------
	// HTTP
	// ---------------------------------------------------------------------------------------------------------

	private Reply route(String path, Map<String, List<String>> q) throws Exception {
		if (path.startsWith("InterlibCommonService/")) {
			return common(path.substring("InterlibCommonService/".length()), q);
		}
		if (path.equals("recommend/m/reader/doLogin")) {
			JSONObject r = reader(p(q, "rdid"), p(q, "rdPasswd"), false);
			if (r == null) {
				return html("登录失败", "<p>" + esc(String.valueOf(p(q, "rdid"))) + "</p>");
			}
			boolean own = "/m/reader/space".equals(p(q, "returnUrl"));
			StringBuilder s = new StringBuilder("<ul>");
			for (JSONObject c : own ? where("commends", "rdid", r.get("rdid")) : all("commends")) {
				s.append("<li>").append(esc(c.optString("title"))).append(' ').append(esc(c.optString("isbn"))).append("</li>");
			}
			return html(own ? r.getString("rdName") + "的荐购" : "荐购书单", s.append("</ul>").toString());
		}
		if (path.equals("opac") || path.startsWith("opac/")) {
			return opac(path.substring(Math.min(path.length(), 5)), q);
		}
		Matcher m;
		if (path.equals("interlibopac/websearch/metares")) {
			JSONArray result = new JSONArray();
			for (String s : String.valueOf(p(q, "isbns")).split(",")) {
				for (JSONObject b : books.values()) {
					if (!isbn(s).isEmpty() && isbn(s).equals(isbn(b.optString("isbn")))) {
						result.put(new JSONObject().put("isbn", isbn(s)).put("coverlink", base + "covers/lpic/" + isbn(s) + ".png"));
					}
				}
			}
			String body = "(" + new JSONObject().put("result", result) + ")";
			return new Reply(200, "text/plain;charset=GBK", body.getBytes(Charset.forName("GBK")));
		}
		if ((m = Pattern.compile("covers/([lms])pic/([0-9Xx-]+)\\.png").matcher(path)).matches()) {
			JSONObject b = bookByIsbn(m.group(2));
			int w = m.group(1).equals("l") ? 120 : m.group(1).equals("m") ? 90 : 60;
			return b == null ? notFound(path) : png(w, w * 4 / 3, b.optString("title"));
		}
		if ((m = Pattern.compile("book/subject/isbn/([0-9Xx-]+)").matcher(path)).matches()) {
			return douban(m.group(1));
		}
		if (path.equals("action/web/actionApi") && "listReaderEticket".equals(p(q, "cmd"))) {
			JSONObject r = reader(p(q, "rdid"), p(q, "rdpasswd"), false);
			JSONArray a = new JSONArray();
			for (JSONObject t : r == null ? new ArrayList<JSONObject>() : where("etickets", "rdid", r.get("rdid"))) {
				JSONObject o = copy(t);
				for (String k : new String[] {"act_time", "sign_time"}) {
					if (t.opt(k) instanceof Number) {
						o.put(k, fmt("yyyy-MM-dd HH:mm", t.getLong(k)));
					}
				}
				a.put(o);
			}
			return json(new JSONObject().put("data", a).put("message", r == null ? "wrong card number or password" : "ok"));
		}
		if (path.equals("vendor-cc/registerApi/register")) {
			String id = p(q, "registrationid");
			if (id == null || p(q, "rdid") == null) {
				return xml("<response><success>0</success><message>registrationid and rdid are required</message></response>");
			}
			JSONObject o = first("pushRegistrations", "registrationid", id);
			if (o == null) {
				arr("pushRegistrations").put(o = new JSONObject().put("registrationid", id));
			}
			for (String k : new String[] {"appname", "rdid", "libcode", "platform"}) {
				o.put(k, p(q, k));
			}
			return xml("<response><success>1</success><message>registered</message></response>");
		}
		if ((m = Pattern.compile("rss/(\\w+)\\.xml").matcher(path)).matches()) {
			return rss(m.group(1));
		}
		if (path.equals("ereading/interlibRRC/servlet/ElereadingSerlvet")) {
			JSONObject l = first("locations", "libraryCode", p(q, "elereadingid"));
			if (l == null || !"2".equals(l.optString("unitType"))) {
				return notFound(path);
			}
			return html(l.getString("libraryName"), "<p>" + esc(l.optString("address")) + "</p><p>"
					+ (l.optInt("status") == 1 ? "开放" : "关闭") + "</p>");
		}
		if ((m = Pattern.compile("news/(\\d+)").matcher(path)).matches()) {
			JSONObject c = first("contentItems", "id", m.group(1));
			c = c != null ? c : first("eventItems", "id", m.group(1));
			return c == null ? notFound(path) : html(c.getString("title"), c.optString("content", c.optString("introduction")));
		}
		if (path.equals("2/statuses/update.json")) {
			String token = p(q, "access_token");
			String status = p(q, "status");
			if (token == null || status == null) {
				JSONObject e = new JSONObject().put("error", token == null ? "invalid_access_token" : "content is null")
						.put("error_code", token == null ? 21332 : 20008).put("request", "/2/statuses/update.json");
				return new Reply(400, "application/json;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
			}
			JSONObject post = new JSONObject().put("id", ++seq).put("text", status).put("created_at", fmt("EEE MMM dd HH:mm:ss Z yyyy", now()));
			arr("sinaPosts").put(copy(post).put("access_token", token));
			return json(post);
		}
		if (path.equals("api/t/add")) {
			String token = p(q, "access_token");
			String content = p(q, "content");
			if (token == null || content == null) {
				return json(new JSONObject().put("ret", 1).put("errcode", token == null ? 36 : 4)
						.put("msg", token == null ? "access_token is empty" : "content is empty"));
			}
			long id = ++seq;
			arr("tencentPosts").put(new JSONObject().put("id", id).put("content", content).put("access_token", token)
					.put("openid", p(q, "openid")));
			return json(new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok")
					.put("data", new JSONObject().put("id", id).put("time", now() / 1000)));
		}
		return notFound(path);
	}

	private JSONObject bookByIsbn(String s) {
		for (JSONObject b : books.values()) {
			if (!isbn(s).isEmpty() && isbn(s).equalsIgnoreCase(isbn(b.optString("isbn")))) {
				return b;
			}
		}
		return null;
	}

	private static Reply png(int w, int h, String seed) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int c = (seed.hashCode() & 0x7f7f7f) | 0x303030;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean band = y > h / 3 && y < h / 2 && x > w / 8 && x < w * 7 / 8;
				img.setRGB(x, y, band ? 0xffffff : c);
			}
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		return new Reply(200, "image/png", o.toByteArray());
	}

	private JSONObject rating(JSONObject b) throws JSONException {
		JSONObject cached = first("ratings", "isbn", isbn(b.optString("isbn")));
		if (cached != null) {
			return copy(cached, "@average", "@max", "@numRaters");
		}
		return b.has("rating") ? new JSONObject().put("@average", String.valueOf(b.getDouble("rating"))).put("@max", "10")
				.put("@numRaters", String.valueOf(b.optInt("raters"))) : null;
	}

	private Reply douban(String s) throws JSONException {
		JSONObject b = bookByIsbn(s);
		for (JSONObject o : all("doubanBooks")) {
			if (b == null && !isbn(s).isEmpty() && isbn(s).equalsIgnoreCase(isbn(o.optString("isbn")))) {
				b = o;
			}
		}
		if (b == null) {
			return notFound("book/subject/isbn/" + s);
		}
		JSONArray attrs = new JSONArray();
		String[][] map = {{"isbn13", "isbn"}, {"title", "title"}, {"author", "author"}, {"publisher", "publisher"},
				{"pubdate", "pubdate"}, {"price", "price"}, {"pages", "page"}};
		for (String[] a : map) {
			String v = a[0].equals("isbn13") ? isbn(b.optString("isbn")) : b.optString(a[1]);
			attrs.put(new JSONObject().put("@name", a[0]).put("$t", v));
		}
		JSONObject rating = rating(b);
		if (rating == null) {
			rating = new JSONObject().put("@average", "0.0").put("@max", "10").put("@numRaters", "0");
		}
		return json(new JSONObject().put("id", new JSONObject().put("$t", base + "book/subject/" + b.opt(b.has("bookrecno") ? "bookrecno" : "doubanId")))
				.put("title", new JSONObject().put("$t", b.optString("title")))
				.put("author", new JSONArray().put(new JSONObject().put("name", new JSONObject().put("$t", b.optString("author")))))
				.put("summary", new JSONObject().put("$t", b.optString("subject"))).put("db:attribute", attrs)
				.put("gd:rating", rating.put("@min", "0")));
	}

	private Reply rss(String name) throws JSONException {
		JSONObject f = d.getJSONObject("rssFeeds").optJSONObject(name);
		if (f == null) {
			return notFound("rss/" + name + ".xml");
		}
		boolean events = "eventItems".equals(f.optString("source"));
		Set<String> types = new HashSet<>();
		for (int i = 0; i < f.getJSONArray("types").length(); i++) {
			types.add(f.getJSONArray("types").getString(i));
		}
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>");
		for (String k : new String[] {"title", "link", "description", "language"}) {
			s.append('<').append(k).append('>').append(flat(f.optString(k))).append("</").append(k).append('>');
		}
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject o : all(events ? "eventItems" : "contentItems")) {
			if (types.contains(o.optString(events ? "eventItemTypeId" : "contentItemTypeId"))) {
				items.add(o);
			}
		}
		for (JSONObject o : newestFirst(items, "id")) {
			JSONObject type = first(events ? "eventItemTypes" : "contentItemTypes", "id", o.opt(events ? "eventItemTypeId" : "contentItemTypeId"));
			JSONObject unit = first("cultureUnits", "id", o.opt("cultureUnitId"));
			s.append("<item><title>").append(flat(o.optString("title"))).append("</title><link>")
					.append(events ? base + "news/" + o.get("id") : flat(o.optString("sourceUrl")))
					.append("</link><description>").append(flat(o.optString(events ? "eventTimeDescription" : "brief")))
					.append("</description><category>").append(flat(type == null ? "" : type.optString("name")))
					.append("</category><author>").append(flat(events && unit != null ? unit.optString("name") : o.optString("author")))
					.append("</author></item>");
		}
		return xml(s.append("</channel></rss>").toString());
	}

	// ---------------------------------------------------------------------------------------------------------
	// OPAC HTTP (under opacWebUrl)
	// ---------------------------------------------------------------------------------------------------------

	private Reply opac(String path, Map<String, List<String>> q) throws Exception {
		Matcher m;
		if (path.isEmpty()) {
			JSONObject g = first("globalLibraries", "globalLibraryCode", "P1ZJ0571001XX");
			return html(g == null ? "OPAC" : g.getString("globalLibraryName"), "<p>" + books.size() + " titles</p>");
		}
		if (path.equals("api/libcodes")) {
			JSONArray a = new JSONArray();
			for (JSONObject o : all("libcodes")) {
				a.put(copy(o, "libcode", "simpleName", "name"));
			}
			return json(a);
		}
		if (path.equals("api/search")) {
			return search(q);
		}
		if ((m = Pattern.compile("api/book/(\\d+)").matcher(path)).matches()) {
			return json(book(books.get(m.group(1))));
		}
		if ((m = Pattern.compile("api/bookisbn/(.+)").matcher(path)).matches()) {
			return json(book(bookByIsbn(m.group(1))));
		}
		if (path.startsWith("api/holding/")) {
			JSONObject map = new JSONObject();
			for (JSONObject o : all("locals")) {
				map.put(o.getString("localcode"), o.getString("name"));
			}
			return json(new JSONObject().put("localMap", map));
		}
		if (path.equals("reader/setReceiveMobileNotifies")) {
			JSONObject r = first("readers", "rdid", p(q, "rdid"));
			String status = p(q, "status");
			if (r == null || !("0".equals(status) || "1".equals(status))) {
				return text(200, "0");
			}
			r.put("notify", Integer.parseInt(status));
			return text(200, "1");
		}
		if (path.equals("jsonRecommend/api/addCommend")) {
			if (reader(p(q, "rdid"), p(q, "password"), false) == null || p(q, "title") == null) {
				return text(200, "false");
			}
			JSONObject c = new JSONObject().put("time", now());
			for (Map.Entry<String, List<String>> e : q.entrySet()) {
				if (!e.getKey().equals("password") && p(q, e.getKey()) != null) {
					c.put(e.getKey(), p(q, e.getKey()));
				}
			}
			arr("commends").put(c);
			return text(200, "true");
		}
		if (path.equals("reader/doLogin")) {
			JSONObject r = reader(p(q, "rdid"), p(q, "rdPasswd"), false);
			m = Pattern.compile("canReservationList/([^/?]*)/(\\d+)").matcher(String.valueOf(p(q, "returnUrl")));
			if (r == null || !m.find() || !books.containsKey(m.group(2))) {
				return json(new JSONObject().put("error", r == null ? "login failed" : "no such book"));
			}
			JSONObject lib = first("libcodes", "libcode", m.group(1));
			int days = lib != null ? lib.optInt("reserveDays", rules.optInt("reserveDays", 7)) : rules.optInt("reserveDays", 7);
			return json(new JSONObject().put("cancelDate", now() + days * DAY));
		}
		return notFound("opac/" + path);
	}

	private JSONObject book(JSONObject b) throws JSONException {
		JSONObject o = new JSONObject();
		JSONArray hs = new JSONArray();
		if (b != null) {
			o.put("biblios", bib(b.getString("bookrecno")));
			for (JSONObject h : list(b.getJSONArray("holdings"))) {
				hs.put(hold(h, false));
			}
		}
		return o.put("holdings", hs);
	}

	private Reply search(Map<String, List<String>> q) throws JSONException {
		boolean newBooks = "search_newpublications".equals(p(q, "queryType"));
		String way = String.valueOf(p(q, "searchway"));
		String text = p(q, "q") == null ? "" : p(q, "q").replaceAll("\\s", "").toLowerCase(Locale.ROOT);
		String libcode = p(q, "libcode");
		String booktype = p(q, "booktype");
		int limitDays = num(p(q, "limitDays"), 0);
		List<JSONObject> hits = new ArrayList<>();
		Map<JSONObject, Integer> score = new LinkedHashMap<>();
		for (JSONObject b : books.values()) {
			if (booktype != null && !booktype.equals(b.optString("booktype"))) {
				continue;
			}
			if (newBooks) {
				boolean atLib = libcode == null;
				for (JSONObject h : list(b.getJSONArray("holdings"))) {
					atLib |= libcode != null && (libcode.equals(h.optString("orglib")) || libcode.equals(h.optString("curlib")));
				}
				if (atLib && (limitDays <= 0 || b.optLong("arrivalDate") >= now() - limitDays * DAY)) {
					hits.add(b);
				}
				continue;
			}
			int s = 0;
			for (String field : fields(way)) {
				String v = field.equals("callno") ? callnos(b) : b.optString(field);
				v = (field.equals("isbn") ? isbn(v) : v).replaceAll("\\s", "").toLowerCase(Locale.ROOT);
				String t = field.equals("isbn") ? isbn(text) : text;
				if (v.contains(t)) {
					s += field.equals("title") ? 2 : 1;
				}
			}
			if (s > 0 && !text.isEmpty()) {
				hits.add(b);
				score.put(b, s);
			}
		}
		if (newBooks) {
			newestFirst(hits, "arrivalDate");
		} else {
			sort(hits, score, String.valueOf(p(q, "sortWay")), "asc".equals(p(q, "sortOrder")));
		}
		int rows = num(p(q, "rows"), 10);
		int pageNo = Math.max(1, num(p(q, "page"), 1));
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n<lst name=\"responseHeader\">");
		s.append("<int name=\"status\">0</int><int name=\"QTime\">1</int><lst name=\"params\">");
		if (p(q, "timestamp") != null) {
			s.append("<str name=\"timestamp\">").append(flat(p(q, "timestamp"))).append("</str>");
		}
		s.append("<str name=\"rows\">").append(rows).append("</str></lst></lst>\n");
		s.append("<result name=\"response\" numFound=\"").append(hits.size()).append("\" start=\"").append((pageNo - 1) * rows)
				.append("\" maxScore=\"1.0\">\n");
		for (JSONObject b : page(hits, pageNo, rows, 1)) {
			s.append("<doc><str name=\"id\">").append(b.get("bookrecno")).append("</str>");
			for (String k : new String[] {"title", "author", "publisher", "pubdate", "isbn"}) {
				if (!flat(b.optString(k)).isEmpty()) {
					s.append("<str name=\"").append(k).append("_meta\">").append(flat(b.optString(k))).append("</str>");
				}
			}
			s.append("</doc>\n");
		}
		return xml(s.append("</result>\n</response>\n").toString());
	}

	private static List<String> fields(String way) {
		switch (way) {
		case "isbn":
		case "author":
		case "callno":
		case "publisher":
		case "subject":
		case "title":
			return Collections.singletonList(way);
		case "class":
			return Collections.singletonList("classNo");
		case "orderno":
			return Collections.singletonList("orderNo");
		case "ctrlno":
			return Collections.singletonList("controlNo");
		default:
			return Arrays.asList("title", "author", "publisher", "isbn", "subject", "classNo", "callno");
		}
	}

	private static String callnos(JSONObject b) {
		StringBuilder s = new StringBuilder();
		for (JSONObject h : list(b.optJSONArray("holdings"))) {
			s.append(h.optString("callno")).append(' ');
		}
		return s.toString();
	}

	private static int sum(JSONObject b, String key) {
		int n = 0;
		for (JSONObject h : list(b.optJSONArray("holdings"))) {
			n += h.optInt(key);
		}
		return n;
	}

	private static void sort(List<JSONObject> hits, Map<JSONObject, Integer> score, String way, boolean asc) {
		Comparator<JSONObject> c;
		switch (way) {
		case "title_sort":
		case "pinyin_sort":
		case "author_sort":
		case "subject_sort":
		case "pubdate_sort": {
			String k = way.equals("pinyin_sort") ? "title" : way.substring(0, way.indexOf('_'));
			c = Comparator.comparing((JSONObject o) -> o.optString(k));
			break;
		}
		case "callno_sort":
			c = Comparator.comparing(OpacServer::callnos);
			break;
		case "loannum_sort":
			c = Comparator.comparingInt((JSONObject o) -> sum(o, "totalLoanNum"));
			break;
		case "renewnum_sort":
			c = Comparator.comparingInt((JSONObject o) -> sum(o, "totalRenewNum"));
			break;
		default:
			c = Comparator.comparingInt((JSONObject o) -> score.get(o));
			break;
		}
		hits.sort(asc ? c : c.reversed());
	}

	// ---------------------------------------------------------------------------------------------------------
	// common service (under CommonServiceAddress + InterlibCommonService/)
	// ---------------------------------------------------------------------------------------------------------

	private Reply common(String path, Map<String, List<String>> q) throws Exception {
		switch (path) {
		case "admin/globalLibraryInfo/api/search": {
			JSONObject g = first("globalLibraries", "globalLibraryCode", p(q, "globalLibraryCode"));
			return g == null ? notFound(path) : json(g);
		}
		case "admin/globalLibraryInfo/api/list":
			return json(arr("globalLibraries"));
		case "admin/globalLibraryInfo/api/getProvideService": {
			JSONArray a = new JSONArray();
			int type = num(p(q, "serviceType"), -1);
			for (JSONObject o : all("provideServices")) {
				boolean lib = p(q, "globalLibraryCode") == null || p(q, "globalLibraryCode").equals(o.optString("globalLibraryCode"));
				if (lib && (type == -1 || type == o.optInt("serviceType"))) {
					a.put(o);
				}
			}
			return json(a);
		}
		case "admin/appUpdateInfo/getLatest": {
			for (JSONObject o : all("appUpdates")) {
				if (o.optString("platform").equalsIgnoreCase(String.valueOf(p(q, "platform")))) {
					return json(o);
				}
			}
			return notFound(path);
		}
		case "api/dbbook/getBookData": {
			JSONObject o = new JSONObject();
			for (String s : ps(q, "isbn")) {
				JSONObject b = bookByIsbn(s);
				JSONObject cached = first("ratings", "isbn", isbn(s));
				JSONObject rating = b != null ? rating(b) : cached == null ? null : copy(cached, "@average", "@max", "@numRaters");
				if (b != null || rating != null) {
					JSONObject e = new JSONObject().put("needRecache", rating == null ? "1" : "0");
					o.put(isbn(s), rating == null ? e : e.put("gd:rating", rating));
				}
			}
			return json(o);
		}
		case "admin/api/dbbook/cacheBookData": {
			String data = p(q, "bookData");
			if (data != null) {
				JSONObject j = new JSONObject(data);
				String isbn = null;
				for (JSONObject a : list(j.optJSONArray("db:attribute"))) {
					isbn = "isbn13".equals(a.optString("@name")) ? isbn(a.optString("$t")) : isbn;
				}
				JSONObject r = j.optJSONObject("gd:rating");
				if (isbn != null && r != null) {
					JSONObject old = first("ratings", "isbn", isbn);
					JSONObject rec = copy(r, "@average", "@max", "@numRaters").put("isbn", isbn);
					if (old == null) {
						arr("ratings").put(rec);
					} else {
						old.put("@average", r.opt("@average")).put("@max", r.opt("@max")).put("@numRaters", r.opt("@numRaters"));
					}
				}
			}
			return text(200, "");
		}
		case "admin/locationBean/api/getLocInfosByLocalCodes": {
			JSONArray a = new JSONArray();
			List<String> codes = ps(q, "locCode");
			for (JSONObject o : locations(q)) {
				if (codes.contains(o.optString("libraryCode")) || codes.contains(o.optString("holdingLocationCode"))) {
					a.put(o);
				}
			}
			return json(a);
		}
		case "admin/locationBean/api/findNearestLocsNew":
		case "admin/locationBean/api/findNearestLocs": {
			List<JSONObject> l = new ArrayList<>();
			double lat = dbl(p(q, "latitude"), 0);
			double lng = dbl(p(q, "longitude"), 0);
			double max = dbl(p(q, "maxDistance"), -1);
			int unitType = num(p(q, "unitType"), -1);
			int status = num(p(q, "status"), -1);
			for (JSONObject o : locations(q)) {
				double dist = distance(lat, lng, o.optDouble("latitude"), o.optDouble("longitude"));
				if ((max <= 0 || dist <= max) && (unitType == -1 || unitType == o.optInt("unitType"))
						&& (status == -1 || status == o.optInt("status"))) {
					l.add(copy(o).put("distance", Math.round(dist)));
				}
			}
			l.sort(Comparator.comparingDouble((JSONObject o) -> o.optDouble("distance")));
			if (path.endsWith("findNearestLocs")) {
				return json(new JSONArray(page(l, 1, num(p(q, "limits"), 0), 1)));
			}
			return json(pager(l, num(p(q, "pageNo"), 1), num(p(q, "pageSize"), 10), 1));
		}
		case "admin/culture/cultureUnitType/api/getAll":
			return json(arr("cultureUnitTypes"));
		case "admin/culture/cultureUnit/api/queryForPager": {
			int type = num(p(q, "cultureUnitTypeId"), -1);
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject o : all("cultureUnits")) {
				if (type < 0 || type == o.optInt("cultureUnitTypeId")) {
					l.add(o);
				}
			}
			return json(pager(l, num(p(q, "pageNo"), 0), num(p(q, "pageSize"), 20), 0));
		}
		case "admin/culture/cultureUnit/api/getById": {
			JSONObject u = first("cultureUnits", "id", p(q, "id"));
			return u == null ? notFound(path) : json(u);
		}
		case "admin/culture/contentItemType/api/getAllByCultureUnitId":
			return json(new JSONArray(where("contentItemTypes", "cultureUnitId", p(q, "cultureUnitId"))));
		case "admin/culture/eventItemType/api/getAllByCultureUnitId":
			return json(new JSONArray(where("eventItemTypes", "cultureUnitId", p(q, "cultureUnitId"))));
		case "api/contentItem/listForMulitContentItemType":
			return json(items("contentItems", "contentItemTypeId", ps(q, "contentItemTypeArr"), q));
		case "api/eventItem/listForMulitEventItemType":
			return json(items("eventItems", "eventItemTypeId", ps(q, "eventItemTypeArr"), q));
		case "admin/culture/eventItem/api/listForPager":
			return json(items("eventItems", "eventItemTypeId", new ArrayList<String>(), q));
		case "admin/culture/contentItem/api/getDetailByIdList":
		case "admin/culture/eventItem/api/getDetailByIdList": {
			boolean events = path.contains("eventItem");
			JSONArray a = new JSONArray();
			for (String id : ps(q, "id")) {
				JSONObject o = first(events ? "eventItems" : "contentItems", "id", id);
				if (o != null) {
					a.put(events ? event(o) : o);
				}
			}
			return json(a);
		}
		case "api/userFeedBackInfo/insert": {
			if (p(q, "content") == null) {
				return text(200, "1");
			}
			JSONObject f = new JSONObject().put("time", now());
			for (String k : new String[] {"rdid", "version", "versionCode", "selectLibcode", "content", "platform", "type"}) {
				f.put(k, p(q, k));
			}
			arr("feedbacks").put(f);
			return text(200, "0");
		}
		case "api/qrcodeUser/put": {
			boolean ok = p(q, "unlockKey") != null && reader(p(q, "rdid"), p(q, "rdPassword"), false) != null;
			if (ok) {
				arr("qrUnlocks").put(new JSONObject().put("unlockKey", p(q, "unlockKey")).put("rdid", p(q, "rdid"))
						.put("globalLibraryCode", p(q, "globalLibraryCode")).put("timestamp", p(q, "timestamp"))
						.put("nonce", p(q, "nonce")).put("time", now()));
			}
			return json(new JSONObject().put("code", ok ? "20000" : "20001").put("desc", ok ? "unlocked" : "unlock refused"));
		}
		case "api/pushmessage/unregister": {
			JSONArray a = arr("pushRegistrations");
			for (int i = a.length() - 1; i >= 0; i--) {
				if (a.getJSONObject(i).optString("registrationid").equals(p(q, "registrationId"))) {
					a.remove(i);
					return text(200, "1");
				}
			}
			return text(200, "0");
		}
		default:
			for (String img : images) {
				if (path.equals(img.replaceFirst("^InterlibCommonService/", "")) || path.endsWith("/" + img)
						|| path.equals(img)) {
					return png(160, 120, img);
				}
			}
			return notFound("InterlibCommonService/" + path);
		}
	}

	private List<JSONObject> locations(Map<String, List<String>> q) {
		String g = p(q, "globalLibraryCode");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : all("locations")) {
			if (g == null || g.equals(o.optString("globalLibraryCode"))) {
				l.add(o);
			}
		}
		return l;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.toRadians(1);
		double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static JSONObject pager(List<JSONObject> l, int pageNo, int size, int firstPage) throws JSONException {
		int pages = size <= 0 ? 1 : (l.size() + size - 1) / size;
		return new JSONObject().put("pageCount", pages).put("pageNumber", pageNo).put("pageSize", size)
				.put("totalCount", l.size()).put("list", new JSONArray(page(l, pageNo, size, firstPage)));
	}

	/** Content or event items of a unit (and its item types) or of a unit type, newest first, 1-based pages (0 gives the first). */
	private JSONObject items(String table, String typeKey, List<String> types, Map<String, List<String>> q) throws JSONException {
		int unit = num(p(q, "cultureUnitId"), -1);
		int unitType = num(p(q, "cultureUnitTypeId"), -1);
		boolean detail = num(p(q, "requireDetailInfo"), 1) != 0;
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : all(table)) {
			JSONObject u = first("cultureUnits", "id", o.opt("cultureUnitId"));
			boolean ok = unit >= 0 ? unit == o.optInt("cultureUnitId") && (types.isEmpty() || types.contains(o.optString(typeKey)))
					: unitType < 0 || u != null && unitType == u.optInt("cultureUnitTypeId");
			if (ok) {
				JSONObject c = table.equals("eventItems") ? event(o) : copy(o);
				if (!detail) {
					c.remove("content");
				}
				l.add(c);
			}
		}
		return pager(newestFirst(l, "id"), Math.max(1, num(p(q, "pageNo"), 1)), num(p(q, "pageSize"), 20), 1);
	}

	private JSONObject event(JSONObject o) throws JSONException {
		JSONObject e = copy(o);
		JSONObject u = first("cultureUnits", "id", o.opt("cultureUnitId"));
		JSONObject t = first("eventItemTypes", "id", o.opt("eventItemTypeId"));
		if (u != null) {
			e.put("cultureUnit", u);
		}
		if (t != null) {
			e.put("eventItemType", t);
		}
		return e;
	}
}
