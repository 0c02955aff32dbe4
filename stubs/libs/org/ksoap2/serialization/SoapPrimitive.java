// Stand-in for kSOAP2's org.ksoap2.serialization.SoapPrimitive: a leaf element of an answer; toString gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	/**
	 * Takes only the text; kSOAP2's SoapPrimitive constructor also takes a namespace and a name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
