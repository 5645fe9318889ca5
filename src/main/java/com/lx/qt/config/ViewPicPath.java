/*
 * Load-package data file path, built from BasePath's "dat" path.
 */
package com.lx.qt.config;

import solrano.base.config.BasePath;

/**
 * 注明：存储到文件中
 * 
 */
public class ViewPicPath {
	public static String PATH_LOAD_PACKAGE = BasePath.getExistPath("dat")
			+ "lP.dat";
}
