/*
 * Holds one comment on a track. Each field has a getter and a setter, so a comment can be filled
 * field by field as well as read back from parsed data. cCreateTime is in seconds, and the
 * serializable form lets a comment be passed whole.
 */
package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A comment on a track; cToUserId and cToNickName name the user it replies to (0 and empty for none).
 */
public class TrackComment implements Serializable {
	private long cTraceId;
	private long cUserId;
	private String cNickName;
	private int cImgVersion;
	private String cContent;
	/** seconds */
	private long cCreateTime;
	/**
	 * Test this id rather than cToNickName to tell whether a comment is a reply: a long is never
	 * null, while the name may be null or empty.
	 */
	private long cToUserId;
	private String cToNickName;

	public long getcTraceId() {
		return cTraceId;
	}

	public void setcTraceId(long cTraceId) {
		this.cTraceId = cTraceId;
	}

	public long getcUserId() {
		return cUserId;
	}

	public void setcUserId(long cUserId) {
		this.cUserId = cUserId;
	}

	public String getcNickName() {
		return cNickName;
	}

	public void setcNickName(String cNickName) {
		this.cNickName = cNickName;
	}

	public int getcImgVersion() {
		return cImgVersion;
	}

	public void setcImgVersion(int cImgVersion) {
		this.cImgVersion = cImgVersion;
	}

	public String getcContent() {
		return cContent;
	}

	public void setcContent(String cContent) {
		this.cContent = cContent;
	}

	public long getcCreateTime() {
		return cCreateTime;
	}

	public void setcCreateTime(long cCreateTime) {
		this.cCreateTime = cCreateTime;
	}

	public long getcToUserId() {
		return cToUserId;
	}

	public void setcToUserId(long cToUserId) {
		this.cToUserId = cToUserId;
	}

	public String getcToNickName() {
		return cToNickName;
	}

	public void setcToNickName(String cToNickName) {
		this.cToNickName = cToNickName;
	}
}
