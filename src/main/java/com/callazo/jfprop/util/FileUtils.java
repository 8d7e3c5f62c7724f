/*
 * Reads and writes whole files as UTF-8 strings, turning IOException into a RuntimeException that
 * carries the path.
 */
package com.callazo.jfprop.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文件读写工具类(UTF-8)
 *
 */

public class FileUtils {

	/**
	 * 描述:写入文件,不存在则创建,存在则覆盖
	 *
	 * @param filePath
	 *            文件路径
	 * @param content
	 *            文件内容
	 */
	public static void writeFile(String filePath, String content) {
		try {
			// Files.write with no options creates the file, or truncates an existing one before
			// writing.
			Files.write(Paths.get(filePath), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException("写入文件失败:" + filePath, e);
		}
	}

	/**
	 * 描述:读取文件全部内容
	 *
	 * @param filePath
	 *            文件路径
	 * @return 文件内容
	 */
	public static String readFile(String filePath) {
		try {
			// The whole file is held in memory and its line endings are left as they are.
			return new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("读取文件失败:" + filePath, e);
		}
	}
}
