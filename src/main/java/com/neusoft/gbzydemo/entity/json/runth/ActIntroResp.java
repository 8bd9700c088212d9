/*
 * Holds the introduction text and a list of IntroImage entries, each a file name and a url.
 * listSize is a separate count from imgList.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Introduction of an activity or club: text and pictures.
 */
public class ActIntroResp extends CommonResp {
	private String introduction;
	private int listSize;
	private List<IntroImage> imgList;

	public String getIntroduction() {
		return introduction;
	}

	public int getListSize() {
		return listSize;
	}

	public List<IntroImage> getImgList() {
		return imgList;
	}

	/**
	 * One picture of the introduction, read-only through its two getters.
	 */
	public static class IntroImage {
		private String fileName;
		private String url;

		public String getFileName() {
			return fileName;
		}

		public String getUrl() {
			return url;
		}
	}
}
