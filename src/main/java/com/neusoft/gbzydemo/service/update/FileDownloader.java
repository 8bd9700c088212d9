package com.neusoft.gbzydemo.service.update;

import android.content.Context;
import android.os.Environment;

import com.loopj.android.http.RequestHandle;
import com.neusoft.app.http.AsyncHttpClient;
import com.neusoft.app.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * Downloads one update package at a time into a fixed file of the app's download folder and
 * reports to its owner. Callbacks come on the main thread.
 */
public class FileDownloader {

	private static final String FILE_NAME = "update.apk";

	private final Context mContext;
	private final DownloadListener mListener;
	private final AsyncHttpClient mClient = new AsyncHttpClient();
	private RequestHandle mHandle;

	public <T extends Context & DownloadListener> FileDownloader(T owner) {
		mContext = owner;
		mListener = owner;
	}

	/** The file the package is saved to. */
	public File getSaveFile() {
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		return new File(dir, FILE_NAME);
	}

	/** Starts downloading url, dropping a download still running. */
	public void download(String url) {
		stop();
		final File target = getSaveFile();
		mHandle = mClient.get(mContext, url, new FileAsyncHttpResponseHandler(target) {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (totalSize > 0 && bytesWritten < totalSize) {
					mListener.onDownloadProgress(bytesWritten / (float) totalSize);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				mListener.onDownloadProgress(1f);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				target.delete();
				mListener.onDownloadFailure();
			}
		});
	}

	/** Cancels the running download and removes its partial file. */
	public void stop() {
		if (mHandle != null && !mHandle.isFinished()) {
			mHandle.cancel(true);
			getSaveFile().delete();
		}
		mHandle = null;
	}
}
