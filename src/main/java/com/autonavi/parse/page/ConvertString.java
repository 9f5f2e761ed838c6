/*
 * Mutable holder that convert2bString fills with a decoded string and its byte count.
 */
package com.autonavi.parse.page;

public class ConvertString {
	/**
	 * 转换字节数组为字符串后所用的字节数
	 */
	public int byteLength;

	/**
	 * 转换得到的字符串值
	 */
	public String value;
}
