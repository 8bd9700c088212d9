package com.neusoft.gbzy.entity.setting;

/**
 * Whether chat messages are pushed to the user (pushSetting 1 on).
 */
public class PushSettingEntity {
	private int status;
	private int pushSetting;

	public int getStatus() {
		return status;
	}

	public int getPushSetting() {
		return pushSetting;
	}
}
