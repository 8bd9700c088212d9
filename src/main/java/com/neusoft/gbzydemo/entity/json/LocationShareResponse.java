/*
 * Response that carries only the user's location-tracking setting as an int code.
 */
package com.neusoft.gbzydemo.entity.json;

/**
 * 用户位置信息
 */
public class LocationShareResponse {
    private int setting;//跟踪设置选项

    public int getSetting() {
        return setting;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }
}
