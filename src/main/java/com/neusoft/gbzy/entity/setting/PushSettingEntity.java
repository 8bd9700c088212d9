package com.neusoft.gbzy.entity.setting;

public class PushSettingEntity {
}
