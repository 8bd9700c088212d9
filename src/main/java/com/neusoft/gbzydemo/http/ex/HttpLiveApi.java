/*
 * Sends the live-broadcast requests: creating a live session, paging the user's live list, and
 * reading the members or the run path of one session. Each method joins
 * AppContext.getInstance().getUserId_2() into the URL at call time and delegates to the inherited
 * onGetData or onPostData with the reply class. Creation is the only POST; its body is built from
 * a ClubCreateRequest by the inherited toRequestParams.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.club.ClubCreateResp;
import com.neusoft.gbzydemo.entity.json.live.LiveMemberResp;
import com.neusoft.gbzydemo.entity.json.live.LiveRunPathResp;
import com.neusoft.gbzydemo.entity.json.live.MyLiveListResp;
import com.neusoft.gbzydemo.entity.request.club.ClubCreateRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

/**
 * 直播 http
 */
public class HttpLiveApi extends HttpApi {

    public HttpLiveApi(Context context) {
        super(context);
    }

    /**
     * 创建直播
     *
     * @param request
     * @param isShowDialog
     * @param handler
     */
    public void createLive(ClubCreateRequest request, boolean isShowDialog, HttpResponeListener<ClubCreateResp> handler) {
        // The request goes to the createClub endpoint with origin=1 added, and the
        // ClubCreateRequest fields are flattened into form parameters before posting.
        String url = "http://api.sports.example:8081/NewDEyes/createClub.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&origin=1";
        RequestParams param = toRequestParams(request);
        onPostData(url, param, ClubCreateResp.class, isShowDialog, handler);
    }

    /**
     * 获取用户的直播列表
     *
     * @param startIndex
     * @param size
     * @param isShowDialog
     * @param handler
     */
    public void getLiveStudioList(int startIndex, int size, boolean isShowDialog, HttpResponeListener<MyLiveListResp> handler) {
        // startIndex is sent unchanged, and size is sent under the key pageSize. For example,
        // startIndex 20 and size 10 give &startIndex=20&pageSize=10.
        String url = "http://api.sports.example:8081/NewDEyes/getLiveStudioList.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&startIndex=" + startIndex + "&pageSize=" + size;
        onGetData(url, MyLiveListResp.class, isShowDialog, handler);
    }

    /**
     * 获取直播的比赛信息
     *
     * @param type 1 查询我发布的 2 查询我所参与的 3 查询我所关注的
     * @param handler
     */
    public void getLiveStudioInfo(long clubId, int type, HttpResponeListener<LiveMemberResp> handler) {
        String url = "http://api.sports.example:8081/NewDEyes/getLiveStudioInfo.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId + "&type=" + type;
        onGetData(url, LiveMemberResp.class, true, handler);
    }

    /**
     * 获取用户直播信息
     *
     * @param liveUserId 直播信息的userId（非当前操作userId）
     * @param handler
     */
    public void getLiveStudioPath(long liveUserId, int type, HttpResponeListener<LiveRunPathResp> handler) {
        // Two ids are sent. userId is the signed-in user and liveUserId is the runner whose path
        // is requested, so they can differ.
        String url = "http://api.sports.example:8081/NewDEyes/getLiveStudioPath.do?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&liveUserId=" + liveUserId;
        onGetData(url, LiveRunPathResp.class, true, handler);
    }


}
