package com.neusoft.gbzydemo.service.update;

/**
 * Hears how a FileDownloader download goes.
 */
public interface DownloadListener {

	/** Share of the file received, from 0 to 1; exactly 1 once the file is complete. */
	void onDownloadProgress(float progress);

	/** The download broke off; the partial file is gone. */
	void onDownloadFailure();
}
