package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Where the history of a day starts: the tab (type 0 day, 1 week, 2 month) and the start index sp.
 */
public class UserHistoryIndexResponse extends CommonResp {
	private int type;
	private int sp;

	public int getType() {
		return type;
	}

	public int getSp() {
		return sp;
	}
}
