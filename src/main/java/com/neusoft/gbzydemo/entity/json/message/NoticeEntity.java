package com.neusoft.gbzydemo.entity.json.message;

public class NoticeEntity {
}
