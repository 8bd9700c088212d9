package com.neusoft.gbzydemo.entity;

public class ActTeamRank {
}
