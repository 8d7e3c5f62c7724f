package com.callazo.jfprop.secret;

/**
 * 文本加解密接口
 *
 */

public interface TextSecretInterface {

	/**
	 * 描述:加密
	 *
	 * @param sSrc
	 *            加密前的字符传
	 * @return
	 */
	String encrypt(String sSrc);

	/**
	 * 描述:解密
	 *
	 * @param sSrc
	 *            加密后的字符串
	 * @return
	 */
	String decrypt(String sSrc);

}
