/*
 * Checks that DefaultAESTextSecret round-trips text under one 16-character key and that decrypting
 * under a different key of equal length throws.
 */
package com.callazo.jfprop.secret.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.callazo.jfprop.secret.TextSecretInterface;

import org.junit.Test;

public class DefaultAESTextSecretTest {

	@Test
	public void encryptThenDecryptGivesTextBack() {
		TextSecretInterface textSecret = new DefaultAESTextSecret("jfprop1234567890");
		// The second sample has non-ASCII characters, so multibyte UTF-8 must survive the round
		// trip.
		for (String text : new String[] { "root", "数据库密码 p@ss" }) {
			String encrypted = textSecret.encrypt(text);
			assertNotEquals(text, encrypted);
			assertEquals(text, textSecret.decrypt(encrypted));
		}
	}

	@Test(expected = RuntimeException.class)
	public void decryptWithAnotherKeyFails() {
		String encrypted = new DefaultAESTextSecret("jfprop1234567890").encrypt("root");
		new DefaultAESTextSecret("another-key-0123").decrypt(encrypted);
	}
}
