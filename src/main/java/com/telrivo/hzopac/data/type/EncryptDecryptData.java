/*
 * Encrypts a string with DES in ECB mode and PKCS5 padding, keyed by the UTF-8 bytes of the
 * caller's key, and returns the ciphertext as Base64 text. Each call builds a fresh key and
 * cipher, so calls share no state.
 */
package com.telrivo.hzopac.data.type;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.kobjects.base64.Base64;

/**
 * DES加密(密钥取key的前8个字节)，密文以Base64编码输出
 */
public class EncryptDecryptData {

	public static String encrypt(String key, String data) throws InvalidKeyException,
			NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException,
			NoSuchPaddingException, InvalidKeySpecException {
		// DESKeySpec takes only the first 8 bytes and throws InvalidKeyException when fewer than 8
		// are given, so a key shorter than 8 UTF-8 bytes fails here.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));//设置密钥参数
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");//获得密钥工厂
		SecretKey secretKey = keyFactory.generateSecret(keySpec);//得到密钥对象
		Cipher enCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");//得到加密对象Cipher
		enCipher.init(Cipher.ENCRYPT_MODE, secretKey);
		// PKCS5 padding always adds 1 to 8 bytes, so a 5-byte input gives 8 bytes of ciphertext
		// and an 8-byte input gives 16.
		byte[] dataByte = enCipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		Base64 base64 = new Base64();
		return base64.encode(dataByte);
	}
}
