/*
 * Intent extra keys used to pass run-group ids, run-group details, user roles and members between
 * screens. Each key is a distinct string.
 */
package com.neusoft.gbzy.constant;

/**
 * Sender and receiver must use the same constant, because a mismatched key makes the receiving
 * screen see the extra as absent.
 */
public class RunGroupConst {
    //通迅录传递跑团ID
    public static final String INTENT_RUNGROUP_ID = "intent_rungroup_id";

    //锦标赛传递跑团活动ID
    public static final String INTENT_RUNGROUP_ACT_ID = "intent_rungroup_act_id";

    //通讯录传递跑团活动ID
    public static final String INTENT_RUNGROUP_EVENT_ID = "intent_rungroup_event_id";
    //通讯录传递跑团活动详情
    public static final String INTENT_RUNGROUP_EVENT_DETAIL = "intent_rungroup_event_detail";

    //跑团邀请好友传递详情
    public static final String INTENT_RUNGROUP_DETAIL = "intent_rungroup_detail";

    //跑团邀请好友传递用户角色
    public static final String INTENT_USER_ROLE = "intent_user_role";

    //跑团聊天传递跑团成员
    public static final String INTENT_RUNGROUP_MEMBER = "intent_rungroup_member";
}
