package com.autonavi.parse.page;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringJoiner;

/**
 * Splits page logs into their fields and prints each page log as one tab-separated line.
 */
public class SplitPageLog {

	/**
	 * Decodes an original log: page logs, each prefixed by its length as a 4-byte little-endian
	 * int. Prints one line per page log.
	 */
	public void test1(String filename) throws IOException {
		byte[] bytes = Files.readAllBytes(Paths.get(filename));
		int pos = 0;
		int length;
		while ((length = Convert.getInt(bytes, pos)) != -1) {
			System.out.println(pageLogToLine(Convert.getString(bytes, pos + 4, length)));
			pos += 4 + length;
		}
	}

	/**
	 * Decodes a byte file that holds one page log and prints its line.
	 */
	public void test2(String filename) throws IOException {
		System.out.println(pageLogToLine(Files.readAllBytes(Paths.get(filename))));
	}

	/**
	 * A page log is a run of fields, each a 2-byte little-endian length and that many UTF-8
	 * bytes. Gives the field values separated by tabs.
	 */
	private String pageLogToLine(byte[] bytes) {
		StringJoiner line = new StringJoiner("\t");
		ConvertString field = new ConvertString();
		int pos = 0;
		while (pos < bytes.length) {
			Convert.convert2bString(bytes, pos, field);
			line.add(field.value);
			pos += 2 + field.byteLength;
		}
		return line.toString();
	}
}
