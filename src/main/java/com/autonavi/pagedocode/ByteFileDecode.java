/*
 * Command-line entry that takes exactly one byte-file path and passes it to SplitPageLog.test2,
 * printing the stack trace and a short notice if that call throws.
 */
package com.autonavi.pagedocode;

import com.autonavi.parse.page.SplitPageLog;

public class ByteFileDecode {

	public static void main(String[] args) {
		if (args == null || args.length != 1) {
			System.out.println("please input bytefilepath like \"d:\\NMBLConfig.dat\"");
		} else {
			SplitPageLog pg = new SplitPageLog();
			String filename = args[0];
			try {
				pg.test2(filename);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("find error");
			}
		}
	}
}
