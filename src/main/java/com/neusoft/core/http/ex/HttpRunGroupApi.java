/*
 * Builds the requests for running-group (club) and activity endpoints of one HTTP service and
 * hands them to the request helpers inherited from HttpApi. There are two calling styles. Instance
 * methods read the inherited userId field and pass a response entity class plus a boolean flag to
 * onGetData or onPostData, reporting through a typed HttpResponeListener. Static methods take the
 * user id from UserUtil (one takes it from AppContext) and go through onHttpGet or onHttpPost with
 * an HttpRequestListener. Every URL built here starts with the same host, path prefix and fixed
 * appId value, and each method appends its values to the query string, collects them in
 * RequestParams, or both; the class declares no fields, so calls share no state of their own.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.request.ActivityCreateRequest;
import com.neusoft.core.entity.request.EventCreateRequest;
import com.neusoft.core.entity.request.rungroup.RunGroupCreateRequest;
import com.neusoft.core.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.core.entity.rungroup.AlbumListVEntity;
import com.neusoft.core.entity.rungroup.ClubHistoryEntity;
import com.neusoft.core.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.core.entity.rungroup.ClubTimeLineEntity;
import com.neusoft.core.entity.rungroup.EditClubNoticeEntity;
import com.neusoft.core.entity.rungroup.HistoryEventsEntity;
import com.neusoft.core.entity.rungroup.OtherRunGroupEntity;
import com.neusoft.core.entity.rungroup.RepeatActSignCountEntity;
import com.neusoft.core.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.core.entity.rungroup.WeekTrainEntity;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.ObjectUtil;
import com.neusoft.core.utils.club.ClubUtil;
import com.neusoft.core.utils.common.LocationUtil;
import com.neusoft.core.utils.run.LatlngUtil;
import com.neusoft.core.utils.user.UserUtil;

/**
 * Only the instance methods depend on the object built here; the static methods can be called
 * without constructing it, since they read the user id themselves.
 */
public class HttpRunGroupApi extends HttpApi {

	/**
	 * The context goes straight to HttpApi; the userId field read by the instance methods is not
	 * declared in this class and comes from HttpApi or above.
	 */
	public HttpRunGroupApi(Context mContext) {
		super(mContext);
	}

	/**
	 * 查看跑团的公告列表
	 * 
	 * @param clubId
	 * @param pageStart
	 * @param pageSize
	 */
	public void getClubNoticeList(long clubId, int pageStart, int pageSize,
			HttpResponeListener<ClubNoticeListEntity> l) {
		// Every value rides in the query string and nothing is sent as a body, so a call with
		// clubId 12, pageStart 0 and pageSize 20 ends in "&clubId=12&pageStart=0&pageSize=20".
		String url = "http://api.service.example:8081/NewDEyes/getClubNoticeList.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		url += "&clubId=" + clubId + "&pageStart=" + pageStart + "&pageSize="
				+ pageSize;
		onGetData(url, ClubNoticeListEntity.class, false, l);
	}

	/**
	 * 发布跑团公告
	 * 
	 * @param clubId
	 * @param operation
	 * @param type
	 * @param content
	 * @param id
	 * @param urlStr
	 */
	public void editClubNotice(long clubId, String operation, int type,
			String content, int id, String urlStr,
			HttpResponeListener<EditClubNoticeEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/editClubNotice.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// Only appId and userId stay in the URL; the notice fields travel as RequestParams in a
		// POST body, and the true flag passed to onPostData differs from the false used by the
		// read-only calls above.
		RequestParams params = new RequestParams();
		params.put("clubId", clubId);
		params.put("operation", operation);
		params.put("type", type);
		params.put("content", content);
		params.put("id", id);
		params.put("url", urlStr);
		onPostData(url, params, EditClubNoticeEntity.class, true, l);
	}
	
	/**
	 * 创建跑团接口
	 * 
	 * @param mCreateRequest
	 * @param httpResponeListener
	 */
	public static void createRunGroup(RunGroupCreateRequest mCreateRequest,
			HttpRequestListener httpResponeListener) {

		String url = "http://api.service.example:8081/NewDEyes/editClubV2.do?appId="
				+ "00100202_1.9.4" + "&userId="
				+ UserUtil.getUserId();
		// The request object is converted field by field by the inherited toRequestParams;
		// creation and editing post to the same editClubV2 endpoint, and only the extra id
		// parameter that editRunGroup adds tells them apart.
		RequestParams params = toRequestParams(mCreateRequest);

		onHttpPost(url, params, httpResponeListener);
	}

	/**
	 * 编辑现有跑团接口
	 * 
	 * @param clubId
	 * @param mCreateRequest
	 * @param httpResponeListener
	 */
	public static void editRunGroup(long clubId,
			RunGroupCreateRequest mCreateRequest,
			HttpRequestListener httpResponeListener) {

		String url = "http://api.service.example:8081/NewDEyes/editClubV2.do?appId="
				+ "00100202_1.9.4" + "&userId="
				+ UserUtil.getUserId();
		RequestParams params = toRequestParams(mCreateRequest);
		// The id is put after the conversion, so it sits alongside whatever toRequestParams
		// produced and marks the call as an edit of that club rather than a new one.
		params.put("id", clubId);
		onHttpPost(url, params, httpResponeListener);
	}

	/**
	 * 获取我的跑团列表接口V2
	 * 
	 * @param pageStart
	 * @param pageSize
	 * @param lastRefreshTime
	 * @param httpResponeListener
	 */
	public static void getMyClubListV2(int pageStart, int pageSize,
			long lastRefreshTime, HttpRequestListener httpResponeListener) {

		// This overload fixes type to 1 and delegates, so callers that do not choose a type always
		// get the type-1 list.
		getMyClubListV2(pageStart, pageSize, 1, lastRefreshTime, httpResponeListener);
	}

	public static void getMyClubListV2(int pageStart, int pageSize, int type,
			long lastRefreshTime, HttpRequestListener httpResponeListener) {

		String url = "http://api.service.example:8081/NewDEyes/getMyClubListV2.do?appId="
				+ "00100202_1.9.4" + "&userId="
				+ UserUtil.getUserId();
		// The paging values, type and lastRefreshTime go through RequestParams handed to
		// onHttpGet, while appId and userId are already in the URL string.
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageStart", pageStart);
		requestParams.put("pageSize", pageSize);
		requestParams.put("type", type);
		requestParams.put("lastRefreshTime", lastRefreshTime);

		onHttpGet(url, requestParams, httpResponeListener);
	}

	/**
	 * 获取线下活动列表
	 * 
	 * @param pageStart
	 * @param pageSize
	 * @param sortType
	 * @param tarLocation
	 * @param longitude
	 * @param latitude
	 * @param requestListener
	 */
	public static void getOffLineActivityList(int pageStart, int pageSize,
			int sortType, String tarLocation, double longitude,
			double latitude, HttpRequestListener requestListener) {

		String url = "http://api.service.example:8081/NewDEyes/getOffLineActivityList.do?appId="
				+ "00100202_1.9.4";
		// Unlike the club-list calls above, the user id goes into RequestParams rather than the
		// URL, together with paging, sort type, the target location text and the coordinates
		// passed in by the caller.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("pageStart", pageStart);
		params.put("pageSize", pageSize);
		params.put("sortType", sortType);
		params.put("tarLocation", tarLocation);
		params.put("longitude", longitude);
		params.put("latitude", latitude);

		onHttpGet(url, params, requestListener);
	}

	/**
	 * 获取线上活动列表
	 * 
	 * @param pageStart
	 * @param pageSize
	 * @param sortType
	 * @param tarLocation
	 * @param requestListener
	 */
	public static void getOnLineActivityList(int pageStart, int pageSize,
			int sortType, String tarLocation,
			HttpRequestListener requestListener) {

		String url = "http://api.service.example:8081/NewDEyes/getOnLineActivityList.do?appId="
				+ "00100202_1.9.4";
		// Same parameter set as the offline list minus longitude and latitude, so this list is
		// requested without coordinates.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("pageStart", pageStart);
		params.put("pageSize", pageSize);
		params.put("sortType", sortType);
		params.put("tarLocation", tarLocation);

		onHttpGet(url, params, requestListener);
	}

	/**
	 * 获取跑团列表接口V2
	 * 
	 * @param pageStart
	 * @param pageSize
	 * @param sortType
	 * @param tarLocation
	 * @param requestListener
	 */
	public static void getClubListV2(int pageStart, int pageSize, int sortType,
			String tarLocation, HttpRequestListener requestListener) {

		String url = "http://api.service.example:8081/NewDEyes/getClubListV2.do?appId="
				+ "00100202_1.9.4";
		// Mirrors getOnLineActivityList exactly in parameters and differs only in the
		// getClubListV2 endpoint.
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", UserUtil.getUserId());
		requestParams.put("pageStart", pageStart);
		requestParams.put("pageSize", pageSize);
		requestParams.put("sortType", sortType);
		requestParams.put("tarLocation", tarLocation);

		onHttpGet(url, requestParams, requestListener);
	}

	/**
	 * 获取跑团周跑量排行榜
	 * 
	 * @param clubId
	 * @param sp
	 * 
	 * @param pages
	 *            首页传1
	 */
	public void getRunClubTrainingRankOfWeek(long clubId, int weekType, int sp,
			int pages, HttpResponeListener<WeekTrainEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getRunClubTrainingRankOfWeek.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// All four values are appended to the query string in the order clubId, sp, pages,
		// weekType; per the method's doc, pages is 1 for the first page.
		url += "&clubId=" + clubId + "&sp=" + sp + "&pages=" + pages
				+ "&weekType=" + weekType;
		onGetData(url, WeekTrainEntity.class, false, l);
	}

	/**
	 * 获取跑团跑量排行榜(新）
	 * 
	 * @param clubId
	 * @param type
	 *            排序类型（0：距离排序；1：完成率排序）
	 * @param day
	 *            获取指定对应周里面的排行榜
	 * @param sp
	 * @param pages
	 *            首页传1
	 */
	public void getRunClubTrainingRank(long clubId, int type, String day,
			int sp, int pages, String keyWord, boolean isShowD,
			HttpResponeListener<RunClubTrainingRankEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getRunClubTrainingRank.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// This call mixes both styles: the ranking selectors go in the query string while keyWord
		// alone is posted in the body, and the caller's isShowD flag is forwarded instead of a
		// fixed value.
		url += "&clubId=" + clubId + "&type=" + type + "&day=" + day + "&sp="
				+ sp + "&pages=" + pages;
		RequestParams params = new RequestParams();
		params.put("keyWord", keyWord);
		onPostData(url, params, RunClubTrainingRankEntity.class, isShowD, l);
	}

	/**
	 * 获取跑团历程
	 * 
	 * @param clubId
	 *            跑团id
	 * @param pageStart
	 *            起始页，首页传 0
	 * @param pageSize
	 *            一页中预期最大数量，传20
	 * @param type
	 *            0为正常历程，1为历史事件。历史事件无论哪个人请求得到结果都一样
	 */
	public void getClubHis(long clubId, int pageStart, int pageSize, int type,
			HttpResponeListener<ClubHistoryEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getClubHis.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// The type value is appended unchecked; per the method's doc, 0 asks for the normal
		// history and 1 for historical events.
		url += "&clubId=" + clubId + "&pageStart=" + pageStart + "&pageSize="
				+ pageSize + "&type=" + type;
		onGetData(url, ClubHistoryEntity.class, false, l);
	}

	/**
	 * Pages through the club's history of online activities, served by the getClubOnlineActHis
	 * endpoint, with every value in the query string and the flag fixed to false.
	 */
	public void getHistoryEvents(long clubId, int pageStart, int pageSize,
			HttpResponeListener<HistoryEventsEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getClubOnlineActHis.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		url += "&clubId=" + clubId + "&pageStart=" + pageStart + "&pageSize="
				+ pageSize;
		onGetData(url, HistoryEventsEntity.class, false, l);
	}

	/**
	 * 获取跑团详情
	 * 
	 * @param mClubId
	 * @param requestListener
	 */
	public static void getRunGroupDetail(long mClubId,
			HttpRequestListener requestListener) {

		String url = "http://api.service.example:8081/NewDEyes/getClubDetailV2.do?appId="
				+ "00100202_1.9.4";
		RequestParams params = new RequestParams();
		// The user's current position comes from LatlngUtil and lastRefreshTime from
		// ClubUtil.getClubTimeLine for this same club id, so the detail request carries the
		// timeline value ClubUtil returns for that club.
		params.put("userId", UserUtil.getUserId());
		params.put("clubId", mClubId);
		params.put("longitude", LatlngUtil.getLng());
		params.put("latitude", LatlngUtil.getLat());
		params.put("lastRefreshTime", ClubUtil.getClubTimeLine(mClubId));

		onHttpGet(url, params, requestListener);
	}

	/**
	 * 获取跑团相册
	 * 
	 * @param groupId
	 * @param tag
	 * @param resId
	 * @param from
	 * @param start
	 * @param limit
	 * @param startDate
	 * @param endDate
	 * @param l
	 */
	public void getAlbumListV2(int groupId, int tag, long resId, String from,
			int start, int limit, String startDate, String endDate,
			HttpResponeListener<AlbumListVEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getAlbumListV2.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// Eight values are concatenated in a fixed order; Java string concatenation turns a null
		// from, startDate or endDate into the text "null" inside the URL.
		url += "&groupId=" + groupId + "&tag=" + tag + "&resId=" + resId
				+ "&from=" + from + "&start=" + start + "&limit=" + limit
				+ "&startDate=" + startDate + "&endDate=" + endDate;
		onGetData(url, AlbumListVEntity.class, false, l);
	}

	/**
	 * 点赞，评论，赞和评论
	 * 
	 * @param type
	 *            0：赞，1：评论，2：点赞和评论, 3:赞与取消赞, 6：删除动态
	 * @param targetId
	 * @param comment
	 * @param toUser
	 * @param l
	 */
	public void praiseAndComment(int type, long targetId, String comment,
			long toUser, boolean isShowD, HttpResponeListener<CommonResp> l) {
		String url = "http://api.service.example:8081/NewDEyes/praiseAndComment.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// targetType is always 1 here, so only type, targetId, comment and toUser vary between
		// calls; per the method's doc, type selects praise, comment, both, toggle praise or
		// delete.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("targetId", targetId);
		params.put("targetType", 1);
		params.put("comment", comment);
		params.put("toUser", toUser);
		onPostData(url, params, CommonResp.class, isShowD, l);
	}

	/**
	 * 创建/编线下活动
	 * 
	 * @param mActCreateRequest
	 * @param requestListener
	 */
	public static void createRunGroupActivity(
			ActivityCreateRequest mActCreateRequest,
			HttpRequestListener requestListener) {

		String url = "http://api.service.example:8081/NewDEyes/editOffLineActivity.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ UserUtil.getUserId();
		// Creation and editing of an offline activity share the editOffLineActivity endpoint; the
		// request object alone decides the posted fields here.
		RequestParams params = toRequestParams(mActCreateRequest);

		onHttpPost(url, params, requestListener);
	}

	public static void editRunGroupActivity(int mActId,
			ActivityCreateRequest mActCreateRequest,
			HttpRequestListener requestListener) {

		String url = "http://api.service.example:8081/NewDEyes/editOffLineActivity.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ UserUtil.getUserId();
		RequestParams params = toRequestParams(mActCreateRequest);
		// The activity id is added after conversion, which is the only difference from
		// createRunGroupActivity's request.
		params.put("id", mActId);

		onHttpPost(url, params, requestListener);
	}

	/**
	 * 创建线上活动
	 * 
	 * @param eventCreateRequest
	 * @param l
	 */
	public static void createEvent(EventCreateRequest eventCreateRequest,
			HttpRequestListener l) {
		// createActivity receives the converted request with no activity id.
		String url = "http://api.service.example:8081/NewDEyes/createActivity.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId();
		onHttpPost(url, toRequestParams(eventCreateRequest), l);

	}

	/**
	 * 编辑线上活动
	 * 
	 * @param activityId
	 * @param eventCreateRequest
	 * @param l
	 */
	public static void editEvent(long activityId,
			EventCreateRequest eventCreateRequest, HttpRequestListener l) {
		// Editing uses a separate editActivity endpoint and carries the activity id in the query
		// string, not in the posted parameters.
		String url = "http://api.service.example:8081/NewDEyes/editActivity.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ UserUtil.getUserId()
				+ "&activityId=" + activityId;
		onHttpPost(url, toRequestParams(eventCreateRequest), l);

	}

	/**
	 * 获取活动详情
	 * 
	 * @param mActId
	 * @param httpRequestListener
	 */
	public static void getActivityDetail(long mActId,
			HttpRequestListener httpRequestListener) {

		String url = "http://api.service.example:8081/NewDEyes/getOffLineActDetail.do?appId="
				+ "00100202_1.9.4";
		// Offline activity detail takes the user id and the id under the key actId, sent as GET
		// parameters.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("actId", mActId);
		onHttpGet(url, params, httpRequestListener);

	}

	/**
	 * 获取线上活动详情
	 * 
	 * @param mEventId
	 * @param httpRequestListener
	 */
	public static void getEventDetail(long mEventId,
			HttpRequestListener httpRequestListener) {

		String url = "http://api.service.example:8081/NewDEyes/getActivityDetail1_8_16.do?appId="
				+ "00100202_1.9.4";
		// The online detail uses the key activityId and always sends timeLine as 0.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("activityId", mEventId);
		params.put("timeLine", 0);
		onHttpGet(url, params, httpRequestListener);

	}

	/**
	 * 获取对应跑团历程列表
	 * 
	 * @param clubId
	 * @param pageStart
	 * @param pageSize
	 */
	public void getClubTimeLine(long clubId, int pageStart, int pageSize,
			HttpResponeListener<ClubTimeLineEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getClubTimeLine.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		url += "&clubId=" + clubId + "&pageStart=" + pageStart + "&pageSize="
				+ pageSize;
		onGetData(url, ClubTimeLineEntity.class, false, l);
	}

	/**
	 * 加入跑团信息列表
	 * 
	 * @param clubId
	 * @param listener
	 */
	public static void getRunGroupVerifyInfo(long clubId,
			HttpRequestListener listener) {

		// Both ids are built into the URL, so the overload of onHttpGet used here takes no
		// RequestParams.
		String url = "http://api.service.example:8081/NewDEyes/getClubVerifyInfo.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId()
				+ "&clubId=" + clubId;

		onHttpGet(url, listener);
	}

	/**
	 * 申请加入跑团
	 * 
	 * @param clubId
	 * @param verifyInfo
	 * @param listener
	 */
	public static void applyRunGroup(long clubId, String verifyInfo,
			HttpRequestListener listener) {

		// The user id here comes from AppContext.getUserId_2 instead of UserUtil.getUserId as in
		// the other static methods; only verifyInfo is posted in the body.
		String url = "http://api.service.example:8081/NewDEyes/applyForClub.do?appId="
				+ "00100202_1.9.4" + "&userId="
				+ AppContext.getInstance().getUserId_2() + "&clubId=" + clubId;

		RequestParams requestParams = new RequestParams();
		requestParams.put("verifyInfo", verifyInfo);

		onHttpPost(url, requestParams, listener);
	}

	/**
	 * 获取参与，签到的城市职友列表
	 * 
	 * @param search
	 * @param activityId
	 * @param pageStart
	 * @param pageSize
	 * @param activityDate
	 * @param type
	 *            0:也可能参加 1：决定参加，2：已参加
	 * @param l
	 */
	public void getActAppointAndSignList(String search, long activityId,
			int pageStart, int pageSize, String activityDate, int type,
			boolean isShowD, HttpResponeListener<ActAppointAndSignEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getActAppointAndSignList.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// search is put only when ObjectUtil.isNullOrEmpty reports it non-empty, so a null or
		// empty search string sends no search key at all, while the other five values are always
		// sent.
		RequestParams params = new RequestParams();
		if (!ObjectUtil.isNullOrEmpty(search)) {
			params.put("search", search);
		}
		params.put("activityId", activityId);
		params.put("pageStart", pageStart);
		params.put("pageSize", pageSize);
		params.put("type", type);
		params.put("activityDate", activityDate);
		onPostData(url, params, ActAppointAndSignEntity.class, isShowD, l);
	}

	/**
	 * 决定参加或签到
	 * 
	 * @param userId
	 * @param type
	 * @param activityId
	 * @param activityDate
	 * @param l
	 */
	public void appointAndSignActivity(long userId, int type, long activityId,
			String activityDate, boolean isShowD,
			HttpResponeListener<CommonResp> l) {
		// The userId parameter shadows the inherited field, so the caller-supplied id, not the
		// logged-in one, is placed in the URL; type follows the same codes as in appointAct and
		// signAct below.
		String url = "http://api.service.example:8081/NewDEyes/appointAndSignActivity.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ userId
				+ "&type="
				+ type
				+ "&activityId="
				+ activityId
				+ "&activityDate="
				+ activityDate;
		onGetData(url, CommonResp.class, isShowD, l);
	}

	/**
	 * 获取跑团成员
	 * 
	 * @param clubId
	 * @param keyWord
	 * @param listener
	 */
	public static void getClubMember(long clubId, String keyWord,
			HttpRequestListener listener) {

		String url = "http://api.service.example:8081/NewDEyes/getClubMembersV2.do?appId="
				+ "00100202_1.9.4";

		// pageStart 0 with pageSize 100000 asks for the whole member list in one page, and keyWord
		// filters it; the request is a POST even though it only reads data.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("groupId", clubId);
		params.put("pageStart", 0);
		params.put("pageSize", 100000);
		params.put("keyWord", keyWord);

		onHttpPost(url, params, listener);
	}

	/**
	 * 关闭活动
	 * 
	 * @param mActId
	 * @param listener
	 */
	public static void closeActivity(long mActId,
			HttpRequestListener<CommonResp> listener) {

		// closeActivity and cancelActivity build identical query strings and differ only in the
		// endpoint path.
		String url = "http://api.service.example:8081/NewDEyes/closeActivity.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId()
				+ "&actId=" + mActId;

		onHttpGet(url, listener);
	}

	/**
	 * 取消活动
	 * 
	 * @param mActId
	 * @param listener
	 */
	public static void cancelActivity(long mActId,
			HttpRequestListener<CommonResp> listener) {

		String url = "http://api.service.example:8081/NewDEyes/cancelActivity.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId()
				+ "&actId=" + mActId;

		onHttpGet(url, listener);
	}

	/**
	 * 获取重复活动每日签到列表
	 * 
	 * @param activityId
	 * @param startDate
	 * @param endDate
	 * @param l
	 */
	public void getActDaySignList(long activityId, String startDate,
			String endDate, boolean isShowD,
			HttpResponeListener<RepeatActSignCountEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getActDaySignList.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ userId
				+ "&activityId="
				+ activityId
				+ "&startDate="
				+ startDate
				+ "&endDate="
				+ endDate;
		onGetData(url, RepeatActSignCountEntity.class, isShowD, l);
	}

	/**
	 * 决定参加活动
	 * 
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void appointAct(long mActId, String timeDesc,
			HttpRequestListener<CommonResp> listener) {

		String url = "http://api.service.example:8081/NewDEyes/appointAndSignActivity.do?appId="
				+ "00100202_1.9.4";

		// Type 1 on appointAndSignActivity marks the user as decided to attend, matching the codes
		// documented on getActAppointAndSignList (0 maybe, 1 decided, 2 attended).
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 1);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);

		onHttpGet(url, params, listener);
	}

	/**
	 * 签到
	 * 
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void signAct(long mActId, String timeDesc,
			HttpRequestListener<CommonResp> listener) {

		String url = "http://api.service.example:8081/NewDEyes/appointAndSignActivity.do?appId="
				+ "00100202_1.9.4";

		// Same request as appointAct except type 2, which records a sign-in for the given activity
		// date.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 2);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);

		onHttpGet(url, params, listener);
	}

	/**
	 * 取消决定参加活动
	 * 
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void cancelAppointAct(long mActId, String timeDesc,
			HttpRequestListener<CommonResp> listener) {

		String url = "http://api.service.example:8081/NewDEyes/cancelAppointmentAndSign.do?appId="
				+ "00100202_1.9.4";

		// Undoing uses the cancelAppointmentAndSign endpoint with the same type codes, so type 1
		// here withdraws the decision to attend made by appointAct.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 1);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);

		onHttpGet(url, params, listener);
	}

	/**
	 * 取消签到
	 * 
	 * @param mActId
	 * @param timeDesc
	 * @param listener
	 */
	public static void cancelSignAct(long mActId, String timeDesc,
			HttpRequestListener<CommonResp> listener) {

		String url = "http://api.service.example:8081/NewDEyes/cancelAppointmentAndSign.do?appId="
				+ "00100202_1.9.4";

		// Type 2 on the cancel endpoint withdraws the sign-in made by signAct; activityDate should
		// be the same timeDesc used to sign in.
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("type", 2);
		params.put("activityId", mActId);
		params.put("activityDate", timeDesc);

		onHttpGet(url, params, listener);
	}

	/**
	 * 重复活动根据选择日期显示决定参加和参加的职友头像
	 * 
	 * @param activityId
	 * @param actStartDate
	 * @param actEndDate
	 * @param l
	 */
	public void getActAppointAndSignListByDate(long activityId,
			String actStartDate, String actEndDate, boolean isShowD,
			HttpResponeListener<ActAppointAndSignEntity> l) {
		// The date range values are appended as given, and the caller's isShowD flag is forwarded
		// to onGetData.
		String url = "http://api.service.example:8081/NewDEyes/getActAppointAndSignListByDate.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ userId
				+ "&activityId="
				+ activityId
				+ "&actStartDate="
				+ actStartDate
				+ "&actEndDate=" + actEndDate;
		onGetData(url, ActAppointAndSignEntity.class, isShowD, l);
	}

	public static final void uploadPhoto(long resId, String path,
			HttpRequestListener listener) {
		// Photo upload is delegated to the HttpAlbumApi instance obtained with the application
		// context; only resId, path and the listener vary, and the remaining arguments are fixed
		// values passed through unchanged.
		HttpAlbumApi api = HttpAlbumApi
				.getInstance(AppContext.getInstance());
		api.uploadImgToFile(3, 0, resId, 1, 0L, "", 0, path, "", listener);
	}

	/**
	 * 获取职友跑团列表ID
	 * 
	 * @param targetId
	 * @param sp
	 * @param pages
	 * @param l
	 */
	public void getRunClubsFromPersonalSpace(long targetId, int sp, int pages,
			HttpResponeListener<OtherRunGroupEntity> l) {
		String url = "http://api.service.example:8081/NewDEyes/getRunClubsFromPersonalSpace.do?appId="
				+ "00100202_1.9.4" + "&userId=" + userId;
		// targetId names the user whose clubs are listed, while the inherited userId identifies
		// the caller.
		url += "&targetId=" + targetId + "&sp=" + sp + "&pages=" + pages;
		onGetData(url, OtherRunGroupEntity.class, false, l);
	}

	/**
	 * 提交对活动的评价
	 * 
	 * @param mResId
	 * @param orgIndex
	 * @param welfareIndex
	 * @param comment
	 * @param mDate
	 * @param listener
	 */
	public static void applyActivity(long mResId, int orgIndex,
			int welfareIndex, String comment, String mDate,
			HttpRequestListener<CommonResp> listener) {

		String url = "http://api.service.example:8081/NewDEyes/evaluateActivity.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId();

		// The caller's orgIndex is sent under the key orgnizeIndex as spelled, alongside
		// welfareIndex, comment, activity id and date, all in the POST body.
		RequestParams params = new RequestParams();
		params.put("welfareIndex", welfareIndex);
		params.put("orgnizeIndex", orgIndex);
		params.put("comment", comment);
		params.put("activityId", mResId);
		params.put("activityDate", mDate);
		onHttpPost(url, params, listener);
	}

	/**
	 * 获取对活动的评价
	 * 
	 * @param mResId
	 * @param mIndex
	 * @param listener
	 */
	public static void getApprDetail(long mResId, int mIndex,
			HttpRequestListener listener) {

		String url = "http://api.service.example:8081/NewDEyes/getActEvaluationList.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId();

		RequestParams params = new RequestParams();
		// Only the activity id and a start index are sent; no page size is given, so the page
		// length is left to the server.
		params.put("activityId", mResId);
		params.put("pageStart", mIndex);
		onHttpGet(url, params, listener);
	}

	/**
	 * 设置机构周跑量
	 * 
	 * @param runAim
	 * @param weekDate
	 * @param l
	 */
	public void setWeekTrainingAim(int runAim, String weekDate,
			HttpResponeListener<CommonResp> l) {
		// runAim and weekDate are both query values, and the flag passed to onGetData is always
		// false.
		String url = "http://api.service.example:8081/NewDEyes/setWeekTrainingAim.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ userId
				+ "&runAim="
				+ runAim
				+ "&weekDate=" + weekDate;
		onGetData(url, CommonResp.class, false, l);
	}

	/**
	 * 搜索跑团和活动
	 * 
	 * @param mKey
	 * @param index
	 * @param count
	 * @param listener
	 */
	public static void searchRunGroup(String mKey, int index, int count,
			HttpRequestListener listener) {
		String url = "http://api.service.example:8081/NewDEyes/searchClubAndActivity.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId();

		RequestParams params = new RequestParams();
		// Coordinates here come from LocationUtil, whereas getRunGroupDetail reads them from
		// LatlngUtil; the search text and paging are posted together with them.
		params.put("longitude", LocationUtil.getLon());
		params.put("latitude", LocationUtil.getLat());
		params.put("search", mKey);
		params.put("pageStart", index);
		params.put("pageSize", count);

		onHttpPost(url, params, listener);
	}

	/**
	 * 获取线上活动完成详情
	 * 
	 * @param actId
	 * @param start
	 * @param limit
	 * @param l
	 */
	public static void getPerActRank(long actId, int start, int limit,
			HttpRequestListener l) {
		// reqType is always 0 in this URL, so only the activity, start and limit vary.
		String url = "http://api.service.example:8081/NewDEyes/getPerActRank.do?appId="
				+ "00100202_1.9.4"
				+ "&userId="
				+ UserUtil.getUserId()
				+ "&actId=" + actId + "&reqType=0&start=" + start + "&limit=" + limit;
		onHttpGet(url, l);
	}
	
	/**
	 * 线上个人活动完成详情
	 * @param actId
	 * @param start
	 * @param size
	 * @param isRank
	 * @param l
	 */
	public static void getActivityMembersV2(long actId, int start, int size, int isRank, HttpRequestListener l){
		// The ranking flag and paging go into the query string as given; a call with actId 5,
		// start 0, size 20 and isRank 1 yields "&activityId=5&isRank=1&pageStart=0&pageSize=20".
		String url = "http://api.service.example:8081/NewDEyes/getActivityMembersV2.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId() + "&activityId=" + actId + "&isRank=" + isRank +  "&pageStart=" + start
				+"&pageSize=" + size;
		onHttpGet(url, l);
	}

	/**
	 * 线上团队完成列表V2
	 * @param actId
	 * @param start
	 * @param size
	 * @param isRank
	 * @param l
	 */
	public static void getActivityTeamsV2(long actId, int start, int size, int isRank, HttpRequestListener l){
		// Identical in shape to getActivityMembersV2 but served by the team endpoint.
		String url = "http://api.service.example:8081/NewDEyes/getActivityTeamsV2.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId() + "&activityId=" + actId + "&isRank=" + isRank +  "&pageStart=" + start
				+"&pageSize=" + size;
		onHttpGet(url, l);
	}
	/**
	 * 线上团队成员完成详情
	 * @param actId
	 * @param teamId
	 * @param isRank
	 * @param l
	 */
	public static void getActivityTeamMembersV2(long actId, int teamId, int isRank, HttpRequestListener l){
		// Paging is fixed at pageStart 0 and pageSize 100000, so all members of the team are
		// requested in one page.
		String url = "http://api.service.example:8081/NewDEyes/getActivityTeamMembersV2.do?appId="
				+ "00100202_1.9.4" + "&userId=" + UserUtil.getUserId() + "&activityId=" + actId + "&isRank=" + isRank +  "&teamId=" + teamId
				+"&pageStart=0&pageSize=100000";
		onHttpGet(url, l);
	}
	/**
	 * 编辑跑团管理员
	 * 
	 * @param clubId
	 * @param ids
	 * @param listener
	 */
	public static void editClubManager(long clubId, String ids,
			HttpRequestListener<CommonResp> listener) {

		// The ids string is appended unchanged as the manager value, so any separator between
		// several ids must already be in the string the caller passes.
		String url = "http://api.service.example:8081/NewDEyes/editClubManager.do?appId="
				+ "00100202_1.9.4" + "&userId="
				+ UserUtil.getUserId() + "&clubId=" + clubId + "&manager="
				+ ids;

		onHttpGet(url, listener);
	}

}
