package com.neusoft.gbzydemo.entity.rungroup;

public class ClubNoticeListEntity {
}
