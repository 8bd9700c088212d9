package com.neusoft.gbzydemo.entity;

public class SortModel {
}
