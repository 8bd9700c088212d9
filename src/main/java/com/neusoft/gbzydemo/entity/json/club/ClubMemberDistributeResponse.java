/*
 * Breakdown of a club's members: a list of age bands with head counts and one female/male split.
 * Both parts are non-static inner classes, so each instance is bound to an enclosing
 * ClubMemberDistributeResponse.
 */
package com.neusoft.gbzydemo.entity.json.club;

import java.util.List;

/**
 * 跑团成员年龄段占比人数以及男女比例
 */
public class ClubMemberDistributeResponse {
    /**
     * Each CompetionDist entry pairs a band label with its count, and the list keeps whatever
     * order it was set in.
     */
    private List<CompetionDist> geYouDistArr;
    private GenderDist maleOrFemaleDist;


    public GenderDist getMaleOrFemaleDist() {
        return maleOrFemaleDist;
    }

    public void setMaleOrFemaleDist(GenderDist maleOrFemaleDist) {
        this.maleOrFemaleDist = maleOrFemaleDist;
    }


    public List<CompetionDist> getGeYouDistArr() {
        return geYouDistArr;
    }

    public void setGeYouDistArr(List<CompetionDist> geYouDistArr) {
        this.geYouDistArr = geYouDistArr;
    }

    /**
     * 男女比例
     */
    public class GenderDist {
        /**
         * female and male are floats and are not checked to sum to any total.
         */
        private float female;
        private float male;

        public float getFemale() {
            return female;
        }

        public void setFemale(float female) {
            this.female = female;
        }

        public float getMale() {
            return male;
        }

        public void setMale(float male) {
            this.male = male;
        }
    }

    /**
     * 年龄分布
     */
    public class CompetionDist {
        private String name;//年龄段
        private int count;//	年人数

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
