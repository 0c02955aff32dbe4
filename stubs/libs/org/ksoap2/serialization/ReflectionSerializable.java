// Stand-in for the marker interface of the customised kSOAP2: HttpTransport writes such objects by their getters.
package org.ksoap2.serialization;

public interface ReflectionSerializable {
}
