package com.neusoft.gbzydemo.entity.live;

public class ShareLiveIntentEntity {
}
