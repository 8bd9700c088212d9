/*
 * Builds request addresses and parameters for the run-club backend and passes each request to
 * transport helpers inherited from HttpApi. Every method except uploadPhoto starts from the same
 * base address and fixed appId query value, appends an endpoint name, then places the caller's
 * arguments either in the query string or in a RequestParams object. Instance methods take a typed
 * HttpResponeListener and pass the expected entity class and a boolean flag to onGetData or
 * onPostData; most of them read the user id from an inherited userId field. Static methods take an
 * HttpRequestListener, call onHttpGet or onHttpPost, and mostly read the user id from
 * UserUtil.getUserId() at call time. Several endpoints serve two calls that differ by a single
 * parameter, such as create versus edit or appoint versus sign.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzy.entity.rungroup.AlbumListVEntity;
import com.neusoft.gbzy.entity.rungroup.ClubHistoryEntity;
import com.neusoft.gbzy.entity.rungroup.ClubTimeLineEntity;
import com.neusoft.gbzy.entity.rungroup.HistoryEventsEntity;
import com.neusoft.gbzy.entity.rungroup.OtherRunGroupEntity;
import com.neusoft.gbzy.entity.rungroup.RepeatActSignCountEntity;
import com.neusoft.gbzy.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.gbzy.entity.rungroup.WeekTrainEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.request.rungroup.ActivityCreateRequest;
import com.neusoft.gbzy.http.request.rungroup.EventCreateRequest;
import com.neusoft.gbzy.http.request.rungroup.RunGroupCreateRequest;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.gbzydemo.entity.rungroup.EditClubNoticeEntity;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 跑团http接口类
 */
public class HttpRunGroupApi extends HttpApi{
	
	/**
	 * Hands the Context to the HttpApi superclass; only the instance methods below need an object
	 * built this way, since they use inherited state such as the userId field, while the static
	 * methods can be called without one.
	 */
	public HttpRunGroupApi(Context mContext) {
		super(mContext);
	}
	
	/**
	 * 跑团公告列表
	 * @param clubId
	 * @param pageStart
	 * @param pageSize
	 * @param l
	 */
	public void getClubNoticeList(long clubId,int pageStart,int pageSize,HttpResponeListener<ClubNoticeListEntity> l){
		// Every argument goes into the query string, and false is passed as the flag to onGetData,
		// as getClubHis and getClubTimeLine also do; the response is parsed into
		// ClubNoticeListEntity.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getClubNoticeList.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&clubId=").append(clubId);
		sb.append("&pageStart=").append(pageStart);
		sb.append("&pageSize=").append(pageSize);
		onGetData(sb.toString(), ClubNoticeListEntity.class, false, l);
	}
	
	/**
	 * 编辑跑团公告（修改，新增，删除）
	 * @param clubId
	 * @param operation
	 * @param type
	 * @param content
	 * @param id
	 * @param url
	 * @param l
	 */
	public void editClubNotice(long clubId,String operation,int type, String content,int id,String url,HttpResponeListener<EditClubNoticeEntity> l){
		// Only appId and userId go in the query string; the notice fields travel in the POST body,
		// and true is passed as the flag, where the notice list call passes false. One endpoint
		// serves add, change and delete, chosen by the operation string, so id and url are always
		// sent whichever operation is chosen.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editClubNotice.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		RequestParams requestParams=new RequestParams();
		requestParams.put("clubId", clubId);
		requestParams.put("operation", operation);
		requestParams.put("type", type);
		requestParams.put("content", content);
		requestParams.put("id", id);
		requestParams.put("url", url);
		onPostData(sb.toString(), requestParams, EditClubNoticeEntity.class, true, l);
	}

	/**
	 * 创建跑团
	 * 
	 * @param mCreateRequest 创建跑团的实体类 
	 * @param httpResponeListener 
	 * @return void
	 */
	public static void createRunGroup(RunGroupCreateRequest mCreateRequest , HttpRequestListener httpResponeListener) {
		// The whole request object is converted by the inherited toRequestParams and posted to
		// editClubV2.do with no id. editRunGroup posts to the same endpoint, and on the client
		// side the two calls differ only by the extra id entry.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editClubV2.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		RequestParams requestParams = toRequestParams(mCreateRequest);
		onHttpPost(sb.toString(), requestParams, httpResponeListener);
	}
	
	/**
	 * 编辑跑团
	 * 
	 * @param clubId
	 * @param mCreateRequest 创建跑团的实体类 
	 * @param httpResponeListener 
	 * @return void
	 */
	public static void editRunGroup(long clubId,RunGroupCreateRequest mCreateRequest , HttpRequestListener httpResponeListener) {
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editClubV2.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		RequestParams requestParams = toRequestParams(mCreateRequest);
		// The club id is added to the same RequestParams as the converted fields, so an edit posts
		// the full group data together with the id under the key id.
		requestParams.put("id", clubId);
		onHttpPost(sb.toString(), requestParams, httpResponeListener);
	}
	/**
	 * 跑团列表，type默认传1
	 * @param pageStart
	 * @param pageSize
	 * @param lastRefreshTime
	 * @param httpResponeListener
	 */
	public  static void getMyClubListV2(int pageStart ,int pageSize, long lastRefreshTime , HttpRequestListener httpResponeListener) {
		// Overload that fixes type at 1. For example, getMyClubListV2(0, 20, t, l) sends the same
		// request as getMyClubListV2(0, 20, 1, t, l).
		getMyClubListV2(pageStart , pageSize , 1 , lastRefreshTime , httpResponeListener);
	}
	/**
	 * 获取跑团列表
	 * @param pageStart
	 * @param pageSize
	 * @param type
	 * @param lastRefreshTime
	 * @param httpResponeListener
	 */
	public  static void getMyClubListV2(int pageStart ,int pageSize,int type, long lastRefreshTime , HttpRequestListener httpResponeListener) {
		// Unlike the instance list calls, the paging values, type and lastRefreshTime go into
		// RequestParams handed to onHttpGet instead of being appended to the URL string; only
		// appId and userId sit in the URL.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getMyClubListV2.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageStart", pageStart );
		requestParams.put("pageSize", pageSize );
		requestParams.put("type",type );
		requestParams.put("lastRefreshTime", lastRefreshTime);
		onHttpGet(sb.toString(), requestParams, httpResponeListener);
	}

	/**
	 * 获取聚会列表
	 * @param pageStart  
	 * @param pageSize
	 * @param sortType 排序类型-0:时间排序1:距离排序
	 * @param tarLocation
	 * @param longitude
	 * @param latitude
	 * @param requestListener
	 */
	public static void getOffLineActivityList(int pageStart, int pageSize, int sortType, String tarLocation, double longitude, double latitude,
			HttpRequestListener requestListener) {

		// Here userId goes into RequestParams rather than into the URL, next to the coordinates.
		// The caller supplies longitude and latitude, unlike getRunGroupDetail, which reads its
		// position from LatlngUtil.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getOffLineActivityList.do");
		sb.append("?appId=00100202_1.9.0");

		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("pageStart", pageStart);
		requestParams.put("pageSize", pageSize);
		requestParams.put("sortType", sortType);
		requestParams.put("tarLocation", tarLocation);
		requestParams.put("longitude", longitude);
		requestParams.put("latitude", latitude);

		onHttpGet(sb.toString(), requestParams, requestListener);

	}

	/**
	 * 获取线上赛事列表
	 * @param pageStart  
	 * @param pageSize
	 * @param sortType 排序类型-0:时间排序1:距离排序
	 * @param tarLocation
	 * @param requestListener
	 */
	public static void getOnLineActivityList(int pageStart, int pageSize, int sortType, String tarLocation, HttpRequestListener requestListener) {

		// Same parameters as getOffLineActivityList without longitude and latitude, so tarLocation
		// is the only location information sent.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getOnLineActivityList.do");
		sb.append("?appId=00100202_1.9.0");

		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("pageStart", pageStart);
		requestParams.put("pageSize", pageSize);
		requestParams.put("sortType", sortType);
		requestParams.put("tarLocation", tarLocation);

		onHttpGet(sb.toString(), requestParams, requestListener);

	}
	
	/**
	 * 跑团广场获取跑团列表
	 * @param pageStart  
	 * @param pageSize
	 * @param sortType 排序类型-0:时间排序1:距离排序
	 * @param tarLocation
	 * @param requestListener
	 */
	public static void getClubListV2(int pageStart, int pageSize, int sortType, String tarLocation, HttpRequestListener requestListener) {

		// The parameter set matches getOnLineActivityList exactly; only the endpoint name differs.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getClubListV2.do");
		sb.append("?appId=00100202_1.9.0");

		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("pageStart", pageStart);
		requestParams.put("pageSize", pageSize);
		requestParams.put("sortType", sortType);
		requestParams.put("tarLocation", tarLocation);

		onHttpGet(sb.toString(), requestParams, requestListener);

	}
	
	/**
	 * 周训练排名接口
	 * @param clubId
	 * @param weekType
	 * @param sp
	 * @param pages
	 * @param l
	 */
	public void getRunClubTrainingRankOfWeek(long clubId, int weekType, int sp, int pages, HttpResponeListener<WeekTrainEntity> l){
		// Paging uses the keys sp and pages rather than pageStart and pageSize; the values are
		// passed through unchanged, so callers must follow the paging convention of this endpoint.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getRunClubTrainingRankOfWeek.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&clubId=").append(clubId);
		sb.append("&sp=").append(sp);
		sb.append("&pages=").append(pages);
		sb.append("&weekType=").append(weekType);
		onGetData(sb.toString(), WeekTrainEntity.class, false, l);
	}
	
	/**
	 * 训练记录接口，keyWord以POST参数提交
	 * @param clubId
	 * @param type
	 * @param day
	 * @param sp
	 * @param pages
	 * @param keyWord
	 * @param isShowD
	 * @param l
	 */
	public void getRunClubTrainingRank(long clubId, int type, String day, int sp, int pages, String keyWord , boolean isShowD ,HttpResponeListener<RunClubTrainingRankEntity> l){
		// Club, type, day and paging go in the query string while keyWord alone goes in the POST
		// body, so the free-text keyword is never part of the URL. day is appended as given, so a
		// null String turns into the literal text null.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getRunClubTrainingRank.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&clubId=").append(clubId);
		sb.append("&type=").append(type);
		sb.append("&day=").append(day);
		sb.append("&sp=").append(sp);
		sb.append("&pages=").append(pages);
		// The caller's isShowD is passed through as the flag, unlike the fixed false of the other
		// training call.
		RequestParams requestParams=new RequestParams();
		requestParams.put("keyWord", keyWord);
		onPostData(sb.toString(), requestParams, RunClubTrainingRankEntity.class, isShowD, l);
	}
	
	/**
	 * 跑团历史接口
	 * @param clubId
	 * @param pageStart
	 * @param pageSize
	 * @param type
	 * @param l
	 */
	public void getClubHis(long clubId, int pageStart, int pageSize, int type,HttpResponeListener<ClubHistoryEntity> l){
		// Same query-string GET pattern as getClubNoticeList with an extra type argument; the
		// result is parsed into ClubHistoryEntity.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getClubHis.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&clubId=").append(clubId);
		sb.append("&pageStart=").append(pageStart);
		sb.append("&pageSize=").append(pageSize);
		sb.append("&type=").append(type);
		onGetData(sb.toString(), ClubHistoryEntity.class, false, l);
	} 
	
	/**
	 * 跑团历史赛事接口
	 * @param clubId
	 * @param pageStart
	 * @param pageSize
	 * @param l
	 */
	public void getHistoryEvents(long clubId,int pageStart, int pageSize, HttpResponeListener<HistoryEventsEntity> l){
		// The endpoint requested is getClubOnlineActHis.do, whose name differs from the method's;
		// results are parsed into HistoryEventsEntity.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getClubOnlineActHis.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&clubId=").append(clubId);
		sb.append("&pageStart=").append(pageStart);
		sb.append("&pageSize=").append(pageSize);
		onGetData(sb.toString(), HistoryEventsEntity.class, false, l);		
	}

	/**
	 * 获取跑团详情接口
	 * @param mClubId
	 * @param requestListener
	 */
	public static void getRunGroupDetail(long mClubId, HttpRequestListener requestListener) {
		// Location is read at call time from LatlngUtil instead of being passed in, and
		// lastRefreshTime comes from ClubUtil.getClubTimeLine for this club id, so the request
		// depends on whatever those helpers hold when it is built.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getClubDetailV2.do");
		sb.append("?appId=00100202_1.9.0");

		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("clubId", mClubId );
		requestParams.put("longitude", LatlngUtil.getLng() );
		requestParams.put("latitude", LatlngUtil.getLat() );
		requestParams.put("lastRefreshTime", ClubUtil.getClubTimeLine(mClubId) );

		onHttpGet(sb.toString(), requestParams, requestListener);
	}
	
	/**
	 * 获取跑团照片集
	 * @param groupId
	 * @param tag  tag=0按相册查询1按标签查询
	 * @param resId  相册或标签id
	 * @param from 从什么页面进入 （1：跑团，2: 赛事）
	 * @param start 起始页
	 * @param limit 个数
	 * @param startDate
	 * @param endDate
	 * @param l
	 */
	public void getAlbumListV2(int groupId,int tag,long resId,String from,int start,int limit,String startDate,String endDate ,HttpResponeListener<AlbumListVEntity> l){
		// All eight filters go into the query string as given. Because String arguments are
		// appended directly, a null from, startDate or endDate becomes the literal text null in
		// the URL.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getAlbumListV2.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=")
		.append(userId);
		sb.append("&groupId=").append(groupId);
		sb.append("&tag=").append(tag);
		sb.append("&resId=").append(resId);
		sb.append("&from=").append(from);
		sb.append("&start=").append(start);
		sb.append("&limit=").append(limit);
		sb.append("&startDate=").append(startDate);
		sb.append("&endDate=").append(endDate);
		
		onGetData(sb.toString() , AlbumListVEntity.class , false , l);
	}
	
	/**
	 * 消息评论接口，targetType固定传1
	 * @param type
	 * @param targetId
	 * @param comment
	 * @param toUser
	 * @param isShowD
	 * @param l
	 */
	public void praiseAndComment(int type,long targetId,String comment,long toUser,boolean isShowD,HttpResponeListener<CommonResp> l){
		// Every field, including the constant targetType, goes in the POST body rather than the
		// URL. comment and toUser are sent whatever the value of type.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("praiseAndComment.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		RequestParams requestParams=new RequestParams();
		requestParams.put("type", type);
		requestParams.put("targetId", targetId);
		requestParams.put("targetType", 1);
		requestParams.put("comment", comment);
		requestParams.put("toUser", toUser);
		onPostData(sb.toString(), requestParams, CommonResp.class, isShowD, l);
	}

	/**
	 * 创建跑团聚会
	 * 
	 * @param mActCreateRequest 创建跑团聚会的实体类
	 * @param requestListener
	 * @return void
	 */
	public static void createRunGroupActivity(ActivityCreateRequest mActCreateRequest, HttpRequestListener requestListener) {
		// Mirrors createRunGroup: the converted ActivityCreateRequest is posted to
		// editOffLineActivity.do with no id, and editRunGroupActivity uses the same endpoint with
		// an id added.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editOffLineActivity.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		RequestParams requestParams = toRequestParams(mActCreateRequest);
		onHttpPost(sb.toString(), requestParams, requestListener);
	}
	
	/**
	 * 编辑跑团聚会
	 * 
	 * @param mActId 聚会id
	 * @param mActCreateRequest 编辑跑团聚会的实体类
	 * @param requestListener
	 * @return void
	 */
	public static void editRunGroupActivity(int mActId, ActivityCreateRequest mActCreateRequest, HttpRequestListener requestListener) {
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editOffLineActivity.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		RequestParams requestParams = toRequestParams(mActCreateRequest);
		// The id goes under the key id alongside the converted fields. This parameter is an int,
		// whereas getActivityDetail and the sign-up calls take a long id.
		requestParams.put("id", mActId);
		onHttpPost(sb.toString(), requestParams, requestListener);
	}
	
	/**
	 * 跑团创建赛事
	 * @param eventCreateRequest 创建赛事的实体类
	 * @param l
	 */
	public static void createEvent(EventCreateRequest eventCreateRequest,HttpRequestListener l){
		// Unlike group and gathering creation, event creation and editing use different endpoints,
		// createActivity.do and editActivity.do.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("createActivity.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(UserUtil.getUserId());
		onHttpPost(sb.toString(), toRequestParams(eventCreateRequest), l);
	}
	
	/**
	 * 跑团编辑赛事
	 * @param activityId 编辑的赛事id
	 * @param eventCreateRequest 赛事的实体类
	 * @param l
	 */
	public static void editEvent(long activityId,EventCreateRequest eventCreateRequest ,HttpRequestListener l){
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editActivity.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(UserUtil.getUserId());
		// The event id goes in the query string as activityId, not in the posted body as the group
		// and gathering edits do.
		sb.append("&activityId=").append(activityId);
		onHttpPost(sb.toString(), toRequestParams(eventCreateRequest), l);
	}
	
	/**
	 * 获取聚会详情
	 * @param mActId
	 * @param httpRequestListener
	 */
	public static void getActivityDetail(long mActId, HttpRequestListener httpRequestListener) {

		// The gathering id is sent under the key actId, while getEventDetail sends its id as
		// activityId, so the two keys are not interchangeable between these calls.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getOffLineActDetail.do");
		sb.append("?appId=00100202_1.9.0");

		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("actId", mActId);

		onHttpGet(sb.toString(), requestParams, httpRequestListener);

	}

	/**
	 * 获取赛事详情接口
	 * @param mEventId
	 * @param httpRequestListener
	 */
	public static void getEventDetail(long mEventId, HttpRequestListener httpRequestListener) {
		// timeLine is always sent as 0; callers cannot choose another value through this method.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getActivityDetail1_8_16.do");
		sb.append("?appId=00100202_1.9.0");
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("activityId", mEventId );
		requestParams.put("timeLine", 0);
		onHttpGet(sb.toString(), requestParams, httpRequestListener);
	}

	
	/**
	 * 跑团时间轴
	 * @param clubId
	 * @param pageStart
	 * @param pageSize
	 * @param l
	 */
	public void getClubTimeLine(long clubId, int pageStart, int pageSize, HttpResponeListener<ClubTimeLineEntity> l){
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getClubTimeLine.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=")
				.append(userId);
		sb.append("&clubId=").append(clubId);
		sb.append("&pageStart=").append(pageStart);
		sb.append("&pageSize=").append(pageSize);
		onGetData(sb.toString(), ClubTimeLineEntity.class, false, l);
	}
	
	/**
	 * 跑团申请成员 认证信息接口
	 */
	public static void getRunGroupVerifyInfo(long clubId , HttpRequestListener listener)
	{
		// Every value sits in the URL, so the onHttpGet overload without RequestParams is used.
		StringBuilder sBuilder=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("getClubVerifyInfo.do?appId=")
		        .append("00100202_1.9.0").append("&userId=").append(UserUtil.getUserId())
		        .append("&clubId=").append(clubId);
		onHttpGet(sBuilder.toString(), listener);
	}
	
	/**
	 * 跑团申请成员
	 */
	public static void applyRunGroup(long clubId , String verifyInfo , HttpRequestListener listener)
	{
		StringBuilder sBuilder=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		// The user id here comes from AppContext.getInstance().getUserId_2(), not from
		// UserUtil.getUserId() as in the other static calls. verifyInfo goes in the POST body, so
		// free text from the applicant stays out of the URL.
		sBuilder.append("applyForClub.do?appId=")
		        .append("00100202_1.9.0").append("&userId=").append(AppContext.getInstance().getUserId_2())
		        .append("&clubId=").append(clubId);
		RequestParams params = new RequestParams();
		params.put("verifyInfo", verifyInfo);
		onHttpPost(sBuilder.toString(), params, listener);
	}
	
	/**
	 * 获取聚会预约/签到列表
	 * @param search 用户昵称查询条件，为空时不传
	 * @param activityId 活动id
	 * @param pageStart 起始页
	 * @param pageSize 获取数量
	 * @param activityDate 重复聚会的日期，如：2016-05-11
	 * @param type
	 * @param isShowD 
	 * @param l
	 */
	public void getActAppointAndSignList(String search, long activityId,
			int pageStart, int pageSize, String activityDate, int type, boolean isShowD , HttpResponeListener<ActAppointAndSignEntity> l){
	 	// search is added only when ObjectUtil.isNullOrEmpty rejects it, so a null or empty search
	 	// leaves the key out entirely instead of sending an empty filter. Every other field,
	 	// activityDate included, is always put, even when null.
	 	StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getActAppointAndSignList.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		RequestParams requestParams=new RequestParams();
		if (!ObjectUtil.isNullOrEmpty(search)) {
			requestParams.put("search", search);
		}
		requestParams.put("activityId", activityId);
		requestParams.put("pageStart", pageStart);
		requestParams.put("pageSize", pageSize);
		requestParams.put("type", type);
		requestParams.put("activityDate", activityDate);
		onPostData(sb.toString(), requestParams, ActAppointAndSignEntity.class, isShowD, l);
	}
	
	/**
	 * 赛事/聚会预约/签到操作
	 * @param userId
	 * @param type （ 1 预约 2 签到）
	 * @param activityId 活动Id
	 * @param activityDate 重复活动日期
	 * @param isShowD
	 * @param l
	 */
	public void appointAndSignActivity(long userId, int type,
			long activityId, String activityDate, boolean isShowD, HttpResponeListener<CommonResp> l){
		// The userId parameter shadows the inherited field, so the URL carries the id the caller
		// passes rather than the instance's own userId. appointAct and signAct reach the same
		// endpoint statically, using UserUtil.getUserId() and RequestParams instead.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("appointAndSignActivity.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&type=").append(type);
		sb.append("&activityId=").append(activityId);
		sb.append("&activityDate=").append(activityDate);
		onGetData(sb.toString() , CommonResp.class , isShowD , l);
	}

	/**
	 * 获取跑团 成员接口
	 * @param clubId
	 * @param listener
	 */
	public static void getClubMember(long clubId, HttpRequestListener listener) {
		// Paging is fixed at pageStart 0 and pageSize 10000 with type 1, so a single request asks
		// for up to 10000 members. The club id is sent under the key groupId.
		StringBuilder sBuilder = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("getClubMembersV2.do");
		sBuilder.append("?appId=00100202_1.9.0");
		sBuilder.append("&userId=").append(UserUtil.getUserId());
		sBuilder.append("&groupId=").append(clubId);
		sBuilder.append("&pageStart=0");
		sBuilder.append("&pageSize=10000");
		sBuilder.append("&type=1");
		onHttpGet(sBuilder.toString(), listener);
	}
	

	/**
	 * 聚会关闭报名接口
	 * @param mActId
	 * @param listener
	 */
	public static void closeActivity(long mActId, HttpRequestListener<CommonResp> listener) {
		
		// The gathering id is sent as actId in the URL; cancelActivity builds an identical URL and
		// differs only by its endpoint name.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("closeActivity.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		sb.append("&actId=").append(mActId);
		onHttpGet(sb.toString(), listener);
		
	}

	/**
	 * 取消举办聚会接口
	 * @param mActId
	 * @param listener
	 */
	public static void cancelActivity(long mActId, HttpRequestListener<CommonResp> listener) {
		
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("cancelActivity.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		sb.append("&actId=").append(mActId);
		onHttpGet(sb.toString(), listener);
		
	}
	
	/**
	 * (获取重复聚会的预约签到日期和人数总数)
	 * @param activityId 活动Id
	 * @param startDate 格式yyyymm
	 * @param endDate 格式yyyymm
	 * @param isShowD
	 * @param l
	 */
	public void getActDaySignList(long activityId, String startDate, String endDate, boolean isShowD , HttpResponeListener<RepeatActSignCountEntity> l){
		// startDate and endDate are appended without any formatting or checking, so the caller
		// must already supply them in the form the endpoint expects.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");  
		sb.append("getActDaySignList.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&activityId=").append(activityId);
		sb.append("&startDate=").append(startDate);
		sb.append("&endDate=").append(endDate);
		onGetData(sb.toString(), RepeatActSignCountEntity.class, isShowD, l);
	}

	/**
	 * 聚会预约
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void appointAct(long mActId, String timeDesc, HttpRequestListener<CommonResp> listener) {
		// type 1 selects an appointment, and signAct sends type 2 to the same endpoint. The id and
		// date travel in RequestParams to a GET, whereas appointAndSignActivity appends them to
		// the URL itself.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("appointAndSignActivity.do");
		sb.append("?appId=00100202_1.9.0");
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 1);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);
		onHttpGet(sb.toString(), params, listener);
		
	}

	/**
	 * 聚会签到
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void signAct(long mActId, String timeDesc, HttpRequestListener<CommonResp> listener) {
		// Identical to appointAct except for type 2; keep the two in step when the parameter list
		// changes.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("appointAndSignActivity.do");
		sb.append("?appId=00100202_1.9.0");
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 2);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);
		onHttpGet(sb.toString(), params, listener);
	}
	

	/**
	 * 聚会取消预约
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void cancelAppointAct(long mActId, String timeDesc, HttpRequestListener<CommonResp> listener) {
		
		// Cancellation has its own endpoint but reuses the type codes: 1 here for an appointment,
		// and cancelSignAct sends 2 for a sign-in.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("cancelAppointmentAndSign.do");
		sb.append("?appId=00100202_1.9.0");
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 1);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);
		onHttpGet(sb.toString(), params, listener);
		
	}

	/**
	 * 聚会取消签到
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void cancelSignAct(long mActId, String timeDesc, HttpRequestListener<CommonResp> listener) {
		
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("cancelAppointmentAndSign.do");
		sb.append("?appId=00100202_1.9.0");
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 2);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);
		onHttpGet(sb.toString(), params, listener);
		
	}
	
	/**
	 * 获取重复聚会某日的人员预约签到总数和人员列表
	 * @param activityId
	 * @param actStartDate
	 * @param actEndDate
	 * @param isShowD
	 * @param l
	 */
	public void getActAppointAndSignListByDate(long activityId, String actStartDate, String actEndDate, boolean isShowD , HttpResponeListener<ActAppointAndSignEntity> l){
		// Unlike getActAppointAndSignList, which posts its filters, this variant appends
		// activityId and the date range to the URL and uses a GET; both parse into
		// ActAppointAndSignEntity.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getActAppointAndSignListByDate.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&activityId=").append(activityId);
		sb.append("&actStartDate=").append(actStartDate);
		sb.append("&actEndDate=").append(actEndDate);
		onGetData(sb.toString(), ActAppointAndSignEntity.class, isShowD, l);
	}

	/**
	 * 跑团上传照片
	 * @param resId 照片tag号
	 * @param path 照片路径
	 * @param listener 回调接口
	 */
	public static final void uploadPhoto(long resId,String path, HttpRequestListener listener){
		
		// No URL is built here. Apart from resId, path and listener, every argument to
		// HttpAlbumApi.uploadImgToFile is fixed, and the application-wide AppContext instance
		// supplies the context.
		HttpAlbumApi.getInstance(AppContext.getInstance()).uploadImgToFile(3, 0,resId, 1, 0L, "", 0, path, "", listener);
		
	}
	
	/**
	 * 获取其他人跑团列表接口
	 */
	public void getRunClubsFromPersonalSpace(long targetId, int sp, int pages, HttpResponeListener<OtherRunGroupEntity> l){
		// targetId is sent next to, and separately from, the instance's own userId; paging uses sp
		// and pages.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getRunClubsFromPersonalSpace.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&targetId=").append(targetId);
		sb.append("&sp=").append(sp);
		sb.append("&pages=").append(pages);
		onGetData(sb.toString(), OtherRunGroupEntity.class, false, l);
	}
	
	/**
	 * 聚会评价
	 */
	public static void applyActivity(long mResId,int orgIndex,int welfareIndex,String comment,String mDate,HttpRequestListener<CommonResp>  listener)
	{
		// The orgIndex argument is sent under the key orgnizeIndex, spelled exactly as in the
		// code; renaming that key changes the request the server receives.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("evaluateActivity.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(UserUtil.getUserId());
		RequestParams params = new RequestParams();
		params.put("welfareIndex", welfareIndex);
		params.put("orgnizeIndex", orgIndex);
		params.put("comment", comment);
		params.put("activityId", mResId);
		params.put("activityDate", mDate);
		onHttpPost(sb.toString(), params, listener);
	}
	
	/**
	 * 聚会评价列表
	 */
	public static void getApprDetail(long mResId, int mIndex, HttpRequestListener listener)
	{
		// Only activityId and pageStart are sent; the request carries no page-size parameter.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("getActEvaluationList.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(UserUtil.getUserId());
		RequestParams params = new RequestParams();
		params.put("activityId", mResId);
		params.put("pageStart", mIndex);
		onHttpGet(sb.toString(), params, listener);
	}
	
	/**
	 * 设置周目标
	 * @param runAim 本周跑步目标公里数
	 * @param weekDate 周目标设置日期，如：2016-05-11
	 * @param l
	 */
	public void setWeekTrainingAim(int runAim, String weekDate, HttpResponeListener<CommonResp> l){
		// Although the call sets a value, runAim and weekDate go as query parameters through
		// onGetData, with false as the flag.
		StringBuilder sb=new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("setWeekTrainingAim.do");
		sb.append("?appId=00100202_1.9.0").append("&userId=").append(userId);
		sb.append("&runAim=").append(runAim);
		sb.append("&weekDate=").append(weekDate);
		onGetData(sb.toString(), CommonResp.class, false, l);
	}

	/**
	 * Searches through a POST with the key, paging and coordinates in the body. Position comes
	 * from LocationUtil here, whereas getRunGroupDetail reads LatlngUtil, so the two calls may use
	 * different position sources.
	 */
	public static void searchRunGroup(String mKey, int index, int count, HttpRequestListener listener)
	{
		StringBuilder sBuilder = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("searchClubAndActivity.do");
		sBuilder.append("?appId=00100202_1.9.0");
		sBuilder.append("&userId=").append(UserUtil.getUserId());
		RequestParams params = new RequestParams();
		params.put("longitude", LocationUtil.getLon());
		params.put("latitude", LocationUtil.getLat());
		params.put("search", mKey);
		params.put("pageStart", index);
		params.put("pageSize", count);
		onHttpPost(sBuilder.toString(), params, listener);
	}

	/**
	 * reqType is fixed at 0, and paging uses start and limit; all values are in the URL, so the
	 * onHttpGet overload without RequestParams is used.
	 */
	public static void getPerActRank(long actId, int start, int limit,
			HttpRequestListener l)
	{
		StringBuilder sBuilder = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("getPerActRank.do");
		sBuilder.append("?appId=00100202_1.9.0");
		sBuilder.append("&userId=").append(UserUtil.getUserId());
		sBuilder.append("&actId=").append(actId).append("&reqType=0");
		sBuilder.append("&start=").append(start).append("&limit=").append(limit);
		onHttpGet(sBuilder.toString(), l);
	}

	/**
	 * isRank is an int passed through unchanged; start and size become pageStart and pageSize.
	 */
	public static void getActivityMembersV2(long actId, int start, int size, int isRank, HttpRequestListener l)
	{
		StringBuilder sBuilder = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("getActivityMembersV2.do");
		sBuilder.append("?appId=00100202_1.9.0");
		sBuilder.append("&userId=").append(UserUtil.getUserId());
		sBuilder.append("&activityId=").append(actId).append("&isRank=").append(isRank);
		sBuilder.append("&pageStart=").append(start).append("&pageSize=").append(size);
		onHttpGet(sBuilder.toString(), l);
	}

	/**
	 * Identical to getActivityMembersV2 apart from the endpoint name, so the same arguments page
	 * through teams.
	 */
	public static void getActivityTeamsV2(long actId, int start, int size, int isRank, HttpRequestListener l)
	{
		StringBuilder sBuilder = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("getActivityTeamsV2.do");
		sBuilder.append("?appId=00100202_1.9.0");
		sBuilder.append("&userId=").append(UserUtil.getUserId());
		sBuilder.append("&activityId=").append(actId).append("&isRank=").append(isRank);
		sBuilder.append("&pageStart=").append(start).append("&pageSize=").append(size);
		onHttpGet(sBuilder.toString(), l);
	}

	/**
	 * No paging arguments are taken: the URL fixes pageStart 0 and pageSize 100000, so one request
	 * asks for up to 100000 members of the team, ten times the cap in getClubMember.
	 */
	public static void getActivityTeamMembersV2(long actId, int teamId, int isRank, HttpRequestListener l)
	{
		StringBuilder sBuilder = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sBuilder.append("getActivityTeamMembersV2.do");
		sBuilder.append("?appId=00100202_1.9.0");
		sBuilder.append("&userId=").append(UserUtil.getUserId());
		sBuilder.append("&activityId=").append(actId).append("&isRank=").append(isRank).append("&teamId=")
		.append(teamId).append("&pageStart=0&pageSize=100000");
		onHttpGet(sBuilder.toString(), l);
	}

	/**
	 * 设置管理员
	 * @param clubId 团id
	 * @param ids 逗号分割 userId
	 * @param listener
	 */
	public static void editClubManager(long clubId, String ids, HttpRequestListener<CommonResp> listener)
	{
		// ids is appended as given under the key manager; the comma-separated list is not split or
		// checked here, and a null becomes the literal text null.
		StringBuilder sb = new StringBuilder("http://api.runclub.example:8081/NewDEyes/");
		sb.append("editClubManager.do");
		sb.append("?appId=00100202_1.9.0");
		sb.append("&userId=").append(UserUtil.getUserId());
		sb.append("&clubId=").append(clubId);
		sb.append("&manager=").append(ids);
		onHttpGet(sb.toString(), listener);
	}
	
}
