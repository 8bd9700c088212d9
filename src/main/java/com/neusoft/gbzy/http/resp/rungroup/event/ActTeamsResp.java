/*
 * Extends the common response with an activity's team list. Each team carries its id, index, name,
 * size, total mileage, role, rank, captain flag, activity id and its members. It also has a
 * showMember flag that the comment describes as whether the member list is expanded.
 */
package com.neusoft.gbzy.http.resp.rungroup.event;

import com.neusoft.gbzy.entity.rungroup.event.ActMemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

public class ActTeamsResp extends CommonResp {


    public List<ActTeam> teamList;

    public static class ActTeam {

        /**
         * 是否展开队员列表
         */
        public boolean showMember;

        /**
         * 用户队伍Id
         */
        public int teamId;

        /**
         * 队伍号
         */
        public int teamIndex;

        /**
         * 队伍名称
         */
        public String teamName;

        /**
         * 队伍人数
         */
        public int teamSize;

        /**
         * 该队伍的总距离
         */
        public double mileage;

        /**
         * 角色 0.默认
         */
        public int role;

        /**
         * 队伍排名
         */
        public int runRank;

        /**
         * 组队是否是队长 0.不是队长 1.队长
         */
        public int isCaptain;

        /**
         * 活动ID
         */
        public long actId;

        /**
         * Members reuse ActMemberEntity, so each member's own runRank and mileage sit beside the
         * team's runRank and mileage.
         */
        public List<ActMemberEntity> memberList;
    }

}
