/*
 * Holds one page of the clubs another user belongs to: a status and, for each club, its id, name,
 * avatar version and privacy flag, all read through getters.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of the clubs another user belongs to.
 */
public class OtherRunGroupEntity {
	private int status;
	private List<RunClubList> runClubList;

	public int getStatus() {
		return status;
	}

	public List<RunClubList> getRunClubList() {
		return runClubList;
	}

	/**
	 * An inner class, so creating one with new needs an enclosing OtherRunGroupEntity.
	 */
	public class RunClubList {
		private long runClubId;
		private String name;
		private int avatarVersion;
		/** 0 open to everyone */
		private int isPrivacy;

		public long getRunClubId() {
			return runClubId;
		}

		public String getName() {
			return name;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}

		public int getIsPrivacy() {
			return isPrivacy;
		}
	}
}
