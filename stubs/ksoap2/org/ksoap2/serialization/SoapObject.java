/*
 * Small replacement for the kSOAP2 client, which Maven Central does not serve: only the members
 * that the app calls, written for this project.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** A SOAP method call: its namespace, its name and its parameters in the order added. */
public class SoapObject {

	final String namespace;
	final String name;
	final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A repeated name overwrites its value here; kSOAP2 keeps both properties.
		properties.put(name, value);
		return this;
	}
}
