/*
 * Builds message-related request URLs by appending query parameters to fixed endpoint strings,
 * then passes each to inherited HttpApi helpers, which send the request and hand the parsed
 * response class to the caller's listener. Notice methods take the user id from UserUtil and send
 * POST requests. Chat setting and member calls use the inherited userId field and send GET
 * requests. Query values are appended without URL encoding.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.message.ChatMemberResp;
import com.neusoft.core.entity.message.MessageResponse;
import com.neusoft.core.entity.settings.PushSettingEntity;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.user.UserUtil;

/**
 * 消息api
 */
public class HttpMessageApi extends HttpApi {
    public HttpMessageApi(Context mContext) {
        super(mContext);
    }

    /**
     * 通告列表
     */
    public void getNoticeList(int startIndex, int size, boolean isShowLoading, HttpResponeListener listener) {
        // The caller supplies the paging window, and type is fixed at 0; getNoticeHasNew calls the
        // same endpoint with type 1.
        String url = "http://api.runapp.example:8081/NewDEyes/getNoticeList.do?appId=00100202_1.9.4" + "&userId=" + UserUtil.getUserId() + "&startIndex=" + startIndex
                + "&size=" + size + "&type=0";
        // The body is empty because every argument travels in the query string.
        RequestParams params = new RequestParams();
        onPostData(url, params, MessageResponse.class, isShowLoading, listener);
    }

    /**
     * 是否有通知
     */
    public void getNoticeHasNew(HttpResponeListener<MessageResponse> l) {
        // Starts at index 0 with a page size of 1000 and type 1, and shows no loading dialog.
        String url = "http://api.runapp.example:8081/NewDEyes/getNoticeList.do?appId=00100202_1.9.4" + "&userId=" + UserUtil.getUserId() + "&startIndex=0&size=1000&type=1";
        RequestParams params = new RequestParams();
        // Both timestamps are read from the local DAO at call time, so AppContext's DAO session
        // must be ready before this method runs.
        params.put("activityTimeStamp", AppContext.getDaoSession().getNotiLinDao().queryAllActivityTimeLine());
        params.put("clubTimeStamp", AppContext.getDaoSession().getNotiLinDao().queryAllClubTimeLine());
        onPostData(url, params, MessageResponse.class, false, l);
    }

    /**
     * 设置群聊免打扰
     */
    public void setChatPushSetting(long chatroomId, int type, int action, HttpResponeListener<CommonResp> l) {
        // chatroomId, type and action are appended unencoded, and no loading dialog is shown.
        String url = "http://api.runapp.example:8081/NewDEyes/setChatPushSetting.do?appId=00100202_1.9.4" + "&userId=" + userId + "&chatroomId=" + chatroomId + "&type="
                + type + "&action=" + action;
        onGetData(url, CommonResp.class, false, l);
    }

    /**
     * 获取群聊免打扰设置
     */
    public void getChatPushSetting(long chatroomId, int type, boolean show, HttpResponeListener<PushSettingEntity> l) {
        String url =
                "http://api.runapp.example:8081/NewDEyes/getChatPushSetting.do?appId=00100202_1.9.4" + "&userId=" + userId + "&chatroomId=" + chatroomId + "&type=" + type;
        onGetData(url, PushSettingEntity.class, show, l);
    }

    /**
     * 获取群聊成员
     */
    public void getChatroomMember(long roomId, HttpResponeListener<ChatMemberResp> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getChatroomMember.do?appId=00100202_1.9.4" + "&userId=" + userId + "&roomId=" + roomId;
        // This chat call always shows the loading dialog.
        onGetData(url, ChatMemberResp.class, true, l);
    }

    /**
     * 推送助手消息
     */

    public static void pushAssistantMsg() {
        // Being static, it reads the user id from UserUtil instead of the instance userId field.
        String url = "http://api.runapp.example:8081/NewDEyes/pushAssistantMsg.do?appId=00100202_1.9.4" + "&userId=" + UserUtil.getUserId();
        // No listener is passed, so nothing in this method handles the response.
        onHttpGet(url, null);
    }
}
