/*
 * Builds request URLs and form bodies for the route-library endpoints. Each request method hands
 * its request to the inherited onGetData or onPostData helper, along with the class to parse the
 * response into and the caller's listener. Each request method returns void and delivers results
 * through that listener. Most query strings carry the current user id, taken from UserUtil or from
 * the inherited userId field. Several also read the device latitude and longitude from LatlngUtil
 * at the moment the URL is built. The class keeps no state of its own, so its methods can be
 * called in any order.
 */
package com.neusoft.core.http.ex;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.json.route.RouteCity;
import com.neusoft.core.entity.json.route.RouteDetail;
import com.neusoft.core.entity.json.route.RouteLibInsertResponse;
import com.neusoft.core.entity.json.route.RouteLibMarks;
import com.neusoft.core.entity.json.route.RouteList;
import com.neusoft.core.entity.json.route.RouteSelectedList;
import com.neusoft.core.entity.json.route.RouteTrackList;
import com.neusoft.core.entity.request.AlbumZorenResponse;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.request.route.RouteCommetRequest;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.run.LatlngUtil;
import com.neusoft.core.utils.user.UserUtil;

/**
 * 获取路线库列表 /getAllRouteLibList.do 型例路线详情 /getDetailRouteLib.do
 * 型例路线用户留言 /getRouteLibMarks.do 用户上传型例路线留言
 * /updateRouteLibMarks.do
 */
public class HttpRouteApi extends HttpApi {

	public HttpRouteApi(Context mContext) {
		super(mContext);
	}

	/**
	 * A new instance is created on every call rather than a shared one being returned, so callers
	 * share nothing through this factory.
	 */
	public static HttpRouteApi getInstance(Context mContext) {
		return new HttpRouteApi(mContext);
	}


    /**
     * 获取用户上传路线库
     */
    public void getMyRouteLibList(int sp, int pages, long routeLibId, boolean isShowLoading,
            HttpResponeListener<RouteList> l) {
        // The values sp, pages and routeLibId are appended unchanged. The coordinates come from
        // LatlngUtil when this line runs, not when the response arrives.
        String url = "http://www.runservice.example:8081/NewDEyes/getMyRouteLibList.do?appId=00100202_1.9.4&userId="
                + UserUtil.getUserId() + "&sp=" + sp
                + "&pages=" + pages + "&userLat=" + LatlngUtil.getLat() + "&userLng=" + LatlngUtil.getLng()
                + "&routeLibId=" + routeLibId;
        onGetData(url, RouteList.class, isShowLoading, l);
    }

	/**
	 * 获取路线库列表
	 * 
	 * @param sp
	 * @param pages
	 * @param orderType
	 * @param desc
	 * @param city
	 * @param isShowLoading
	 * @param l
	 */
	public void getAllRouteLibList(int sp, int pages, int orderType,
			int desc, String city, boolean isShowLoading,
			HttpResponeListener<RouteList> l) {
		// orderType and desc go through as plain integers. city is joined by string concatenation,
		// so a null city becomes the text null in the query.
		String url = "http://www.runservice.example:8081/NewDEyes/getAllRouteLibList.do?appId=00100202_1.9.4"
				+ "&userId=" + UserUtil.getUserId() + "&sp=" + sp + "&pages="
				+ pages + "&userLat=" + LatlngUtil.getLat() + "&userLng="
				+ LatlngUtil.getLng() + "&orderType=" + orderType + "&desc="
				+ desc + "&city=" + city;
		onGetData(url, RouteList.class, isShowLoading, l);
	}

	/**
	 * @Description:搜索路线库
	 * @param city
	 * @param tag
	 * @param key
	 * @param listener
	 */
	public void searchRouteLib(String city, int tag, String key,
			HttpResponeListener<RouteList> listener) {
		String url = "http://www.runservice.example:8081/NewDEyes/searchRouteLib.do?appId=00100202_1.9.4&userId="
				+ UserUtil.getUserId();
		// Unlike the GET methods, the search sends city, tag and keyword as POST form fields and
		// keeps only the app and user ids in the query.
		RequestParams params = new RequestParams();
		params.put("city", city);
		params.put("tag", tag);
		// TextUtils.isEmpty returns true for both null and an empty string, so in either case
		// keyWord is left out of the form entirely rather than sent blank.
		if (!TextUtils.isEmpty(key)) {
			params.put("keyWord", key);
		}
		// The loading indicator is always requested here, because the flag is hard-coded to true;
		// callers have no parameter to turn it off.
		onPostData(url, params, RouteList.class, true, listener);
	}
	
	 public void getRouteLibCity(boolean isShowLoading, HttpResponeListener<RouteCity> l){	
	 		// The user id here comes from AppContext.getUserId_2, not from UserUtil or the userId
	 		// field used by the neighbouring methods.
	 		String url = "http://www.runservice.example:8081/NewDEyes/getRouteLibCity.do?appId=00100202_1.9.4&userId="+AppContext.getInstance().getUserId_2();
	 		onGetData(url, RouteCity.class, isShowLoading, l);
	 }
	 
	public void getDetailRouteLib(long routeLibId, boolean isShowLoading,
			HttpResponeListener<RouteDetail> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getDetailRouteLib.do?appId=00100202_1.9.4&userId="
				+ UserUtil.getUserId() + "&userLat=" + LatlngUtil.getLat()
				+ "&userLng=" + LatlngUtil.getLng() + "&routeLibId="
				+ routeLibId;
		onGetData(url, RouteDetail.class, isShowLoading, l);
	}

	public void getRouteLibTraceList(long routeLibId, int sp, int pages,
			boolean isShowLoading, HttpResponeListener<RouteTrackList> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteLibTraceList.do?appId=00100202_1.9.4"
				+ "&userId=" + UserUtil.getUserId() + "&sp=" + sp + "&pages="
				+ pages + "&routeLibId=" + routeLibId;
		onGetData(url, RouteTrackList.class, isShowLoading, l);
	}

	public void insertRouteLib(String routeId, int cityType, int tag,
			boolean isShowLoading, HttpResponeListener<RouteLibInsertResponse> l) {
		// routeId is a String here, while the other methods take long ids. It is appended as
		// given, next to the inherited userId field.
		String url = "http://www.runservice.example:8081/NewDEyes/insertRouteLib.do?appId=00100202_1.9.4&userId="
				+ userId + "&routeId=" + routeId + "&cityType=" + cityType
				+ "&tag=" + tag;
		onGetData(url, RouteLibInsertResponse.class, isShowLoading, l);
	}
	

	public void getRankOfRouteLibRun(long routeLibId, int sp, int pages,
			boolean isShowLoading, HttpResponeListener<RouteSelectedList> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRankOfRouteLibRun.do?appId=00100202_1.9.4"
				+ "&userId=" + UserUtil.getUserId() + "&sp=" + sp + "&pages="
				+ pages + "&routeLibId=" + routeLibId;
		onGetData(url, RouteSelectedList.class, isShowLoading, l);
	}

	public void getRouteLibMarks(long routeLibId, boolean isShowLoading,
			HttpResponeListener<RouteLibMarks> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteLibMarks.do?appId=00100202_1.9.4&userId="
				+ UserUtil.getUserId() + "&routeLibId=" + routeLibId;
		onGetData(url, RouteLibMarks.class, isShowLoading, l);
	}

	public void getRouteLibContent(long routeLibId, boolean isShowLoading,
			HttpResponeListener<byte[]> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteLibContent.do?appId=00100202_1.9.4&userId="
				+ UserUtil.getUserId() + "&routeLibId=" + routeLibId;
		// Passing byte[].class asks the helper for the raw response body rather than a parsed
		// object, which matches the listener typed as HttpResponeListener<byte[]>.
		onGetData(url, byte[].class, isShowLoading, l);
	}

	public void commentRouteLib(long routeLibId, RouteCommetRequest request,
			HttpResponeListener l) {
		String url = "http://www.runservice.example:8081/NewDEyes/commentRouteLib.do?appId=00100202_1.9.4&userId="
				+ userId + "&routeLibId=" + routeLibId;
		// toRequestParams from the base class turns the request object into form fields. The
		// response is typed only as Object, and no loading indicator is shown.
		onPostData(url, toRequestParams(request), Object.class, false, l);
	}

	public void toRunRouteLib(long routeLibId, HttpResponeListener l) {
		String url = "http://www.runservice.example:8081/NewDEyes/toRunRouteLib.do?appId=00100202_1.9.4&userId="
				+ userId + "&routeLibId=" + routeLibId;
		// The response is read only as Object, so the caller gets no typed fields. The loading
		// indicator is always on.
		onGetData(url, Object.class, true, l);
	}
	
	public void delRunRoute(long routeLibId, HttpResponeListener l) {
		String url = "http://www.runservice.example:8081/NewDEyes/delRunRoute.do?appId=00100202_1.9.4&userId="
				+ userId + "&routeLibId=" + routeLibId;
		onGetData(url, CommonResp.class, true, l);
	}

	/**
	 * 提交型例路线用户留言
	 * 
	 * @param routeLibId
	 * @param marks
	 * @param isShowD
	 * @param l
	 */
	public void updateRouteLibMarks(long routeLibId, String marks,
			boolean isShowD, HttpResponeListener<CommonResp> l) {
		String url = "http://www.runservice.example:8081/NewDEyes/updateRouteLibMarks.do?appId=00100202_1.9.4"
				+ "&userId=" + userId;
		// routeLibId and marks travel in the form body, so only the app and user ids appear in the
		// URL for this call.
		RequestParams params = new RequestParams();
		params.put("routeLibId", routeLibId);
		params.put("marks", marks);
		onPostData(url, params, CommonResp.class, isShowD, l);
	}

	// 编辑路线库名字
	public void editRouteLib(long routeLibId, String name, boolean isPublic, int tag,
			HttpResponeListener listener) {
		String url = "http://www.runservice.example:8081/NewDEyes/editRouteLib.do?appId=00100202_1.9.4&userId="
				+ userId + "&routeLibId=" + routeLibId;
		RequestParams params = new RequestParams();
		params.put("routeName", name);
		params.put("isPublic", isPublic ? 0 : 1);
		params.put("tag", tag);
		// delete is fixed at 0 so that the shared editRouteLib endpoint treats this call as an
		// edit. deleteRouteLib sends the same four fields with delete set to 1.
		params.put("delete", 0);
		onPostData(url, params, CommonResp.class, true, listener);
	}

	public void deleteRouteLib(long routeLibId, HttpResponeListener listener) {
		String url = "http://www.runservice.example:8081/NewDEyes/editRouteLib.do?appId=00100202_1.9.4&userId="
				+ userId + "&routeLibId=" + routeLibId;
		RequestParams params = new RequestParams();
		// Deletion reuses the edit endpoint. The name, visibility and tag fields are filled with
		// an empty string and zeros, so only delete=1 tells the two calls apart.
		params.put("routeName", "");
		params.put("isPublic", 0);
		params.put("tag", 0);
		params.put("delete", 1);
		onPostData(url, params, CommonResp.class, true, listener);
	}

	public void getRouteLibImgList(long routeLibId,
			HttpResponeListener<AlbumZorenResponse> listener) {
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteLibImgList.do?appId=00100202_1.9.4"
				+ "&userId=" + userId + "&routeLibId=" + routeLibId;
		// The result is parsed into AlbumZorenResponse, with the loading indicator always shown.
		onGetData(url, AlbumZorenResponse.class, true, listener);
	}

	/**
	 * 根据路线库类型获取路线库列表
	 * 
	 * @param routeLibType
	 * @param orderType
	 * @param sp
	 * @param page
	 * @param isShow
	 * @param l
	 */
	public void getRouteLibListByType(int routeLibType, int orderType,
			int sp, int page, boolean isShow, HttpResponeListener<RouteList> l) {
		// This endpoint names its paging field page and its position fields lat and lon.
		// getAllRouteLibList uses pages, userLat and userLng instead, so the two query builders
		// cannot be swapped.
		String url = "http://www.runservice.example:8081/NewDEyes/getRouteLibListByType.do?appId=00100202_1.9.4"
				+ "&userId=" + UserUtil.getUserId() + "&routeLibType="
				+ routeLibType + "&orderType=" + orderType + "&sp=" + sp
				+ "&page=" + page + "&lat=" + LatlngUtil.getLat() + "&lon="
				+ LatlngUtil.getLng();
		onGetData(url, RouteList.class, isShow, l);

	}

	/**
	 * 根据目的地搜索路线库
	 * 
	 * @param routeLibType
	 * @param orderType
	 * @param city
	 * @param sp
	 * @param page
	 * @param isShow
	 * @param l
	 */
	public void searchRouteLibByDestination(int routeLibType, int orderType,
			String city, int sp, int page, boolean isShow,
			HttpResponeListener<RouteList> l) {
		// The query has the same shape as getRouteLibListByType, with a city field added after
		// routeLibType. city is concatenated raw, as in getAllRouteLibList.
		String url = "http://www.runservice.example:8081/NewDEyes/searchRouteLibByDestination.do?appId=00100202_1.9.4"
				+ "&userId=" + UserUtil.getUserId() + "&routeLibType="
				+ routeLibType + "&city=" + city + "&orderType=" + orderType
				+ "&sp=" + sp + "&page=" + page + "&lat=" + LatlngUtil.getLat()
				+ "&lon=" + LatlngUtil.getLng();
		onGetData(url, RouteList.class, isShow, l);
	}
}
