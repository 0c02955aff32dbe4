// Stand-in for kSOAP2's org.ksoap2.SoapEnvelope (the SOAP version and the body in and out).
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public int version;

	/** The body element received, set by HttpTransport.call. */
	public Object bodyIn;

	/** The body element to send (a SoapObject). */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
