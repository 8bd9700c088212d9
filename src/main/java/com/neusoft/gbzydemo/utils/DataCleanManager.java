package com.neusoft.gbzydemo.utils;

import android.content.Context;

import java.io.File;

/**
 * Wipes the files a signed-in user leaves behind.
 */
public class DataCleanManager {

	/**
	 * Empties the internal and external cache dirs and the files dir. The databases stay: the
	 * open DAO session keeps using them.
	 */
	public static void cleanApplicationData(Context context) {
		cleanFolder(context.getCacheDir());
		cleanFolder(context.getExternalCacheDir());
		cleanFolder(context.getFilesDir());
	}

	private static void cleanFolder(File dir) {
		if (dir == null) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				FileUtil.deleteFile(child);
			}
		}
	}
}
