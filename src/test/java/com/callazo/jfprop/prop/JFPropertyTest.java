/*
 * Tests that JFProperty gives plain values from Commons Configuration sources and that
 * AESPropConfig finds its settings. Tests needing other settings write a jf-prop.json into a
 * temporary folder and load it by path.
 */
package com.callazo.jfprop.prop;

import static org.junit.Assert.assertEquals;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.secret.TextSecretInterface;
import com.callazo.jfprop.secret.impl.DefaultAESTextSecret;
import com.callazo.jfprop.util.FileUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.ConfigurationFactory;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JFPropertyTest {
	// 无参构造读取classpath下的/jf-prop.json
	private final AESPropConfig aesPropConfig = new AESPropConfig();
	/**
	 * Uses the key from the classpath config; tests that encrypt with it hand this same instance
	 * to JFProperty.
	 */
	private final TextSecretInterface textSecret = new DefaultAESTextSecret(aesPropConfig.getAesKeyContent());

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsPropertiesConfiguration() throws Exception {
		JFProperty property = new JFProperty(new PropertiesConfiguration("app.properties"), textSecret, aesPropConfig);
		assertEquals("secret", property.getValue("db.password"));
		assertEquals("root", property.getValue("db.user"));
		// An absent key must yield the given default.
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
		// The temporary config sets allPropKey, so neither key is listed by name, yet both values
		// are expected back in plain text.
		JFProperty property = new JFProperty(config, textSecret, new AESPropConfig(conf.getPath()));
		assertEquals("root", property.getValue("db.user"));
		assertEquals("secret", property.getValue("db.password"));
	}

	@Test
	public void keyFilePathFallsBackToSystemProperty() throws Exception {
		File conf = folder.newFile("jf-prop.json");
		// missing.key is never created, so the configured path points at nothing and the system
		// property is expected to win.
		FileUtils.writeFile(conf.getPath(), "{\"aesKeyFilePath\": \"" + folder.getRoot() + "/missing.key\"}");
		String keyFile = folder.newFile("aes.key").getPath();
		System.setProperty("aesKeyFilePath", keyFile);
		try {
			assertEquals(keyFile, new AESPropConfig(conf.getPath()).getAesKeyFilePath());
		} finally {
			// Cleared in finally so the property cannot leak into other tests.
			System.clearProperty("aesKeyFilePath");
		}
	}

	@Test
	public void readsClasspathConfigUnderFolderWithSpace() throws Exception {
		File dir = folder.newFolder("with space");
		FileUtils.writeFile(new File(dir, "jf-prop.json").getPath(), "{\"aesKeyContent\": \"spacekey\"}");
		List<URL> urls = new ArrayList<URL>();
		urls.add(dir.toURI().toURL());
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(path).toURI().toURL());
		}
		// 由独立的类加载器加载AESPropConfig, 使其在含空格的目录中找到/jf-prop.json
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent())) {
			// Reflection is needed because a class from another loader cannot be cast to this
			// test's AESPropConfig.
			Object config = loader.loadClass(AESPropConfig.class.getName()).newInstance();
			assertEquals("spacekey", config.getClass().getMethod("getAesKeyContent").invoke(config));
		}
	}
}
