package com.neusoft.gbzydemo.http.ex;

import android.content.Context;
import android.text.TextUtils;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.album.AlbumZorenResponse;
import com.neusoft.gbzydemo.entity.json.route.RouteCity;
import com.neusoft.gbzydemo.entity.json.route.RouteDetail;
import com.neusoft.gbzydemo.entity.json.route.RouteLibInsertResponse;
import com.neusoft.gbzydemo.entity.json.route.RouteLibMarks;
import com.neusoft.gbzydemo.entity.json.route.RouteList;
import com.neusoft.gbzydemo.entity.json.route.RouteSelectedList;
import com.neusoft.gbzydemo.entity.json.route.RouteTrackList;
import com.neusoft.gbzydemo.entity.request.route.RouteCommetRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 获取跑步路径相关的简单HTTP请求接口部分
 * 
 */
public class HttpRouteApi extends HttpApi {

	// 构造函数
	public HttpRouteApi(Context mContext) {
		super(mContext);
	}

	// instance new HttpRouteApi
	public static HttpRouteApi getInstance(Context mContext) {
		return new HttpRouteApi(mContext);
	}

	/**
	 * 获取我的路书库信息
	 * 
	 * @param sp
	 * @param pages
	 * @param routeId
	 * @param isShowDialog
	 * @param mHttpListener
	 */
	public void getMyRouteLibList(int sp, int pages, long routeId,
			boolean isShowDialog, HttpResponeListener<RouteList> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getMyRouteLibList.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + UserUtil.getUserId() + "&sp=" + sp
				+ "&pages=" + pages + "&userLat=" + LatlngUtil.getLat()
				+ "&userLng=" + LatlngUtil.getLng() + "&routeLibId=" + routeId;
		super.onGetData(strURL, RouteList.class, isShowDialog, mHttpListener);
	}

	/**
	 * 获取所有路书库信息
	 * 
	 * @param sp
	 * @param pages
	 * @param orderType
	 * @param desc
	 * @param city
	 * @param mHttpListener
	 */
	public void getAllRouteLibList(int sp, int pages, int orderType, int desc,
			String city, boolean isShowDialog,
			HttpResponeListener<RouteList> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getAllRouteLibList.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + UserUtil.getUserId() + "&sp=" + sp
				+ "&pages=" + pages + "&userLat=" + LatlngUtil.getLat()
				+ "&userLng=" + LatlngUtil.getLng() + "&orderType=" + orderType
				+ "&desc=" + desc + "&city=" + city;
		super.onGetData(strURL, RouteList.class, isShowDialog, mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: searchRouteLib
	 * </p>
	 * <p>
	 * Description: 路书库搜索
	 * </p>
	 * 
	 * @param city
	 *            城市id
	 * @param tag
	 *            详细标签值
	 * @param keyWord
	 *            搜索内容
	 * @param mHttpListener
	 */
	public void searchRouteLib(String city, int tag, String keyWord,
			HttpResponeListener<RouteList> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "searchRouteLib.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + UserUtil.getUserId();
		RequestParams requestParam = new RequestParams();
		requestParam.put("city", city);
		requestParam.put("tag", tag);
		if (!TextUtils.isEmpty(keyWord)) {
			requestParam.put("keyWord", keyWord);
		}
		super.onPostData(strURL, requestParam, RouteList.class, true,
				mHttpListener);
	}

	/**
	 * 获取路书库城市列表
	 * 
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void getRouteLibCity(boolean isShowLoading,
			HttpResponeListener<RouteCity> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getRouteLibCity.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId="
				+ AppContext.getInstance().getUserId_2();
		super.onGetData(strURL, RouteCity.class, isShowLoading, mHttpListener);
	}

	/**
	 * 获取路书详情
	 * 
	 * @param routeLibId
	 *            路书id
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void getDetailRouteLib(long routeLibId, boolean isShowLoading,
			HttpResponeListener<RouteDetail> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getDetailRouteLib.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + UserUtil.getUserId() + "&userLat="
				+ LatlngUtil.getLat() + "&userLng=" + LatlngUtil.getLng()
				+ "&routeLibId=" + routeLibId;
		super.onGetData(strURL, RouteDetail.class, isShowLoading, mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: getRouteLibTraceList
	 * </p>
	 * <p>
	 * Description: 用户查看迹导历史
	 * </p>
	 * 
	 * @param routeLibId
	 * @param sp
	 * @param pages
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void getRouteLibTraceList(long routeLibId, int sp, int pages,
			boolean isShowLoading,
			HttpResponeListener<RouteTrackList> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRouteLibTraceList.do?appId=" + "00100202_1.9.0" + "&userId="
				+ UserUtil.getUserId() + "&sp=" + sp + "&pages=" + pages
				+ "&routeLibId=" + routeLibId;
		super.onGetData(urlString, RouteTrackList.class, isShowLoading,
				mHttpListener);
	}

	/**
	 * 添加路书到路书库
	 * <p>
	 * Title: insertRouteLib
	 * </p>
	 * 
	 * @param routeId
	 * @param cityType
	 * @param tag
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void insertRouteLib(String routeId, int cityType, int tag,
			boolean isShowLoading,
			HttpResponeListener<RouteLibInsertResponse> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "insertRouteLib.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeId=" + routeId + "&cityType=" + cityType + "&tag="
				+ tag;
		super.onGetData(urlString, RouteLibInsertResponse.class, isShowLoading,
				mHttpListener);
	}

	/**
	 * 获取路书库本条虚拟跑者的信息
	 * 
	 * @param routeLibId
	 *            路书编号
	 * @param sp
	 *            起始位置
	 * @param pages
	 *            每页行数
	 * @param isShowLoading
	 * @param mHttpListener
	 */

	public void getRankOfRouteLibRun(long routeLibId, int sp, int pages,
			boolean isShowLoading,
			HttpResponeListener<RouteSelectedList> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getRankOfRouteLibRun.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + UserUtil.getUserId() + "&sp="
				+ sp + "&pages=" + pages + "&routeLibId=" + routeLibId;
		super.onGetData(strURL, RouteSelectedList.class, isShowLoading,
				mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: getRouteLibMarks
	 * </p>
	 * <p>
	 * Description: 获取路书的ComeOns标签
	 * </p>
	 * 
	 * @param routeLibId
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void getRouteLibMarks(long routeLibId, boolean isShowLoading,
			HttpResponeListener<RouteLibMarks> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRouteLibMarks.do?appId=" + "00100202_1.9.0" + "&userId="
				+ UserUtil.getUserId() + "&routeLibId=" + routeLibId;
		super.onGetData(urlString, RouteLibMarks.class, isShowLoading,
				mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: getRouteLibContent
	 * </p>
	 * <p>
	 * Description: 获取路书内容路径
	 * </p>
	 * 
	 * @param routeLibId
	 *            路书id
	 * @param isShowLoading
	 * @param mHttpListener
	 */
	public void getRouteLibContent(long routeLibId, boolean isShowLoading,
			HttpResponeListener<byte[]> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "getRouteLibContent.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + UserUtil.getUserId() + "&routeLibId="
				+ routeLibId;
		super.onGetData(strURL, byte[].class, isShowLoading, mHttpListener);
	}

	/**
	 * 路书库评论接口
	 * <p>
	 * Title: commentRouteLib
	 * </p>
	 * 
	 * @param routeLibId
	 * @param commetRequest
	 * @param mHttpListener
	 */
	public void commentRouteLib(long routeLibId,
			RouteCommetRequest commetRequest, HttpResponeListener mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/" + "commentRouteLib.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + userId + "&routeLibId="
				+ routeLibId;
		super.onPostData(urlString, toRequestParams(commetRequest),
				Object.class, false, mHttpListener);
	}

	/**
	 * <p>
	 * Title: toRunRouteLib
	 * </p>
	 * <p>
	 * Description: 路书库聊天跑步接口
	 * </p>
	 * 
	 * @param routeLibId
	 * @param mHttpListener
	 */
	public void toRunRouteLib(long routeLibId,
			HttpResponeListener mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "toRunRouteLib.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeLibId=" + routeLibId;
		super.onGetData(urlString, Object.class, true, mHttpListener);
	}

	/**
	 * 路书库添加comeons接口
	 * 
	 * @param routeLibId
	 *            路书的唯一ID
	 * @param marks
	 *            评论内容
	 * @param isShowDialog
	 *            是否显示进度条
	 * @param mHttpListener
	 *            请求返回标签
	 */
	public void updateRouteLibMarks(long routeLibId, String marks,
			boolean isShowDialog, HttpResponeListener<CommonResp> mHttpListener) {
		String strURL = "http://api.trackserver.example:8081/NewDEyes/" + "updateRouteLibMarks.do?"
				+ "appId=" + "00100202_1.9.0" + "&userId=" + userId;
		RequestParams requestParam = new RequestParams();
		requestParam.put("routeLibId", routeLibId);
		requestParam.put("marks", marks);
		this.onPostData(strURL, requestParam, CommonResp.class, isShowDialog,
				mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: editRouteLib
	 * </p>
	 * <p>
	 * Description: 修改路书名称、隐身、标签
	 * </p>
	 * 
	 * @param routeLibId
	 *            路书库id
	 * @param routeName
	 *            路书名称
	 * @param isPublic
	 *            是否隐身
	 * @param tag
	 *            标签
	 * @param mHttpListener
	 */
	public void editRouteLib(long routeLibId, String routeName,
			boolean isPublic, int tag, HttpResponeListener mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "editRouteLib.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeLibId=" + routeLibId;
		RequestParams requestParam = new RequestParams();
		requestParam.put("routeName", routeName);
		requestParam.put("isPublic", isPublic ? 0 : 1);
		requestParam.put("tag", tag);
		requestParam.put("delete", 0);
		super.onPostData(urlString, requestParam, CommonResp.class, true,
				mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: deleteRouteLib
	 * </p>
	 * <p>
	 * Description: 删除路书
	 * </p>
	 * 
	 * @param routeLibId
	 *            路书id
	 * @param mHttpListener
	 *            回调监听
	 */
	public void deleteRouteLib(long routeLibId, HttpResponeListener mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "editRouteLib.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeLibId=" + routeLibId;
		RequestParams requestParam = new RequestParams();
		requestParam.put("routeName", "");
		requestParam.put("isPublic", 0);
		requestParam.put("tag", 0);
		requestParam.put("delete", 1);
		super.onPostData(urlString, requestParam, CommonResp.class, true,
				mHttpListener);
	}

	/**
	 * 获取路书图片
	 * <p>
	 * Title: getRouteLibImgList
	 * </p>
	 * 
	 * @param routeLibId
	 * @param listener
	 */
	public void getRouteLibImgList(long routeLibId,
			HttpResponeListener<AlbumZorenResponse> listener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRouteLibImgList.do?appId=" + "00100202_1.9.0" + "&userId=" + userId
				+ "&routeLibId=" + routeLibId;
		super.onGetData(urlString, AlbumZorenResponse.class, true, listener);
	}

	/**
	 * 
	 * <p>
	 * Title: getRouteLibListByType
	 * </p>
	 * <p>
	 * Description: 路书库入口接口
	 * </p>
	 * 
	 * @param routeLibType
	 *            路书库类型(0为用户我玩过的，1为用户我收藏的，2为用户我添加的)
	 * @param orderType
	 *            路书库类型(1为热度，2为名称，4为距离)
	 * @param sp
	 *            开始的页数
	 * @param page
	 *            一页的数据量
	 * @param mHttpListener
	 */
	public void getRouteLibListByType(int routeLibType, int orderType, int sp,
			int page, boolean loading,
			HttpResponeListener<RouteList> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRouteLibListByType.do?" + "appId=" + "00100202_1.9.0" + "&userId="
				+ UserUtil.getUserId() + "&routeLibType=" + routeLibType
				+ "&orderType=" + orderType + "&sp=" + sp + "&page=" + page
				+ "&lat=" + LatlngUtil.getLat() + "&lon=" + LatlngUtil.getLng();
		super.onGetData(urlString, RouteList.class, loading, mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: searchRouteLibByDestination
	 * </p>
	 * <p>
	 * Description: 路书库城市接口
	 * </p>
	 * 
	 * @param routeLibType
	 *            路书库类型(0为用户我玩过的，1为用户我收藏的，2为用户我添加的)
	 * @param orderType
	 *            路书库类型(1为热度，2为名称，4为距离)
	 * @param city
	 *            城市名称
	 * @param sp
	 *            开始的页数
	 * @param page
	 *            一页的数据量
	 * @param mHttpListener
	 */
	public void searchRouteLibByDestination(int routeLibType, int orderType,
			String city, int sp, int page, boolean loading,
			HttpResponeListener<RouteList> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "searchRouteLibByDestination.do?" + "appId=" + "00100202_1.9.0"
				+ "&userId=" + UserUtil.getUserId() + "&routeLibType="
				+ routeLibType + "&city=" + city + "&orderType="
				+ orderType + "&sp=" + sp + "&page=" + page + "&lat="
				+ LatlngUtil.getLat() + "&lon=" + LatlngUtil.getLng();
		super.onGetData(urlString, RouteList.class, loading, mHttpListener);
	}
}
