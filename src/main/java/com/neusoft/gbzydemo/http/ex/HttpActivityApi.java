/*
 * Builds request URLs for the activity backend and passes each one to the inherited HttpApi
 * helpers, which deliver a typed response to the caller's HttpResponeListener. Most methods
 * concatenate a fixed endpoint, the app id and the query values into one string, then call
 * onGetData, or onPostData when text or a structured request goes in a RequestParams body. The
 * class declares no fields of its own, so its methods do not depend on each other's call order.
 * The acting user comes from one of four places, depending on the method: a caller argument, the
 * inherited userId member, AppContext's getUserId_2, or UserUtil.getUserId. Image uploads are
 * handed to a new HttpAlbumApi built on the same Context.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzy.entity.more.AllTopActs;
import com.neusoft.gbzy.entity.more.MyTopActs;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.ApplyStatusResp;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.MessageResponse;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.home.HomeRunthTipsResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActAndClubNewMsgResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActCityResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.ActFriendResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.entity.json.runth.ActMemberResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActPerRankResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamPerRankResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamRankResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActiTopResp;
import com.neusoft.gbzydemo.entity.json.runth.EditActivityResponse;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.entity.request.runth.RunthCreateRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 跑天下接口
 */
public class HttpActivityApi extends HttpApi {

    /**
     * Passes the Context up to HttpApi. The upload methods later read it back through the
     * inherited mContext to build an HttpAlbumApi.
     */
    public HttpActivityApi(Context mContext) {
        super(mContext);
    }


    /**
     * Despite the name, each call creates a new instance rather than returning a shared one, so
     * two callers never hold the same object.
     */
    public static HttpActivityApi getInstance(Context context) {
        return new HttpActivityApi(context);
    }


    /**
     * @param pageIndex
     * @param pageSize
     * @param lon
     * @param lat
     * @param isShowLoading
     * @param httpResponeListener 注意判断muserID是否为空（登陆逻辑）
     */
    public void getAllActivitiesByDistance(int pageIndex, int pageSize, double lon, double lat, int cityCode, boolean isShowLoading, HttpResponeListener<RunthActivityResp> httpResponeListener) {

        // Query values are joined by plain string concatenation with no URL encoding, so each
        // value appears exactly as Java's String conversion prints it. For example, lon 116.4 and
        // lat 39.9 give "&lon=116.4&lat=39.9". The user id is read from AppContext at call time,
        // so the request carries whatever that getter returns at that moment.
        String mUrl = "http://www.sportsapp.example:8081/NewDEyes/getAllActivitiesByDistance.do?appId=YOUR_APP_ID&userId=" + AppContext.getInstance().getUserId_2()
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&lon=" + lon + "&lat=" + lat + "&cityCode=" + cityCode;
        onGetData(mUrl, RunthActivityResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * @param pageIndex
     * @param pageSize
     * @param lon
     * @param lat
     * @param isShowLoading
     * @param httpResponeListener 注意判断muserID是否为空（登陆逻辑）
     */
    public void getAllActivitiesByHot(int pageIndex, int pageSize, double lon, double lat, int cityCode, boolean isShowLoading, HttpResponeListener<RunthActivityResp> httpResponeListener) {

        // Has the same query shape as getAllActivitiesByDistance, and only the endpoint differs.
        // pageIndex and pageSize are sent unchanged, with no range check here.
        String mUrl = "http://www.sportsapp.example:8081/NewDEyes/getAllActivitiesByHot.do?appId=YOUR_APP_ID&userId=" + AppContext.getInstance().getUserId_2()
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&lon=" + lon + "&lat=" + lat + "&cityCode=" + cityCode;
        onGetData(mUrl, RunthActivityResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * @param pageIndex
     * @param pageSize
     * @param lon
     * @param lat
     * @param isShowLoading
     * @param httpResponeListener 注意判断muserID是否为空（登陆逻辑）
     */
    public void getAllActivitiesByBegin(int pageIndex, int pageSize, double lon, double lat, int cityCode, boolean isShowLoading, HttpResponeListener<RunthActivityResp> httpResponeListener) {

        // The third of the sorted list endpoints. cityCode is always sent, so whatever number the
        // caller uses when no city is chosen reaches the server as is.
        String mUrl = "http://www.sportsapp.example:8081/NewDEyes/getAllActivitiesByBegin.do?appId=YOUR_APP_ID&userId=" + AppContext.getInstance().getUserId_2()
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&lon=" + lon + "&lat=" + lat + "&cityCode=" + cityCode;
        onGetData(mUrl, RunthActivityResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * Posts a new activity. The user id travels in the query string, while the activity fields
     * travel in the body built from the request object.
     */
    public void createActivity(RunthCreateRequest runthPrams, HttpResponeListener<CommonResp> httpResponeListener) {
        String mUrl = "http://www.sportsapp.example:8081/NewDEyes/createActivity.do?appId=YOUR_APP_ID&userId="
                + AppContext.getInstance().getUserId_2();
        // The loading flag is fixed to true here, whereas the list calls let the caller decide.
        // The inherited toRequestParams converts the RunthCreateRequest into the RequestParams
        // body.
        onPostData(mUrl, toRequestParams(runthPrams), CommonResp.class, true, httpResponeListener);
    }


    /**
     * Uses the same body conversion as createActivity. The target activity is named by activityId
     * in the query, and the result is parsed as EditActivityResponse instead of CommonResp.
     */
    public void editActivity(long activityId, RunthCreateRequest request, boolean isShowLoading, HttpResponeListener<EditActivityResponse> httpResponeListener) {

        String url = "http://www.sportsapp.example:8081/NewDEyes/editActivity.do?appId=YOUR_APP_ID&userId=" + AppContext.getInstance().getUserId_2() + "&activityId=" + activityId;
        onPostData(url, toRequestParams(request), EditActivityResponse.class, isShowLoading, httpResponeListener);
    }

    /**
     * 获取活动详情
     *
     * @param userId
     * @param activityId
     * @param timeLine
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void getActivityDetail(long userId, long activityId, String timeLine, boolean isShowLoading, HttpResponeListener<ActDetailResp> httpResponeListener) {
        // timeLine is a String, so a null argument is concatenated as the text "null" rather than
        // left out. The user id comes from the caller, not from AppContext.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityDetail1_8_16.do?appId=YOUR_APP_ID&" +
                "userId=" + userId + "&activityId=" + activityId + "&timeLine=" + timeLine;
        onGetData(url, ActDetailResp.class, isShowLoading, httpResponeListener);
    }

    /**
     * 获取我参加的活动列表
     *
     * @param userId
     * @param latitude
     * @param longitude
     * @param timeLine
     * @param pageIndex
     * @param pageSize
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void getMyActivity(long userId, double latitude, double longitude, long timeLine, int pageIndex, int pageSize, boolean isShowLoading, HttpResponeListener<RunthActivityResp> httpResponeListener) {

        // The parameter order puts latitude before longitude, the reverse of the lon, lat order in
        // the sorted list calls. Swapping the two arguments therefore sends the coordinates under
        // the wrong keys without any error. The timeLine here is numeric.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getMyActivity.do?appId=YOUR_APP_ID&" +
                "userId=" + userId + "&latitude=" + latitude + "&longitude=" + longitude + "&timeLine=" + timeLine +"&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        onGetData(url, RunthActivityResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * 检测活动以及俱乐部是否有最新消息
     *
     * @param timeLine
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void checkActivityAndClubNewMessage(long timeLine, boolean isShowLoading, HttpResponeListener<ActAndClubNewMsgResponse> httpResponeListener) {
        // userId is not a parameter here. It resolves to the member inherited from HttpApi, so the
        // value sent is whatever that member holds when the call runs.
        String url = "http://www.sportsapp.example:8081/NewDEyes/checkActivityAndClubNewMessage.do?appId=YOUR_APP_ID" +
                "&userId=" + userId + "&timeLine=" + timeLine;
        onGetData(url, ActAndClubNewMsgResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取报名详细信息
     *
     * @param activityId
     * @param userId
     * @param isShowLoading
     * @param httpResponeListener
     */

    public void getActivityVerifyInfo(long activityId, long userId, boolean isShowLoading,
                                      HttpResponeListener<ActVerifyInfoResponse> httpResponeListener) {

        // The method sends whatever userId it is given, not necessarily the current user's id. The
        // activity and user are the only inputs.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityVerifyInfo.do?appId=YOUR_APP_ID&activityId=" + activityId + "&userId=" + userId;
        onGetData(url, ActVerifyInfoResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取活动城市列表
     *
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void getActCityList(boolean isShowLoading,
                               HttpResponeListener<ActCityResponse> httpResponeListener) {

        // The request carries only the app id and the current user from AppContext, with no paging
        // or filter values.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActCityList.do?appId=YOUR_APP_ID&userId=" + AppContext.getInstance().getUserId_2();
        onGetData(url, ActCityResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取精彩跑天下
     *
     * @param userId
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void getTopActivities(long userId, boolean isShowLoading, HttpResponeListener<RunthActivityResp> httpResponeListener) {
        // The result is parsed into the same RunthActivityResp used by the activity list calls,
        // unlike getMyTopActs and getAllTopActs, which use their own types.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getTopActivities.do?appId=YOUR_APP_ID&userId=" + userId;
        onGetData(url, RunthActivityResp.class, isShowLoading, httpResponeListener);
    }

    /**
     * 获取活动好友
     *
     * @param activityId
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param isShowLoading
     */

    public void getActivityFriend(long activityId, long userId, int pageIndex, int pageSize, boolean isShowLoading, HttpResponeListener<ActFriendResponse> httpResponeListener) {
        // Paging uses pageIndex and pageSize, and the user and activity both come from the caller.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityFriend.do?appId=YOUR_APP_ID&userId=" + userId + "&activityId=" +
                activityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        onGetData(url, ActFriendResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取活动队伍
     *
     * @param activityId
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param isShowLoading
     */

    public void getActivityTeam(long activityId, long userId, int pageIndex, int pageSize, boolean isShowLoading, HttpResponeListener<ActTeamResponse> httpResponeListener) {
        // Has the same request shape as getActivityFriend, with a different endpoint and an
        // ActTeamResponse result.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityTeam.do?appId=YOUR_APP_ID&userId=" + userId + "&activityId=" +
                activityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        onGetData(url, ActTeamResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取活动消息
     *
     * @param activityId
     * @param timeLine
     * @param pageIndex
     * @param pageSize
     * @param isShowLoading
     */

    public void getActivityMessage(long activityId, String timeLine, int pageIndex, int pageSize, boolean isShowLoading,
                                   HttpResponeListener<MessageResponse> httpResponeListener) {
        // The user id is the inherited member rather than a parameter. The activity, timeline
        // cursor and page come from the caller, and a null timeLine is sent as the text "null".
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityMessage.do?appId=YOUR_APP_ID&activityId=" + activityId +
                "&userId=" + userId + "&timeLine=" + timeLine + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        onGetData(url, MessageResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 修改队伍名称
     *
     * @param teamId
     * @param name
     * @param httpResponeListener
     */
    public void editActivityTeam(long teamId, String name, HttpResponeListener<CommonResp> httpResponeListener) {
        // The team is named in the query, while the new name goes in the POST body. This keeps
        // spaces, ampersands or non-ASCII characters in the name out of the concatenated query
        // string.
        String url = "http://www.sportsapp.example:8081/NewDEyes/editActivityTeam.do?appId=YOUR_APP_ID&userId=" + userId + "&teamId=" + teamId;
        // A fresh RequestParams holds only the name, so no other team field is sent with this
        // edit.
        RequestParams params = new RequestParams();
        params.put("name", name);

        onPostData(url, params, CommonResp.class, true, httpResponeListener);

    }

    /**
     * @param messageId
     * @param activityId
     * @param type          邀约消息或者申请入队消息
     * @param teamId
     * @param sponsorId     发出人的id
     * @param action
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void joinActivity(long messageId, long activityId, int type, long teamId, long sponsorId, int action, boolean isShowLoading, HttpResponeListener<CommonResp> httpResponeListener) {

        // The sponsorId parameter is sent under the query key proposerId. The user id comes from
        // AppContext, not from a parameter.
        String mUrl = "http://www.sportsapp.example:8081/NewDEyes/joinActivity.do?appId=YOUR_APP_ID&userId="
                + AppContext.getInstance().getUserId_2() + "&messageId=" + messageId + "&activityId=" + activityId + "&teamId=" + teamId +
                "&type=" + type + "&proposerId=" + sponsorId + "&action=" + action;

        if (type == 3) {
            mUrl = mUrl + "&teamId=" + teamId;
        }
        // Issued with onGetData, so every value, including type and action, travels in the query
        // string and there is no body.
        onGetData(mUrl, CommonResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取活动成员
     *
     * @param userId
     * @param type
     * @param activityId
     * @param pageIndex
     * @param pageSize
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void getActivityMember(long userId, int type, long activityId, int pageIndex, int pageSize, boolean isShowLoading,
                                  HttpResponeListener<ActMemberResponse> httpResponeListener) {
        // type is passed through unchanged, and no value is checked here. Paging uses pageIndex
        // and pageSize.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityMember.do?appId=YOUR_APP_ID&userId=" + userId + "&type=" + type +
                "&activityId=" + activityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        onGetData(url, ActMemberResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 退出活动/队伍
     *
     * @param type
     * @param activityId
     * @param userId
     * @param teamId
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void quitActivity(int type, long activityId, long userId, long teamId, boolean isShowLoading, HttpResponeListener<CommonResp> httpResponeListener) {
        // teamId is always included in the query, so callers must supply some value even when
        // their type does not concern a team.
        String url = "http://www.sportsapp.example:8081/NewDEyes/quitActivity.do?appId=YOUR_APP_ID&userId=" + userId + "&type=" + type + "&activityId=" +
                activityId + "&teamId=" + teamId;
        onGetData(url, CommonResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * 关注/取消关注活动
     *
     * @param activityId
     * @param userId
     * @param action
     * @param httpResponeListener
     */
    public void followActivity(long activityId, long userId, int action, HttpResponeListener<CommonResp> httpResponeListener) {
        // action alone decides between the two operations in the description above, and no default
        // is applied. The loading flag is fixed to true.
        String url = "http://www.sportsapp.example:8081/NewDEyes/followActivity.do?appId=YOUR_APP_ID&activityId=" + activityId +
                "&userId=" + userId + "&action=" + action;
        onGetData(url, CommonResp.class, true, httpResponeListener);
    }

    /**
     * 邀约好友到活动
     *
     * @param activityId
     * @param recipientId
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void inviteActivity(long activityId, String recipientId, boolean isShowLoading, HttpResponeListener<CommonResp> httpResponeListener) {
        // The inherited userId member is sent twice, as userId and as sponsorId, so the inviter is
        // always the current value of that member. recipientId is a String concatenated without
        // encoding.
        String url = "http://www.sportsapp.example:8081/NewDEyes/inviteActivity.do?appId=YOUR_APP_ID&userId=" + userId + "&activityId=" + activityId +
                "&sponsorId=" + userId + "&recipientId=" + recipientId;
        onGetData(url, CommonResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * 删除活动成员
     *
     * @param activityId
     * @param deleteId
     * @param type
     * @param isShowLoading
     * @param httpResponeListener
     */
    public void deleteActivityMember(long activityId, String deleteId, int type, boolean isShowLoading, HttpResponeListener<CommonResp> httpResponeListener) {
        // deleteId is a String concatenated unencoded into the query, so any separator characters
        // in it reach the server exactly as given.
        String url = "http://www.sportsapp.example:8081/NewDEyes/deleteActivityMember.do?appId=YOUR_APP_ID&userId=" +
                AppContext.getInstance().getUserId_2() + "&activityId=" + activityId + "&deleteId=" + deleteId + "&type=" + type;
        onGetData(url, CommonResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * 参加/报名活动
     *
     * @param activityId
     * @param teamId
     * @param verifyInfo
     * @param httpResponeListener
     */

    public void signupActivity(long activityId, long teamId, String verifyInfo, HttpResponeListener<CommonResp> httpResponeListener) {
        // The activity, user and team go in the query, while verifyInfo is posted as a body
        // parameter, keeping arbitrary text out of the URL.
        String url = "http://www.sportsapp.example:8081/NewDEyes/signupActivity.do?appId=YOUR_APP_ID&activityId=" + activityId +
                "&userId=" + AppContext.getInstance().getUserId_2() + "&teamId=" + teamId;
        // The body holds only verifyInfo, and the loading flag below is fixed to true.
        RequestParams params = new RequestParams();
        params.put("verifyInfo", verifyInfo);
        onPostData(url, params, CommonResp.class, true, httpResponeListener);
    }


    /**
     * 获取个人成绩排行榜
     */
    public void getPerActRank(long userId, long actId, int reqType, int start, int limit, boolean isShowLoading, HttpResponeListener<ActPerRankResponse> httpResponeListener) {
        // Ranking calls page with start and limit rather than pageIndex and pageSize, and both are
        // sent as given. The activity is sent under the key actId, not activityId.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getPerActRank.do?appId=YOUR_APP_ID&userId="
                + userId + "&actId=" + actId + "&reqType=" + reqType + "&start=" + start + "&limit=" + limit;
        onGetData(url, ActPerRankResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取 队伍排行
     */
    public void getActTeamRank(long userId, long actId, int start, int limit, boolean isShowLoading, HttpResponeListener<ActTeamRankResponse> httpResponeListener) {
        // Uses the same paging and actId key as getPerActRank but has no reqType parameter.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActTeamRank.do?appId=YOUR_APP_ID&userId="
                + userId + "&actId=" + actId + "&start=" + start + "&limit=" + limit;
        onGetData(url, ActTeamRankResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 获取队伍成绩排行
     */
    public void getActTeamPerRank(long userId, long actId, long teamId, int reqType, int start, int limit, boolean isShowLoading, HttpResponeListener<ActTeamPerRankResponse> httpResponeListener) {
        // Adds teamId to the parameters of getPerActRank, and every value comes from the caller.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActTeamPerRank.do?appId=YOUR_APP_ID&userId="
                + userId + "&actId=" + actId + "&teamId=" + teamId + "&reqType=" + reqType + "&start=" + start + "&limit=" + limit;
        onGetData(url, ActTeamPerRankResponse.class, isShowLoading, httpResponeListener);
    }


    /**
     * 上传活动头像
     *
     * @param actId
     * @param mActImageUrl
     */
    public void uploadActivityHeadImage(long actId, String mActImageUrl) {

        // A new HttpAlbumApi is built on the inherited mContext for each call, and this class
        // keeps no reference to it.
        HttpAlbumApi albumApi = new HttpAlbumApi(mContext);

        // A null listener is passed, so the caller of this method gets no result or error
        // notification from the upload. The literals 8, 0 and false are the same for every
        // activity head image.
        albumApi.uploadHeadToDb(actId, 8, 0, mActImageUrl, false, null);
    }


    /**
     * Searches activities. Paging and location go in the query, while the keyword is posted in the
     * body.
     */
    public void searchActivityByKeyword(int pageIndex, int pageSize, double lon, double lat, String keyword, boolean isShowLoading, HttpResponeListener<RunthActivityResp> httpResponeListener) {
        // No cityCode is sent here, unlike the three sorted list calls, and the user is the
        // inherited userId member.
        String url = "http://www.sportsapp.example:8081/NewDEyes/searchActivitiesByKeyword.do?appId=YOUR_APP_ID&userId=" + userId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize +
                "&lon=" + lon + "&lat=" + lat;
        // Putting the keyword in RequestParams rather than the URL means user-typed text with
        // spaces, ampersands or Chinese characters is not concatenated into the query string.
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);

        onPostData(url, params, RunthActivityResp.class, isShowLoading, httpResponeListener);

    }


    /**
     * @param actId
     * @param isShowLoading
     * @param httpResponeListener 获取报名状态（个人）
     */
    public void getApplyActivityStatus(long actId, boolean isShowLoading, HttpResponeListener<ApplyStatusResp> httpResponeListener) {

        // Uses the inherited userId member. The activity goes under the key activityId even though
        // the parameter is named actId.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getApplyActivityStatus.do?appId=YOUR_APP_ID&userId=" + userId + "&activityId=" + actId;
        onGetData(url, ApplyStatusResp.class, isShowLoading, httpResponeListener);
    }


    /**
     * @param actId
     * @param httpResponeListener 解散活动
     */
    public void dismissActivity(long actId, HttpResponeListener<CommonResp> httpResponeListener) {

        // The loading flag is fixed and the user id is inherited, so the only caller input is the
        // activity id.
        String url = "http://www.sportsapp.example:8081/NewDEyes/dismissActivity.do?appId=YOUR_APP_ID&userId=" + userId + "&activityId=" + actId;
        onGetData(url, CommonResp.class, true, httpResponeListener);
    }


    /**
     * @param actId
     * @param httpResponeListener 删除班级
     */
    public void deleteActivityTeam(long actId, String teamIdList, HttpResponeListener<CommonResp> httpResponeListener) {

        // Here the user id comes from UserUtil.getUserId rather than AppContext or the inherited
        // member.
        String url = "http://www.sportsapp.example:8081/NewDEyes/deleteActivityTeam.do?appId=YOUR_APP_ID&activityId=" + actId + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        // teamIdList is posted as a single teamIds string, so combining several ids into that one
        // string is left to the caller.
        params.put("teamIds", teamIdList);
        onPostData(url, params, CommonResp.class, true, httpResponeListener);
    }


    /**
     * @param actId
     * @param num
     * @param httpResponeListener 添加班级
     */
    public void addActivityTeam(long actId, String num, HttpResponeListener<CommonResp> httpResponeListener) {

        // num is a String appended as addTeamCount, so a non-numeric value is not rejected before
        // the request is sent.
        String url = "http://www.sportsapp.example:8081/NewDEyes/addActivityTeam.do?appId=YOUR_APP_ID&activityId=" + actId + "&userId=" + UserUtil.getUserId()
                + "&addTeamCount=" + num;
        onGetData(url, CommonResp.class, true, httpResponeListener);
    }


    /**
     * @param httpResponeListener 获取带参数的广告集合
     */
    public void getTopActAndAds(HttpResponeListener<ActiTopResp> httpResponeListener) {

        // Only the app id and the current user from UserUtil are sent.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getTopActAndAds.do?appId=YOUR_APP_ID&userId=" + UserUtil.getUserId();
        // Passes false for the loading flag, unlike the mutating calls in this class, which pass
        // true.
        onGetData(url, ActiTopResp.class, false, httpResponeListener);
    }


    /**
     * @param activityID          获取活动简介
     * @param httpResponeListener
     */
    public void getActivityIntroduce(long activityID, HttpResponeListener<ActIntroResp> httpResponeListener) {

        // A read-only fetch with the loading flag off. The endpoint is getActivityIntroduction,
        // while the method is named getActivityIntroduce.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getActivityIntroduction.do?appId=YOUR_APP_ID&activityId=" + activityID + "&userId=" + UserUtil.getUserId();
        onGetData(url, ActIntroResp.class, false, httpResponeListener);
    }

    /**
     * @param actId
     * @param strIntroduce
     * @param httpResponeListener 保存简介
     */
    public void saveRunthIntroduceInfo(long actId, String strIntroduce, HttpResponeListener<CommonResp> httpResponeListener) {

        // The introduction text is posted as the body parameter introduction. This is the write
        // counterpart of getActivityIntroduce, addressed by the same activityId and UserUtil user.
        String url = "http://www.sportsapp.example:8081/NewDEyes/saveActivityIntroduction.do?appId=YOUR_APP_ID&activityId=" + actId + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        params.put("introduction", strIntroduce);

        onPostData(url, params, CommonResp.class, true, httpResponeListener);
    }


    /**
     * @param mRunthId
     * @param mItroImgUrl 竞速简介
     */
    public void uploadActIntroImage(long mRunthId, String mItroImgUrl, HttpResponeListener<UploadImgToFileResp> l) {

        /*8:活动 5：活动详情信息图片*/

        HttpAlbumApi albumApi = new HttpAlbumApi(mContext);

        // Calls HttpAlbumApi with an empty fileName and 0 as the seventh argument.
        // updateActIntroImage makes the same call but passes a file name and 1 there, and that is
        // the only difference between the two methods.
        albumApi.uploadImgToFile(8, 5, mRunthId, 1, 0L, "", 0, mItroImgUrl, "", true, l);
    }


    /**
     * @param mRunthId
     * @param imgUrl
     * @param fileName            更新竞速简介图片
     * @param httpResponeListener
     */
    public void updateActIntroImage(long mRunthId, String imgUrl, String fileName, HttpResponeListener<UploadImgToFileResp> httpResponeListener) {


        /*8:活动 5：活动详情信息图片*/

        HttpAlbumApi albumApi = new HttpAlbumApi(mContext);

        // Matches uploadActIntroImage except for the fileName and the seventh argument, which is 1
        // here instead of 0. Any change to the album call's argument list therefore has to be made
        // in both places.
        albumApi.uploadImgToFile(8, 5, mRunthId, 1, 0L, fileName, 1, imgUrl, "", true, httpResponeListener);
    }

    /**
     * @param mRunthId
     * @param name                创建俱乐部
     * @param httpResponeListener
     */
    public void createClubByActivity(long mRunthId, String name, HttpResponeListener<CommonResp> httpResponeListener) {

        // UserUtil.getUserId is sent twice, as userId and as creatorId, so the creator named in
        // the request is always the current user. The club name goes in the POST body.
        String url = "http://www.sportsapp.example:8081/NewDEyes/createClubByActivity.do?appId=YOUR_APP_ID&activityId=" + mRunthId + "&userId="
                + UserUtil.getUserId() + "&creatorId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        params.put("name", name);

        onPostData(url, params, CommonResp.class, true, httpResponeListener);
    }

    /**
     * 快捷入口-活动
     *
     * @param httpResponeListener
     */
    public void getTagertActivityTiplist(HttpResponeListener<HomeRunthTipsResponse> httpResponeListener) {
        // Requests the quick-entry tips for the UserUtil user. Unlike the other single-purpose
        // reads such as getTopActAndAds, it shows the loading indicator.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getTagertActivityTiplist.do?appId=YOUR_APP_ID&userId="
                + UserUtil.getUserId();
        onGetData(url, HomeRunthTipsResponse.class, true, httpResponeListener);
    }


    /**
     * 删除快捷入口提示
     *
     * @param httpResponeListener
     */
    public void delTagertActivityTip(long activityId, HttpResponeListener<CommonResp> httpResponeListener) {
        // Removes one tip by activityId and uses the same UserUtil id as getTagertActivityTiplist.
        String url = "http://www.sportsapp.example:8081/NewDEyes/delTagertActivityTip.do?appId=YOUR_APP_ID&userId="
                + UserUtil.getUserId() + "&activityId=" + activityId;
        onGetData(url, CommonResp.class, true, httpResponeListener);
    }


    /**
     * 更换班级
     *
     * @param activityId
     * @param oldTeamIndex
     * @param newTeamIndex
     * @param httpResponeListener
     */
    public void changeActivityTeam(long activityId, int oldTeamIndex, int newTeamIndex, HttpResponeListener<CommonResp> httpResponeListener) {
        // Teams are named here by the int positions oldTeamIndex and newTeamIndex, not by the long
        // teamId values used by the other team calls.
        String url = "http://www.sportsapp.example:8081/NewDEyes/changeActivityTeam.do?appId=YOUR_APP_ID&userId="
                + UserUtil.getUserId() + "&activityId=" + activityId + "&oldTeamIndex=" + oldTeamIndex + "&newTeamIndex=" + newTeamIndex;
        onGetData(url, CommonResp.class, true, httpResponeListener);
    }


    /**
     * 跑天下查询我的跑天下
     *
     * @param sp
     * @param pages
     * @param l
     */
    public void getMyTopActs(int sp, int pages, HttpResponeListener<MyTopActs> l) {
        // Paging here uses sp and pages, a third scheme alongside pageIndex/pageSize and
        // start/limit. Both are forwarded unchanged, and the user is the inherited userId member.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getMyTopActs.do?appId=YOUR_APP_ID&userId=" + userId + "&sp=" + sp + "&pages=" + pages;
        onGetData(url, MyTopActs.class, false, l);
    }


    /**
     * 跑天下  查询所有的跑天下
     *
     * @param sp
     * @param pages
     * @param l
     */
    public void getAllTopActs(int sp, int pages, HttpResponeListener<AllTopActs> l) {
        // Takes the same parameters as getMyTopActs, with a different endpoint and an AllTopActs
        // result. The loading flag is off in both methods.
        String url = "http://www.sportsapp.example:8081/NewDEyes/getAllTopActs.do?appId=YOUR_APP_ID&userId=" + userId + "&sp=" + sp + "&pages=" + pages;
        onGetData(url, AllTopActs.class, false, l);
    }


}
