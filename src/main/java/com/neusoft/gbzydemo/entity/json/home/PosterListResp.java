/*
 * Extends CommonResp with a poster count and a list of PosterEntity items, each holding an id, a
 * deadline, a name and an image URL string. PosterEntity is a non-static inner class, so each
 * instance needs an enclosing PosterListResp, and every getter returns its field exactly as set.
 */
package com.neusoft.gbzydemo.entity.json.home;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * 首页轮播封面列表
 */
public class PosterListResp extends CommonResp {
    /**
     * Count as received; it is kept apart from posterList and never derived from the list's size.
     */
    private int posterSize;
    private List<PosterEntity> posterList;

    public int getPosterSize() {
        return posterSize;
    }

    public void setPosterSize(int posterSize) {
        this.posterSize = posterSize;
    }

    public List<PosterEntity> getPosterList() {
        return posterList;
    }

    public void setPosterList(List<PosterEntity> posterList) {
        this.posterList = posterList;
    }

    /**
     * 封面对象
     */
    public class PosterEntity{
        private long posterId;
        /**
         * Stored as a long with no unit or conversion applied here; callers decide how to read it.
         */
        private long deadline;
        private String posterName;

        private String posterURL;

        public long getPosterId() {
            return posterId;
        }

        public void setPosterId(long posterId) {
            this.posterId = posterId;
        }

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public String getPosterName() {
            return posterName;
        }

        public void setPosterName(String posterName) {
            this.posterName = posterName;
        }

        public String getPosterURL() {
            return posterURL;
        }

        public void setPosterURL(String posterURL) {
            this.posterURL = posterURL;
        }
    }
}
