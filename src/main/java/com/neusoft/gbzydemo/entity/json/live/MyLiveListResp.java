/*
 * Extends CommonResp with a list of MyClubLive entries, each a plain record of one club: creator,
 * verify state, id, name, cover version, member and live counts, and last update time. MyClubLive
 * is a non-static inner class, so instances need an enclosing MyLiveListResp; every getter returns
 * the stored value unchanged.
 */
package com.neusoft.gbzydemo.entity.json.live;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * 我的跑团
 */
public class MyLiveListResp extends CommonResp {
    /**
     * Null until set; the setter keeps the given reference without copying or checking it.
     */
    private List<MyClubLive> liveStudioList;

    public List<MyClubLive> getLiveStudioList() {
        return liveStudioList;
    }

    public void setLiveStudioList(List<MyClubLive> liveStudioList) {
        this.liveStudioList = liveStudioList;
    }

    /**
     * 用户参与跑团
     */
    public class MyClubLive {
        private long creatorId;//创建者id
        private int verify;//审核状态
        private long liveStudioId;//跑团id
        private String name;//名称
        private int themeImageVersion;//跑团封面版本号
        /**
         * Stored count only; this record holds no member list to check it against.
         */
        private int size;//跑团成员个数
        private int liveCount;//跑团直播个数
        /**
         * A long with no unit conversion here, passed through exactly as set.
         */
        private long updateTime;//跑团最近更新时间。

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public long getLiveStudioId() {
            return liveStudioId;
        }

        public void setLiveStudioId(long liveStudioId) {
            this.liveStudioId = liveStudioId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getThemeImageVersion() {
            return themeImageVersion;
        }

        public void setThemeImageVersion(int themeImageVersion) {
            this.themeImageVersion = themeImageVersion;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getLiveCount() {
            return liveCount;
        }

        public void setLiveCount(int liveCount) {
            this.liveCount = liveCount;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
