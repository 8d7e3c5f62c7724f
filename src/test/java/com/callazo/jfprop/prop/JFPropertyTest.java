package com.callazo.jfprop.prop;

import static org.junit.Assert.assertEquals;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.secret.TextSecretInterface;
import com.callazo.jfprop.secret.impl.DefaultAESTextSecret;
import com.callazo.jfprop.util.FileUtils;

import java.io.File;

import org.apache.commons.configuration.ConfigurationFactory;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JFPropertyTest {
	// 无参构造读取classpath下的/jf-prop.json
	private final AESPropConfig aesPropConfig = new AESPropConfig();
	private final TextSecretInterface textSecret = new DefaultAESTextSecret(aesPropConfig.getAesKeyContent());

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsPropertiesConfiguration() throws Exception {
		JFProperty property = new JFProperty(new PropertiesConfiguration("app.properties"), textSecret, aesPropConfig);
		assertEquals("secret", property.getValue("db.password"));
		assertEquals("root", property.getValue("db.user"));
		assertEquals("default", property.getValue("db.missing", "default"));
	}

	@Test
	public void readsConfigurationFactory() {
		ConfigurationFactory factory = new ConfigurationFactory();
		factory.setConfigurationURL(getClass().getResource("/config.xml"));
		assertEquals("secret", new JFProperty(factory, textSecret, aesPropConfig).getValue("db.password"));
	}

	@Test
	public void decryptsEveryKeyWithAllPropKey() throws Exception {
		File conf = folder.newFile("jf-prop.json");
		FileUtils.writeFile(conf.getPath(), "{\"aesKeyContent\": \"jfprop1234567890\", \"allPropKey\": true}");
		PropertiesConfiguration config = new PropertiesConfiguration();
		config.addProperty("db.user", textSecret.encrypt("root"));
		config.addProperty("db.password", textSecret.encrypt("secret"));
		JFProperty property = new JFProperty(config, textSecret, new AESPropConfig(conf.getPath()));
		assertEquals("root", property.getValue("db.user"));
		assertEquals("secret", property.getValue("db.password"));
	}

	@Test
	public void keyFilePathFallsBackToSystemProperty() throws Exception {
		File conf = folder.newFile("jf-prop.json");
		FileUtils.writeFile(conf.getPath(), "{\"aesKeyFilePath\": \"" + folder.getRoot() + "/missing.key\"}");
		String keyFile = folder.newFile("aes.key").getPath();
		System.setProperty("aesKeyFilePath", keyFile);
		try {
			assertEquals(keyFile, new AESPropConfig(conf.getPath()).getAesKeyFilePath());
		} finally {
			System.clearProperty("aesKeyFilePath");
		}
	}
}
