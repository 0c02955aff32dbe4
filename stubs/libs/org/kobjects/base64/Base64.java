// Stand-in for kobjects' org.kobjects.base64.Base64 (bundled with kSOAP2): standard Base64 text of bytes.
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
