/*
 * Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over HTTP with the
 * SOAPAction header, through java.net so that the JVM's proxy settings apply, and reads the
 * reply into nested SoapObjects.
 */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException,
			XmlPullParserException {
		byte[] request = write(envelope);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		OutputStream out = connection.getOutputStream();
		out.write(request);
		out.close();

		int status = connection.getResponseCode();
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + status);
		}
		Object reply;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			parser.nextTag();
			reply = read(parser);
		} finally {
			in.close();
		}
		SoapObject body = (SoapObject) ((SoapObject) reply).getProperty("Body");
		Object first = body.getPropertyCount() > 0 ? body.getProperty(0) : null;
		if (first instanceof SoapObject && "Fault".equals(((SoapObject) first).getName())) {
			// A fault is thrown as a plain IOException holding its faultstring, where ksoap2
			// throws a SoapFault.
			throw new IOException("SOAP fault: " + ((SoapObject) first).getProperty("faultstring"));
		}
		if (status >= 400 || first == null) {
			throw new IOException("HTTP " + status);
		}
		envelope.bodyIn = first;
	}

	private static byte[] write(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(bytes, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("v", SoapEnvelope.ENV);
		xml.startTag(SoapEnvelope.ENV, "Envelope");
		xml.startTag(SoapEnvelope.ENV, "Body");
		// Each property is written as bare text with no xsi:type attribute, which ksoap2 adds
		// unless implicit types are set.
		if (envelope.bodyOut instanceof SoapObject) {
			SoapObject request = (SoapObject) envelope.bodyOut;
			String ns = request.getNamespace();
			xml.setPrefix("", ns);
			xml.startTag(ns, request.getName());
			for (int i = 0; i < request.getPropertyCount(); i++) {
				xml.startTag(ns, request.getPropertyName(i));
				if (request.getProperty(i) != null) {
					xml.text(String.valueOf(request.getProperty(i)));
				}
				xml.endTag(ns, request.getPropertyName(i));
			}
			xml.endTag(ns, request.getName());
		}
		xml.endTag(SoapEnvelope.ENV, "Body");
		xml.endTag(SoapEnvelope.ENV, "Envelope");
		xml.endDocument();
		return bytes.toByteArray();
	}

	/**
	 * Reads the element the parser stands on: one with child elements, or with no content at
	 * all, becomes a SoapObject; one with text becomes that text.
	 */
	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		boolean children = false;
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				children = true;
				element.addProperty(parser.getName(), read(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// A text leaf comes back as a String, where ksoap2 gives a SoapPrimitive.
		return children || text.length() == 0 ? element : text.toString();
	}
}
