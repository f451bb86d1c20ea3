/*
 * Holds a process-wide debug flag, false until some code sets it.
 */
package com.zenvira.www.qianjinsuo.main.config;

public class AppInfo {

	public static boolean debuggable;

}
