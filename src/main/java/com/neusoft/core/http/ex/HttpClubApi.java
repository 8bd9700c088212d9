/*
 * Wraps each club endpoint on the app server in one method. The method builds a query string from
 * the caller's arguments and the current user id, then passes it to the inherited onGetData or
 * onPostData. It also passes the class the reply is parsed into and the caller's listener. The
 * user id comes from three places: AppContext.getInstance().getUserId_2(), the inherited userId
 * field, or UserUtil.getUserId(). Any change to how the user is identified must be made in each
 * method. The class holds no fields of its own, and the two intro-image methods hand off to
 * HttpAlbumApi instead of building a URL here.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.json.ClubVerifyResp;
import com.neusoft.core.entity.message.MessageActivityResponse;
import com.neusoft.core.entity.request.live.ClubCreateRequest;
import com.neusoft.core.entity.user.MedalInfoResp;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.json.club.ApplyStatusResp;
import com.neusoft.core.http.json.club.ClubCreateResp;
import com.neusoft.core.http.json.club.ClubDetailResp;
import com.neusoft.core.http.json.club.ClubEditRequest;
import com.neusoft.core.http.json.club.ClubMemberResponse;
import com.neusoft.core.http.json.club.MedalDisplayResp;
import com.neusoft.core.http.json.runth.ActIntroResp;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.user.UserUtil;

public class HttpClubApi extends HttpApi {
    public HttpClubApi(Context mContext) {
        super(mContext);
    }

    /**
     * Builds a new HttpClubApi on every call instead of handing out a shared one, so nothing is
     * kept between callers.
     */
    public static HttpClubApi getInstance(Context context) {
        return new HttpClubApi(context);
    }

    // 获取部落佩带勋章
    public void getDisplayMedal(long clubId, boolean isShowD, HttpResponeListener<MedalDisplayResp> l) {
        // Only clubId varies per call; the isShowD flag is forwarded unchanged to onGetData, and
        // the reply is parsed as MedalDisplayResp.
        String url = "http://api.service.example:8081/NewDEyes/getDisplayMedal.do?appId="
                + "00100202_1.9.4" + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId;
        onGetData(url, MedalDisplayResp.class, isShowD, l);
    }

    // 修改部落佩带勋章
    public void changeClubDisplayMedal(long clubId, String medalsId, boolean isShowD, HttpResponeListener<CommonResp> l) {
        // medalsId is appended as one string exactly as given. Unlike most methods here, the user
        // id comes from the inherited userId field rather than from AppContext.
        String url = "http://api.service.example:8081/NewDEyes/changeClubDisplayMedal.do?appId=" + "00100202_1.9.4" + "&userId=" + userId + "&clubId=" + clubId + "&medalsId=" + medalsId;
        onGetData(url, CommonResp.class, isShowD, l);
    }

    public void createClub(ClubCreateRequest request, boolean isShowD, HttpResponeListener<ClubCreateResp> l) {
        // Only appId and userId go in the URL. The club's fields travel in the POST body that
        // toRequestParams builds from the request object, and the reply is parsed as
        // ClubCreateResp.
        String url = "http://api.service.example:8081/NewDEyes/createClub.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2();
        onPostData(url, toRequestParams(request), ClubCreateResp.class, isShowD, l);
    }

    public void editClub(ClubEditRequest request, HttpResponeListener<CommonResp> l) {
        String url = "http://api.service.example:8081/NewDEyes/editClub.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2();
        // Uses the same body-building path as createClub, but the flag is fixed at true and the
        // reply is a plain CommonResp.
        onPostData(url, toRequestParams(request), CommonResp.class, true, l);
    }

    public void dismissClub(long clubId, HttpResponeListener<CommonResp> l) {
        String url = "http://api.service.example:8081/NewDEyes/dismissClub.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId;
        // Dismissal is a GET with clubId in the query, and the flag is fixed at true, so callers
        // cannot turn it off.
        onGetData(url, CommonResp.class, true, l);
    }


    public void getClubDetail(long clubId, String timeLine, boolean isShowD, HttpResponeListener<ClubDetailResp> l) {
        // timeLine is joined in by string concatenation, so a null value is sent as the literal
        // text null.
        String url = "http://api.service.example:8081/NewDEyes/getClubDetail.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId
                + "&timeLine=" + timeLine;
        onGetData(url, ClubDetailResp.class, isShowD, l);
    }

    public void getClubMessage(long clubId, int pageIndex, int pageSize, boolean showDialog, HttpResponeListener<MessageActivityResponse> listener) {
        // Paging values pass through untouched; for example, pageIndex 2 and pageSize 20 end the
        // query with &pageIndex=2&pageSize=20.
        String url = "http://api.service.example:8081/NewDEyes/getClubMessage.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
        onGetData(url, MessageActivityResponse.class, showDialog, listener);
    }

    public void joinClub(long clubId, String proposerId, int origin, HttpResponeListener<CommonResp> listener) {
        // proposerId and the int origin are sent next to clubId exactly as received.
        String url = "http://api.service.example:8081/NewDEyes/joinClub.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId + "&proposerId=" + proposerId + "&origin=" + origin;
        onGetData(url, CommonResp.class, true, listener);
    }

    public void applyForClub(long clubId, String verifyInfo, HttpResponeListener<CommonResp> listener) {
        String url = "http://api.service.example:8081/NewDEyes/applyForClub.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId;
        RequestParams requestParams = new RequestParams();
        // verifyInfo goes in the POST body rather than the URL, so only clubId and the user id
        // appear in the query.
        requestParams.put("verifyInfo", verifyInfo);
        onPostData(url, requestParams, CommonResp.class, true, listener);
    }

    // 获取部落成员
    public void getClubMember(long clubId, HttpResponeListener listener) {
        // Paging is fixed at page 0 with a page size of 1000, so callers get no paging control.
        // The reply is parsed as ClubMemberResponse even though the listener is raw.
        String url = "http://api.service.example:8081/NewDEyes/getClubMember.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId + "&pageIndex=0&pageSize=1000";
        onGetData(url, ClubMemberResponse.class, true, listener);
    }

    // 删除部落成员
    public void deleteClubMember(long clubId, String deleteId, HttpResponeListener listener) {
        // deleteId is sent as a query value next to clubId, and the reply is parsed as CommonResp.
        String url = "http://api.service.example:8081/NewDEyes/deleteClubMember.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId + "&deleteId=" + deleteId;
        onGetData(url, CommonResp.class, true, listener);
    }

    // 修改部落验证
    public void editClubVerify(long clubId, int verify, String verifyItem, HttpResponeListener listener) {
        String url = "http://api.service.example:8081/NewDEyes/editClubVerify.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId;
        // verify and verifyItem go in the POST body under those names, and clubId stays in the
        // URL.
        RequestParams requestParams = new RequestParams();
        requestParams.put("verify", verify);
        requestParams.put("verifyItem", verifyItem);
        onPostData(url, requestParams, CommonResp.class, true, listener);
    }

    // 设置我的部落
    public void editMyClubSetting(long clubId, int notify, int visible, HttpResponeListener listener) {
        String url = "http://api.service.example:8081/NewDEyes/editMyClubSetting.do?appId=" + "00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId;
        // RequestParams is keyed by name, so the order of the two put calls does not matter.
        RequestParams requestParams = new RequestParams();
        requestParams.put("visible", visible);
        requestParams.put("notify", notify);
        onPostData(url, requestParams, CommonResp.class, true, listener);
    }

    // 获取部落验证信息
    public void getClubVerifyInfo(long clubId, HttpResponeListener<ClubVerifyResp> listener) {
        // Takes the user id from the inherited userId field, like getClubMedalDetail and
        // getApplyClubStatus.
        String url = "http://api.service.example:8081/NewDEyes/getClubVerifyInfo.do?appId=" + "00100202_1.9.4"
                + "&userId=" + userId + "&clubId=" + clubId;
        onGetData(url, ClubVerifyResp.class, true, listener);
    }

    // 获取部落勋章详情
    public void getClubMedalDetail(long clubId, String medalId, HttpResponeListener<MedalInfoResp> l) {
        String url = "http://api.service.example:8081/NewDEyes/getClubMedalDetail.do?appId=" + "00100202_1.9.4"
                + "&userId=" + userId + "&clubId=" + clubId + "&medalId=" + medalId;
        // The flag is false here and in getApplyClubStatus, while most club calls pass true.
        onGetData(url, MedalInfoResp.class, false, l);
    }

    // 获取申请部落状态
    public void getApplyClubStatus(long clubId, HttpResponeListener<ApplyStatusResp> l) {
        String url = "http://api.service.example:8081/NewDEyes/getApplyClubStatus.do?appId=" + "00100202_1.9.4"
                + "&userId=" + userId + "&clubId=" + clubId;
        onGetData(url, ApplyStatusResp.class, false, l);
    }

    // 退出部落
    public void quitClub(long clubId, HttpResponeListener listener) {
        // Reads the user id through UserUtil.getUserId(), as do the two introduction methods
        // below.
        String url = "http://api.service.example:8081/NewDEyes/quitClub.do?appId=" + "00100202_1.9.4"
                + "&userId=" + UserUtil.getUserId() + "&clubId=" + clubId;
        onGetData(url, CommonResp.class, true, listener);
    }

    // 获取部落介绍
    public void getClubIntroduce(long clubId, HttpResponeListener<ActIntroResp> httpResponeListener) {
        // The endpoint is named getClubIntroduction, and the reply is parsed as ActIntroResp with
        // the flag set to false.
        String url = "http://api.service.example:8081/NewDEyes/getClubIntroduction.do?appId=" + "00100202_1.9.4" + "&clubId=" + clubId + "&userId=" + UserUtil.getUserId();
        onGetData(url, ActIntroResp.class, false, httpResponeListener);
    }

    //保存部落介绍信息
    public void saveClubIntroduceInfo(long clubId, String strIntroduce, HttpResponeListener<CommonResp> httpResponeListener) {
        String url = "http://api.service.example:8081/NewDEyes/saveClubIntroduction.do?appId=" + "00100202_1.9.4" + "&clubId=" + clubId + "&userId=" + UserUtil.getUserId();
        RequestParams requestParams = new RequestParams();
        // The introduction text goes in the POST body under the name introduction.
        requestParams.put("introduction", strIntroduce);
        onPostData(url, requestParams, CommonResp.class, true, httpResponeListener);
    }

    //上传部落介绍图片
    public void uploadClubIntroImage(long clubId, String imgUrl, HttpResponeListener httpResponeListener) {
        // Hands off to a new HttpAlbumApi, passing clubId and the image path. The empty string in
        // sixth place and the 0 in seventh place are what set this call apart from
        // updateClubIntroImage.
        new HttpAlbumApi(mContext).uploadImgToFile(9, 5, clubId, 1, 0L, "", 0, imgUrl, "", true, httpResponeListener);
    }

    public void updateClubIntroImage(long mClubId, String imgUrl, String fileName, HttpResponeListener httpResponeListener) {
        // Makes the same call as uploadClubIntroImage, except that fileName replaces the empty
        // string and the seventh argument is 1 instead of 0.
        new HttpAlbumApi(mContext).uploadImgToFile(9, 5, mClubId, 1, 0L, fileName, 1, imgUrl, "", true, httpResponeListener);
    }


}
