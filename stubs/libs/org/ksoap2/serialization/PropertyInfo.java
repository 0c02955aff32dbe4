// Stand-in for kSOAP2's org.ksoap2.serialization.PropertyInfo (the name of a SoapObject property).
package org.ksoap2.serialization;

public class PropertyInfo {

	public String name;
}
