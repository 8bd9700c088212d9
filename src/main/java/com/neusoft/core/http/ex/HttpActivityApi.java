/*
 * Builds request URLs for activity endpoints and passes each one to the inherited onGetData or
 * onPostData helper, together with the response class the listener expects. Every method starts
 * from a fixed endpoint path, appends the shared appId pair, and then concatenates its arguments
 * as further query parameters. Free-text values such as team names, verification info, team id
 * lists and introductions go in a RequestParams POST body instead. The acting user's id comes from
 * a different place in different methods: a parameter, the inherited userId field, AppContext or
 * UserUtil. Image uploads are handed to a new HttpAlbumApi built on the same context.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.location.ActCityResponse;
import com.neusoft.core.entity.message.MessageActivityResponse;
import com.neusoft.core.entity.more.ActDetailResp;
import com.neusoft.core.entity.more.ActFriendResponse;
import com.neusoft.core.entity.more.ActIntroResp;
import com.neusoft.core.entity.more.ActMemberResponse;
import com.neusoft.core.entity.more.ActPerRankResponse;
import com.neusoft.core.entity.more.ActTeamPerRankResponse;
import com.neusoft.core.entity.more.ActTeamRankResponse;
import com.neusoft.core.entity.more.ActTeamResponse;
import com.neusoft.core.entity.more.ActVerifyInfoResponse;
import com.neusoft.core.entity.more.AllTopActs;
import com.neusoft.core.entity.more.LiveNum;
import com.neusoft.core.entity.more.MyTopActs;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.user.UserUtil;

/**
 * Http请求活动的接口类
 */
public class HttpActivityApi extends HttpApi {

	/**
	 * Passes the context straight to HttpApi, which also supplies mContext for the album uploads
	 * below.
	 */
	public HttpActivityApi(Context context) {
		super(context);
	}

	/**
	 * 获得一个活动请求Api公共类
	 * @param context
	 * @return
	 */
	public static HttpActivityApi getInstance(Context context) {
		// Builds a new instance on every call; no instance is cached or shared between callers.
		return new HttpActivityApi(context);
	}

	/**
	 * 获取活动详情
	 * @param userId
	 * @param activityId
	 * @param timeLine
	 * @param isShowLoading
	 * @param httpResponeListener
	 */
	public void getActivityDetail(long userId, long activityId, String timeLine, boolean isShowLoading,
			HttpResponeListener<ActDetailResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityDetail1_8_16.do";
	    url = url + "?appId=00100202_1.9.4";
		// timeLine is joined by plain string concatenation, so a null argument is sent as the text
		// null.
		url += "&userId=" + userId + "&activityId=" + activityId + "&timeLine=" + timeLine;
		// ActDetailResp.class tells onGetData which type the listener receives, and isShowLoading
		// is forwarded unchanged.
		onGetData(url, ActDetailResp.class, isShowLoading, httpResponeListener);
	}
	/**
	 * 获取活动认证信息
	 */
	public void getActivityVerifyInfo(long activityId, long userId ,boolean isShowD, HttpResponeListener<ActVerifyInfoResponse> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityVerifyInfo.do";
	    url = url + "?appId=00100202_1.9.4";
		url = url + "&activityId=" + activityId + "&userId=" + userId;
		onGetData(url, ActVerifyInfoResponse.class, isShowD, listener);
	}
	/**
	 * 获取城市列表
	 */
	public void getActCityList(boolean isShowLoading,
			HttpResponeListener<ActCityResponse> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActCityList.do";
	    url = url + "?appId=00100202_1.9.4";
	    // This method takes no user id argument and reads it from the AppContext singleton each
	    // time it is called.
	    url = url + "&userId=" +AppContext.getInstance().getUserId_2();
		onGetData(url, ActCityResponse.class, isShowLoading, listener);
	}

	/**
	 * 获取活动跑友
	 */
	public void getActivityFriend(long activityId, long userId, int pageIndex, int pageCount, boolean isShowLoading,
			HttpResponeListener<ActFriendResponse> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityFriend.do";
	    url = url + "?appId=00100202_1.9.4";
	    url = url + "&userId=" + userId;
		// pageCount is sent under the name pageSize, the same name the other paged list calls here
		// use.
		url = url + "&activityId=" + activityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageCount;
		onGetData(url, ActFriendResponse.class, isShowLoading, httpResponeListener);
	}

	/**
	 * 获取活动跑队
	 */
	public void getActivityTeam(long activityId, long userId, int pageIndex, int pageCount, boolean isShowLoading,
			HttpResponeListener<ActTeamResponse> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityTeam.do";
	    url = url + "?appId=00100202_1.9.4";
	    url = url + "&userId=" + userId;
		url = url + "&activityId=" + activityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageCount;
		onGetData(url, ActTeamResponse.class, isShowLoading, httpResponeListener);
	}

	/**
	 * 获取活动聊天室
	 */
	public void getActivityMessage(long activityId, String timeLine, int pageIndex, int pageCount, boolean isShowLoading,
			HttpResponeListener<MessageActivityResponse> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityMessage.do";
	    url = url + "?appId=00100202_1.9.4";
		url = url + "&activityId=" + activityId;
	    // userId here is the inherited field, because this method has no user id parameter.
	    url = url + "&userId=" + userId;
		url = url + "&timeLine=" + timeLine + "&pageIndex=" + pageIndex + "&pageSize=" + pageCount;
		onGetData(url, MessageActivityResponse.class, isShowLoading, httpResponeListener);
	}

	/**
	 * 修改跑队信息
	 */
	public void editActivityTeam(long teamId, String name,
			HttpResponeListener<CommonResp> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/editActivityTeam.do";
	    url = url + "?appId=00100202_1.9.4";
	    url = url + "&userId=" + userId ;
		url = url + "&teamId=" + teamId;
		// The new name travels in the POST body, while the user and team ids stay in the query
		// string.
		RequestParams params = new RequestParams();
		params.put("name", name);
		onPostData(url, params, CommonResp.class, true, listener);
	}
	
	/**
	 * 加入活动，拒绝加入活动，申请加入团队，同意，拒绝加入团队
	 */
	public void joinActivity(long messageId, long activityId, int type, long teamId, long mInitiatorId, int action,
			boolean isShowLoading, HttpResponeListener<CommonResp> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/joinActivity.do";
	    url = url + "?appId=00100202_1.9.4";
	    // The acting user is read from AppContext, and mInitiatorId is sent separately as
	    // proposerId.
	    url = url + "&userId="+ AppContext.getInstance().getUserId_2();
		// All three ids are appended whatever type and action are, so callers supply a value for
		// each one in every case.
		url = url + "&messageId=" + messageId + "&activityId=" + activityId + "&teamId=" + teamId;
		url = url + "&type=" + type+ "&proposerId=" + mInitiatorId+ "&action=" + action;
		if (type == 3) {// type 为 3 时再附加一次 teamId
			url += "&teamId=" + teamId;
		}
		// This state-changing request is sent through onGetData, so every value travels in the
		// query string.
		onGetData(url, CommonResp.class, isShowLoading, listener);
	}

	/**
	 * 获取活动跑队或跑友的列表
	 */
	public void getActivityMember(long userId, int type,long activityId, int pageIndex, int pageSize, boolean isShowLoading,
			HttpResponeListener<ActMemberResponse> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityMember.do";
	    url = url + "?appId=00100202_1.9.4";
	    url = url + "&userId="+ userId;
	    // The same endpoint returns either kind of list named above; type alone selects which one,
	    // and it is forwarded unchanged.
	    url = url + "&type="+ type;
	    url = url + "&activityId="+ activityId;
		url = url + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
		onGetData(url, ActMemberResponse.class, isShowLoading, listener);
	}

	/**
	 * 退出活动
	 */
	public void quitActivity(int type, long activityId, long userId, long teamId, boolean isShowD, HttpResponeListener httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/quitActivity.do";
	    url = url + "?appId=00100202_1.9.4";
	    url = url + "&userId="+ userId;
	    url = url + "&type="+ type;
	    url = url + "&activityId="+ activityId;
		url = url + "&teamId=" + teamId;
		// The listener is a raw HttpResponeListener, so the compiler does not check it against
		// CommonResp, which is the class passed here.
		onGetData(url,CommonResp.class, isShowD, httpResponeListener);
	}

	/**
	 * 活动监控
	 */
	public void followActivity(long activityId, long userId, int action,
			HttpResponeListener<CommonResp> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/followActivity.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&activityId=" + activityId + "&userId=" + userId + "&action=" + action;
		// The loading indicator is always requested for this call, which is why there is no
		// isShowLoading parameter.
		onGetData(url, CommonResp.class, true, listener);
	}

	/**
	 * 创建活动踢人接口
	 */
	public void deleteActivityMember(long activityId, String deleteId,
			int type, boolean isShowLoading, HttpResponeListener listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/deleteActivityMember.do";
	    url = url + "?appId=00100202_1.9.4";
	    url = url + "&userId="+ AppContext.getInstance().getUserId_2();
	    url = url + "&activityId="+ activityId;
	    // deleteId is a String appended exactly as given; a null value is sent as the text null.
	    url = url + "&deleteId="+ deleteId;
	    url = url + "&type="+ type;
		onGetData(url, CommonResp.class, isShowLoading, listener);
	}

	/**
	 * 用户报名接口
	 */
	public void signupActivity(long activityId, long teamId, String verifyInfo,
			HttpResponeListener<CommonResp> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/signupActivity.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&activityId=" + activityId + "&userId=" + AppContext.getInstance().getUserId_2() + "&teamId="
				+ teamId;
		RequestParams params = new RequestParams();
		// verifyInfo goes in the POST body, while the activity, user and team ids are sent in the
		// query string.
		params.put("verifyInfo", verifyInfo);
		onPostData(url, params, CommonResp.class, true, listener);
	}

	/**
	 * 获取我在活动的跑龄战绩一览
	 */
	public void getPerActRank(long userId, long activityId,int pageType,int pageIndex, int pageSize, 
			boolean isShowLoading,
			HttpResponeListener<ActPerRankResponse> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getPerActRank.do";
	    url = url + "?appId=00100202_1.9.4";
		// The arguments are renamed for the server: activityId becomes actId, pageType becomes
		// reqType, pageIndex becomes start and pageSize becomes limit. For example, pageIndex 0
		// and pageSize 20 append &start=0&limit=20.
		url += "&userId=" + userId + "&actId=" + activityId+"&reqType=" + pageType + "&start=" + pageIndex
				+ "&limit=" + pageSize;
		onGetData(url, ActPerRankResponse.class, isShowLoading, listener);
	}

	/**
	 * 获取团队战绩一览
	 */
	public void getActTeamRank(long userId, long activityId, int pageIndex, int pageSize,
			boolean isShowLoading,
			HttpResponeListener<ActTeamRankResponse> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActTeamRank.do";
	    url = url + "?appId=00100202_1.9.4";
		// Uses the same renaming as getPerActRank but sends no reqType.
		url += "&userId=" + userId + "&actId=" + activityId + "&start=" + pageIndex + "&limit=" + pageSize;
		onGetData(url, ActTeamRankResponse.class, isShowLoading, listener);
	}

	/**
	 * 获取不同团队活动内的跑龄战绩一览
	 */
	public void getActTeamPerRank(long userId, long activityId,long teamId, int pageType,int pageIndex, int pageSize,
			boolean isShowLoading,
			HttpResponeListener<ActTeamPerRankResponse> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActTeamPerRank.do";
	    url = url + "?appId=00100202_1.9.4";
		// Adds teamId to the getPerActRank parameter set; the other renamed fields are unchanged.
		url += "&userId=" + userId + "&actId=" + activityId + "&teamId=" + teamId + "&reqType="  + pageType
				+ "&start=" + pageIndex + "&limit=" + pageSize;
		onGetData(url, ActTeamPerRankResponse.class, isShowLoading, listener);
	}

	/**
	 * 解散活动
	 */
	public void dismissActivity(long activityId, HttpResponeListener<CommonResp> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/dismissActivity.do";
	    url = url + "?appId=00100202_1.9.4";
		// The inherited userId field is the acting user, and only the activity id comes from the
		// caller.
		url += "&userId=" + userId + "&activityId=" + activityId;
		onGetData(url, CommonResp.class, true, listener);
	}
	/**                    
	 * 删除活动跑队
	 */
	public void deleteActivityTeam(long activityId, String teamIds,HttpResponeListener<CommonResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/deleteActivityTeam.do";
	    url = url + "?appId=00100202_1.9.4";
		// teamIds is one String placed in the POST body, so callers join several ids themselves
		// before calling.
		url += "&activityId=" + activityId + "&userId=" + UserUtil.getUserId() ;
		RequestParams params = new RequestParams();
		params.put("teamIds", teamIds);
		onPostData(url,params,CommonResp.class,true,httpResponeListener);
	}
	/**                    
	 * 创建活动跑队
	 */
	public void addActivityTeam(long activityId, String addTeamCount,HttpResponeListener<CommonResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/addActivityTeam.do";
	    url = url + "?appId=00100202_1.9.4";
		// addTeamCount is a String appended to the query exactly as given; unlike
		// deleteActivityTeam, this method sends no body.
		url += "&activityId=" + activityId + "&userId=" + UserUtil.getUserId() + "&addTeamCount=" + addTeamCount ;
		onGetData(url,CommonResp.class,true,httpResponeListener);
	}
	/**
	 * 获取活动介绍
	 * @param activityId
	 * @param httpResponeListener
	 */
	public void getActivityIntroduce(long activityId,HttpResponeListener<ActIntroResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getActivityIntroduction.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&activityId=" + activityId + "&userId=" + UserUtil.getUserId();
		// The loading indicator is never requested for this read.
		onGetData(url, ActIntroResp.class, false, httpResponeListener);
	}
	/**
	 * 上传活动介绍
	 * @param mActivityId
	 * @param strIntroduce
	 * @param httpResponeListener
	 */
	public void saveRunthIntroduceInfo(long mActivityId,
			String strIntroduce,HttpResponeListener<CommonResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/saveActivityIntroduction.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&activityId=" + mActivityId + "&userId=" + UserUtil.getUserId() ;
		RequestParams params = new RequestParams();
		// The introduction text goes in the body under the name introduction; the ids stay in the
		// query string.
		params.put("introduction", strIntroduce);
		onPostData(url,params,CommonResp.class,true,httpResponeListener);		
	}


	/**
	 * 添加活动介绍页面第一个图片
	 */
	public void uploadActIntroImage(long mActivityId,String mItroImgUrl , HttpResponeListener httpResponeListener) {
		// Uses the album upload endpoint with fixed values: groupId 8, tag 5, the activity as
		// resId, from 1, fromId 0, an empty needReImges and operType 0. mItroImgUrl is the photo
		// path and content is empty.
		HttpAlbumApi httpApi = new HttpAlbumApi(mContext);
		httpApi.uploadImgToFile(8, 5, mActivityId, 1, 0, "",
				0, mItroImgUrl, "", true, httpResponeListener);
	}

	/**
	 * 上传活动链接图片
	 */
	public void updateActIntroImage(long mActivityId,String imgUrl,String bitmapString,HttpResponeListener httpResponeListener) {
		HttpAlbumApi httpApi = new HttpAlbumApi(mContext);
		// Sends the same fixed values as uploadActIntroImage except two: operType is 1 and
		// needReImges carries bitmapString.
		httpApi.uploadImgToFile(8, 5, mActivityId, 1, 0, bitmapString,
				1, imgUrl, "", true, httpResponeListener);
	}
	/**
	 * 更改团队index
	 */
	public void changeActivityTeam(long activityId, int oldTeamIndex,int newTeamIndex,
			HttpResponeListener<CommonResp> listener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/changeActivityTeam.do";
		url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + UserUtil.getUserId();
		// Both index values are sent as plain integers, and UserUtil supplies the acting user, as
		// it does in the team and introduction calls above.
		url += "&activityId=" + activityId + "&oldTeamIndex=" + oldTeamIndex+ "&newTeamIndex=" + newTeamIndex ;
		onGetData(url, CommonResp.class, true, listener);
	}
	/**
	 * 获取我的活动
	 * @param sp
	 * @param pages
	 * @param l
	 */
	public void getMyTopActs(int sp,int pages,HttpResponeListener<MyTopActs> l){
		String url = "http://api.sportsapp.example:8081/NewDEyes/getMyTopActs.do";
		url = url + "?appId=00100202_1.9.4";
		// sp and pages are forwarded under their own names, and the user is the inherited userId
		// field.
		url +="&userId="+userId+"&sp="+sp+"&pages="+pages;
		// The loading indicator is never requested for this read.
		onGetData(url, MyTopActs.class, false, l);
	}
	/**
	 * 获取所有活动
	 */
	public void getAllTopActs(int sp,int pages,HttpResponeListener<AllTopActs> mListener){
		String url = "http://api.sportsapp.example:8081/NewDEyes/getAllTopActs.do";
		url = url + "?appId=00100202_1.9.4";
		// Sends the same query as getMyTopActs to a different endpoint, which returns AllTopActs.
		url +="&userId="+userId+"&sp="+sp+"&pages="+pages;
		onGetData(url, AllTopActs.class, false, mListener);
	}
	/**
	 * 获取可视化活动总人数
	 * @param l
	 */
	public void getLiveNumber(HttpResponeListener<LiveNum> l){
		String url = "http://api.sportsapp.example:8081/NewDEyes/getLiveNumber.do";
		url = url + "?appId=00100202_1.9.4";
		// Only the inherited userId is sent; the reply type is LiveNum.
		url +="&userId="+userId;
		onGetData(url, LiveNum.class, false, l);
	}
}
