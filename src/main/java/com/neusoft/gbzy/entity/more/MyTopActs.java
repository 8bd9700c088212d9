/*
 * Holds the current user's activity list: a status code, a count and entries. Each entry adds
 * activity type, the user's rank and run mileage to the id, version and end flag. It has the same
 * layout as the site-wide list, with field names prefixed "my". It consists only of private fields
 * with plain getters and setters.
 */
package com.neusoft.gbzy.entity.more;

import java.util.List;

/**
 * 我的活动
 */

public class MyTopActs {
    private int status;
    /**
     * myActSize is a separate field, not derived from myActList, so the two can differ.
     */
    private int myActSize;
    /**
     * The list is null until set, and the getter returns the stored reference itself.
     */
    private List<MyActList> myActList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMyActSize() {
        return myActSize;
    }

    public void setMyActSize(int myActSize) {
        this.myActSize = myActSize;
    }

    public List<MyActList> getMyActList() {
        return myActList;
    }

    public void setMyActList(List<MyActList> myActList) {
        this.myActList = myActList;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing MyTopActs
     * instance.
     */
    public class MyActList {
        /**
         * The end flag is an int, so any value can be stored, not only two states.
         */
        private int isEnd;
        private long actId;
        private int actType;
        private int actVersion;
        /**
         * Rank within the activity is stored as given; no range is checked here.
         */
        private int rankOfAct;
        /**
         * Mileage is a double, and its unit is not fixed anywhere in this class.
         */
        private double runMileage;

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public long getActId() {
            return actId;
        }

        public void setActId(long actId) {
            this.actId = actId;
        }

        public int getActType() {
            return actType;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public int getActVersion() {
            return actVersion;
        }

        public void setActVersion(int actVersion) {
            this.actVersion = actVersion;
        }

        public int getRankOfAct() {
            return rankOfAct;
        }

        public void setRankOfAct(int rankOfAct) {
            this.rankOfAct = rankOfAct;
        }

        public double getRunMileage() {
            return runMileage;
        }

        public void setRunMileage(double runMileage) {
            this.runMileage = runMileage;
        }
    }
}
