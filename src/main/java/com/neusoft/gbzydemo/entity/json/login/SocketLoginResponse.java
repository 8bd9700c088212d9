/*
 * Carries one list of HeatFriend records, stored and returned as given, null until setList is
 * called.
 */
package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.db.dao.HeatFriend;

import java.util.List;

public class SocketLoginResponse {
	private List<HeatFriend> list;

	public List<HeatFriend> getList() {
		return list;
	}

	public void setList(List<HeatFriend> list) {
		this.list = list;
	}

}
