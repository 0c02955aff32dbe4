/*
 * Stand-in for the customised kSOAP2's org.ksoap2.transport.HttpTransport: a small SOAP 1.1 client over
 * java.net.HttpURLConnection.
 *
 * call() POSTs (Content-Type: text/xml; charset=utf-8, SOAPAction: the action or "" when null) exactly this:
 * <?xml version="1.0" encoding="utf-8"?><v:Envelope xmlns:i="http://www.w3.org/2001/XMLSchema-instance"
 * xmlns:v="http://schemas.xmlsoap.org/soap/envelope/"><v:Header /><v:Body><n0:OPERATION xmlns:n0="NAMESPACE">
 * ...one unqualified child element per addProperty, in order...</n0:OPERATION></v:Body></v:Envelope>
 * Values: String text XML-escaped; Number and Boolean toString(); java.util.Date as yyyy-MM-dd'T'HH:mm:ss (local
 * time); a java.util.List or array: one element per item, each named like the property; a nested SoapObject: an
 * element with its properties; any other object (ReflectionSerializable domain classes): an element with one
 * child per public getter getX()/boolean isX() (name x, first letter lower-cased; getClass skipped; sorted by name), non-null
 * values only, same rules recursively; null: <name i:nil="true" />.
 *
 * The answer's first element inside Body becomes bodyIn, a SoapObject; below it an element with child elements
 * becomes a nested SoapObject, one with text a SoapPrimitive, an empty one an empty SoapObject, and
 * i:nil="true" a null property. A soap:Fault, or an HTTP status other than 200 without an envelope, throws an
 * IOException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransport {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final String url;
	private int connectTimeout = 20000;
	private int readTimeout = 20000;
	private int responseCode;

	/** When true, call() keeps the request and the answer in requestDump and responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransport(String url) {
		this.url = url;
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/** The HTTP status of the last call, 0 before an answer came. */
	public int getResponseCode() {
		return responseCode;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject body = (SoapObject) envelope.bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:i=\"")
				.append(XSI).append("\" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body><n0:")
				.append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
		writeProperties(sb, body);
		sb.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>");
		String request = sb.toString();
		requestDump = debug ? request : null;
		responseDump = null;
		responseCode = 0;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			byte[] out = request.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(out.length);
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			responseCode = conn.getResponseCode();
			InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) != -1;) {
					buf.write(b, 0, n);
				}
				in.close();
			}
			byte[] answer = buf.toByteArray();
			if (debug) {
				responseDump = new String(answer, "UTF-8");
			}
			try {
				envelope.bodyIn = parse(answer);
			} catch (XmlPullParserException e) {
				if (responseCode != 200) {
					throw new IOException("HTTP request failed, HTTP status: " + responseCode);
				}
				throw e;
			}
		} finally {
			conn.disconnect();
		}
	}

	private void writeProperties(StringBuilder sb, SoapObject so) throws IOException {
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < so.getPropertyCount(); i++) {
			so.getPropertyInfo(i, info);
			writeValue(sb, info.name, so.getProperty(i));
		}
	}

	private void writeValue(StringBuilder sb, String name, Object value) throws IOException {
		if (value == null) {
			sb.append('<').append(name).append(" i:nil=\"true\" />");
			return;
		}
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				writeValue(sb, name, item);
			}
			return;
		}
		if (value.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(value); i++) {
				writeValue(sb, name, Array.get(value, i));
			}
			return;
		}
		sb.append('<').append(name).append('>');
		if (value instanceof String) {
			sb.append(escape((String) value));
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if (value instanceof Date) {
			sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format((Date) value));
		} else if (value instanceof SoapObject) {
			writeProperties(sb, (SoapObject) value);
		} else {
			Method[] methods = value.getClass().getMethods();
			Arrays.sort(methods, new Comparator<Method>() {
				@Override
				public int compare(Method a, Method b) {
					return a.getName().compareTo(b.getName());
				}
			});
			for (Method m : methods) {
				String n = m.getName();
				Class<?> type = m.getReturnType();
				int skip = n.startsWith("get") ? 3
						: n.startsWith("is") && (type == boolean.class || type == Boolean.class) ? 2 : 0;
				if (skip == 0 || n.length() == skip || n.equals("getClass") || m.getParameterTypes().length != 0
						|| Modifier.isStatic(m.getModifiers()) || type == void.class) {
					continue;
				}
				Object v;
				try {
					v = m.invoke(value);
				} catch (Exception e) {
					throw new IOException("Cannot serialize " + value.getClass().getName() + "." + n, e);
				}
				if (v != null) {
					writeValue(sb, Character.toLowerCase(n.charAt(skip)) + n.substring(skip + 1), v);
				}
			}
		}
		sb.append("</").append(name).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private Object parse(byte[] answer) throws IOException, XmlPullParserException {
		XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(new ByteArrayInputStream(answer), null);
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		p.nextTag();
		if (p.getEventType() == XmlPullParser.START_TAG && p.getName().equals("Header")) {
			readValue(p);
			p.nextTag();
		}
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		if (p.nextTag() == XmlPullParser.END_TAG) {
			return null;
		}
		if (ENV.equals(p.getNamespace()) && p.getName().equals("Fault")) {
			Object fault = readValue(p);
			Object text = fault instanceof SoapObject ? find((SoapObject) fault, "faultstring") : null;
			// A fault leaves call as a plain IOException carrying the faultstring, whereas kSOAP2
			// models a fault as a SoapFault.
			throw new IOException("SOAP Fault: " + (text != null ? text : fault));
		}
		String namespace = p.getNamespace();
		String name = p.getName();
		Object result = readValue(p);
		return result instanceof SoapObject ? result : new SoapObject(namespace, name);
	}

	/** Reads the element the parser stands on, up to and including its end tag. */
	private Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
		String namespace = p.getNamespace();
		String name = p.getName();
		String nil = p.getAttributeValue(XSI, "nil");
		if (nil == null) {
			nil = p.getAttributeValue(XSI, "null");
		}
		SoapObject so = null;
		StringBuilder text = new StringBuilder();
		for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
			if (e == XmlPullParser.START_TAG) {
				if (so == null) {
					so = new SoapObject(namespace, name);
				}
				String child = p.getName();
				so.addProperty(child, readValue(p));
			} else if (e == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (e == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document in " + name);
			}
		}
		if ("true".equals(nil) || "1".equals(nil)) {
			return null;
		}
		if (so == null && text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return so != null ? so : new SoapObject(namespace, name);
	}

	private static Object find(SoapObject so, String name) {
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < so.getPropertyCount(); i++) {
			so.getPropertyInfo(i, info);
			if (info.name.equals(name)) {
				return so.getProperty(i);
			}
		}
		return null;
	}
}
