/*
 * Wraps three friend endpoints: suggestions, keyword search and approving a friend. Each one
 * builds a URL with the user id from AppContext.getInstance().getUserId_2(), then passes it to
 * onGetData or onPostData with the reply's parse class. Callers pass isShowLoading, which is
 * forwarded unchanged, and getInstance builds a new object on each call.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.json.friend.FriendSearchResp;
import com.neusoft.core.http.json.friend.FriendSuggestResp;
import com.neusoft.core.http.response.HttpResponeListener;

public class HttpFriendApi extends HttpApi {
    public static HttpFriendApi httpApiEx;

    public HttpFriendApi(Context mContext) {
        super(mContext);
    }

    public static HttpFriendApi getInstance(Context context) {
        return new HttpFriendApi(context);
    }


    // 推荐好友
    public void getSuggestFriendsList(boolean isShowLoading, HttpResponeListener<FriendSuggestResp> l) {
        String url = "http://api.service.example:8081/NewDEyes/getSuggestFriendsList.do?appId=" + "00100202_1.9.4" + "&userId=" + AppContext.getInstance().getUserId_2();
        // Only appId and userId are sent, and the reply is parsed as FriendSuggestResp.
        onGetData(url, FriendSuggestResp.class, isShowLoading, l);
    }

    // 搜索跑友
    public void searchFriends(String keyWord, boolean isShowLoading, HttpResponeListener l) {
        String url = "http://api.service.example:8081/NewDEyes/searchFriends.do?appId=" + "00100202_1.9.4" + "&userId=" + AppContext.getInstance().getUserId_2();
        RequestParams params = new RequestParams();
        // The keyword goes in the POST body, and the reply is parsed as FriendSearchResp even
        // though the listener is raw.
        params.put("keyWord", keyWord);
        onPostData(url, params, FriendSearchResp.class, isShowLoading, l);
    }

    // 添加好友
    public void approveRunFriends(long friendId, boolean isShowLoading, HttpResponeListener<CommonResp> l) {
        // The friend's id is sent under the lowercase name friendid.
        String url = "http://api.service.example:8081/NewDEyes/approveRunFriends.do?appId=" + "00100202_1.9.4" + "&userId=" + AppContext.getInstance().getUserId_2() + "&friendid=" + friendId;
        onGetData(url, CommonResp.class, isShowLoading, l);
    }


}
