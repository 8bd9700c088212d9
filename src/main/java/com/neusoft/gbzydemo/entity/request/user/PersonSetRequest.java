package com.neusoft.gbzydemo.entity.request.user;

public class PersonSetRequest {
}
