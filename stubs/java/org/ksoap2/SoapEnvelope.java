/*
 * Stand-in for ksoap2's SoapEnvelope, which no registry here serves: the SOAP version and the
 * request and reply bodies of one call.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	/** The request object that HttpTransportSE writes into the Body. */
	public Object bodyOut;
	/** The reply's first Body element, as HttpTransportSE read it. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
