package com.neusoft.gbzydemo.application;

import com.neusoft.gbzydemo.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects on disk, one file per key, under the folder given (the app's cache
 * folder). A value survives a restart until the key is overwritten or clear() runs at logout.
 */
public class CacheUtil {

	private final File mDir;

	public CacheUtil(File dir) {
		mDir = dir;
	}

	private File fileOf(String key) {
		return new File(mDir, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
	}

	/**
	 * Writes the object under the key. A null value removes the key.
	 */
	public void put(String key, Serializable value) {
		File file = fileOf(key);
		if (value == null) {
			file.delete();
			return;
		}
		mDir.mkdirs();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			FileUtil.close(out);
		}
	}

	/**
	 * The object stored under the key, or null when there is none or it cannot be read back.
	 */
	public Object getObject(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			FileUtil.close(in);
		}
	}

	/**
	 * Deletes every cached object.
	 */
	public void clear() {
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
