/*
 * Response whose body holds the id of the medal a club displays, plus the shared CommonResp
 * fields.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * @des: 获取展示勋章返回实体
 */
public class MedalDisplayResp extends CommonResp {
    private ClubMedal body;

    public ClubMedal getBody() {
        return body;
    }

    public void setBody(ClubMedal body) {
        this.body = body;
    }

    /**
     * The id is held as a String, so a large number like the sample is kept as text and never
     * parsed here.
     */
    public class ClubMedal{
        /**
         * medalId : 1322485956774080513
         */

        private String medalId;

        public String getMedalId() {
            return medalId;
        }

        public void setMedalId(String medalId) {
            this.medalId = medalId;
        }
    }
}
