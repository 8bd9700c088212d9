package com.neusoft.gbzydemo.entity.request.track;

public class TrackCreateRequest {
}
