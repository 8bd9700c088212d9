package com.neusoft.gbzydemo.entity.request.settings;

public class SettingsParamRequest {
}
