/*
 * Small replacement for the kSOAP2 client, which Maven Central does not serve: only the members
 * that the app calls, written for this project.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the version of the namespace below. */
	public static final int VER10 = 100;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
