/*
 * Shared settings: two Windows log directory paths, two integer version codes and two MapReduce
 * queue property names.
 */
package com.autonavi.constant;

public class Const {
	public static String SPLITFILE = "d:\\logs\\";
	public static String CONVERFILE = "d:\\logs\\conver\\";

	public static Integer IOSVERSION = 50101;
	public static Integer ANDVERSION = 50103;

	public final static String JOBQUEUE = "mapred.job.queue.name";

	
  public final static String QUEUE = "mapred.queue.name";
    
  

}
