/*
 * Holds a chat room's members, each with an id, a nick name, a head picture version and a role, on
 * top of CommonResp's status.
 */
package com.neusoft.gbzydemo.entity.json.message;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Members of a chat room.
 */
public class ChatMemberResp extends CommonResp {
	private List<ChatMember> memberList;

	public List<ChatMember> getMemberList() {
		return memberList;
	}

	/**
	 * Unlike the club friend types, this nested class isn't Serializable, so it can't go through
	 * Java serialization as it is.
	 */
	public static class ChatMember {
		private long userId;
		private String nickName;
		private int avatarVersion;
		/** 0 member, otherwise admin or chairman */
		private int role;

		public long getUserId() {
			return userId;
		}

		public String getNickName() {
			return nickName;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}

		public int getRole() {
			return role;
		}
	}
}
