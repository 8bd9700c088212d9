/*
 * Wraps the service's user endpoints: follows, fan lists, friend search, personal space, medals,
 * settings, authentication, share links, version check, run history and permissions. Each method
 * concatenates a URL and passes it, with a response class and a loading flag, to the inherited
 * onGetData. Friend search and settings updates use onPostData instead. The acting user's id comes
 * from one of four sources: UserUtil.getUserId(), AppContext.getInstance().getUserId_2(), the
 * inherited userId field, or a caller argument that shadows that field. Nothing is cached, and
 * getInstance creates a new object per call.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.request.settings.SettingsParamRequest;
import com.neusoft.core.entity.settings.CheckVersionRequest;
import com.neusoft.core.entity.user.ActMedalDetailResp;
import com.neusoft.core.entity.user.AttentionEntity;
import com.neusoft.core.entity.user.FansEntity;
import com.neusoft.core.entity.user.MedalInfoResp;
import com.neusoft.core.entity.user.PersonHistoryResponse;
import com.neusoft.core.entity.user.PersonalSpaceResp;
import com.neusoft.core.entity.user.PersonnalAuthResp;
import com.neusoft.core.entity.user.PersonnalSetResp;
import com.neusoft.core.entity.user.SearchFriendEntity;
import com.neusoft.core.entity.user.ShareWebUrlResp;
import com.neusoft.core.entity.user.UserHistoryIndexResponse;
import com.neusoft.core.entity.user.UserHistoryOfDayResponse;
import com.neusoft.core.entity.user.UserPermission;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.json.UserInfoResp;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.user.UserUtil;

/**
 * 
 * @ClassName: HttpUserApi
 * @Description: 用户Api
 */
public class HttpUserApi extends HttpApi {

    public HttpUserApi(Context mContext) {
		super(mContext);
	}
	/**
	 * Returns a fresh instance each time, not a singleton.
	 */
	public static HttpUserApi getInstance(Context mContext){
		return new HttpUserApi(mContext);
	}
	
	
	/** 用户关注用户
	参数说明：
	userId表示用户id，
	targetId被关注的人员id，
	type关注类型
	*/
	public void updateFriendShipW(long targetId, int type, boolean isShow,HttpResponeListener<CommonResp> httpResponeListener){
		// The acting user comes from UserUtil rather than the inherited field. type selects the
		// kind of follow change and is forwarded as given.
		String url ="http://api.trackservice.example:8081/NewDEyes/updatefriendship_W.do?appId=00100202_1.9.4&userId="+ UserUtil.getUserId() +"&targetId="+targetId+"&type="+type;
		onGetData(url, CommonResp.class, isShow, httpResponeListener);
	}
	
	/** 关注列表——（个人好友列表）
	url：/NewDEyes/friendList_W.do?appId=&userId=&pageStart=&pageSize=&type=
	*/
	public void friendListW(long userId,int pageStart, int pageSize,int type, boolean isShow,HttpResponeListener<AttentionEntity> httpResponeListener){
		// userId here is whose list is fetched and shadows the inherited field, so another user's
		// follows can be listed. pageStart and pageSize page the result.
		String url ="http://api.trackservice.example:8081/NewDEyes/friendList_W.do?appId=00100202_1.9.4&userId="+userId+"&pageStart="+pageStart+"&pageSize="+pageSize+"&type="+type;
		onGetData(url, AttentionEntity.class, isShow, httpResponeListener);
	}
	
	/** 粉丝列表
	url：/NewDEyes/followerList_W.do?appId=&userId=&pageStart=&pageSize=&type=
	*/
	public void followerListW(long userId,int pageStart, int pageSize,int type, boolean isShow,HttpResponeListener<FansEntity> httpResponeListener){
		// Same shape as friendListW, but for fans; userId again names whose list is read.
		String url ="http://api.trackservice.example:8081/NewDEyes/followerList_W.do?appId=00100202_1.9.4&userId="+userId+"&pageStart="+pageStart+"&pageSize="+pageSize+"&type="+type;
		onGetData(url, FansEntity.class, isShow, httpResponeListener);
	}
	
	
	/**
	 * （POST）搜索用户好友列表，keyWord 以表单参数提交
	 */
	public void searchFriendShipListW( String keyWord, int type, boolean isShowLoading, HttpResponeListener<SearchFriendEntity> httpResponeListener){
		// The current user and type go in the query, while keyWord goes in the POST form body, so
		// the search text stays out of the URL.
		String url ="http://api.trackservice.example:8081/NewDEyes/searchFriendshipList_W.do?appId=00100202_1.9.4&userId="+userId+"&type="+type;
		RequestParams params = new RequestParams();
		params.put("keyWord", keyWord);
		onPostData(url, params, SearchFriendEntity.class, isShowLoading, httpResponeListener);
	}



	/**
	 * 个人空间
	 * url：/NewDEyes/personalSpace_W.do?appId=&userId=
	 */
	
	public void personalSpaceW(long userId,HttpResponeListener<PersonalSpaceResp> httpResponeListener){
		// userId names whose space is shown. false is always passed for the loading flag.
		String url ="http://api.trackservice.example:8081/NewDEyes/personalSpace_W.do?appId=00100202_1.9.4&userId="+userId;
		onGetData(url, PersonalSpaceResp.class, false, httpResponeListener);
	}

	/**
	 * （GET）改变勋章顺序
	 * url：/NewDEyes/changeMedalOrder.do?appId=&userId=&medalIds=
	 */
	public void changeMedalOrder(String medalIds,boolean isHowD,HttpResponeListener<CommonResp> listener){
		// medalIds is inserted into the URL verbatim, so the caller must supply the id list
		// already in the format and order the server expects.
		String url = "http://api.trackservice.example:8081/NewDEyes/changeMedalOrder.do?appId=00100202_1.9.4&userId="+userId+"&medalIds="+medalIds;
		onGetData(url,CommonResp.class,isHowD,listener);
	}

	/**
	 * 获取用户设置信息
	 * url：/NewDEyes/getPersonalSetting18.do?appId=&userId=&sign=
	 * 访问方式：get
	 */
	public void getPersonalSetting(boolean isShow,HttpResponeListener<PersonnalSetResp> listener){
		// sign is the inherited getUserPwdMD5() value, sent with the user id from AppContext.
		String url = "http://api.trackservice.example:8081/NewDEyes/getPersonalSetting18.do?appId=00100202_1.9.4&userId="+ AppContext.getInstance().getUserId_2()+"&sign="+ getUserPwdMD5();
		onGetData(url,PersonnalSetResp.class,isShow,listener);
	}

	/**
	 * 修改用户设置信息
	 * url：/NewDEyes/updatePersonalSetting.do?appId=&userId=
	 * 传参说明：
	 * appid   应用程序id
	 * userId   用户id
	 * 
	 */
	public void updatePersonalSetting(SettingsParamRequest request,boolean isShow,HttpResponeListener<CommonResp> listener){
		String url = "http://api.trackservice.example:8081/NewDEyes/updatePersonalSetting.do?appId=00100202_1.9.4&userId="+AppContext.getInstance().getUserId_2();
		// The inherited toRequestParams turns the settings request into form fields; only appId
		// and userId stay in the URL.
		onPostData(url,toRequestParams(request),CommonResp.class,isShow,listener);
	}

	/**
	 * 查看用户认证信息
	 * url：/NewDEyes/getAuthentication.do?appId=&userId=&targetid=
	 * 访问方式：get
	 * 参数说明：
	 * appid   应用程序id
	 * userId   当前登录用户id
	 * targetid   目标用户id
	 *
	 */
	public void getAuthentication(long targetid,boolean isShow,HttpResponeListener<PersonnalAuthResp> listener){
		// userId is the viewer and targetid the user whose authentication is read, so viewing
		// one's own info sends the same id twice.
		String url = "http://api.trackservice.example:8081/NewDEyes/getAuthentication.do?appId=00100202_1.9.4&userId="+ AppContext.getInstance().getUserId_2()+"&targetid="+targetid;
		onGetData(url,PersonnalAuthResp.class,isShow,listener);
	}


	/**
	 * 获取勋章详情
	 */
	public void getMedalDetailInfo(String medalID,boolean isShow,HttpResponeListener<MedalInfoResp> listener){
		// type is fixed at 0 here. Activity medals go through getActMedalDetail, which uses the
		// actMedalId key instead.
		String url  = "http://api.trackservice.example:8081/NewDEyes/getMedalDetailInfo.do?appId=00100202_1.9.4&userId="+AppContext.getInstance().getUserId_2()+"&medalId="+medalID+"&type=0";
		onGetData(url,MedalInfoResp.class,isShow,listener);
	}

	/**
	 * 获取活动勋章详情
	 *(GET参数)
	 */
	public void getActMedalDetail(String MedalID,boolean isShow,HttpResponeListener<ActMedalDetailResp> listener){
		// The id is sent as actMedalId, not medalId as in getMedalDetailInfo.
		String url = "http://api.trackservice.example:8081/NewDEyes/getActMedalDetail.do?appId=00100202_1.9.4&userId="+AppContext.getInstance().getUserId_2()+"&actMedalId="+MedalID;
		onGetData(url,ActMedalDetailResp.class,isShow,listener);
	}
	
	
	/**
	 * 他人空间
	url：/NewDEyes/getPersonalInfoById.do?appId=&userId=
	
	@param userId
	@param isShow
	@param httpResponeListener
	 */
	public void getPersonalInfoById(long userId, boolean isShow,HttpResponeListener<UserInfoResp> httpResponeListener) {
		// userId here is the viewed person, and no separate current-user id is sent.
		String url ="http://api.trackservice.example:8081/NewDEyes/getPersonalInfoById.do?appId=00100202_1.9.4&userId="+userId;
		onGetData(url, UserInfoResp.class, isShow, httpResponeListener);
	}



	/**获取分享信息
	 * type 分享类型
	 */
	public void getShareWebUrl(int type,boolean isShow,HttpResponeListener<ShareWebUrlResp> listener){
		// type picks which share link is returned and is forwarded unchanged.
		String url = "http://api.trackservice.example:8081/NewDEyes/getAppShareUrl.do?appId=00100202_1.9.4&userId="+AppContext.getInstance().getUserId_2()+"&type="+type;
		onGetData(url,ShareWebUrlResp.class,isShow,listener);
	}

	/**
	 *  升级检查
	 */
	public void checkVersion(boolean isShow,HttpResponeListener<CheckVersionRequest> listener) {
		// Uses the inherited userId field rather than AppContext or UserUtil.
		String url  = "http://api.trackservice.example:8081/NewDEyes/checkVersion.do?appId=00100202_1.9.4&userId="+userId;
		onGetData(url,CheckVersionRequest.class, isShow,listener);
	}


	/**
	 * 跑步记录列表
	 * （GET）
	 * url：/NewDEyes/getUserRunhistory.do?appId=&userId=&type=&sp=&pages=
	 * sp 起始页码
	 * pages 每页多少条数据
	 */
	public void getUserRunhistory(long UserID,int type,int sp,int pages,boolean isShow,HttpResponeListener<PersonHistoryResponse> listener){
		// UserID selects whose runs are listed. type, sp (start page) and pages (items per page)
		// are forwarded as the query values of the same names.
		String url = "http://api.trackservice.example:8081/NewDEyes/getUserRunhistory.do?appId=00100202_1.9.4&userId="+UserID+"&type="+type+"&sp="+sp+"&pages="+pages;
		onGetData(url,PersonHistoryResponse.class,isShow,listener);
	}


	/**
	 * （GET）获取用户跑步历史轨迹
	 * 	url：/NewDEyes/getUserRunhistoryIndex.do?appId=&userId=&type=&day=
	 *
	 */
	public void getUserRunhistoryIndex(long UserID,int type,String day,boolean isShow,HttpResponeListener<UserHistoryIndexResponse> listener){
		// day is inserted verbatim, so the caller must pass it in the server's expected format.
		String url = "http://api.trackservice.example:8081/NewDEyes/getUserRunhistoryIndex.do?appId=00100202_1.9.4&userId="+UserID+"&type="+type+"&day="+day;
		onGetData(url,UserHistoryIndexResponse.class,isShow,listener);
	}

	/**
	 *  签到总结功能
	 * （GET）获取用户跑步历史轨迹
	 * url：/NewDEyes/getUserRunhistoryOfDay.do?appId=&userId=&sp=&pages=
	 * sp 起始页码
	 * pages 每页多少条数据
	 */
	public void getUserRunhistoryOfDay(long UserID,int sp,int pages,boolean isShow,HttpResponeListener<UserHistoryOfDayResponse> listener){
		// Pages by sp and pages like getUserRunhistory, but takes no type.
		String url = "http://api.trackservice.example:8081/NewDEyes/getUserRunhistoryOfDay.do?appId=00100202_1.9.4&userId="+UserID+"&sp="+sp+"&pages="+pages;
		onGetData(url,UserHistoryOfDayResponse.class,isShow,listener);
	}

	/**
	 * 获取用户权限
	 * getUserPermission_W.do(GET传参)
	 */
	public void getUserPermissionW(long userID,boolean isShow,HttpResponeListener<UserPermission> listener){
		// Reads the permissions of any given user, not only the current one.
		String url = "http://api.trackservice.example:8081/NewDEyes/getUserPermission_W.do?appId=00100202_1.9.4&userId="+userID;
		onGetData(url,UserPermission.class,isShow,listener);
	}

	/**
	 * 设置用户权限
	 * setUserPermission_W.do(GET传参)
	 */
	public void setUserPermissionW(String permission,boolean isShow,HttpResponeListener<CommonResp> listener){
		// permission is sent verbatim and always applies to the user from UserUtil.
		String url = "http://api.trackservice.example:8081/NewDEyes/setUserPermission_W.do?appId=00100202_1.9.4&userId="+UserUtil.getUserId()+"&permission="+permission;
		onGetData(url,CommonResp.class,isShow,listener);
	}
}
