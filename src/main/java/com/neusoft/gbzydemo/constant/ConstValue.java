package com.neusoft.gbzydemo.constant;

import com.amap.api.maps.model.LatLng;
import com.neusoft.gbzydemo.application.AppContext;

import java.io.File;

/**
 * Fixed values of the app: the folders its files go to and the default map position. The folders
 * lie under the app's external files folder (its internal files folder when there is no external
 * storage). Paths ending in "/" take a file name directly; the others take "/" + name.
 */
public class ConstValue {

	/** Shanghai, the position used before the first location fix. */
	public static final LatLng SHLATLNG = new LatLng(31.232546, 121.484406);

	private static final String ROOT_PATH = rootPath();

	/** Images cached by the app (maps of runs, picked photos): + "/map", + "/dcim/head/". */
	public static final String RUN_IMAGECACHE_PATH = ROOT_PATH + "image";
	/** Photos saved from chats. */
	public static final String RUN_IMAGESAVE_PATH = ROOT_PATH + "image_save";
	/** Images written for sharing. */
	public static final String IMAGESHARE_PATH = ROOT_PATH + "image_share";
	/** Voice messages of chats, one file per chat id: + "/" + chatId. */
	public static final String RUN_CHAT_VOICE_PATH = ROOT_PATH + "chat_voice";
	/** Voice tracks, one file per trace id: + traceId. */
	public static final String RUN_VOICECACHE_PATH = ROOT_PATH + "voice/";
	/** Photos of a run waiting for upload, one file per route id: + routeId. */
	public static final String RUN_IMAG_UPLOAD_CACHE_PATH = ROOT_PATH + "upload_cache/";

	private static String rootPath() {
		File dir = AppContext.getInstance().getExternalFilesDir(null);
		if (dir == null) {
			dir = AppContext.getInstance().getFilesDir();
		}
		return dir.getAbsolutePath() + "/";
	}
}
