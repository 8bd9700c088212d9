package com.neusoft.gbzydemo.entity.json.event;

public class EventEntity {
}
