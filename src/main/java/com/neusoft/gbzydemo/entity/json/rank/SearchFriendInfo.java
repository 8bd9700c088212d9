package com.neusoft.gbzydemo.entity.json.rank;

public class SearchFriendInfo {
}
