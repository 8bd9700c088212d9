/*
 * Holds the string keys and file names the app uses for its shared-preference storage, grouped
 * into nested classes by area: guides and one-off markers, app flags, home and location, user
 * login, running, friends, profile settings, track display, run groups and bound accounts. Every
 * member is a compile-time String constant, so callers read them as PreferenceConst.Group.NAME
 * without creating any instance, even though most nested classes are inner rather than static. The
 * key strings themselves are what get stored, so changing one leaves previously saved values
 * unreachable under the new key. Some keys in different groups carry the same string and so name
 * the same entry.
 */
package com.neusoft.gbzydemo.constant;

public class PreferenceConst {
    /**
     * The Constant PREFERENCE_FILENAME. sharedPreference filename
     */
    public static final String PREFERENCE_FILENAME = "gbzy_preference";

    /**
     * A second preference file name; entries saved under it are kept apart from those in
     * PREFERENCE_FILENAME even when the key strings match, so a key has to be read from the file
     * it was written to.
     */
    public static final String PREFERENCE_APP_FILENAME = "gbzy_app";

    /**
     * Keys for per-screen guide markers plus the first-route-marker flag and the last app-update
     * time; each string must stay unique within its preference file, or two guides would share one
     * marker.
     */
    public class AppGuideConst{
        public final static String GUIDE_OPEN_APP = "guide_open_app";
        public final static String GUIDE_MODEL_HOME = "guide_model_home";
        public final static String GUIDE_MODEL_HOW_LIVE = "guide_model_how_live";
        public final static String GUIDE_MODEL_TRACK = "guide_model_track";
        public final static String GUIDE_MODEL_CLUB = "guide_model_club";
        public final static String GUIDE_MODEL_USER = "guide_model_user";
        public final static String GUIDE_MODEL_SCAN = "guide_model_scan";

        public final static String GUIDE_MODEL_CLUB_DETAIL = "guide_model_club_detail";
        public final static String GUIDE_MODEL_RUN = "guide_model_run";
        public final static String GUIDE_MODEL_SHARE_IMAGE = "guide_model_share_image";
        public final static String GUIDE_MODEL_HOME_EDIT = "guide_model_home_edit";
        public final static String GUIDE_MODEL_HOME_MOVE = "guide_model_home_move";

        /**
         * The constant name lacks the underscore its value has ("live_home"); lookups go only by
         * the value, so the name can be renamed but the string cannot.
         */
        public final static String GUIDE_MODEL_LIVEHOME = "guide_model_live_home";

        public final static String GUIDE_MODEL_RUNTOGETHER = "guide_model_runtogether";

        public final static String GUIDE_MODEL_RUN_FRIENDS = "guide_model_run_friends";
        public final static String GUIDE_MODEL_RUNGROUP_DETAIL = "guide_model_rungroup_detail";

        public final static String GUIDE_MODEL_MESSAGE = "guide_model_message";

        public final static String FIRST_ADD_ROUTEMARKER = "first_add_routemarker";//第一次留轨迹

        public final static String LAST_UPDATEAPP_TIME = "last_updateapp_time";//最后一次升级APK时间

    }
    /**
     * Keys for first-run flags of the two live views, a home test result and a home tab setting.
     */
    public class PreAppConst{
        public static final String LIVE_QMX_FIRST_RUNNING="live_qmx_first_running";
        public static final String LIVE_CLUB_FIRST_RUNNING="live_club_first_running";

        /**
         * The constant name ends in _RESULT but the stored key does not; only the string matters
         * for lookup.
         */
        public static final String HOME_SHARK_TEST_RESULT="home_shark_test";

        public static final String HOME_TAB_ZHIBO = "home_tab_zb";
    }
    /**
     * HOME_LAT, HOME_LNG, HOME_CITY and HOME_LOCATION carry the same strings as
     * PreLocationConst.LAT, LON, CITY and ADDRESS, so within one preference file both sets read
     * and write one shared entry; changing a string on one side splits them.
     */
    public class PreHomeConst{
        public static final String HOME_RUNBUTTON_CLICK = "home_runbutton_click";
        public static final String HOME_TAB_MENU_IDS = "home_tab_menu_ids";
        public static final String HOME_LAT = "pre_location_lat";
        public static final String HOME_LNG = "pre_location_lon";
        public static final String HOME_CITY = "pre_location_city";
        public static final String HOME_LOCATION = "pre_location_address";
    }




	/**
	 * The only static nested class here, which makes no difference to reading its constants;
	 * CITY_NAME and ADDRESS_NAME have no counterpart in PreHomeConst.
	 */
	public static class PreLocationConst{
		public static final String LAT="pre_location_lat";
		public static final String LON="pre_location_lon";
		public static final String CITY="pre_location_city";
		public static final String CITY_NAME="pre_location_city_name";
		public static final String ADDRESS="pre_location_address";
        public static final String ADDRESS_NAME="pre_location_address_name";
	}
    public class PreUserInfoConst {
        /**
         * The Constant USERID. user's id
         */
        public static final String USERID = "user_id";
        /**
         * The Constant USERPWD. user's password
         */
        public static final String USERPWD = "user_pwd";

        public static final String USER_LOGIN_WAY = "user_login_way";
    }
    /**
     * Keys for run state (start and stop place, type, start and total time, route id) and run
     * options such as auto pause, voice, map type and countdown.
     */
    public class PreRunConst {

        public static final String RUN_START_PLACE = "run_start_place";
        public static final String RUN_STOP_PLACE = "run_stop_place";
        public static final String RUN_TYPE = "run_type";
        public static final String RUN_START_TIME = "run_start_time";
        /**
         * The key string is spelled differently from the constant name; stored values are found
         * only through this exact string, so editing it orphans existing entries.
         */
        public static final String RUN_TOTAL_TIME = "run_toatal_time";
        /**
         * Stored as plain "route_id", without the run_ prefix most keys in this group use.
         */
        public static final String RUN_ROUTE_ID = "route_id";
        public static final String RUN_AUTO_PAUSE = "run_auto_pause";
        public static final String RUN_AUTO_VOICE = "run_voice";
        public static final String RUN_LOCATION_OPEN = "location_open";
        public static final String MAP_TYPE = "map_type";
        public static final String STEP_LISTENER_RUN = "step_run";
        public static final String RUN_COUNT_DOWN = "count_down";

        /**
         * Deprecated like the two keys below; the annotation only makes the compiler warn at uses,
         * while values already saved under these keys stay in storage.
         */
        @Deprecated
        public static final String RUN_SAVE_FIRST = "run_save_first";// 本次运动之后return_run_record要提示PK
        @Deprecated
        public static final String RUN_SAVE_TOSHOW_INFO="run_save_toshow_info";//是否显示保存后的提示信息
        @Deprecated
        public static final String RUN_SHARE_TYPE = "run_share_type";// 分享的一些东西，有些关闭了又打开的

        public static final String RUN_YY_TYPE = "run_yy_type";
        public static final String RUN_HB_UP_SHARE = "run_hb_up_share";// 微信多个奖领取分享状态，



        /**
         * week target
         */
        public static final String USER_WEEK_TARGET = "user_week_target";



    }

    public class PreFriendConst {
        public static final String CONTACT_FRIEND_CHECK_LASTTIME = "check_status_time";
        /**
         * The key is the generic string "timestamp"; any other key with the same string in the
         * same file would share this entry.
         */
        public static final String FRIEND_TIMESTAMP = "timestamp";
        public static final String CHOOSE_FRIENDS = "choose_friends";
        public static final String CONTACT_VERSION = "contact_version";
    }

    public class PreSettingsConst {

        public static final String SETTINGS_HEAD_IMG = "settings_head_img";
        public static final String SETTINGS_HEAD_VERSION= "settings_head_img_version";
        public static final String SETTINGS_NICKNAME = "settings_nick_name";
        /**
         * A different key from PreUserInfoConst.USERID ("user_id"), so the two never share an
         * entry.
         */
        public static final String SETTINGS_USER_ID = "settings_user_id";
        public static final String SETTINGS_SEX = "settings_sex";
        public static final String SETTINGS_BIRTHDAY = "settings_birthday";
        public static final String SETTINGS_HEIGHT = "settings_height";
        public static final String SETTINGS_WEIGHT = "settings_weight";
        public static final String SETTINGS_SCHOOL = "settings_school";
        public static final String SETTINGS_CITY = "settings_city";
        public static final String SETTINGS_AGE = "settings_age";

        /**
         * Key for the outcome of a profile update, kept in the same group as the profile fields it
         * concerns.
         */
        public static final String SETTINGS_UPDATE_SUCCESS = "settings_update_success";
        //个人信息可见性问题
        public static final String SETTINGS_PERSONINFO_AUTHORITY = "settings_personInfo_authority";
        /**
         * Sits beside the person-info visibility key; its string uses the lowercase form, while
         * that key's string keeps a capital I, and lookups are case-sensitive.
         */
        public static final String SETTINGS_SOME_AUTHORITY = "settings_some_authority";

        //申请加入团队
        public static final String SETTINGS_RUN_APPLY = "settings_run_apply";
        //运动记录可见性问题
        public static final String SETTINGS_RUN_RECORD = "settings_run_record";
    }

    public class TrackConst{
        public static final String SETTINGS_MAP_SHOW="settings_map_show";
    }

    public class RunGroupPreConst {
        public static final String LAST_REFRESH_TIME = "pre_rungroup_use_refresh_time";
    }
    public class BindingAccountConst{
        // user binding weChat open id
        public static final String BINDING_WECHAT_OPENID = "binding_wechat_openid";

        // user binding sina open id
        public static final String BINDING_SINA_OPENID = "binding_sina_openid";


        // user binding qq open id
        public static final String BINDING_QQ_OPENID = "binding_qq_openid";
    }


}
