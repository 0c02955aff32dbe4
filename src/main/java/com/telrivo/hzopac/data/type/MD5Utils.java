/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16 digest bytes as lowercase hex.
 */
package com.telrivo.hzopac.data.type;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，输出32位小写十六进制字符串
 */
public class MD5Utils {

	/**
	 * null进null出(注销时清除保存的密码会传入null)
	 */
	public static String encode(String str) {
		if (str == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte is split into its high and low nibble. Masking with 0xf drops the sign
				// extension, so byte -1 gives "ff", and forDigit keeps a leading zero, so byte 10
				// gives "0a".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
