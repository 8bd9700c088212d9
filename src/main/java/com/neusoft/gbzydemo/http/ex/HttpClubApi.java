/*
 * Builds query-string URLs for club endpoints and passes each one to the GET or POST helper
 * inherited from HttpApi, along with the response class and listener. The endpoints cover listing
 * and search, creation and editing, membership, medals, rankings, statistics, messages and
 * introductions. The current user id comes from one of three sources depending on the method:
 * AppContext's getUserId_2(), the inherited userId field, or UserUtil.getUserId(). Numeric filters
 * stay in the query. Keywords, verification data and introduction text are mostly posted in a
 * RequestParams body, except in getClubRank, which percent-encodes its keyword into the query.
 * Introduction images are delegated to HttpAlbumApi.uploadImgToFile with fixed arguments.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;
import android.net.Uri;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.ApplyStatusResp;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.MessageResponse;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.club.ClubCreateResp;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;
import com.neusoft.gbzydemo.entity.json.club.ClubListResponse;
import com.neusoft.gbzydemo.entity.json.club.ClubMedalResp;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberDistributeResponse;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberResponse;
import com.neusoft.gbzydemo.entity.json.club.ClubRankResponse;
import com.neusoft.gbzydemo.entity.json.club.ClubVerifyResp;
import com.neusoft.gbzydemo.entity.json.club.MedalDisplayResp;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.entity.json.user.MedalInfoResp;
import com.neusoft.gbzydemo.entity.json.user.PerAnalysisResponse;
import com.neusoft.gbzydemo.entity.request.club.ClubCreateRequest;
import com.neusoft.gbzydemo.entity.request.club.ClubEditRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubRankActivity;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class HttpClubApi extends HttpApi {

    public HttpClubApi(Context context) {
        super(context);
    }

    /**
     * Returns a new instance bound to the context on every call; nothing is cached between
     * callers.
     */
    public static HttpClubApi getInstance(Context context){
        return new HttpClubApi(context);
    }

    /**
     * 获取当前俱乐部展示的勋章
     * @param clubId 俱乐部id
     * @param isShowD 是否加载对话框
     * @param l
     */
    public void getDisplayMedal(long clubId, boolean isShowD, HttpResponeListener<MedalDisplayResp> l) {
        // The user id here comes from AppContext's getUserId_2(), whereas changeClubDisplayMedal
        // below reads the inherited userId field.
        String url = "http://api.backend.example:8081/NewDEyes/getDisplayMedal.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId;

        onGetData(url, MedalDisplayResp.class, isShowD, l);
    }


    /**
     * 修改俱乐部展示的勋章
     * @param clubId 要修改的俱乐部id
     * @param medalsId 勋章信息
     * @param isShowD 是否显示dialog
     * @param l
     */
    public void changeClubDisplayMedal(long clubId, String medalsId, boolean isShowD, HttpResponeListener<CommonResp> l){
        // medalsId is inserted into the query exactly as passed, as one string.
        String url = "http://api.backend.example:8081/NewDEyes/changeClubDisplayMedal.do?appId=00100202_1.9.0"
                + "&userId=" + userId
                + "&clubId=" + clubId
                + "&medalsId=" + medalsId;

        onGetData(url, CommonResp.class, isShowD, l);
    }

    public void getClubMedalList(long clubId, boolean isShowD, HttpResponeListener<ClubMedalResp> l){
        // Reads the inherited userId field, like changeClubDisplayMedal.
        String url = "http://api.backend.example:8081/NewDEyes/getClubMedalList.do?appId=00100202_1.9.0"
                + "&userId=" + userId
                + "&clubId=" + clubId;

        onGetData(url, ClubMedalResp.class, isShowD, l);
    }

    /**
     * 用户获取其所在的参与的俱乐部
     * @param sortType 排序类型
     * @param userId 用户id
     * @param lat 用户纬度
     * @param lon 用户经度
     * @param keyword 关键字
     * @param showDialog
     * @param l
     */
    public void getMyClubs(int sortType, long userId, double lat, double lon, String keyword, boolean showDialog, HttpResponeListener<ClubListResponse> l){
        // The userId parameter shadows the inherited field, so the caller chooses whose clubs are
        // listed. Paging is pinned to pageIndex 0 and pageSize 1000, so up to 1000 clubs arrive in
        // a single page.
        String url = "http://api.backend.example:8081/NewDEyes/getMyClub.do?appId=00100202_1.9.0"
                + "&userId=" + userId
                + "&sortType=" + sortType
                + "&latitude=" + lat
                + "&longitude=" + lon
                + "&pageIndex=" + 0
                + "&pageSize=" + 1000;
        RequestParams params = new RequestParams();
        // The keyword goes in the POST body, not the query, which is why this lookup is a post.
        params.put("keyword", keyword);
        onPostData(url, params, ClubListResponse.class, showDialog, l);
    }

    /**
     * 获取当前所有俱乐部
     * @param sortType 排序类型 0、距离最近 1、热度最高 2、里程最高
     * @param pageIndex
     * @param pageSize
     * @param showDialog
     * @param l
     */
    public void getAllClubs(int sortType, double lat, double lon, int pageIndex, int pageSize, boolean showDialog, HttpResponeListener<ClubListResponse> l) {
        String url = "";
        // sortType only chooses the base endpoint: 0 means distance, 1 means hot and 2 means
        // mileage. Each base already carries appId, so the shared tail appended below can start
        // with &.
        if (sortType == 0) { //获取最近的俱乐部
            url = "http://api.backend.example:8081/NewDEyes/getAllClubsByDistance.do?appId=00100202_1.9.0";
        } else if (sortType == 1) { //获取人气最高的俱乐部
            url = "http://api.backend.example:8081/NewDEyes/getAllClubsByHot.do?appId=00100202_1.9.0";
        } else if (sortType == 2) { //获取里程最高的俱乐部
            url = "http://api.backend.example:8081/NewDEyes/getAllClubsByMile.do?appId=00100202_1.9.0";
        }

        // The tail is identical for all three endpoints; for example, sortType 1 with pageIndex 2
        // requests getAllClubsByHot.do with pageIndex=2 plus the same lat, lon and pageSize keys.
        url += "&userId=" + AppContext.getInstance().getUserId_2()
                + "&lat=" + lat
                + "&lon=" + lon
                + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;

        onGetData(url, ClubListResponse.class, showDialog, l);
    }

    public void getTopClubs(double lat, double lon, HttpResponeListener<ClubListResponse> l){
        // Coordinates go in the query; the request runs without a loading dialog.
        String url = "http://api.backend.example:8081/NewDEyes/getTopClubs.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&lat=" + lat
                + "&lon=" + lon;

        onGetData(url, ClubListResponse.class, false, l);
    }

    public void getTopClubsV2(double lat, double lon, HttpResponeListener<ClubListResponse> l){
        String url = "http://api.backend.example:8081/NewDEyes/getTopClubsV2.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2();

        onGetData(url, ClubListResponse.class, false, l);
    }

    public void searchClubsByKeyword(double lat, double lon, String keyword, int pageIndex, int pageSize, HttpResponeListener<ClubListResponse> l){
        // Coordinates and paging stay in the query string.
        String url = "http://api.backend.example:8081/NewDEyes/searchClubsByKeyword.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&lat=" + lat
                + "&lon=" + lon
                + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;

        // The search keyword is posted in the body, matching getMyClubs.
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        onPostData(url, params, ClubListResponse.class, false, l);
    }

    /**
     * 创建俱乐部
     * @param request
     * @param isShowD
     * @param l
     */
    public void createClub(ClubCreateRequest request, boolean isShowD, HttpResponeListener<ClubCreateResp> l) {
        String url = "http://api.backend.example:8081/NewDEyes/createClub.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2();

        // The request object is turned into form fields by the inherited toRequestParams and
        // posted with the caller's dialog flag.
        onPostData(url, toRequestParams(request), ClubCreateResp.class, isShowD, l);
    }

    public void editClub(ClubEditRequest request, HttpResponeListener<CommonResp> l) {
        String url = "http://api.backend.example:8081/NewDEyes/editClub.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2();

        // Editing always shows the loading dialog; the caller cannot turn it off.
        onPostData(url, toRequestParams(request), CommonResp.class, true, l);
    }

    public void dismissClub(long clubId, HttpResponeListener<CommonResp> l) {
        String url = "http://api.backend.example:8081/NewDEyes/dismissClub.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId;

        // Dismissal is a plain GET carrying only the user and club ids, with the dialog shown.
        onGetData(url, CommonResp.class, true, l);
    }

    /**
     * 获取俱乐部详情
     * @param clubId
     * @param timeLine 时间线
     * @param isShowD
     * @param l
     */
    public void getClubDetail(long clubId, String timeLine, boolean isShowD, HttpResponeListener<ClubDetailResp> l) {
        // timeLine is appended to the query exactly as passed.
        String url = "http://api.backend.example:8081/NewDEyes/getClubDetail.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId
                + "&timeLine=" + timeLine;

        onGetData(url, ClubDetailResp.class, isShowD, l);
    }

    /**
     * 获取俱乐部活动
     * @param clubId
     * @param pageIndex 页码
     * @param pageSize 页大小
     * @param listener
     */
    public void getClubActivity(long clubId, int pageIndex, int pageSize, HttpResponeListener<RunthActivityResp> listener){
        // Paging values come from the caller, and the request runs without a loading dialog.
        String url = "http://api.backend.example:8081/NewDEyes/getClubActivity.do?appId=00100202_1.9.0&userId="
                + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId
                + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;

        onGetData(url, RunthActivityResp.class, false, listener);
    }

    public void getClubAnalysis(long clubId, int reqType, HttpResponeListener<PerAnalysisResponse> listener){
        String mType = null;
        // reqType is mapped to a period word before it is sent. For example, reqType 2 sends
        // reqType=month and reqType 4 sends reqType=all.
        if (reqType == 0) { //day=天，week=周，month=月
            mType = "day";
        } else if (reqType == 1) {
            mType = "week";
        } else if (reqType == 2) {
            mType = "month";
        } else if (reqType == 3) {
            mType = "year";
        } else if (reqType == 4) {
            mType = "all";
        }

        String url = "http://api.backend.example:8081/NewDEyes/getClubAnalysis.do?appId=00100202_1.9.0&userId="
                + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId
                + "&reqType=" + mType;

        onGetData(url, PerAnalysisResponse.class, true, listener);
    }

    public void getClubMessage(long clubId, int pageIndex, int pageSize, boolean showDialog, HttpResponeListener<MessageResponse> listener){
        // The dialog flag is left to the caller, unlike the analysis and membership calls, which
        // force it on.
        String url = "http://api.backend.example:8081/NewDEyes/getClubMessage.do?appId=00100202_1.9.0&userId="
                + AppContext.getInstance().getUserId_2() + "&clubId=" + clubId
                + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
        onGetData(url, MessageResponse.class, showDialog, listener);
    }

    public void joinClub(long clubId, String proposerId, int origin, HttpResponeListener<CommonResp> listener) {
        // proposerId is a string appended as given; origin is forwarded as a raw integer.
        String url = "http://api.backend.example:8081/NewDEyes/joinClub.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId
                + "&proposerId=" + proposerId
                + "&origin=" + origin;

        onGetData(url, CommonResp.class, true, listener);
    }

    /**
     * @param clubId
     * @param listener
     */
    public void applyForClub(long clubId, String verifyInfo, HttpResponeListener<CommonResp> listener){
        String url = "http://api.backend.example:8081/NewDEyes/applyForClub.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId;

        RequestParams requestParams = new RequestParams();
        // The verification text travels in the POST body rather than the query.
        requestParams.put("verifyInfo", verifyInfo);

        onPostData(url, requestParams, CommonResp.class, true, listener);
    }

    public void getClubMember(long clubId, HttpResponeListener listener){
        // Members are fetched in one page of up to 1000 starting at pageIndex 0. The raw listener
        // receives a ClubMemberResponse.
        String url = "http://api.backend.example:8081/NewDEyes/getClubMember.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId
                + "&pageIndex=" + 0
                + "&pageSize=" + 1000;

        onGetData(url, ClubMemberResponse.class, true, listener);
    }

    public void deleteClubMember(long clubId, String deleteId, HttpResponeListener listener){
        // deleteId is a string id appended to the query as passed.
        String url = "http://api.backend.example:8081/NewDEyes/deleteClubMember.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId
                + "&deleteId=" + deleteId;

        onGetData(url, CommonResp.class, true, listener);
    }

    public void editClubVerify(long clubId, int verify, String verifyItem, HttpResponeListener listener){
        String url = "http://api.backend.example:8081/NewDEyes/editClubVerify.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId;

        RequestParams requestParams = new RequestParams();
        // Both verification settings go in the body, with verify put as an int and verifyItem as
        // text.
        requestParams.put("verify", verify);
        requestParams.put("verifyItem", verifyItem);

        onPostData(url, requestParams, CommonResp.class, true, listener);
    }

    public void editMyClubSetting(long clubId, int notify, int visible, HttpResponeListener listener){
        String url = "http://api.backend.example:8081/NewDEyes/editMyClubSetting.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId;

        RequestParams requestParams = new RequestParams();
        // The visibility and notification switches are posted as int body fields.
        requestParams.put("visible", visible);
        requestParams.put("notify", notify);

        onPostData(url, requestParams, CommonResp.class, true, listener);
    }

    public void getClubDis(long clubId, HttpResponeListener listener){
        String url = "http://api.backend.example:8081/NewDEyes/getClubDis.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId;

        // The reply is parsed as ClubMemberDistributeResponse, handed to an untyped listener.
        onGetData(url, ClubMemberDistributeResponse.class, true, listener);
    }

    public void getClubVerifyInfo(long clubId, HttpResponeListener<ClubVerifyResp> listener){
        // Uses the inherited userId field rather than AppContext.
        String url = "http://api.backend.example:8081/NewDEyes/getClubVerifyInfo.do?appId=00100202_1.9.0"
                + "&userId=" + userId
                + "&clubId=" + clubId;

        onGetData(url, ClubVerifyResp.class, true, listener);

    }
    public void getClubRank(long clubId, ClubRankActivity.ReqType reqType, int start, int limit, String keyword, boolean showLoading, HttpResponeListener<ClubRankResponse> listener) {
        String mType = null;
        // Maps each ClubRankActivity.ReqType constant to the same period words used by
        // getClubAnalysis. For example, WEEK sends reqType=week.
        if (reqType == ClubRankActivity.ReqType.DAY) { //day=天，week=周，month=月
            mType = "day";
        } else if (reqType == ClubRankActivity.ReqType.WEEK) {
            mType = "week";
        } else if (reqType == ClubRankActivity.ReqType.MONTH) {
            mType = "month";
        } else if (reqType == ClubRankActivity.ReqType.YEAR) {
            mType = "year";
        } else if (reqType == ClubRankActivity.ReqType.ALL) {
            mType = "all";
        }

        // keyword is the only value passed through Uri.encode, so spaces and reserved characters
        // are percent-escaped; for example, "night run" is sent as night%20run.
        String url = "http://api.backend.example:8081/NewDEyes/getClubRank.do?appId=00100202_1.9.0"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&clubId=" + clubId
                + "&reqType=" + mType
                + "&start=" + start
                + "&limit=" + limit
                + "&keyword=" + Uri.encode(keyword);

        onGetData(url, ClubRankResponse.class, showLoading, listener);
    }

    public void getClubMedalDetail(long clubId, String medalId, HttpResponeListener<MedalInfoResp> l) {
        // medalId is a string appended as given, alongside the inherited userId.
        String url = "http://api.backend.example:8081/NewDEyes/getClubMedalDetail.do?appId=00100202_1.9.0"
                + "&userId=" + userId
                + "&clubId=" + clubId
                + "&medalId=" + medalId;

        onGetData(url, MedalInfoResp.class, false, l);
    }

    public void getApplyClubStatus(long clubId, HttpResponeListener<ApplyStatusResp> l) {
        // Status is read with the inherited userId and no loading dialog.
        String url = "http://api.backend.example:8081/NewDEyes/getApplyClubStatus.do?appId=00100202_1.9.0"
                + "&userId=" + userId
                + "&clubId=" + clubId;

        onGetData(url, ApplyStatusResp.class, false, l);
    }

    /**
     * 退出俱乐部
     */
    public void quitClub(long clubId, HttpResponeListener listener) {
        // The user id here comes from UserUtil.getUserId().
        String url = "http://api.backend.example:8081/NewDEyes/quitClub.do?appId=00100202_1.9.0"
                + "&userId=" + UserUtil.getUserId()
                + "&clubId=" + clubId;

        onGetData(url, CommonResp.class, true, listener);
    }

    /**
     * 获取俱乐部介绍数据
     * @param clubId
     * @param httpResponeListener
     */
    public void getClubIntroduce(long clubId, HttpResponeListener<ActIntroResp> httpResponeListener) {
        // clubId is placed before userId in this query, with the same UserUtil source as quitClub.
        String url = "http://api.backend.example:8081/NewDEyes/getClubIntroduction.do?appId=00100202_1.9.0"
                + "&clubId=" + clubId
                + "&userId=" + UserUtil.getUserId();

        onGetData(url, ActIntroResp.class, false, httpResponeListener);
    }

    /**
     * 保存俱乐部介绍信息
     * @param clubId
     * @param strIntroduce
     */
    public void saveClubIntroduceInfo(long clubId, String strIntroduce, HttpResponeListener<CommonResp> httpResponeListener) {
        String url = "http://api.backend.example:8081/NewDEyes/saveClubIntroduction.do?appId=00100202_1.9.0"
                + "&clubId=" + clubId
                + "&userId=" + UserUtil.getUserId();

        RequestParams requestParams = new RequestParams();
        // The introduction text is posted in the body under the introduction key.
        requestParams.put("introduction", strIntroduce);

        onPostData(url, requestParams, CommonResp.class, true, httpResponeListener);
    }

    /**
     * 上传俱乐部介绍中图片
     * @param clubId
     * @param imgUrl
     * @param httpResponeListener
     */
    public void uploadClubIntroImage(long clubId, String imgUrl, HttpResponeListener<UploadImgToFileResp> httpResponeListener){
        // Delegates to the HttpAlbumApi file-path upload, built on the inherited mContext for each
        // call. It passes fixed groupId 9, tag 5, from 1 and fromId 0, with the club id as resId.
        // needReImges and content are empty, operType is 0, and the loading dialog is shown.
        new HttpAlbumApi(mContext).uploadImgToFile(9, 5, clubId, 1, 0,
                "", 0, imgUrl, "", true, httpResponeListener);
    }

    /**
     * 更新俱乐部介绍中图片
     * @param mClubId
     * @param imgUrl
     * @param fileName
     * @param httpResponeListener
     */
    public void updateClubIntroImage(long mClubId, String imgUrl, String fileName, HttpResponeListener<UploadImgToFileResp> httpResponeListener) {
        // Uses the same fixed arguments as uploadClubIntroImage, except that fileName fills
        // needReImges and operType is 1. Those two values are the only difference between the two
        // requests.
        new HttpAlbumApi(mContext).uploadImgToFile(9, 5, mClubId, 1, 0,
                fileName, 1, imgUrl, "", true, httpResponeListener);
    }
}
