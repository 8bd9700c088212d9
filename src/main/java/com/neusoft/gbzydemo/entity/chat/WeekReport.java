package com.neusoft.gbzydemo.entity.chat;

public class WeekReport {
}
