package com.neusoft.gbzydemo.entity;

/**
 * A race the user took part in.
 */
public class RaceEntity {
}
