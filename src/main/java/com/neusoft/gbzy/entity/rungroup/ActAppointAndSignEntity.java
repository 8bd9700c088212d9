package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * The members who made an appointment for a club activity and whether they signed in.
 */
public class ActAppointAndSignEntity {
	private int status;
	private List<AppointAndSignList> list;

	public int getStatus() {
		return status;
	}

	public List<AppointAndSignList> getList() {
		return list;
	}

	public class AppointAndSignList {
		private UserEntity user;
		/** 0 not signed in yet */
		private int sign;

		public UserEntity getUser() {
			return user;
		}

		public int getSign() {
			return sign;
		}
	}

	public class UserEntity {
		private long userId;
		private String name;
		private int avatarVersion;

		public long getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}
	}
}
