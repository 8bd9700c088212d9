package com.neusoft.gbzydemo.utils;

import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;

/**
 * Builds the entities screens pass to each other in intents.
 */
public class EntityIntentUtil {

	/**
	 * The live room LiveRoomActivity opens (extra "live_entity"): the club or live room, its
	 * member count, how many members run live now, the room type and the theme image version.
	 */
	public static ShareLiveIntentEntity initLiveEntity(String clubName, int clubTotalNum, int curLiveNum,
			long clubId, int type, int themeImageVersion) {
		ShareLiveIntentEntity entity = new ShareLiveIntentEntity();
		entity.setClubName(clubName);
		entity.setClubTotalNum(clubTotalNum);
		entity.setCurLiveNum(curLiveNum);
		entity.setClubId(clubId);
		entity.setType(type);
		entity.setThemeImageVersion(themeImageVersion);
		return entity;
	}
}
