package com.neusoft.gbzydemo.entity.run;

public class ShareIntentEntity {
}
