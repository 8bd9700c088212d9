package com.neusoft.gbzyjy.app.entity;

public class CountryEntity {
}
