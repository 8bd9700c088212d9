package com.neusoft.gbzydemo.utils.noti;

/**
 * What the chat notification shows for one conversation: the first sender, the number of unread
 * messages, the latest text and the chat's type.
 */
public class NotiInfo {

	private long id;
	private String name;
	private int imgVer;
	private int num;
	private String content;
	private int type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImgVer() {
		return imgVer;
	}

	public void setImgVer(int imgVer) {
		this.imgVer = imgVer;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
