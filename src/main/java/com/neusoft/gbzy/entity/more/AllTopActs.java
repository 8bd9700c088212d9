/*
 * Holds the site-wide activity list: a status code, a count and a list of entries. Each entry
 * carries an activity's id, version and end flag. It consists only of private fields with plain
 * getters and setters.
 */
package com.neusoft.gbzy.entity.more;

import java.util.List;

/**
 * 全站活动
 */

public class AllTopActs {
    /**
     * Status is an int code; the shown code gives no meaning to its values.
     */
    private int status;
    /**
     * allActSize is stored separately from allActList, and nothing here keeps the two equal.
     */
    private int allActSize;
    /**
     * The list is null until set, and the getter returns the stored reference itself.
     */
    private List<AllActList> allActList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllActSize() {
        return allActSize;
    }

    public void setAllActSize(int allActSize) {
        this.allActSize = allActSize;
    }

    public List<AllActList> getAllActList() {
        return allActList;
    }

    public void setAllActList(List<AllActList> allActList) {
        this.allActList = allActList;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing AllTopActs
     * instance.
     */
    public class AllActList {
        private long actId;
        private int actVersion;
        /**
         * The end flag is an int, not a boolean, so any value can be stored.
         */
        private int isEnd;

        public long getActId() {
            return actId;
        }

        public void setActId(long actId) {
            this.actId = actId;
        }

        public int getActVersion() {
            return actVersion;
        }

        public void setActVersion(int actVersion) {
            this.actVersion = actVersion;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }
    }
}
