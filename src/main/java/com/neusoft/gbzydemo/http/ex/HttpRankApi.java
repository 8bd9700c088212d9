package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.rank.LastRunInfoResponse;
import com.neusoft.gbzydemo.entity.json.rank.RouteDetailResponse;
import com.neusoft.gbzydemo.entity.json.rank.RunRanksResp;
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.entity.json.rank.WordRankResponse;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

/**
 * 获取跑步排行榜相关
 */
public class HttpRankApi extends HttpApi {

	// 构造函数
	public HttpRankApi(Context mContext) {
		super(mContext);
	}

	// instance new HttpRankApi
	public static HttpRankApi getInstance(Context mContext) {
		return new HttpRankApi(mContext);
	}

	/**
	 * 获取对应排行榜排行信息
	 * 
	 * @param type
	 *            -- 1：累计跑步，2：地图新拓展，3：残奥体育排行榜
	 * @param day
	 *            当前日期 yyyy-MM-dd
	 * @param pageIndex
	 *            页码，暂定都是输入0
	 * @param pageSize
	 *            每页尺寸，暂定都是输入50
	 */
	public void getWorldRankList(int type, String day, int pageIndex, int pageSize, String keyword, boolean isShowD,HttpResponeListener<WordRankResponse> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/" + "getWorldRankList.do?appId=" + "00100202_1.9.0" + "&userId="+ AppContext.getInstance().getUserId_2()+ "&type=" + type + "&day=" + day +"&pageIndex="+pageIndex+ "&pageSize="+pageSize;
		RequestParams param = new RequestParams();
		param.put("keyword", keyword);
		onPostData(urlString, param, WordRankResponse.class,isShowD, mHttpListener);
	}
	
	/**
	 * 获取好友排行榜信息
	 * 
	 * @param type
	 *            -- 1：累计跑步，2：地图新拓展，3：残奥体育排行榜
	 * @param day
	 *            当前日期 yyyy-MM-dd
	 * @param keyword
	 * 			         关键字（多关键字以空格隔开，一般输入用户名模糊搜索）
	 * @param year
	 *            ""年份（只有type=3时才起作用）
	 * @param pageIndex
	 *            页码，暂定都是输入0
	 * @param pageSize
	 *            每页尺寸，暂定都是输入50
	 */
	public void getFriendWorldRankList(int type, String day, String keyword,String year,int pageIndex, int pageSize, boolean isShowD,HttpResponeListener<WordRankResponse> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/" + "getFriendWorldRankList.do?appId=" + "00100202_1.9.0" + "&userId="+ AppContext.getInstance().getUserId_2()+ "&type=" + type + "&day=" + day +"&year="+year+"&pageIndex="+pageIndex+ "&pageSize="+pageSize;
		RequestParams param = new RequestParams();
		param.put("keyword", keyword);
		
		onPostData(urlString, param, WordRankResponse.class,isShowD, mHttpListener);
	}
	/**
	 * 获取自己或者他人的跑步记录
	 * 
	 * @param memberId
	 *            用户ID:如果memberId是当前用户的userId，则认为获取自己的跑步记录；
	 *            如果不是，则获取其他朋友的跑步记录
	 * @param type
	 *            当前跑步记录的种类（杠铃还是健身，但现在都输入0）
	 * @param day
	 *            当前日期 yyyy-MM-dd
	 * @param sp
	 *            起始页码，暂定都是输入0, 之后根据需求改变
	 * @param pages
	 *            页码长度，暂定都是输入50
	 */
	public void getPersonRunRecord(long memberId, int type, String day, int sp,
			int pages, boolean isShowD,
			HttpResponeListener<RunRecordResponse> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getPersonRunList.do?appId=" + "00100202_1.9.0" + "&userId="
				+ AppContext.getInstance().getUserId_2() + "&memberId=" + memberId
				+ "&type=" + type + "&day=" + day + "&sp=" + sp + "&pages="
				+ pages;
		super.onGetData(urlString, RunRecordResponse.class, isShowD, mHttpListener);
	}

	/**
	 * 获取跑步记录的详细信息
	 * 
	 * @param memberId
	 *            用户ID
	 * @param routeId
	 *            路线ID
	 */
	public void getRunDetail(long memberId, long routeId, boolean isShowD,
			HttpResponeListener<RouteDetailResponse> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRunDetail.do?appId=" + "00100202_1.9.0" + "&userId="
				+ AppContext.getInstance().getUserId_2() + "&memberId=" + memberId
				+ "&routeId=" + routeId;
		super.onGetData(urlString, RouteDetailResponse.class,isShowD, mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: getRunRanks
	 * </p>
	 * <p>
	 * Description: 获取路线七日内排名
	 * </p>
	 * 
	 * @param memberId
	 *            用户ID
	 * @param routeId
	 *            路线ID
	 * @param type
	 *            排行榜种类（此处只输入2）
	 * @param mHttpListener
	 */
	public void getRunRanks(long memberId, long routeId, int type,
			boolean isShowD, HttpResponeListener<RunRanksResp> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "getRunRanks.do?appId=" + "00100202_1.9.0" + "&userId="
				+ AppContext.getInstance().getUserId_2() + "&memberId=" + memberId
				+ "&routeId=" + routeId + "&type=" + type;
		super.onGetData(urlString, RunRanksResp.class,isShowD, mHttpListener);
	}

	/**
	 * 
	 * <p>
	 * Title: lastRunInfo
	 * </p>
	 * <p>
	 * Description: 获取自定义语音最近的记录
	 * </p>
	 * 
	 * @param memberId
	 *            用户ID
	 * @param routeId
	 *            路线ID
	 * @param fromType
	 *            录音获取种类 ：（此处只输入0）
	 * @param mHttpListener
	 */
	public void lastRunInfo(long memberId, long routeId, int fromType,
			boolean isShowD, HttpResponeListener<LastRunInfoResponse> mHttpListener) {
		String urlString = "http://api.trackserver.example:8081/NewDEyes/"
				+ "lastRunInfo.do?appId=" + "00100202_1.9.0" + "&userId="
				+ AppContext.getInstance().getUserId_2() + "&memberId=" + memberId
				+ "&routeId=" + routeId + "&fromType=" + fromType;
		super.onGetData(urlString, LastRunInfoResponse.class, isShowD,mHttpListener);
	}

}
