/*
 * Holds one advertisement: id, title, adAvatarVersion, link url, text content and adStatus. Every
 * field is private with only a getter, so values stay as received.
 */
package com.neusoft.gbzydemo.entity.json.runth;

/**
 * An advertisement shown among the top activities.
 */
public class AdvTop {
	private long adId;
	private String adTitle;
	private int adAvatarVersion;
	private String url;
	private String content;
	private int adStatus;

	public long getAdId() {
		return adId;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public int getAdAvatarVersion() {
		return adAvatarVersion;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public int getAdStatus() {
		return adStatus;
	}
}
