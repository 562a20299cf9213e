/*
 * Small replacement for the kSOAP2 client, which Maven Central does not serve: only the members
 * that the app calls, written for this project.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Writes the request envelope and keeps the text of the answer's result element. */
public class SoapSerializationEnvelope {

	/** .NET services expect the parameters in the method's namespace. */
	public boolean dotNet;
	private SoapObject request;
	private Object response;

	/** The version picks no variant here: the envelope is always SOAP 1.1's. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	/**
	 * Returns a plain String, where kSOAP2 gives a SoapPrimitive and throws SoapFault for a fault
	 * answer.
	 */
	public Object getResponse() {
		return response;
	}

	public String writeRequest() {
		StringBuilder body = new StringBuilder();
		String prefix = dotNet ? "" : "n0:";
		body.append('<').append(prefix).append(request.name)
			.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(request.namespace).append("\">");
		for (Map.Entry<String, Object> p : request.properties.entrySet()) {
			body.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(p.getValue())))
				.append("</").append(p.getKey()).append('>');
		}
		body.append("</").append(prefix).append(request.name).append('>');
		return "<v:Envelope xmlns:v=\"" + SoapEnvelope.ENV + "\"><v:Header /><v:Body>" + body
				+ "</v:Body></v:Envelope>";
	}

	/** Reads the answer: the text of the first element inside the method's response element. */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		response = null;
		int bodyDepth = -1;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (bodyDepth < 0 && "Body".equals(parser.getName())) {
				bodyDepth = parser.getDepth();
			} else if (bodyDepth > 0 && parser.getDepth() == bodyDepth + 2) {
				response = parser.nextText();
				return;
			}
		}
		throw new XmlPullParserException("No result in the SOAP answer");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
