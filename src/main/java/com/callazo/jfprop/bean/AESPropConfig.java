/*
 * Reads a JSON settings file (comments allowed) that says which property keys hold encrypted
 * values and where the AES key comes from. The no-argument constructor loads /jf-prop.json from
 * the classpath, and the other constructor takes a file path. Both hand a URI to init, which fills
 * the fields once; the getters then only return them. If the classpath resource is absent, init
 * never runs, so the strings and allPropKey stay null and the name list stays empty.
 */
package com.callazo.jfprop.bean;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 属性解密配置信息 </br>
 */

public class AESPropConfig {
	private Logger logger = LoggerFactory.getLogger(getClass());
	private String aesKeyFilePath;
	private String aesKeyContent;
	private Boolean allPropKey;

	private List<String> aesPropKeyNames = new ArrayList<String>();

	public AESPropConfig() {
		URL url = getClass().getResource(
				"/jf-prop.json");
		if(url!=null){
		init(URI.create(url.toString()));
		}
	}

	public AESPropConfig(String jfProp) {
		init(new File(jfProp).toURI());
	}

	private void init(URI jfProp) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

			// Any read or parse failure goes to the catch below, and fields set before the failure
			// keep their values.
			JsonNode rootNode = mapper.readTree(jfProp.toURL().openStream());
			aesKeyContent=rootNode.path("aesKeyContent").asText();
			if(StringUtils.isBlank(aesKeyContent)){
				aesKeyFilePath = rootNode.path("aesKeyFilePath").asText();

				// 依次回退到系统属性和环境变量
				if (StringUtils.isBlank(aesKeyFilePath) || !new File(aesKeyFilePath).exists()) {
					aesKeyFilePath = System.getProperty("aesKeyFilePath");
					if (StringUtils.isBlank(aesKeyFilePath) || !new File(aesKeyFilePath).exists())
					{
						aesKeyFilePath = System.getenv("aesKeyFilePath");
					}
					// Only the text after the first colon is kept, so a value such as
					// file:/keys/aes.key becomes /keys/aes.key.
					if (StringUtils.isNotBlank(aesKeyFilePath) && aesKeyFilePath.indexOf(":") > -1) {
						aesKeyFilePath = aesKeyFilePath.substring(aesKeyFilePath.indexOf(":") + 1);
					}
				}
			}else{
				aesKeyContent=aesKeyContent.trim();
			}

			// asBoolean gives false when the key is missing, so after a successful read this is
			// never null.
			allPropKey = rootNode.path("allPropKey").asBoolean();
			if (allPropKey == null || allPropKey == false) {
				JsonNode aesPropKeyNamesNode = rootNode.path("aesPropKeyNames");
				// Key names are collected only when allPropKey is false, and a missing
				// aesPropKeyNames node adds none.
				Iterator<JsonNode> jsonNodeIterator = aesPropKeyNamesNode.getElements();
				while (jsonNodeIterator.hasNext()) {
					aesPropKeyNames.add(jsonNodeIterator.next().asText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("加载AES解密属性文件配置失败!", e);
		}
	}

	/**
	 * @return the aesKeyFilePath
	 */
	public String getAesKeyFilePath() {
		return aesKeyFilePath;
	}

	/**
	 * @return the aesPropKeyNames
	 */
	public List<String> getAesPropKeyNames() {
		return aesPropKeyNames;
	}


	/**
	 * @return the aesKeyContent
	 */
	public String getAesKeyContent() {
		return aesKeyContent;
	}

	/**
	 * @return the allPropKey
	 */
	public Boolean getAllPropKey() {
		return allPropKey;
	}

}
