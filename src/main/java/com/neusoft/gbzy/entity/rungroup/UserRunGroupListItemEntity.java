package com.neusoft.gbzy.entity.rungroup;

public class UserRunGroupListItemEntity {
}
