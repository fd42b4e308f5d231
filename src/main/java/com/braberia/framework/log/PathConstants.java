/*
 * Builds fixed directory and file paths by joining ROOT_PREFIX, ROOT_DIR and a subpath. Being
 * compile-time constants, they are inlined into callers, so changing a root requires recompiling
 * those callers.
 */
package com.braberia.framework.log;

public class PathConstants 
{	
	// 根目录
	public static final String ROOT_DIR = "/ious";
	public static final String ROOT_PREFIX = "";
	
	public static final String CACHE_DATA_DIR = ROOT_PREFIX + ROOT_DIR  + "/cache/data/";
	public static final String CACHE_IMAGE_DIR = ROOT_PREFIX + ROOT_DIR + "/cache/images/";
	public static final String DOWNLOAD_DIR = ROOT_PREFIX + ROOT_DIR + "/download/";
	public static final String TEMP_IMAGE_FILE = ROOT_PREFIX + ROOT_DIR + "/cache/temp/temp.jpg";
	public static final String LOG_DIR = ROOT_PREFIX + ROOT_DIR + "/log/";
	
}
