package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * The user that owns a phone number (userId 0 for none) and the relation to them.
 */
public class RelationResp extends CommonResp {
	private long userId;
	private int relation;

	public long getUserId() {
		return userId;
	}

	public int getRelation() {
		return relation;
	}
}
