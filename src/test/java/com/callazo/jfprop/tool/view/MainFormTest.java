/*
 * Runs MainForm.main with conf= and property= arguments and checks the file it writes to the
 * working directory; the two tests differ only in giving the key inline or through a key file.
 */
package com.callazo.jfprop.tool.view;

import static org.junit.Assert.assertEquals;

import com.callazo.jfprop.secret.TextSecretInterface;
import com.callazo.jfprop.secret.impl.DefaultAESTextSecret;
import com.callazo.jfprop.util.FileUtils;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFormTest {
	private static final String KEY = "jfprop1234567890";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encryptsListedValuesFromCommandLine() {
		assertEncrypted("\"aesKeyContent\": \"" + KEY + "\"");
	}

	@Test
	public void readsKeyFromKeyFile() throws Exception {
		File keyFile = folder.newFile("aes.key");
		// Written with a trailing newline, which must not become part of the key.
		FileUtils.writeFile(keyFile.getPath(), KEY + "\n");
		assertEncrypted("\"aesKeyFilePath\": \"" + keyFile.getPath() + "\"");
	}

	private void assertEncrypted(String keyEntry) {
		String conf = folder.getRoot() + "/jf-prop.json";
		FileUtils.writeFile(conf, "{" + keyEntry + ", \"aesPropKeyNames\": [\"db.url\", \"db.password\"]}");
		String property = folder.getRoot() + "/app.properties";
		FileUtils.writeFile(property, "# 数据库\ndb.url=jdbc:mysql://localhost/test\ndb.user= root\ndb.password = 秘密 \n");

		MainForm.main(new String[] { "conf=" + conf, "property=" + property });

		// Exactly one output may match, so it is deleted once read and the next test starts clean.
		File[] written = new File(".").listFiles((dir, name) -> name.startsWith("app.properties-"));
		assertEquals(1, written.length);
		String[] lines = FileUtils.readFile(written[0].getPath()).split("\n");
		written[0].delete();
		TextSecretInterface textSecret = new DefaultAESTextSecret(KEY);
		assertEquals("# 数据库", lines[0]);
		assertEquals("jdbc:mysql://localhost/test", textSecret.decrypt(lines[1].substring("db.url=".length())));
		// db.user is not listed, so its line, space after = included, stays as written.
		assertEquals("db.user= root", lines[2]);
		// The prefix keeps the spaces around = while the value's surrounding spaces are dropped
		// before encryption.
		assertEquals("秘密", textSecret.decrypt(lines[3].substring("db.password =".length())));
	}
}
