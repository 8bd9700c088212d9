package com.neusoft.gbzydemo.entity.json;

import com.neusoft.gbzydemo.entity.AlbumListItem;

import java.util.List;

/**
 * Answer of getAlbumList.do: the photos of one album page, the album's total size, its tag and
 * its description.
 */
public class GetAlbumResponse extends CommonResp {

	private List<AlbumListItem> eventImgList;
	/** Number of photos in the whole album (the page may hold fewer). */
	private int size;
	private int tag;
	private String descript;

	public List<AlbumListItem> getEventImgList() {
		return eventImgList;
	}

	public void setEventImgList(List<AlbumListItem> eventImgList) {
		this.eventImgList = eventImgList;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}
}
