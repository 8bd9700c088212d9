package com.neusoft.gbzydemo.entity.json.wechat;

/**
 * WeChat's profile of a user: nothing of it is read yet.
 */
public class UserInfoResponse {
}
