/*
 * Static helpers over the app's preference store, reached through AppContext, for the signed-in
 * user's settings: bound open IDs for three login providers, the login way, weight, height,
 * nickname, school, head-image version and a weekly target. Each getter supplies its own default
 * when the key was never written, and setters write straight back to the same keys. The user ID
 * alone comes from AppContext rather than from a preference key. Other helpers map a period
 * position to a label, open a user's zone screen and load a user's head image.
 */
package com.neusoft.gbzydemo.utils.user;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class UserUtil {

    /**
     * An empty string means no open ID has been stored for this provider; the other two provider
     * getters follow the same rule.
     */
    public static final String getBindingQQOpenId() {
        return AppContext.getInstance().getPreUtils().getString("binding_qq_openid", "");
    }

    public static final void setBindingQQOpenId(String openId) {
        AppContext.getInstance().getPreUtils().put("binding_qq_openid", openId);
    }

    public static final String getBindingWeChatOpenId() {
        return AppContext.getInstance().getPreUtils().getString("binding_wechat_openid", "");
    }

    public static final void setBindingWeChatOpenId(String openId) {
        AppContext.getInstance().getPreUtils().put("binding_wechat_openid", openId);
    }

    public static final String getBindingSinaOpenId() {
        return AppContext.getInstance().getPreUtils().getString("binding_sina_openid", "");
    }

    public static final void setBindingSinaOpenId(String openId) {
        AppContext.getInstance().getPreUtils().put("binding_sina_openid", openId);
    }

    /**
     * Returns 0 when no login way has been saved.
     */
    public static final int getUserLoginWay() {
        return AppContext.getInstance().getPreUtils().getInt("user_login_way", 0);
    }

    public static final void setUserLoginWay(int loginWay) {
        AppContext.getInstance().getPreUtils().put("user_login_way", loginWay);
    }

    /**
     * Falls back to 60 when the user never set a weight.
     */
    public static final int getUserWeight() {
        return AppContext.getInstance().getPreUtils().getInt("settings_weight", 60);
    }

    /**
     * The height is stored as an int and only widened to double here, so a fractional height
     * cannot round-trip; the default is 170.
     */
    public static final double getUserHeight() {
        return AppContext.getInstance().getPreUtils().getInt("settings_height", 170);
    }

    /**
     * Read from AppContext itself, not from the preference store that the other getters use.
     */
    public static final long getUserId() {
        return AppContext.getInstance().getUserId_2();
    }

    /**
     * Defaults to 0; this is the version number that displayUserHead feeds into the head-image
     * URL.
     */
    public static final int getUserImgVersion() {
        return AppContext.getInstance().getPreUtils().getInt("settings_head_img_version", 0);
    }

    public static final String getUserNickName() {
        return AppContext.getInstance().getPreUtils().getString("settings_nick_name", "");
    }

    public static final void setUserImgVersion(int headVersion) {
        AppContext.getInstance().getPreUtils().put("settings_head_img_version", headVersion);
    }

    public static final void setUserNickName(String nickName) {
        AppContext.getInstance().getPreUtils().put("settings_nick_name", nickName);
    }

    public static final String getUserSchool() {
        return AppContext.getInstance().getPreUtils().getString("settings_school", "");
    }

    /**
     * Reads the string under the settings_run_record key, or an empty string when nothing is
     * saved.
     */
    public static final String getUserRace() {
        return AppContext.getInstance().getPreUtils().getString("settings_run_record", "");
    }

    /**
     * Maps positions 0 to 4 to the labels for today, this week, this month, this year and total;
     * for example 2 yields "本月", and any other position yields an empty string.
     */
    public final static String getGradeAnalyseDateType(int position) {
        String str = "";
        if (position == 0) {
            str = "今日";
        } else if (position == 1) {
            str = "本周";
        } else if (position == 2) {
            str = "本月";
        } else if (position == 3) {
            str = "今年";
        } else if (position == 4) {
            str = "总";
        }
        return str;
    }

    /**
     * The user ID travels in the user_id extra of the intent, and the caller's context starts the
     * activity.
     */
    public static final void gotoUserZone(Context context, long userId) {
        Intent intent = new Intent(context, GzoneActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The URL is built from both the user ID and the head version, so a new version produces a new
     * URL; the default head drawable is passed to the loader along with it.
     */
    public static void displayUserHead(ImageView imgHead, long userId, int headVersion) {
        ImageLoaderUtil.displayHead(ImageUrlUtil.getUserHeadUrl(userId, headVersion), imgHead, R.drawable.icon_user_head_default);
    }

    /**
     * Stored as an int under user_week_target through AppContext's static getPreUtils.
     */
    public static void saveWeekTarget(int targetValue) {
        AppContext.getPreUtils().put("user_week_target", targetValue);
    }

    /**
     * Widens the stored int to double and returns 0 when no target was ever saved.
     */
    public static double getWeekTarget() {
        return AppContext.getPreUtils().getInt("user_week_target", 0);
    }

}
