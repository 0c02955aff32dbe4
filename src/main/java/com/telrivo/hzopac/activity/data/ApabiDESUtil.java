/*
 * Encrypts a string with DES under a fixed built-in key and returns the ciphertext as Base64 text.
 */
package com.telrivo.hzopac.activity.data;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.kobjects.base64.Base64;

/**
 * DES加密，密文以Base64编码输出
 */
public class ApabiDESUtil {
	private static final String key_ = "CHANGEME";
	private static final String DESIV_ = "ISO10126" ;
	private static final byte[] DESkey = key_.getBytes();//设置密钥
	private static final byte[] DESIV = DESIV_.getBytes();//设置向量
	static AlgorithmParameterSpec iv = null;//加密算法的参数接口
	private static Key key = null;
	

	/**
	 * Builds the key object on the first call and reuses it afterwards. Each call creates a fresh
	 * ECB cipher with PKCS5 padding, so the output rounds up to whole 8-byte blocks: 5 UTF-8 bytes
	 * give 8 bytes of ciphertext, and 8 bytes give 16. The same input always yields the same
	 * output.
	 */
	public static String encode (String pwd) throws Exception {
		
		if (key == null) {
			DESKeySpec keySpec = new DESKeySpec(DESkey);//设置密钥参数
			iv = new IvParameterSpec(DESIV);//设置向量
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");//获得密钥工厂
			key = keyFactory.generateSecret(keySpec);//得到密钥对象
		}
		
		Cipher enCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");//得到加密对象Cipher 
		enCipher.init(Cipher.ENCRYPT_MODE, key);//设置工作模式为加密模式，给出密钥
        byte[] pasByte = enCipher.doFinal(pwd.getBytes("utf-8"));
        Base64 base64 = new Base64();
		String encodestr = base64.encode(pasByte);    
		return encodestr;
	}
	
}
