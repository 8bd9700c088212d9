package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of uploading a head or cover picture: the new version of the picture.
 */
public class AlterHeadResp extends CommonResp {
	private int id;

	public int getId() {
		return id;
	}
}
