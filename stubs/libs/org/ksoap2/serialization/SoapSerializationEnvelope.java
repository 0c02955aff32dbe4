// Stand-in for kSOAP2's org.ksoap2.serialization.SoapSerializationEnvelope; HttpTransport writes and parses it.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Adds nothing to SoapEnvelope here: it lacks kSOAP2's setOutputSoapObject and getResponse, so
 * bodyOut and bodyIn are used directly.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
