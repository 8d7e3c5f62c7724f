/*
 * Starts a Spring context from spring.xml and checks that the map bean named values holds plain
 * text where placeholders stood.
 */
package com.callazo.jfprop.spring;

import static org.junit.Assert.assertEquals;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.secret.TextSecretInterface;
import com.callazo.jfprop.secret.impl.DefaultAESTextSecret;

import java.util.Map;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class EncryptPropertyPlaceholderConfigurerTest {

	/**
	 * 调用方的子类
	 */
	public static class TestConfigurer extends EncryptPropertyPlaceholderConfigurer {
		private final AESPropConfig aesPropConfig = new AESPropConfig();

		@Override
		protected TextSecretInterface getTextSecretInterface() {
			// Both overrides draw on the one AESPropConfig read from the classpath when the
			// configurer is built; a new secret is made on each call.
			return new DefaultAESTextSecret(aesPropConfig.getAesKeyContent());
		}

		@Override
		protected AESPropConfig getAesPropConfig() {
			return aesPropConfig;
		}
	}

	@Test
	public void fillsPlaceholdersWithDecryptedValues() {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring.xml")) {
			Map<?, ?> values = context.getBean("values", Map.class);
			assertEquals("secret", values.get("password"));
			// The two trailing spaces are expected to be kept.
			assertEquals("root  ", values.get("user"));
		}
	}
}
