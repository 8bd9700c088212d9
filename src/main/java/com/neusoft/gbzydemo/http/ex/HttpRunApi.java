/*
 * Wraps the run-related server endpoints as one-call methods. Each one builds a fixed base URL
 * carrying the app id and a user id in the query string, then hands it to the inherited onGetData
 * for reads or onPostData for uploads, together with the class to parse the reply into and the
 * caller's listener. Upload payloads go in RequestParams, with strings and byte arrays wrapped as
 * ByteArrayInputStream. Most methods read the userId field that HttpApi supplies; getSteps and
 * downDayRecord instead take a user id parameter of their own. uploadLiveStudioReport is the one
 * method that computes anything, tallying chat messages before it posts.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.LocationShareResponse;
import com.neusoft.gbzydemo.entity.json.run.MyHeartFriendsResponse;
import com.neusoft.gbzydemo.entity.json.run.RouteInfoResponse;
import com.neusoft.gbzydemo.entity.json.run.RunCountAndPersonResponse;
import com.neusoft.gbzydemo.entity.json.run.RunInfoResp;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.ObjectUtil;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可以独立连接服务器的HTTP API
 */
public class HttpRunApi extends HttpApi {

	// 构造函数
	public HttpRunApi(Context mContext) {
		super(mContext);
	}

	// instance new HttpRunApi
	public static HttpRunApi getInstance(Context mContext) {
		// Every call builds a fresh instance bound to the given Context, so nothing is cached or
		// shared between callers through this factory.
		return new HttpRunApi(mContext);
	}

	/**
	 * 设置定位共享状态
	 * 
	 * 
	 * @param setting
	 *            0 所有好友，1心跳好友，2所有人，3对所有人关闭
	 */
	public void setMylocationShare(int setting, boolean isShowLoading,
			HttpResponeListener<CommonResp> mHttpListener) {
		// setting is appended as-is with no range check, so a value outside the documented 0–3
		// still reaches the server.
		String strURL = "http://api.trackserver.example:8081/NewDEyes/"
				+ "setMylocationShare.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&setting=" + setting;
		super.onGetData(strURL, CommonResp.class, isShowLoading, mHttpListener);
	}

	/**
	 * 获取当前定位共享状态
	 * 
	 * 
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void getMylocationShare(boolean isShowLoading,
			HttpResponeListener<LocationShareResponse> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getMylocationShare.do?appId=" + "00100202_1.9.0" + "&userId=" + userId;
		super.onGetData(strURL, LocationShareResponse.class, isShowLoading,
				mHttpListener);
	}

	/**
	 * 获取我的心跳好友列表
	 * 
	 */
	public void getMyHeartFriends(boolean isShowLoading,
			HttpResponeListener<MyHeartFriendsResponse> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getMyHeartFriends.do?appId=" + "00100202_1.9.0" + "&userId=" + userId;
		super.onGetData(strURL, MyHeartFriendsResponse.class, isShowLoading,
				mHttpListener);
	}

	public void getHeartFriends(boolean isShowLoading, final HttpResponeListener<MyHeartFriendsResponse> mHttpListener) {
		// Paging is fixed at sp=0 and pages=100, so this method can only ever request that first
		// window of heart friends.
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getHeartFriends.do?" + "appId=" + "00100202_1.9.0" + "&userId=" + userId + "&sp=0&pages=100";
		onGetData(strURL, MyHeartFriendsResponse.class, isShowLoading, mHttpListener);
	}

	public void insertHeartFriends(String hearts, boolean isShowLoading, final HttpResponeListener<CommonResp> mHttpListener) {
		// hearts is concatenated straight into the query string with no encoding here, so the
		// caller must pass a value that is already URL-safe.
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "insertHeartFriends.do?" + "appId=" + "00100202_1.9.0" + "&userId=" + userId + "&hearts=" + hearts;
		onGetData(strURL, CommonResp.class, isShowLoading, mHttpListener);
	}

	/**
	 * 根据路书ID获取路书详情 此处影响路书库功能是否能够获取路线信息
	 * 
	 * @param routeID
	 *            路书ID
	 * @param isShowLoading
	 * @param listener
	 */
	public void getRouteInfo(long routeID, boolean isShowLoading,
			HttpResponeListener<RouteInfoResponse> listener) {
		String routeInfoUrl = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRouteInfo.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeId=" + routeID;
		super.onGetData(routeInfoUrl, RouteInfoResponse.class, isShowLoading,
				listener);
	}

	/**
	 * 获取用户跑步信息
	 * <p>
	 * Title: getRunInfor
	 * </p>
	 * <p>
	 * Description: 用户补充id
	 * </p>
	 * 
	 * @param id
	 * @param routeId
	 * @param isShowLoading
	 * @param listener
	 */
	public void getRunInfor(long id, long routeId, boolean isShowLoading,
			final HttpResponeListener<RunInfoResp> listener) {
		String url = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getReplenishRunInfor.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeId=" + routeId + "&memberId=" + id;
		super.onGetData(url, RunInfoResp.class, isShowLoading, listener);
	}

	/**
	 * 根据路书ID上传路线轨迹内容
	 * 
	 * @param routeInfo
	 *            路线信息
	 * @param content
	 *            轨迹内容数据
	 * @param steps
	 *            步频内容
	 * @param isShowLoading
	 * @param listener
	 */
	public void saveRouteInfo(String routeInfo, byte[] content, byte[] steps,
			boolean isShowLoading, HttpResponeListener<CommonResp> listener) {
		String routeInfoUrl = "http://api.trackserver.example:8081/NewDEyes/"
				+ "insertRouteInfo.do?appId=" + "00100202_1.9.0" + "&userId=" + userId;
		final RequestParams params = new RequestParams();
		// routeInfo becomes bytes through String.getBytes() with the platform default charset. All
		// three payloads are sent as streams, so a null routeInfo, content or steps throws before
		// any request is made.
		params.put("routeInfo", new ByteArrayInputStream(routeInfo.getBytes()));
		params.put("content", new ByteArrayInputStream(content));
		params.put("steps", new ByteArrayInputStream(steps));
		super.onPostData(routeInfoUrl, params, CommonResp.class, isShowLoading,
				listener);
	}

	/**
	 * 跑步数据补充，比如：用户在没有网络环境下将之前的补充跑步数据补充进来
	 * 
	 * @param str
	 * @param listener
	 */
	public void saveRunInfor(byte[] str, boolean isShowLoading,
			HttpResponeListener<CommonResp> listener) {
		String routeInfoUrl = "http://api.trackserver.example:8081/NewDEyes/"
				+ "insertRunInfor.do?appId=" + "00100202_1.9.0" + "&userId=" + userId;

		final RequestParams params = new RequestParams();
		// The whole supplementary run record travels as a single stream field named str, and the
		// user id is the only other value sent.
		params.put("str", new ByteArrayInputStream(str));
		super.onPostData(routeInfoUrl, params, CommonResp.class, isShowLoading,
				listener);

	}

	/**
	 * 获取轨迹路径点信息
	 * 
	 * @param routeID
	 * @param listener
	 */
	public void getRouteContent(long routeID,
			HttpResponeListener<byte[]> listener) {
		String targetUrl = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRouteContent.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeId=" + routeID;
		// The loading flag is fixed to false, and the body is requested as byte[], so the listener
		// receives raw point data rather than a parsed JSON object.
		super.onGetData(targetUrl, byte[].class, false, listener);
	}

	/**
	 * 
	 * <p>
	 * Title: getSteps
	 * </p>
	 * 
	 * @param userId
	 *            跑步用户id
	 * @param routeId
	 *            路线的参数
	 * @param listener
	 */
	public void getSteps(long userId, long routeId,
			HttpResponeListener<byte[]> listener) {
		// The userId parameter shadows the inherited field. The request therefore names the runner
		// passed in, not the current user.
		String targetUrl = "http://api.trackserver.example:8081/NewDEyes/" + "getSteps.do?appId="
				+ "00100202_1.9.0" + "&userId=" + userId + "&routeId=" + routeId;
		super.onGetData(targetUrl, byte[].class, false, listener);
	}

	/**
	 * 获取附近跑者
	 * 
	 * @param routeID
	 *            路线参数
	 * @param listener
	 */
	public void getRunCountAndNearbyRunners(long routeID,
			HttpResponeListener<RunCountAndPersonResponse> listener) {
		// Only the first eight nearby runners are asked for (sp=0, pages=8), alongside the run
		// count for the route.
		String targetUrl = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRunCountAndNearbyRunners.do?appId=" + "00100202_1.9.0" + "&userId="
				+ userId + "&routeId=" + routeID + "&sp=0&pages=8";
		super.onGetData(targetUrl, RunCountAndPersonResponse.class, false,
				listener);
	}

	/**
	 * 上传与路线相关的描述信息
	 * 
	 * @param id
	 *            路线相关的跑步ID
	 * @param tag
	 *            标签
	 * @param descript
	 *            路线描述的信息
	 * @param mapVisible
	 *            是否对小图可视
	 * @param listener
	 */
	public void uploadDescrip(long id, int tag, String descript, int mapVisible,
			HttpResponeListener<CommonResp> listener) {
		String url = "http://api.trackserver.example:8081/NewDEyes/"
				+ "uploadDescrip.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeId=" + id;
		// The free text and the two ints travel as form fields, while the route id stays in the
		// URL. This matches the split used by insertRouteExtendInfo.
		RequestParams params = new RequestParams();
		params.put("descript", descript);
		params.put("tag", tag);
		params.put("mapVisible", mapVisible);
		super.onPostData(url, params, CommonResp.class, false, listener);
	}

	/**
	 * 
	 * <p>
	 * Title: uploadDayRecord
	 * </p>
	 * <p>
	 * Description:上传补充用户信息
	 * </p>
	 * 
	 * @param date
	 * @param dayrecord
	 * @param listener
	 */
	public void uploadDayRecord(long date, ByteArrayInputStream dayrecord, HttpResponeListener<CommonResp> listener) {
		String url = "http://api.trackserver.example:8081/NewDEyes/" + "insertDayRecord.do?appId=" + "00100202_1.9.0" + "&userId=" + userId + "&dayTimeInterval=" + date;
		// Writes the full URL, including the user id and the date interval, to the log at error
		// level before the upload starts.
		LogUtil.e("uploadDayRecord", url + "---uploadDayRecord--");
		RequestParams params = new RequestParams();
		params.put("dayrecord", dayrecord);
		super.onPostData(url, params, CommonResp.class, false, listener);
	}

	/**
	 * 下载补充信息
	 * <p>
	 * Title: downDayRecord
	 * </p>
	 * 
	 * @param userId
	 * @param date
	 * @param listener
	 */
	public void downDayRecord(long userId, long date, HttpResponeListener<byte[]> listener) {
		// As in getSteps, the userId parameter shadows the field, so the day record of any given
		// user can be fetched.
		String url = "http://api.trackserver.example:8081/NewDEyes/" + "downloadDayRecord.do?appId=" + "00100202_1.9.0" + "&userId=" + userId + "&dayTimeInterval=" + date;
		super.onGetData(url, byte[].class, false, listener);
	}

	/**
	 * 提交路线详情的数据类信息
	 * 
	 * @param id
	 *            路线相关的跑步ID
	 * @param routeExtends
	 *            路线详情的信息
	 * @param content_extend
	 *            路线详情的数据内容
	 * @param listener
	 */
	public void insertRouteExtendInfo(String id, String routeExtends, byte[] content_extend, HttpResponeListener<CommonResp> listener) {
		String url = "http://api.trackserver.example:8081/NewDEyes/" + "insertRouteExtendInfo.do?appId=" + "00100202_1.9.0" + "&userId=" + userId + "&routeId=" + id;
		RequestParams params = new RequestParams();
		// routeExtends is encoded with the platform default charset and content_extend is wrapped
		// unchanged. A null value for either throws before posting.
		params.put("routeExtends", new ByteArrayInputStream(routeExtends.getBytes()));
		params.put("content_extend", new ByteArrayInputStream(content_extend));
		super.onPostData(url, params, CommonResp.class, false, listener);
	}

	/**
	 * 
	 * <p>
	 * Title: getRunExtendCoordinate
	 * </p>
	 * <p>
	 * Description: 路线详情的数据类信息
	 * </p>
	 * 
	 * @param memberId
	 *            跑步人
	 * @param routeId
	 *            路书id
	 * @param type
	 *            详情类型
	 * @param listener
	 */
	public void getRunExtendCoordinate(long memberId, long routeId, int type, HttpResponeListener<byte[]> listener) {
		// The Java names differ from the server names: memberId is sent as targetId and type is
		// sent as flag.
		String targetUrl = "http://api.trackserver.example:8081/NewDEyes/" + "getRunExtendCoordinate.do?appId=" + "00100202_1.9.0" + "&userId=" + userId + "&routeId=" + routeId + "&targetId=" + memberId + "&flag=" + type;
		super.onGetData(targetUrl, byte[].class, false, listener);
	}

	/**
	 * 
	 * <p>
	 * Title: uploadLiveStudioReport
	 * </p>
	 * <p>
	 * Description: 上传直播间跑步相关的统计数据
	 * </p>
	 * 
	 * @param re
	 * @param list
	 */
	public void uploadLiveStudioReport(RouteInfoRequest re, List<ChatMessage> list) {
		// These three counters and the id set start at zero/empty. A null or empty list therefore
		// still posts a report, with every count at 0 and peopleCount at 0.
		int thumbCount = 0;
		int voiceCount = 0;
		int dogCount = 0;
		Set<Long> inId = new HashSet<Long>();
		// The list is only walked when it has elements, so the null case never reaches the loop.
		if (!ObjectUtil.isNullOrEmpty(list)) {
			for (ChatMessage chat : list) {
				// Each message lands in at most one counter, chosen by the prefix of its option
				// string. A message whose option matches none of the three prefixes adds to no
				// counter but still counts toward peopleCount. For example, options "14,a",
				// "12,b", "14,c" give thumbCount 2, voiceCount 1 and dogCount 0.
				if (chat.getOption().startsWith("14,")) {
					thumbCount++;
				} else if (chat.getOption().startsWith("12,")) {
					voiceCount++;
				} else if (chat.getOption().startsWith("11,")) {
					dogCount++;
				}
				// The set holds each creator id once, whatever the option prefix. If the three
				// messages above came from creators 5, 5 and 7, peopleCount becomes 2.
				inId.add(chat.getCreateId());
			}
		}

		String url = "http://api.trackserver.example:8081/NewDEyes/" + "uploadLiveStudioReport.do?appId=" + "00100202_1.9.0" + "&userId=" + userId;
		RequestParams params = new RequestParams();
		// The start time, length, timespan and calorie values are copied from the request object.
		// The length is boxed as a Double before it is sent as totalMiles.
		params.put("startTime", re.getStartTime());
		params.put("dogCount", dogCount);
		params.put("thumbCount", thumbCount);
		params.put("voiceCount", voiceCount);
		params.put("totalMiles", Double.valueOf(re.getLength()));
		params.put("totalTime", re.getTimespan());
		params.put("totalCalorie", re.getCalorie());
		params.put("peopleCount", inId.size());
		// No listener is given and the loading flag is false, so this method returns nothing to
		// its caller about whether the upload succeeded.
		super.onPostData(url, params, CommonResp.class, false, null);
	}

}
