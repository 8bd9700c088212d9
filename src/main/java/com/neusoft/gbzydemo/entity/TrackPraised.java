/*
 * Plain holder of a user id, an image version and a trace id, each stored and returned unchanged
 * through its getter and setter; no value is checked or derived.
 */
package com.neusoft.gbzydemo.entity;

public class TrackPraised {
    public long getpUserId() {
        return pUserId;
    }

    public void setpUserId(long pUserId) {
        this.pUserId = pUserId;
    }

    private long pUserId;

    public int getpImgVersion() {
        return pImgVersion;
    }

    public void setpImgVersion(int pImgVersion) {
        this.pImgVersion = pImgVersion;
    }

    private int pImgVersion;

    public long getpTraceId() {
        return pTraceId;
    }

    public void setpTraceId(long pTraceId) {
        this.pTraceId = pTraceId;
    }

    private long pTraceId;

}
