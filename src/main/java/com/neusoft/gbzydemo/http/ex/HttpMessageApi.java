/*
 * Handles the message-centre requests: the paged notice list, the unread-notice check, chat push
 * settings, and chatroom members. Both notice calls read the activity and club timeline values
 * from the local NotiLinDao through AppContext.getDaoSession() at call time and post them as form
 * fields. This means the DAO session must be available before those calls run. The notice calls
 * take the user id from UserUtil, while the chat calls use the inherited userId field.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzy.entity.setting.PushSettingEntity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.message.ChatMemberResp;
import com.neusoft.gbzydemo.entity.json.message.MessageResponse;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class HttpMessageApi extends HttpApi {

    public HttpMessageApi(Context context) {
        super(context);
    }

    /**
     * 获取消息中心的列表消息
     * type：0 获取所有消息；1:获取所有未读消息
     * <p/>
     * 一旦接口调用成功请把结果存入 sqlite,并且更新最新的activitytime 和 clubtime
     * 业务逻辑：如果是加载更多 startindex >= 0
     *
     * @param startIndex 起始位置
     * @param size       总共每页显示多少
     * @param isShowDialog
     * @param handler
     */
    public void getNoticeList(int startIndex, int size, boolean isShowDialog, HttpResponeListener handler) {
        // type=0 is fixed, so this method always asks for all messages, read and unread. Paging is
        // set by startIndex and size.
        String url = "http://api.sports.example:8081/NewDEyes/getNoticeList.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&startIndex=" + startIndex + "&size=" + size + "&type=0";
        RequestParams params = new RequestParams();
        // Both timeline values are queried fresh on each call, so a list fetched after the local
        // store has been updated sends the newer values.
        params.put("activityTimeStamp", AppContext.getDaoSession().getNotiLinDao().queryAllActivityTimeLine());
        params.put("clubTimeStamp", AppContext.getDaoSession().getNotiLinDao().queryAllClubTimeLine());
        onPostData(url, params, MessageResponse.class, isShowDialog, handler);
    }

    /**
     * 获取所有未读信息
     *
     * @param handler
     */
    public void getNoticeHasNew(HttpResponeListener<MessageResponse> handler) {
        // startIndex 0, size 1000 and type=1 fetch up to the first thousand unread notices in a
        // single page. The request runs without a dialog.
        String url = "http://api.sports.example:8081/NewDEyes/getNoticeList.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&startIndex=" + 0 + "&size=" + 1000 + "&type=1";
        RequestParams params = new RequestParams();
        params.put("activityTimeStamp", AppContext.getDaoSession().getNotiLinDao().queryAllActivityTimeLine());
        params.put("clubTimeStamp", AppContext.getDaoSession().getNotiLinDao().queryAllClubTimeLine());
        onPostData(url, params, MessageResponse.class, false, handler);
    }

    /**
     * 设置消息通知
     *
     * @param chatroomId 消息id，和理论消息的id，每个活动只有一个
     * @param type       0 活动消息 1 联赛消息
     * @param action     0 不接受消息 1接收消息
     * @param handler
     */
    public void setChatPushSetting(long chatroomId, int type, int action, HttpResponeListener<CommonResp> handler) {
        // action 0 turns notifications for the chatroom off and 1 turns them on. type 0 means an
        // activity chat and 1 a league chat, and no dialog is shown.
        String url = "http://api.sports.example:8081/NewDEyes/setChatPushSetting.do?appId=00100202_1.9.0&userId=" + userId + "&chatroomId=" + chatroomId + "&type=" + type + "&action=" + action;
        onGetData(url, CommonResp.class, false, handler);
    }

    /**
     * 获取消息通知
     *
     * @param chatroomId 消息id，和理论消息的id，每个活动只有一个
     * @param type       0 活动消息 1 联赛消息
     * @param handler
     */
    public void getChatPushSetting(long chatroomId, int type, boolean isShowDialog, HttpResponeListener<PushSettingEntity> handler) {
        // Reads the current setting with the same chatroomId and type keys that setChatPushSetting
        // writes.
        String url = "http://api.sports.example:8081/NewDEyes/getChatPushSetting.do?appId=00100202_1.9.0&userId=" + userId + "&chatroomId=" + chatroomId + "&type=" + type;
        onGetData(url, PushSettingEntity.class, isShowDialog, handler);
    }

    /**
     * 获取聊天室成员
     *
     * @param chatroomId 聊天室id
     * @param handler
     */
    public void getChatroomMember(long chatroomId, HttpResponeListener<ChatMemberResp> handler) {
        // The chatroom id is sent under the key roomId rather than chatroomId, and the dialog is
        // always shown.
        String url = "http://api.sports.example:8081/NewDEyes/getChatroomMember.do?appId=00100202_1.9.0&userId=" + userId + "&roomId=" + chatroomId;
        onGetData(url, ChatMemberResp.class, true, handler);
    }

}
