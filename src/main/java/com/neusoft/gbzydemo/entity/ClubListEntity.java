package com.neusoft.gbzydemo.entity;

public class ClubListEntity {
}
