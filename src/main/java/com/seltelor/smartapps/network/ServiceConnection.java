/*
 * The constructor takes the port and HTTPS flag from AppSharedPreferences, AddParam and
 * executeComplexRequest queue parameters, and Execute sends the call and fills response,
 * errorMessage and the two status flags that the getters return. Callers must add parameters
 * before Execute and read the results after it. The parameter list is never cleared, so a second
 * Execute on the same object sends every parameter added so far. Execute blocks on the network, so
 * Android refuses to run it on the main thread.
 */
package com.seltelor.smartapps.network;

import android.content.Context;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * SOAP 1.1 client of the SmartApps web service: collects the parameters of one
 * method call, posts the envelope to the host settings' service URL and keeps
 * the text of the method's Result element.
 */
public class ServiceConnection {

	/**
	 * Milliseconds: 30 s to connect and 60 s to read the reply.
	 */
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 60000;

	private String host;
	private int port;
	private boolean https;
	private String methodName;
	private String soapAction;
	private ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	private String response = "";
	private String errorMessage = "";
	private boolean errorStatus = false;
	/**
	 * True only when an IOException ended the call, which sets it apart from server faults and
	 * parse errors.
	 */
	private boolean networkStatus = false;

	public ServiceConnection(Context context, String host, String methodName, String soapAction) {
		AppSharedPreferences sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
		this.host = host;
		this.port = sharedPreferences.getPort();
		this.https = sharedPreferences.getHttps();
		this.methodName = methodName;
		this.soapAction = soapAction;
	}

	public void AddParam(String name, String value) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pi.setType(PropertyInfo.STRING_CLASS);
		properties.add(pi);
	}

	public void executeComplexRequest(ArrayList<PropertyInfo> pi_list, String className, Class classRef) {
		properties.addAll(pi_list);
		// Adds the given list to any parameters already queued, then runs the call.
		Execute();
	}

	public void executeComplexRequest(ArrayList<PropertyInfo> pi_list, ArrayList<String> classNames, ArrayList<Class> classRefs) {
		properties.addAll(pi_list);
		Execute();
	}

	public void Execute() {
		// Results are reset at the start so a reused object never reports the previous call's
		// outcome.
		response = "";
		errorMessage = "";
		errorStatus = false;
		networkStatus = false;
		HttpURLConnection connection = null;
		try {
			URL url = new URL((https ? "https" : "http") + "://" + host + ":" + port + Data.Account.File);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			byte[] body = buildEnvelope().getBytes("UTF-8");
			// Fixed-length mode sends a Content-Length header and streams the body without
			// buffering it.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream os = connection.getOutputStream();
			os.write(body);
			os.close();

			int status = connection.getResponseCode();
			// Status 400 and above is read from the error stream, since a SOAP fault comes back
			// with an error status; a null stream is treated as an empty body.
			InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body_text = is == null ? "" : readAll(is);
			parseEnvelope(body_text, status);
		} catch (IOException e) {
			// Network errors set both flags, and the message is copied to response so callers that
			// read only getResponse still see it.
			errorStatus = true;
			networkStatus = true;
			errorMessage = "Communication Failure with server: " + e.getMessage();
			response = errorMessage;
		} catch (Exception e) {
			errorStatus = true;
			errorMessage = "Communication Failure with server: " + e.getMessage();
			response = errorMessage;
		} finally {
			// Disconnect runs on every path, including failures.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public String getResponse() {
		return response;
	}

	public boolean getErrorStatus() {
		return errorStatus;
	}

	public boolean getNetworkStatus() {
		return networkStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	private String buildEnvelope() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
		sb.append("<soap:Body>");
		// The method element carries the service namespace as its default namespace, and each
		// parameter is written inside it in the order it was added.
		sb.append("<").append(methodName).append(" xmlns=\"").append(Data.Account.NAMESPACE).append("\">");
		for (PropertyInfo pi : properties) {
			writeElement(sb, pi.getName(), pi.getValue());
		}
		sb.append("</").append(methodName).append(">");
		sb.append("</soap:Body>");
		sb.append("</soap:Envelope>");
		return sb.toString();
	}

	@SuppressWarnings("rawtypes")
	private void writeElement(StringBuilder sb, String name, Object value) {
		// A null value becomes a self-closing element marked i:nil.
		if (value == null) {
			sb.append("<").append(name).append(" i:nil=\"true\" />");
			return;
		}
		sb.append("<").append(name).append(">");
		// A KvmSerializable value is written as nested elements, one per property, by recursion;
		// any other value is written as escaped text.
		if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			Hashtable attributes = new Hashtable();
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, attributes, info);
				writeElement(sb, info.name, kvm.getProperty(i));
			}
		} else {
			sb.append(escape(String.valueOf(value)));
		}
		sb.append("</").append(name).append(">");
	}

	private void parseEnvelope(String envelope, int status) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document document;
		try {
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(envelope));
			document = db.parse(is);
		} catch (Exception e) {
			errorStatus = true;
			errorMessage = "HTTP " + status + ": " + envelope;
			response = errorMessage;
			return;
		}
		// Walks every element in document order, keeping only the first Result element and the
		// first faultstring.
		NodeList elements = document.getElementsByTagName("*");
		String fault = null;
		String result = null;
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			String localName = element.getNodeName();
			// Prefixes are stripped so soap:faultstring and faultstring match alike, and any local
			// name ending in Result counts, e.g. FooResult.
			if (localName.indexOf(':') >= 0) {
				localName = localName.substring(localName.indexOf(':') + 1);
			}
			if (result == null && localName.endsWith("Result")) {
				result = element.getTextContent();
			} else if (fault == null && localName.equals("faultstring")) {
				fault = element.getTextContent();
			}
		}
		// A fault or an error status wins over any Result; with neither and no Result element, the
		// response is empty.
		if (fault != null || status >= 400) {
			errorStatus = true;
			errorMessage = fault != null ? fault : "HTTP " + status + ": " + document.getDocumentElement().getTextContent();
			response = errorMessage;
		} else {
			response = result != null ? result : "";
		}
	}

	private static String readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = is.read(buffer)) != -1) {
			bos.write(buffer, 0, read);
		}
		is.close();
		// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
		// two 4 KB reads stays intact.
		return new String(bos.toByteArray(), "UTF-8");
	}

	/**
	 * Escapes the four characters <, >, & and ", e.g. a<b becomes a&lt;b; all other characters
	 * pass through.
	 */
	private static String escape(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
