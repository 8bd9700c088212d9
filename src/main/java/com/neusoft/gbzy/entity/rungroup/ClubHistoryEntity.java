/*
 * Holds one page of a club's history: a status, the club's photo wall count, and one list that
 * mixes activities and photo walls, told apart by type.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of a club's past activities and photo walls.
 */
public class ClubHistoryEntity {
	private int status;
	private int clubAlbumCount;
	private List<ClubHistoryList> list;

	public int getStatus() {
		return status;
	}

	public int getClubAlbumCount() {
		return clubAlbumCount;
	}

	public List<ClubHistoryList> getList() {
		return list;
	}

	public class ClubHistoryList {
		private long id;
		private String name;
		/** 2 a photo wall */
		private int type;
		/** seconds */
		private long startTime;

		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}

		public long getStartTime() {
			return startTime;
		}
	}
}
