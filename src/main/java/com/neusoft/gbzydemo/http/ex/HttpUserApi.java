/*
 * Builds request URLs for the user profile, card, settings, medal, friend, statistics and
 * run-history endpoints of one backend. Each URL is handed to the inherited onGetData or
 * onPostData together with the response class to parse, a flag for the loading dialog and the
 * listener that receives the result. Every URL starts with the same host, path prefix and appId
 * parameter, and each method then appends its own parameters by plain string concatenation. The
 * requesting user comes from one of three sources, depending on the method: an explicit userId
 * argument, the inherited userId field, or AppContext's getUserId_2(). The class declares no
 * fields of its own, and its methods do not depend on one another.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.NotificationCountResponse;
import com.neusoft.gbzydemo.entity.json.user.ActMedalDetailResp;
import com.neusoft.gbzydemo.entity.json.user.CommonFriendsReponse;
import com.neusoft.gbzydemo.entity.json.user.FreindSettingResp;
import com.neusoft.gbzydemo.entity.json.user.MedalInfoResp;
import com.neusoft.gbzydemo.entity.json.user.PerAnalysisResponse;
import com.neusoft.gbzydemo.entity.json.user.PerMostResponse;
import com.neusoft.gbzydemo.entity.json.user.PersonHistoryResponse;
import com.neusoft.gbzydemo.entity.json.user.PersonalCardResp;
import com.neusoft.gbzydemo.entity.json.user.PersonalSpaceResp;
import com.neusoft.gbzydemo.entity.json.user.PersonnalAuthResp;
import com.neusoft.gbzydemo.entity.json.user.PersonnalSetResp;
import com.neusoft.gbzydemo.entity.json.user.RaceListResp;
import com.neusoft.gbzydemo.entity.json.user.ShareWebUrlResp;
import com.neusoft.gbzydemo.entity.json.user.UserHistoryIndexResponse;
import com.neusoft.gbzydemo.entity.json.user.UserHistoryOfDayResponse;
import com.neusoft.gbzydemo.entity.json.user.UserInfoResp;
import com.neusoft.gbzydemo.entity.request.settings.CheckVersionRequest;
import com.neusoft.gbzydemo.entity.request.settings.SettingsParamRequest;
import com.neusoft.gbzydemo.entity.request.user.PersonalCardRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

public class HttpUserApi extends HttpApi {

	public HttpUserApi(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Returns a new instance on every call rather than a shared one, so each caller gets its own
	 * HttpApi state bound to the Context it passes.
	 */
	public static HttpUserApi getInstance(Context context){
		return new HttpUserApi(context);
	}

	/**
	 * 个人空间查询接口
	 * @param userId 用户ID
	 */
	public void personalSpace(long userId,HttpResponeListener<PersonalSpaceResp> l){
		// Uses the userId argument, which shadows the inherited field, so the space of any user
		// can be queried; the loading dialog is always suppressed here.
		String apiURL = "http://api.service.example:8081/NewDEyes/personalSpace.do?appId=00100202_1.9.0"+"&userId="+userId;
		onGetData(apiURL, PersonalSpaceResp.class, false, l);
	}
	
	/**
	 * 修改个人名片
	 * @param cardReq 请求参数
	 * 参数参考 PersonalCardRequest
	 */
	public void updatePersonalCard(PersonalCardRequest cardReq,long userId,HttpResponeListener<CommonResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/updatePersonalCard.do?appId=00100202_1.9.0"+"&userId="+userId;
		// Unlike the GET calls, the card fields travel in the POST body, which the inherited
		// toRequestParams builds from cardReq; only userId is placed in the query string.
		onPostData(apiURL, toRequestParams(cardReq), CommonResp.class, true, l);
	}

	/**
	 * 获取个人名片
	 * @param userId
	 */
	public void getPersonalCard(long userId,HttpResponeListener<PersonalCardResp> l){
		// The sign parameter is whatever the inherited getUserPwdMD5() returns; getPersonalSetting
		// uses the same pairing, and both endpoint names end in 18.
		String apiURL = "http://api.service.example:8081/NewDEyes/getPersonalCard18.do?appId=00100202_1.9.0"+"&userId="+userId+"&sign="+getUserPwdMD5();
		onGetData(apiURL, PersonalCardResp.class, true, l);
	}
	
	/**
	 * 修改个人奖牌展示顺序
	 * @param medalIds 以逗号分割
	 */
	public void changeMedalOrder(String medalIds,boolean isShowD,HttpResponeListener<CommonResp> l){
		// medalIds is appended exactly as given, so a value such as 3,7,12 reaches the server with
		// its commas inside the query string.
		String apiURL = "http://api.service.example:8081/NewDEyes/changeMedalOrder.do?appId=00100202_1.9.0"+"&userId="+userId+"&medalIds="+medalIds;
		onGetData(apiURL, CommonResp.class, isShowD, l);
	}
	
	/**
	 * 获取个人设置项
	 * @param isShowD
	 * @param l
	 */
	public void getPersonalSetting(boolean isShowD,HttpResponeListener<PersonnalSetResp> l){
		// Identifies the user through AppContext instead of the inherited userId field, and signs
		// the request the same way getPersonalCard does.
		String apiURL = "http://api.service.example:8081/NewDEyes/getPersonalSetting18.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&sign="+getUserPwdMD5();
		onGetData(apiURL, PersonnalSetResp.class, isShowD, l);
	}
	
	/**
	 * 修改个人设置项
	 * @param req
	 * @param isShowD
	 * @param l
	 */
	public void updatePersonalSetting(SettingsParamRequest req,boolean isShowD,HttpResponeListener<CommonResp> l){
		// The settings go in the POST body built from req, while the user id comes from AppContext
		// as it does in getPersonalSetting.
		String apiURL = "http://api.service.example:8081/NewDEyes/updatePersonalSetting.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2();
		onPostData(apiURL, toRequestParams(req), CommonResp.class, isShowD, l);
	}
	
	/**
	 * 获取赛事列表
	 * @param isShowD
	 * @param l
	 */
	public void getRaceList(boolean isShowD,HttpResponeListener<RaceListResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getRaceList.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2();
		onGetData(apiURL, RaceListResp.class, isShowD, l);
	}
	
	/**
	 * 获取是否有认证
	 * @param isShowD
	 * @param l
	 */
	public void getAuthentication(long targetid,boolean isShowD,HttpResponeListener<PersonnalAuthResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getAuthentication.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&targetid="+targetid;
		onGetData(apiURL, PersonnalAuthResp.class, isShowD, l);
	}
	
	/**
	 * 是否有新消息
	 * @param timestamp 时间戳
	 * @param isShowD
	 * @param l
	 */
	public void hasNewNotification(long timestamp,boolean isShowD,HttpResponeListener<NotificationCountResponse> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/hasNewNotification.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&timestamp="+timestamp;
		onGetData(apiURL, NotificationCountResponse.class, isShowD, l);
	}
	
	/**
	 * 奖牌详情
	 * @param medalId
	 * @param isShowD
	 * @param l
	 */
	public void getMedalDetailInfo(String medalId,boolean isShowD,HttpResponeListener<MedalInfoResp> l){
		// The type parameter is fixed at 0; getActMedalDetail calls a different endpoint and sends
		// the same kind of id as actMedalId instead.
		String apiURL = "http://api.service.example:8081/NewDEyes/getMedalDetailInfo.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&medalId="+medalId+"&type=0";
		onGetData(apiURL, MedalInfoResp.class, isShowD, l);
	}
	
	/**
	 * 活动奖牌详情
	 * @param medalId
	 * @param isShowD
	 * @param l
	 */
	public void getActMedalDetail(String medalId,boolean isShowD,HttpResponeListener<ActMedalDetailResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getActMedalDetail.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&actMedalId="+medalId;
		onGetData(apiURL, ActMedalDetailResp.class, isShowD, l);
	}
	
	/**
	 * 获取用户信息
	 * @param userId
	 * @param isShow
	 * @param l
	 */
	public void getPersonalInfoById(long userId,boolean isShow,HttpResponeListener<UserInfoResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getPersonalInfoById.do?appId=00100202_1.9.0"+"&userId="+userId;
		onGetData(apiURL, UserInfoResp.class, isShow, l);
	}
	
	/**
	 * 更新好友设置
	 * @param friendId 好友id
	 * @param visible : 设置我的之间对我是否可见(0：他人可见 1：他人和自己可见 2：自己可见)
	 * @param bussinessInfo : 设置个人信息对外可见（0:不可见 1：可见 2：好友可见）
	 * @param isShow
	 * @param l
	 */
	public void updateFriendsSetting(String friendId,int visible,int bussinessInfo,boolean isShow,HttpResponeListener<CommonResp> l){
		// friendId is a String here, while getCommonFriendsById and getFriendSetting take a long;
		// all of them send it as the targetid query parameter.
		String apiURL = "http://api.service.example:8081/NewDEyes/updateFriendsSetting.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&targetid="+friendId+"&visible="+visible+"&bussinessInfo="+bussinessInfo;
		// Every value is already in the query string, so the POST is sent with null request
		// parameters.
		onPostData(apiURL, null, CommonResp.class, isShow, l);
	}
	
	/**
	 * 获取共同好友
	 * @param targetid
	 * @param isShow
	 * @param l
	 */
	public void getCommonFriendsById(long targetid,boolean isShow,HttpResponeListener<CommonFriendsReponse> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getCommonFriendsById.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&targetid="+targetid;
		onGetData(apiURL, CommonFriendsReponse.class, isShow, l);
	}
	
	/**
	 * 获取好友设置
	 * @param targetid
	 * @param isShow
	 * @param l
	 */
	public void getFriendSetting(long targetid,boolean isShow,HttpResponeListener<FreindSettingResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getFriendSetting.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&targetid="+targetid;
		onGetData(apiURL, FreindSettingResp.class, isShow, l);
	}
	
	/**
	 * 获取统计分析数据 
	 * @param userId 用户ID
	 * @param type 类型 0 日;1周;2月;3年;4全部
	 * @param listener
	 */
	public void getPerAnalysis(long userId,int type,HttpResponeListener<PerAnalysisResponse> listener){
		// Maps the numeric period to the word the endpoint expects; for example, type 2 becomes
		// reqType=month. Any value outside 0 to 4 leaves mType null, and string concatenation then
		// sends the literal text null.
		String mType = null;
		if(type == 0){
			mType = "day";
		}else if(type == 1){
			mType = "week";
		}else if(type == 2){
			mType = "month";
		}else if(type == 3){
			mType = "year";
		}else if(type == 4){
			mType = "all";
		}
		String apiURL = "http://api.service.example:8081/NewDEyes/getPerAnalysis.do?appId=00100202_1.9.0"+"&userId="+userId+"&reqType="+mType;
		onGetData(apiURL, PerAnalysisResponse.class, true, listener);
	}
	
	/**
	 * 个人最佳数据
	 * @param userId 用户ID
	 */
	public void getPerMost(long userId,HttpResponeListener<PerMostResponse> listener){
		String apiURL = "http://api.service.example:8081/NewDEyes/getPerMost.do?appId=00100202_1.9.0"+"&userId="+userId;
		onGetData(apiURL, PerMostResponse.class, true, listener);
	}
	
	/**
	 * 获取分享内容外链
	 * @param type : 1跑团招募 2赛事 -1都为空时只显示客户端下载地址 
	 * @param listener
	 */
	public void getShareWebUrl(int type,boolean isShow,HttpResponeListener<ShareWebUrlResp> listener){
		String apiURL = "http://api.service.example:8081/NewDEyes/getAppShareUrl.do?appId=00100202_1.9.0"+"&userId="+AppContext.getInstance().getUserId_2()+"&type="+type;
		onGetData(apiURL, ShareWebUrlResp.class, isShow, listener);
	}
	
	/**
	 * 保存一次“分享”的信息，并返回可用的短链
	 * type : 1跑团招募 2赛事 -1都为空时只显示客户端下载地址 
		eventId : 跑团id或者赛事ID
		toUserId : 分享给好友的用户id
	 * @param toUserId 被分享者ID
	 * @param type 类型 1跑团 2赛事
	 * @param eventId 跑团ID或赛事ID
	 * @param l
	 */
	public void shareEvent(String toUserId,int type,long eventId,boolean isShow,HttpResponeListener<CommonResp> l){
		// The inherited userId field fills both userId and fromUserId, so the sender is always the
		// user held by this instance; toUserId is a String and is appended unchanged.
		String apiURL = "http://api.service.example:8081/NewDEyes/shareEvent.do?appId=00100202_1.9.0"+"&userId="+userId+"&fromUserId="+userId+"&toUserId="+toUserId+"&type="+type+"&eventId="+eventId;
		onGetData(apiURL, CommonResp.class, isShow, l);
	}
	
	/**
	 * 检测更新
	 */
	public void checkVersion(boolean isShow,HttpResponeListener<CheckVersionRequest> l){
		// The response is parsed into CheckVersionRequest, so the listener must be typed on that
		// class.
		String apiURL = "http://api.service.example:8081/NewDEyes/checkVersion.do?appId=00100202_1.9.0"+"&userId="+userId;
		onGetData(apiURL, CheckVersionRequest.class, isShow, l);
	}
	
	/**
	 * 上传定位
	 * @param lat 纬度
	 * @param lng 经度
	 */
	public void uploadLocation(double lat,double lng){
		String apiURL = "http://api.service.example:8081/NewDEyes/uploadLocation.do?appId=00100202_1.9.0"+"&userId="+userId+"&lat="+lat+"&lng="+lng;
		// Passes null as the listener and false for the dialog, and the method returns nothing, so
		// the caller gets no result. lat and lng are written using Java's default double-to-string
		// form.
		onGetData(apiURL, CommonResp.class, false, null);
	}
	
	/**
	 * 我的跑步记录
	 * @param type 0：全部 1： app运动 2：设备同步
	 * @param userId 用户ID
	 */
	public void getUserRunhistory(long userId,int type,int sp,int pages,boolean isShow,HttpResponeListener<PersonHistoryResponse> l){
		// sp is the page to start from and pages is the page size, following the same naming as
		// the paged calls in HttpTrackApi.
		String apiURL = "http://api.service.example:8081/NewDEyes/getUserRunhistory.do?appId=00100202_1.9.0"+"&userId="+userId+"&type="+type+"&sp="+sp+"&pages="+pages;
		onGetData(apiURL, PersonHistoryResponse.class, isShow, l);
	}
	
	/**
	 * 获取月跑步指数 
	 * @param userId 用户ID
	 * @param type 0：全部 1： app运动 2：设备同步
	 * @param isShow
	 * @param l
	 */
	public void getUserRunhistoryIndex(long userId,int type,String day,boolean isShow,HttpResponeListener<UserHistoryIndexResponse> l){
		// day is a String appended unchanged, so the caller must already supply it in the format
		// the endpoint expects.
		String apiURL = "http://api.service.example:8081/NewDEyes/getUserRunhistoryIndex.do?appId=00100202_1.9.0"+"&userId="+userId+"&type="+type+"&day="+day;
		onGetData(apiURL, UserHistoryIndexResponse.class, isShow, l);
	}
	
	/**
	 * 历史跑步记录详情
	 * @param userId 用户ID
	 * @param l
	 */
	public void getUserRunhistoryOfDay(long userId,int sp,int pages,boolean isShow,HttpResponeListener<UserHistoryOfDayResponse> l){
		// Takes the same sp and pages paging pair as getUserRunhistory, but sends no type filter.
		String apiURL = "http://api.service.example:8081/NewDEyes/getUserRunhistoryOfDay.do?appId=00100202_1.9.0"+"&userId="+userId+"&sp="+sp+"&pages="+pages;
		onGetData(apiURL, UserHistoryOfDayResponse.class, isShow, l);
	}
}
