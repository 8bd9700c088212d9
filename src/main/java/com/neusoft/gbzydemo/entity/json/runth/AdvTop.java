package com.neusoft.gbzydemo.entity.json.runth;

public class AdvTop {
}
