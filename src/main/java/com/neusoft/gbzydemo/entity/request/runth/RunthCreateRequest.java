package com.neusoft.gbzydemo.entity.request.runth;

public class RunthCreateRequest {
}
