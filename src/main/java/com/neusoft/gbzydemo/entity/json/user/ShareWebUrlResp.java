package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * The address of a share page.
 */
public class ShareWebUrlResp extends CommonResp {
	private String url;

	public String getUrl() {
		return url;
	}
}
