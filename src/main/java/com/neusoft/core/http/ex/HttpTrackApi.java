/*
 * Wraps the track service's feed, praise, comment, publish, sign-in, photo-praise and share
 * endpoints as asynchronous calls. Each method builds a full URL by string concatenation and hands
 * it, with a response class and a loading flag, to the inherited onGetData or onPostData. The URL
 * carries the inherited userId field unless the method takes its own user id. Only the POST calls
 * fill a RequestParams body; every other value travels in the query string. No state is kept
 * between calls.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.rank.ReportCountResp;
import com.neusoft.core.entity.request.track.TrackCreateRequest;
import com.neusoft.core.entity.request.track.TrackCreateSignRequest;
import com.neusoft.core.entity.track.FriendshipCountEntity;
import com.neusoft.core.entity.track.TraceDisplayResponse;
import com.neusoft.core.entity.track.TrackCommentResp;
import com.neusoft.core.entity.track.TrackCommentsListResp;
import com.neusoft.core.entity.track.TrackCreateRespone;
import com.neusoft.core.entity.track.TrackEntity;
import com.neusoft.core.entity.track.TrackMsgResp;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.response.HttpResponeListener;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.http.entity.ByteArrayEntity;

/**
 * @ClassName: HttpTrackApi
 * @Description: 发布,取消赞，评论Api
 */
public class HttpTrackApi extends HttpApi {

	public HttpTrackApi(Context mContext) {
		super(mContext);
	}

	/**
	 * Builds a new object on every call rather than returning a shared one.
	 */
	public static HttpTrackApi getInstance(Context mContext) {
		return new HttpTrackApi(mContext);
	}

	/**
	 * 查询动态列表，pagtName 为 1 或 2 时附带 traceid
	 */
	public void mainTraceDisplay(long userid, String appid, int pagtName, long traceid, int startPage, int pages,
			boolean isShowD, HttpResponeListener<TraceDisplayResponse> httpResponeListener) {
		// The index value picks the kind of feed. For example, getAllTracks passes 4, which gives
		// ...&index=4 with no Id part; only 1 or 2 add the trace id below.
		String url = "http://api.trackservice.example:8081/NewDEyes/mainTraceDisplay.do?appId=00100202_1.9.4&type="+appid+"&userId="+userid+"&index="+pagtName+"&sp="+startPage+"&pages="+pages;
		// For any index other than 1 or 2, the traceid argument is ignored.
		if (pagtName == 1 || pagtName == 2) {
			url += "&Id=" + traceid;
		}
		
		onGetData(url, TraceDisplayResponse.class, isShowD, httpResponeListener);
	}

	public void getAllTracks(int startPage, int pages, HttpResponeListener<TraceDisplayResponse> httpResponeListener) {
		// The feed for all users is requested as the current user from AppContext, with type "0",
		// index 4 and trace id 0. The 0 is never sent, because index 4 skips the Id parameter.
		mainTraceDisplay(AppContext.getInstance().getUserId_2(), "0", 4, 0, startPage, pages, false,
				httpResponeListener);
	}

	public void getUserTracks(long useId, int startPage, int pages,
			HttpResponeListener<TraceDisplayResponse> httpResponeListener) {
		// Same as getAllTracks, but with index 5 and the given user's id in place of the current
		// user's.
		mainTraceDisplay(useId, "0", 5, 0, startPage, pages, false, httpResponeListener);
	}

	/**
	 * 查询单一动态
	 * 
	 * @param traceid
	 * @param userid
	 * @param httpResponeListener
	 */
	public void getTraceById(long traceid, long userid,
			HttpResponeListener<TrackEntity> httpResponeListener) {
		String url = "http://api.trackservice.example:8081/NewDEyes/getTraceById.do?appId=00100202_1.9.4&traceId="+traceid+"&userId="+userid;
		onGetData(url, TrackEntity.class, true, httpResponeListener);
	}

	/**
	 * 设置动态点赞/取消点赞
	 * 
	 * @param traceId
	 * @param setPraise
	 * @param httpResponeListener
	 */
	public void requestSetPraise(long traceId, boolean setPraise, HttpResponeListener<CommonResp> httpResponeListener) {
		// Praise is set by posting a comment with traceType 10 whose text is 赞. Praise is removed
		// through a separate GET endpoint keyed only by user and trace id.
		if (setPraise) {
			// time is whole seconds since the epoch, from integer division: 12345 ms becomes 12.
			String url = "http://api.trackservice.example:8081/NewDEyes/insertComment.do?appId=00100202_1.9.4&userId="+userId+"&toTraceId="+ traceId+"&traceType=10&time="+System.currentTimeMillis()/1000;
			RequestParams params = new RequestParams();
			params.put("comment", "赞");
			onPostData(url, params, CommonResp.class, true, httpResponeListener);
		} else {
			String url = "http://api.trackservice.example:8081/NewDEyes/deletePraise.do?appId=00100202_1.9.4&userId="+userId+"&traceId="+traceId;
			onGetData(url, CommonResp.class,true,httpResponeListener);
		}
	}

	/** 获取评论消息 **/

	public void getCommentsMessage(HttpResponeListener<TrackMsgResp> httpResponeListener) {
		// Uses the inherited userId field, so it fetches the current user's messages.
		String url = "http://api.trackservice.example:8081/NewDEyes/getCommentsMessage.do?appId=00100202_1.9.4&userId="+userId;
		onGetData(url, TrackMsgResp.class, false, httpResponeListener);
	}

	/** 评论列表 **/
	public void getCommentsList(int startPage, int pages, HttpResponeListener<TrackCommentsListResp> httpResponeListener) {
		// sp and pages are forwarded as given for paging.
		String url = "http://api.trackservice.example:8081/NewDEyes/getCommentsList.do?appId=00100202_1.9.4&userId="+userId+"&sp="+startPage+"&pages="+pages;
		onGetData(url, TrackCommentsListResp.class,true, httpResponeListener);
	}

	/** 动态评论 **/
	public void insertComment(long toTraceId, String comment, int traceType, boolean isShowD,
			HttpResponeListener httpResponeListener) {
		// The same endpoint serves praise (traceType 10, see requestSetPraise) and other comment
		// kinds. The comment text goes in the form body rather than the URL.
		String url = "http://api.trackservice.example:8081/NewDEyes/insertComment.do?appId=00100202_1.9.4&userId="+userId+"&toTraceId="+toTraceId+"&traceType="+traceType+"&time="+System.currentTimeMillis()/1000;
		RequestParams params = new RequestParams();
		params.put("comment", comment);
		// The listener is a raw type, so it gets a TrackCommentResp without any compile-time type
		// check.
		onPostData(url, params, TrackCommentResp.class, isShowD, httpResponeListener);
	}

	/** 发布消息 **/
	public void createTrack(TrackCreateRequest request, HttpResponeListener<TrackCreateRespone> httpResponeListener) {
		String url = "http://api.trackservice.example:8081/NewDEyes/insertTraceInfo.do?appId=00100202_1.9.4&userId="+userId;
		RequestParams params = new RequestParams();
		// The whole request is serialized to JSON with Gson and added as a stream under traceInfo,
		// so loopj sends it as a multipart part. getBytes uses the platform default charset.
		params.put("traceInfo",new ByteArrayInputStream(new Gson().toJson(request).getBytes()));
		onPostData(url, params, TrackCreateRespone.class, true, httpResponeListener);
	}

	/** 发布签到 **/
	public void createSignTrack(TrackCreateSignRequest request, String filePath,
			HttpResponeListener<CommonResp> httpResponeListener) {
		String url = "http://api.trackservice.example:8081/NewDEyes/checkOrReplenish.do?appId=00100202_1.9.4&userId="+userId;
		
		RequestParams params = new RequestParams();
		// Same JSON part as in createTrack.
		params.put("traceInfo",new ByteArrayInputStream(new Gson().toJson(request).getBytes()));
		try {
			// An empty path adds no img part. A null path throws NullPointerException here, and
			// the catch below turns that into an empty img entity.
			if (!filePath.equals(""))
				params.put("img", new File(filePath));
		} catch (Exception e) {
			// Also reached when the file put fails, for example with FileNotFoundException for a
			// missing file. The request still goes out, with a zero-length img.
			e.printStackTrace();
			params.put("img", new ByteArrayEntity(new byte[0]));
		} finally {
			// Placed in finally so the sign-in is posted whether or not the image was attached.
			onPostData(url, params, CommonResp.class, true, httpResponeListener);
		}
	}
	
	/* 跑步照片点赞
	routeId路线id，
	toUserId:被点赞人id
	date:照片拍照时间
	*/
	public void reportPhoto(long routeid, long toUserId, long date, boolean isShowD,
			HttpResponeListener<CommonResp> httpResponeListener) {
		// date is the photo's capture time as given by the caller, passed through unchanged.
		String url = "http://api.trackservice.example:8081/NewDEyes/reportPhoto.do?appId=00100202_1.9.4&userId="+userId+"&routeId="+routeid+"&toUserId="+toUserId+"&date="+date;
		onGetData(url, CommonResp.class, isShowD, httpResponeListener);
	}
	
	/* 路线点赞数
	routeId路线id，
	*/
	public void getReportCount(long routeid, long userId, boolean isShowD,
			HttpResponeListener<ReportCountResp> httpResponeListener){
		// The userId parameter shadows the inherited field, so the query carries the caller's id
		// and not necessarily the current user's.
		String url = "http://api.trackservice.example:8081/NewDEyes/getReportCount.do?appId=00100202_1.9.4&userId="+userId+"&routeId="+routeid;
		onGetData(url, ReportCountResp.class, isShowD, httpResponeListener);
	}

	/**
	 * （GET）微信分享跑步消息
	 */
	public void shareByTraceIdW(long traceId,boolean isShow,HttpResponeListener<CommonResp> listener){
		// Reports one trace share for the current user from the inherited field.
		String url = "http://api.trackservice.example:8081/NewDEyes/shareByTraceId_W.do?appId=00100202_1.9.4&userId="+userId+"&traceId="+traceId;
		onGetData(url,CommonResp.class,isShow,listener);
	}

	/**
	 * （GET）微信 获取用户好友关系的数量
	 */
	public void getFriendshipCountW(HttpResponeListener<FriendshipCountEntity> listener){
		String url = "http://api.trackservice.example:8081/NewDEyes/getFriendshipCount_W.do?appId=00100202_1.9.4&userId="+userId;
		// Passes false for the loading flag, unlike the two share calls.
		onGetData(url,FriendshipCountEntity.class,false,listener);
	}

	/**
	 * （GET）微信分享路线消息
	 */
	public void shareByRouteIdW(long routeId,boolean isShow,HttpResponeListener<CommonResp> listener){
		// Same pattern as shareByTraceIdW, keyed by route instead of trace.
		String url = "http://api.trackservice.example:8081/NewDEyes/shareByRouteId_W.do?appId=00100202_1.9.4&userId="+userId+"&routeId="+routeId;
		onGetData(url, CommonResp.class,isShow,listener);
	}
	
	
	
}
