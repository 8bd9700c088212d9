/*
 * Wraps the run-related endpoints: location sharing, heart friends, route and run records, steps,
 * day records and live-studio reports. Each instance method builds a URL from the inherited userId
 * field plus its arguments. It passes that URL, a response class and a loading flag to onGetData
 * or onPostData. Binary payloads are wrapped in ByteArrayInputStream, so they go up as stream
 * parts of a multipart POST. The two static methods instead post form fields through onHttpPost to
 * an HttpRequestListener, putting the UserUtil user id in the body. uploadLiveStudioReport derives
 * its values itself by tallying chat messages before it posts.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.db.dao.ChatMessage;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.request.run.RouteInfoRequest;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.json.run.LocationShareResponse;
import com.neusoft.core.http.json.run.RouteInfoResponse;
import com.neusoft.core.http.json.run.RunCountAndPersonResponse;
import com.neusoft.core.http.json.run.RunInfoResp;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.ObjectUtil;
import com.neusoft.core.utils.user.UserUtil;
import com.neusoft.library.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HttpRunApi extends HttpApi {

	public HttpRunApi(Context mContext) {
		super(mContext);
	}

	/**
	 * Like the route API factory, this returns a fresh instance on every call.
	 */
	public static HttpRunApi getInstance(Context mContext) {
		return new HttpRunApi(mContext);
	}

	/**
	 * set is sent verbatim as the setting value, and the reply is parsed as CommonResp.
	 */
	public void setMylocationShare(int set, boolean isShowLoading,
			HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/setMylocationShare.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&setting=" + set;
		onGetData(url, CommonResp.class, isShowLoading, l);
	}

	/**
	 * The listener is raw-typed, but the body is parsed into LocationShareResponse.
	 */
	public void getMylocationShare(boolean isShowLoading, HttpResponeListener l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getMylocationShare.do?appId=00100202_1.9.4"
				+ "&userId=" + userId;
		onGetData(url, LocationShareResponse.class, isShowLoading, l);
	}

	/**
	 * ids is concatenated as given, so any list of ids must already be formatted into the single
	 * hearts value by the caller.
	 */
	public void insertHeartFriends(String ids, boolean isShowLoading,
			HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/insertHeartFriends.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&hearts=" + ids;
		onGetData(url, CommonResp.class, isShowLoading, l);
	}

	public void getRouteInfo(long routeId, boolean isShowLoading,
			HttpResponeListener<RouteInfoResponse> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteInfo.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId;
		onGetData(url, RouteInfoResponse.class, isShowLoading, l);
	}

	public void getRunInfor(long memberId, long routeId, boolean isShowLoading,
			HttpResponeListener<RunInfoResp> l) {
		// Requests getReplenishRunInfor.do, with both the route id and the member id added after
		// the user id.
		String url = "http://www.runservice.example:8081/NewDEyes/getReplenishRunInfor.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId
				+ "&memberId=" + memberId;
		onGetData(url, RunInfoResp.class, isShowLoading, l);
	}

	public void saveRouteInfo(String routeInfo, byte[] content, byte[] steps,
			boolean isShowLoading, HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/insertRouteInfo.do?appId=00100202_1.9.4"
				+ "&userId=" + userId;
		RequestParams params = new RequestParams();
		// String.getBytes converts routeInfo using the platform default charset. Each of the three
		// payloads becomes its own stream part in one multipart POST.
		params.put("routeInfo", new ByteArrayInputStream(routeInfo.getBytes()));
		params.put("content", new ByteArrayInputStream(content));
		params.put("steps", new ByteArrayInputStream(steps));
		onPostData(url, params, CommonResp.class, isShowLoading, l);
	}

	public void saveRunInfor(byte[] str, boolean isShowLoading,
			HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/insertRunInfor.do?appId=00100202_1.9.4"
				+ "&userId=" + userId;
		RequestParams params = new RequestParams();
		// The whole run record goes up as a single stream part named str.
		params.put("str", new ByteArrayInputStream(str));
		onPostData(url, params, CommonResp.class, isShowLoading, l);
	}

	public void getRouteContent(long routeId, HttpResponeListener<byte[]> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteContent.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId;
		// The raw route content comes back as bytes, with no loading indicator shown.
		onGetData(url, byte[].class, false, l);
	}

	public void getSteps(long memberId, long routeId, HttpResponeListener<byte[]> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getSteps.do?appId=00100202_1.9.4&userId="
				+ memberId + "&routeId=" + routeId;
		// The userId query slot carries memberId, so the steps requested belong to that member.
		onGetData(url, byte[].class, false, l);
	}

	public void getRunCountAndNearbyRunners(long routeId, HttpResponeListener l) {
		// Paging is fixed at sp=0 and pages=8, and callers cannot change it.
		String url = "http://www.runservice.example:8081/NewDEyes/getRunCountAndNearbyRunners.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId
				+ "&sp=0&pages=8";
		onGetData(url, RunCountAndPersonResponse.class, false, l);
	}

	public void uploadDescrip(long routeId, int code, String des,
			int mapVisible, HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/uploadDescrip.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId;
		RequestParams params = new RequestParams();
		// descript, tag and mapVisible go in the form body, while routeId stays in the query.
		params.put("descript", des);
		params.put("tag", code);
		params.put("mapVisible", mapVisible);
		onPostData(url, params, CommonResp.class, false, l);
	}

	public void uploadDayRecord(long date, ByteArrayInputStream dayrecord,
			HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/insertDayRecord.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&dayTimeInterval=" + date;
		// The full URL, including the user id and day value, is written to the error log before
		// the upload.
		LogUtil.e("uploadDayRecord", url + "---uploadDayRecord--");
		RequestParams params = new RequestParams();
		// The caller builds and supplies the stream. It is passed straight into the form here.
		params.put("dayrecord", dayrecord);
		onPostData(url, params, CommonResp.class, false, l);
	}

	/**
	 * The userId parameter shadows the inherited field, so the URL carries the id passed by the
	 * caller.
	 */
	public void downDayRecord(long userId, long date,
			HttpResponeListener<byte[]> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/downloadDayRecord.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&dayTimeInterval=" + date;
		onGetData(url, byte[].class, false, l);
	}

	public void insertRouteExtendInfo(String routeId, String routeExtends,
			byte[] content_extend, HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/insertRouteExtendInfo.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId;
		RequestParams params = new RequestParams();
		// routeExtends is encoded with the default charset, as in saveRouteInfo. Both parts go up
		// together in one POST.
		params.put("routeExtends",
				new ByteArrayInputStream(routeExtends.getBytes()));
		params.put("content_extend", new ByteArrayInputStream(content_extend));
		onPostData(url, params, CommonResp.class, false, l);
	}

	public void getRunExtendCoordinate(long targetId, long routeId, int flag,
			HttpResponeListener<byte[]> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRunExtendCoordinate.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeId=" + routeId
				+ "&targetId=" + targetId + "&flag=" + flag;
		onGetData(url, byte[].class, false, l);

	}

	public void uploadLiveStudioReport(RouteInfoRequest re,
			List<ChatMessage> list) {
		// Three counters and a set of creator ids are filled from the list. When
		// ObjectUtil.isNullOrEmpty reports the list null or empty, every count, including
		// peopleCount, stays 0.
		int thumb = 0, voiceCount = 0, dogCount = 0;
		Set<Long> people = new HashSet<Long>();
		if (!ObjectUtil.isNullOrEmpty(list)) {
			// count message kinds by option prefix and collect distinct senders
			for (ChatMessage l : list) {
				// The else-if chain tests the prefixes in order, so each message adds to at most
				// one counter, and one that matches none still counts as a sender. Example:
				// options 14,a, 12,b and 14,c from creators 5, 5 and 7 give thumb 2, voiceCount 1,
				// dogCount 0, and a people set of size 2.
				if ((l.getOption()).startsWith("14,")) {
					thumb++;
				} else if (l.getOption().startsWith("12,")) {
					voiceCount++;
				} else if (l.getOption().startsWith("11,")) {
					dogCount++;
				}
				people.add(l.getCreateId());
			}
		}
		String url = "http://www.runservice.example:8081/NewDEyes/uploadLiveStudioReport.do?appId=00100202_1.9.4"
				+ "&userId=" + userId;
		RequestParams param = new RequestParams();
		// startTime, distance, duration and calorie come from the RouteInfoRequest. The tallies
		// fill the count fields, and peopleCount is the number of distinct creator ids.
		param.put("startTime", re.getStartTime());
		param.put("dogCount", dogCount);
		param.put("thumbCount", thumb);
		param.put("voiceCount", voiceCount);
		param.put("totalMiles", re.getLength());
		param.put("totalTime", re.getTimespan());
		param.put("totalCalorie", re.getCalorie());
		param.put("peopleCount", people.size());
		onPostData(url, param, CommonResp.class, false, null);
	}

	/**
	 * 获取某天某段时间内的Steps
	 *
	 * @param date
	 * @param sp
	 * @param ps
	 * @param listener
	 */
	public static void getUserStepsByDate(String date, final int sp, final int ps,
			final HttpRequestListener listener) {
		// Being static, this needs no instance. Unlike the instance methods, it sends the user id
		// as a form field along with date, sp and ps.
		String url = "http://www.runservice.example:8081/NewDEyes/getUserStepsByDate.do?appId=00100202_1.9.4";
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("date", date);
        params.put("sp",sp);
        params.put("ps",ps);
		onHttpPost(url, params, listener);
	}

	public static void uploadSteps(String date, final int steps, final HttpRequestListener listener) {
		String url = "http://www.runservice.example:8081/NewDEyes/uploadUserSteps.do?appId=00100202_1.9.4";
		RequestParams params = new RequestParams();
		params.put("userId", UserUtil.getUserId());
		params.put("date", date);
		// date and currSteps are form fields next to the user id, and the outcome reaches the
		// HttpRequestListener through the base class onHttpPost.
		params.put("currSteps", steps);
		onHttpPost(url, params, listener);
	}
}
