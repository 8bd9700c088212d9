/*
 * Wraps the friend endpoints: list, suggestions, add, delete, search, contact lookup,
 * friend-request notices and approval. Each method builds a URL, optionally fills a RequestParams
 * body, and passes both to the inherited onGetData or onPostData with the class the reply is
 * parsed into. Most methods read the current user id from AppContext.getInstance().getUserId_2()
 * at call time. getRunFriendsList instead takes the user id from its caller and adds a sign value
 * from the inherited getUserPwdMD5. getInstance builds a new object on every call, so callers
 * share no state through it.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;
import android.net.Uri;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendNotificationResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendSearchResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendSuggestResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendsListResponse;
import com.neusoft.gbzydemo.entity.json.friend.RelationResp;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

/**
 * 朋友、好友相关接口
 */
public class HttpFriendApi extends HttpApi {
    public static HttpFriendApi httpApiEx;

    /**
     * Returns a fresh HttpFriendApi each time; it neither reads nor sets the static httpApiEx
     * field.
     */
    public static HttpFriendApi getInstance(Context context) {
        return new HttpFriendApi(context);
    }

    public HttpFriendApi(Context context) {
        super(context);
    }

    /**
     * 获取好友列表
     *
     * @param userId
     * @param timestamp
     * @param isShowProgressDialog
     * @param handler
     */
    public void getRunFriendsList(long userId, long timestamp, boolean isShowProgressDialog,
                                  HttpResponeListener<FriendsListResponse> handler) {
        // The userId comes from the argument, not from AppContext. The timestamp is passed through
        // unchanged, and sign is whatever getUserPwdMD5 returns when the URL is built.
        String url = "http://api.sports.example:8081/NewDEyes/getRunFriendsList18.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId + "&timestamp="
                + timestamp + "&sign=" + getUserPwdMD5();
        onGetData(url, FriendsListResponse.class, isShowProgressDialog, handler);
    }

    /**
     * 获取云客（好友建议）
     *
     * @param isShowProgressDialog
     * @param handler
     */
    public void getSuggestFriendsList(boolean isShowProgressDialog, HttpResponeListener<FriendSuggestResp> handler) {
        // No arguments other than the dialog flag are needed; the user id alone selects the
        // suggestions.
        String url = "http://api.sports.example:8081/NewDEyes/getSuggestFriendsList.do?"
                + "appId=00100202_1.9.0" + "&userId=" + AppContext.getInstance().getUserId_2();
        onGetData(url, FriendSuggestResp.class, isShowProgressDialog, handler);
    }

    /**
     * 新增好友
     *
     * @param isShowProgressDialog
     * @param handler
     */
    public void addFriend(String friendids, boolean isShowProgressDialog, HttpResponeListener<FriendAddResp> handler) {
        // friendids is a String appended exactly as given, so a caller adding several friends must
        // supply them already joined in the form the endpoint expects.
        String url = "http://api.sports.example:8081/NewDEyes/addFriend.do?"
                + "appId=00100202_1.9.0" + "&userId=" + AppContext.getInstance().getUserId_2() + "&friendids=" + friendids;
        onGetData(url, FriendAddResp.class, isShowProgressDialog, handler);
    }

    /**
     * 删除好友
     *
     * @param isShowProgressDialog
     * @param handler
     */
    public void delFriends(long friendid, boolean isShowProgressDialog, HttpResponeListener<CommonResp> handler) {
        // Removes a single friend per call, identified by the numeric friendid.
        String url = "http://api.sports.example:8081/NewDEyes/delFriends.do?"
                + "appId=00100202_1.9.0" + "&userId=" + AppContext.getInstance().getUserId_2() + "&friendid=" + friendid;
        onGetData(url, CommonResp.class, isShowProgressDialog, handler);
    }


    /**
     * 搜索好友
     *
     * @param keyWord              关键字
     * @param isShowProgressDialog 是否启用loading
     * @param handler              数据监听
     */
    public void searchFriends(String keyWord, boolean isShowProgressDialog, HttpResponeListener<FriendSearchResp> handler) {
        // The user id stays in the query string while the search term travels separately in the
        // POST body.
        String url = "http://api.sports.example:8081/NewDEyes/searchFriends.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2();
        RequestParams params = new RequestParams();
        // The form key is spelled keyWord with a capital W, and it differs from the keyword key
        // used by the event search.
        params.put("keyWord", keyWord);
        onPostData(url, params, FriendSearchResp.class, isShowProgressDialog, handler);
    }

    /**
     * 根据通讯录获取应用用户
     *
     * @param phones
     * @param isShowProgressDialog
     * @param handler
     */
    public void getUserIdbyPhone(String phones, boolean isShowProgressDialog, HttpResponeListener<RelationResp> handler) {
        // Uri.encode with "," as the allowed set percent-encodes everything except unreserved
        // characters and commas, so a list such as "a b,c" becomes "a%20b,c". The separators
        // survive while other characters are escaped.
        String url = "http://api.sports.example:8081/NewDEyes/getUserIdbyPhone.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&phone=" + Uri.encode(phones, ",");
        onGetData(url, RelationResp.class, isShowProgressDialog, handler);
    }

    /**
     * 好友申请通知
     * @param isShowProgressDialog
     * @param handler
     */
    public void getFriendsNotification(boolean isShowProgressDialog, HttpResponeListener<FriendNotificationResp> handler) {
        // The endpoint name differs from the method name; the call reads pending friend requests
        // for the current user.
        String url = "http://api.sports.example:8081/NewDEyes/runFriendsNotification.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2();
        onGetData(url, FriendNotificationResp.class, isShowProgressDialog, handler);
    }

    /**
     * 同意好友申请
     * @param friendId
     * @param isShowProgressDialog
     * @param handler
     */
    public void approveRunFriends(long friendId, boolean isShowProgressDialog, HttpResponeListener<CommonResp> handler) {
        // The camel-case friendId argument is sent under the lower-case key friendid, the same key
        // delFriends uses.
        String url = "http://api.sports.example:8081/NewDEyes/approveRunFriends.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&friendid=" + friendId;
        onGetData(url, CommonResp.class, isShowProgressDialog, handler);
    }

}
