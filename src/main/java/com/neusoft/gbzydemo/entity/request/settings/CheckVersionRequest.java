/*
 * Holds version-check data: an int needUpdate value, the latest version string, a download URL, an
 * icon reference and descriptive text. It is a plain getter/setter bean with no logic, so
 * needUpdate reads as 0 and every string as null until set.
 */
package com.neusoft.gbzydemo.entity.request.settings;

public class CheckVersionRequest {

	/**
	 * An int rather than a boolean; no method here limits it to particular values.
	 */
	private int needUpdate;

	private String latestVersion;

	private String downloadURL;

	private String versionIcon;

	private String versionText;

	public int getNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getVersionIcon() {
		return versionIcon;
	}

	public void setVersionIcon(String versionIcon) {
		this.versionIcon = versionIcon;
	}

	public String getVersionText() {
		return versionText;
	}

	public void setVersionText(String versionText) {
		this.versionText = versionText;
	}
}
