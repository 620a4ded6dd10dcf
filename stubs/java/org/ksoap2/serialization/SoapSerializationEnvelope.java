/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: holds the request object and hands out the
 * reply's result element.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the reply's response element, such as GetChapterResult. */
	public Object getResponse() {
		return ((SoapObject) bodyIn).getProperty(0);
	}
}
