package com.neusoft.gbzydemo.entity.json.live;

public class ClubMember {
}
