package com.autonavi.pagedocode;

import com.autonavi.parse.page.SplitPageLog;

public class OriginalLogDecode {

  
    public static void main(String[] args) {
		// Exactly one argument, the original log path, is required; otherwise only the usage line
		// prints.
		if (args == null || args.length != 1) {
			System.out.println("please input originallogpath like \"d:\\original.log\"");
		} else {
			SplitPageLog pg = new SplitPageLog();
			String filename = args[0];
			try {
				pg.test1(filename);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("find error");
			}
		}
    }

   
}
