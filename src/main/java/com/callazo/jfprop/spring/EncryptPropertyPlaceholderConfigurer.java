/*
 * Spring placeholder configurer that decrypts property values whose names an AESPropConfig marks
 * as encrypted, passing the trimmed value to a TextSecretInterface. Subclasses supply both objects
 * through the two abstract getters.
 */
package com.callazo.jfprop.spring;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.secret.TextSecretInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public abstract class EncryptPropertyPlaceholderConfigurer extends
		PropertyPlaceholderConfigurer {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	protected String convertProperty(String propertyName, String propertyValue) {
		if (isEncryptProp(propertyName)) {
			return getTextSecretInterface().decrypt(propertyValue.trim());
		} else {
			return propertyValue;
		}
	}

	/**
	 * A key counts as encrypted when allPropKey is true or its name is in aesPropKeyNames, and the
	 * result is logged at info for each property.
	 */
	protected boolean isEncryptProp(String propertyName) {
		AESPropConfig aesPropConfig=getAesPropConfig();
		boolean isSecret=false;
		if (aesPropConfig.getAllPropKey()) {
			isSecret=true;
		} else {
			isSecret=getAesPropConfig().getAesPropKeyNames()
					.contains(propertyName);
		}
		logger.info("{}是否为加密字段:{}",propertyName,isSecret);
		return isSecret;
	}

	protected abstract TextSecretInterface getTextSecretInterface();

	protected abstract AESPropConfig getAesPropConfig();
}
