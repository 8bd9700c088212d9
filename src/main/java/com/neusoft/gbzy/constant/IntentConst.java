/*
 * Intent extra keys for a user id and name and for an activity id and date, kept apart from
 * business logic.
 */
package com.neusoft.gbzy.constant;

/**
 * 逻辑无关的跳转常量
 */

public class IntentConst {
    public static final String INTENT_USER_ID = "intent_user_id";
    public static final String INTENT_USER_NAME = "intent_user_name";
    public static final String INTENT_ACTIVITY_ID = "intent_activity_id";
    public static final String INTENT_ACTIVITY_DATE = "intent_activity_date";
}
