/*
 * Implements TextSecretInterface by passing each string, together with the key given at
 * construction, to AESUtils, which does the actual encryption and decryption.
 */
package com.callazo.jfprop.secret.impl;

import com.callazo.jfprop.secret.TextSecretInterface;
import com.callazo.jfprop.util.AESUtils;

public class DefaultAESTextSecret implements TextSecretInterface {

	private String aesKey;

	


	public DefaultAESTextSecret(String aesKey) {
		super();
		this.aesKey = aesKey;
	}



	@Override
	public String encrypt(String sSrc) {
		return AESUtils.encrypt(sSrc, aesKey);
	}

	@Override
	public String decrypt(String sSrc) {
		return AESUtils.decrypt(sSrc, aesKey);
	}

}
