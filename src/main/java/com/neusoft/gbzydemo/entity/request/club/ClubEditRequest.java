package com.neusoft.gbzydemo.entity.request.club;

public class ClubEditRequest {
}
