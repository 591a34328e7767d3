/*
 * Detects a file's character encoding and then prints the file line by line in that encoding; main
 * chains the two calls.
 */
package com.youdao.sw.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 编码检测
 *
 */
public class EncodingDetect {
	public static void main(String args[])  {
		String path = "E:/PWCP_ANM_ARQC_S99_EAIR_ANM_L88_P9_20100126150002424.xml";
		String encodingType = getJavaEncode(path);
		System.out.println(encodingType);
		readFile(path, encodingType);
	}

	/**
	 * 对某一文件进行编码检测
	 * 
	 * @return 文件编码
	 */
	public static String getJavaEncode(String filePath) {
		// detect returns an index into CHARSET_NAMES, and the entry at that index is returned as
		// the encoding name.
		CharsetDetector detector = new CharsetDetector();
		return CharsetDetector.CHARSET_NAMES[detector
				.detect(new File(filePath))];
	}

	/**
	 * 使用文件的正确编码来读取文件
	 */
	public static void readFile(String path, String code) {
		FileInputStream fis = null;
		try {
			// A null or empty encoding falls back to UTF8.
			if(code==null||"".equals(code)) {
				code="UTF8";
		    }
			fis = new FileInputStream(path);
			InputStreamReader isr = new InputStreamReader(fis, code);
			BufferedReader reader = new BufferedReader(isr);
			String s = "";
			int line = 1;
			while ((s = reader.readLine()) != null) {
				// Printing stops at the first blank or whitespace-only line, not only at end of
				// file.
				if(s.trim().length()<=0){
					break;
				}
				// 去掉第一行的首个字符
				if (line == 1) {
					s = s.substring(1);
					line++;
				}
				System.out.println(s);
			}
			// Closing the reader also closes fis; the finally block closes fis for the paths that
			// never reach this line.
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
