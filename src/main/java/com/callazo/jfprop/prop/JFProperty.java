/*
 * Loads every key of an Apache Commons Configuration into a string map, decrypting the values of
 * keys that an AESPropConfig marks as encrypted. Both constructors lead into initPropMap, which
 * fills the map once during construction. After that, getValue reads only the map. Load or decrypt
 * errors are logged, and keys already mapped before the error stay in the map.
 */
package com.callazo.jfprop.prop;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.secret.TextSecretInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationFactory;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * @描述：加载(加密)配置文件
 */
public class JFProperty {

	private Logger logger = Logger.getLogger(getClass());
	private Map<String,String> propMap =new HashMap<String,String>();

	/**
	 * 类初始化自动加载config文件
	 */
	public JFProperty(ConfigurationFactory factory,TextSecretInterface textSecretInterface,AESPropConfig aesPropConfig) {
		super();
		try {
			Configuration config = factory.getConfiguration();
			initPropMap(textSecretInterface, aesPropConfig, config);
			logger.info("读取config文件成功 ");
		} catch (Exception e) {
			logger.info("读取Properties文件异常 "+e);
			e.printStackTrace();
		}
	}
	/**
	 * 类初始化自动加载config文件
	 */
	public JFProperty(PropertiesConfiguration config, TextSecretInterface textSecretInterface, AESPropConfig aesPropConfig) {
		super();
		try {
			FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
			config.setReloadingStrategy(strategy);
			config.setEncoding("UTF-8");
			initPropMap(textSecretInterface, aesPropConfig, config);
			logger.info("读取config文件成功 ");
		} catch (Exception e) {
			logger.info("读取Properties文件异常 "+e);
			e.printStackTrace();
		}
	}

	/**
	 * Each key's value comes back as an array of its list elements. Each element is trimmed, and
	 * is also decrypted when both helpers are present and the key is covered by allPropKey or the
	 * name list. The elements are then rejoined with commas, so elements " a " and "b" become
	 * "a,b".
	 */
	private void initPropMap(TextSecretInterface textSecretInterface, AESPropConfig aesPropConfig, Configuration config) {
		for (Iterator<String> iterator = config.getKeys() ; iterator.hasNext();) {
			final String key = iterator.next();
			final String valueArr[] = config.getStringArray(key);
			for(int i=0;i<valueArr.length;i++){
				// 属性值解密
				if (textSecretInterface != null && aesPropConfig != null) {
					if (aesPropConfig.getAllPropKey() || aesPropConfig.getAesPropKeyNames().contains(key)) {
						// Each element is decrypted on its own, so every element of a list value
						// must be encrypted separately.
						valueArr[i] = textSecretInterface.decrypt(valueArr[i].trim());
					}else{
						valueArr[i] = valueArr[i].trim();
					}
				}else{
					valueArr[i] = valueArr[i].trim();
				}
			}
			propMap.put(key, StringUtils.join(valueArr,","));
		}
	}

	/**
	 * 读取config属性
	 * @param key
	 * @return
	 */
	public String getValue(String key){
		return  propMap.get(key);
	}

	/**
	 * 如果读取为空，取默认值defaultValue
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getValue(String key,String defaultValue){
		// A missing key, or a stored value that is empty or only spaces, returns defaultValue.
		return StringUtils.isBlank(propMap.get(key)) ? defaultValue : propMap.get(key);
	}
}
