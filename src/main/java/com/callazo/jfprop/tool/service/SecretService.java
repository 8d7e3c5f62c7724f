/*
 * Encrypts chosen values of a properties file and returns its rewritten text; comment lines, lines
 * without =, and keys neither listed nor covered by allPropKey stay as they were.
 */
package com.callazo.jfprop.tool.service;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.secret.TextSecretInterface;
import com.callazo.jfprop.secret.impl.DefaultAESTextSecret;
import com.callazo.jfprop.util.FileUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 属性文件加密服务
 *
 */

public class SecretService {

	/**
	 * 描述:读取属性文件,并加密配置中指定的属性值
	 *
	 * @param aesPropConfig
	 *            属性解密配置信息
	 * @param propertyPath
	 *            属性文件路径
	 * @return 加密后的属性文件内容
	 */
	public String readAndEncrypt(AESPropConfig aesPropConfig, String propertyPath) {
		String aesKey = aesPropConfig.getAesKeyContent();
		if (StringUtils.isBlank(aesKey)) {
			// Trim drops a trailing newline from the key file.
			aesKey = FileUtils.readFile(aesPropConfig.getAesKeyFilePath()).trim();
		}
		TextSecretInterface textSecretInterface = new DefaultAESTextSecret(aesKey);

		// The -1 limit keeps trailing empty strings, so a file ending in a newline still ends in
		// one after the join.
		String[] lines = FileUtils.readFile(propertyPath).split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			int index = line.indexOf("=");
			// 跳过注释行、空行和非key=value行
			if (index < 0 || line.trim().startsWith("#") || line.trim().startsWith("!")) {
				continue;
			}
			String key = line.substring(0, index).trim();
			if (aesPropConfig.getAllPropKey() || aesPropConfig.getAesPropKeyNames().contains(key)) {
				// Keeps the text up to and including the first = as written and encrypts the
				// trimmed value: "db.password = 秘密 " becomes "db.password =" plus the cipher text
				// of "秘密".
				lines[i] = line.substring(0, index + 1) + textSecretInterface.encrypt(line.substring(index + 1).trim());
			}
		}
		return StringUtils.join(lines, "\n");
	}
}
