/*
 * Wraps live-group endpoints: creating a group, listing the user's live studios, fetching a
 * studio's member list and fetching one member's run path. Each method builds a URL with the user
 * id from AppContext.getInstance().getUserId_2(). It then passes that URL to onPostData or
 * onGetData with the class the reply is parsed into. Live groups are created through the same
 * createClub endpoint as clubs, set apart only by origin=1.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.live.ClubCreateResp;
import com.neusoft.core.entity.live.MyLiveListResp;
import com.neusoft.core.entity.request.live.ClubCreateRequest;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.json.live.LiveMemberResp;
import com.neusoft.core.http.json.live.LiveRunPathResp;
import com.neusoft.core.http.response.HttpResponeListener;

public class HttpLiveApi extends HttpApi {
    public HttpLiveApi(Context mContext) {
        super(mContext);
    }

    // 创建直播组
    public void createLive(ClubCreateRequest request, boolean isShowD, HttpResponeListener<ClubCreateResp> l) {
        // The reply is parsed into the live package's ClubCreateResp, not the club JSON class that
        // HttpClubApi.createClub uses.
        String url = "http://api.service.example:8081/NewDEyes/createClub.do?appId=" + "00100202_1.9.4" + "&userId="
                + AppContext.getInstance().getUserId_2() + "&origin=1";
        onPostData(url, toRequestParams(request), ClubCreateResp.class, isShowD, l);
    }

    // 直播组主界面信息
    public void getLiveStudioList(int startIndex, int pageSize, boolean isShowD, HttpResponeListener<MyLiveListResp> l) {
        // startIndex and pageSize pass through unchanged; for example, 0 and 10 request the first
        // ten studios.
        String url = "http://api.service.example:8081/NewDEyes/getLiveStudioList.do?appId=" + "00100202_1.9.4" + "&userId="
                + AppContext.getInstance().getUserId_2() + "&startIndex=" + startIndex + "&pageSize=" + pageSize;
        onGetData(url, MyLiveListResp.class, isShowD, l);
    }

    // 获取直播组跑团内成员列表
    public void getLiveStudioInfo(long clubId, int type, HttpResponeListener<LiveMemberResp> l) {
        // type is sent next to clubId as received, and the flag is fixed at true.
        String url = "http://api.service.example:8081/NewDEyes/getLiveStudioInfo.do?appId=" + "00100202_1.9.4" + "&userId="
                + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId + "&type=" + type;
        onGetData(url, LiveMemberResp.class, true, l);
    }

   //  获取直播成员跑步路线
    public void getLiveStudioPath(long liveUserId, int type, HttpResponeListener<LiveRunPathResp> l) {
        // liveUserId names the member whose path is requested, separate from the userId of the
        // caller.
        String url = "http://api.service.example:8081/NewDEyes/getLiveStudioPath.do?appId=" + "00100202_1.9.4" + "&userId="
                +AppContext.getInstance().getUserId_2() + "&liveUserId=" + liveUserId;
        onGetData(url, LiveRunPathResp.class, true, l);

    }

}
