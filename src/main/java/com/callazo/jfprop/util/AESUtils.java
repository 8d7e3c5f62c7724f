/*
 * Wraps JCE AES so callers work with strings: encrypt turns UTF-8 text into Base64 cipher text and
 * decrypt reverses it, both through doFinal, which builds a new Cipher per call and rethrows any
 * failure as RuntimeException.
 */
package com.callazo.jfprop.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 *
 */

public class AESUtils {

	/**
	 * 描述:加密
	 *
	 * @param sSrc
	 *            加密前的字符串
	 * @param key
	 *            密钥(16、24或32个字符)
	 * @return Base64编码的密文
	 */
	public static String encrypt(String sSrc, String key) {
		byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, sSrc.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(encrypted);
	}

	/**
	 * 描述:解密
	 *
	 * @param sSrc
	 *            Base64编码的密文
	 * @param key
	 *            密钥(16、24或32个字符)
	 * @return 解密后的字符串
	 */
	public static String decrypt(String sSrc, String key) {
		byte[] original = doFinal(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(sSrc));
		return new String(original, StandardCharsets.UTF_8);
	}

	private static byte[] doFinal(int mode, String key, byte[] content) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			// The key's UTF-8 bytes are used directly, so they must number 16, 24 or 32; any other
			// length fails in init and surfaces as the RuntimeException below.
			cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return cipher.doFinal(content);
		} catch (Exception e) {
			throw new RuntimeException("AES加解密失败!", e);
		}
	}
}
