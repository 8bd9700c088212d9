package com.neusoft.gbzydemo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The medals of a user or club: those shown and the ids of those shown and hidden.
 */
public class MedalListEntity implements Serializable {
	private MedalList medalList;

	public MedalList getMedalList() {
		return medalList;
	}

	public static class MedalList implements Serializable {
		private List<MedalEntity> display;
		/** comma separated */
		private String displayIds;
		private String unDisplayIds;

		public List<MedalEntity> getDisplay() {
			return display;
		}

		public String getDisplayIds() {
			return displayIds;
		}

		public String getUnDisplayIds() {
			return unDisplayIds;
		}
	}
}
