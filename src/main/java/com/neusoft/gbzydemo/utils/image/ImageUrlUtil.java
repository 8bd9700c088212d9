package com.neusoft.gbzydemo.utils.image;

import com.neusoft.gbzydemo.application.AppContext;

/**
 * Helpers built on getImgHeadUrl or getMedalIconUrl read the user id from AppContext on every
 * call, so a URL built before that id changes differs from one built after.
 */
public class ImageUrlUtil {

	/**
	 * 获取相册图片网络访问地址
	 * @param albumId 类型id
	 * @param resId 资源id
	 * @param fileName 图片名称
	 * @return 图片网络访问地址
	 */
	public static String getAlbumUrl(int albumId, long resId, String fileName) {
		// The segment after album/ is always 0. Example: getAlbumUrl(7, 42, "a.jpg") ends in
		// /album/0/7/42/a.jpg.
		return "http://images.example:8081/album/" + 0 + "/" + albumId + "/"  + resId + "/" + fileName;
	}
	/**
	 * 获取相册图片网络访问地址
	 * @param urlPath 图片相对路径
	 * @return 图片网络访问地址
	 */
	public static String getAlbumUrl(String urlPath) {
		return "http://images.example:8081/" + urlPath;
	}
	public static String spellUrlFromString(String url){
		String result = "";
		if(url != null){
			if(url.startsWith("http://")){//网络地址，显示列表网络图片
				result= url;
			}else if(url.startsWith("/")){//本地图片，显示预览图片
				result ="file://" + url;
			}
		}
		return result;
	}
	/**
	 * 获取http图片地址(会员)
	 * @param resType
	 * @param resId
	 * @param resVersion
	 * @return
	 */
	private static String getImgHeadUrl(int resType, long resId, int resVersion) {

		// resVersion is sent as a query value, so each version of the same resource gets a
		// distinct URL.
		return "http://images.example:8081/NewDEyes/" + "downloadImgFromDB.do?appId=" + "APP_ID_PLACEHOLDER" + "&userId=" + AppContext.getInstance().getUserId_2()
				+ "&resType=" + resType + "&format=0" + "&resId=" + resId + "&resVersion=" + resVersion;
	}
	/**
	 * 获取http图片地址(会员)
	 * @param resType
	 * @param resId
	 * @return
	 */
	private static String getImgHeadUrl(int resType, long resId) {

		// Without resVersion the URL for a resource stays the same across calls for the same user.
		return "http://images.example:8081/NewDEyes/" + "downloadImgFromDB.do?appId=" + "APP_ID_PLACEHOLDER" + "&userId=" + AppContext.getInstance().getUserId_2()
				+ "&resType=" + resType + "&format=0"
				+ "&resId=" + resId;
	}
	/**
	 * 获取头像地址(会员)
	 * @param userId
	 * @return
	 */
	public static String getUserHeadUrl(long userId, int resVersion) {
		return getImgHeadUrl(0,userId, resVersion);
	}
	
	/**
	 * 获取头像地址(会员)
	 * @param userId
	 * @return
	 */
	public static String getUserHeadUrl(long userId) {
		return getImgHeadUrl(0,userId);
	}

	/**
	 * 获取活动封面地址
	 * @param acitivityId
	 * @return
	 */
	public static String getActivityHeadUrl(long acitivityId, int resVersion) {
		return getImgHeadUrl(8, acitivityId, resVersion);
	}
	/**
	 * 获取跑步个人打卡图片url
	 * @param trackId
	 * @return
	 */
	public static String getTrackDakaImgUrl(long trackId) {
		// Shares resType 11 with getRankReportUrl, so both return the same URL for the same id.
		return getImgHeadUrl(11,trackId);
	}
	/**
	 * 
	 * 获取跑步记录界面的头像图片地址
	 * @param trackId
	 * @return
	 */
	public static String getTrackRecordImgUrl(long trackId) {
		return getImgHeadUrl(12,trackId);
	}
	
	/**
	 * 获取跑团封面地址
	 * @param clubId
	 * @return
	 */
	public static String getClubHeadUrl(long clubId, int resVersion) {
		return getImgHeadUrl(5, clubId, resVersion);
	}
	
	/**
	 * 获取路线地址
	 * @param routeId
	 * @return
	 */
	public static String getRouteHeadUrl(long routeId) {
		return getImgHeadUrl(3, routeId);
	}
	/**
	 * 获取Gyoung系统路线地址
	 * @param routeLibId
	 * @return
	 */
	public static String getSystemRouteHeadUrl(long routeLibId) {
		return getImgHeadUrl(17, routeLibId);
	}
	
	/**
	 * 获取大神图片
	 * @param traceId
	 * @return
	 */
	public static String getRankReportUrl(long traceId) {
		return getImgHeadUrl(11, traceId);
	}
	
	/**
	 * 获取个人中心背景图地址(会员)
	 * @param userId
	 * @return
	 */
	public static String getGzoreBgUrl(long userId, int bgVersion) {

		return getImgHeadUrl(14,userId, bgVersion);
	}
	/**
	 * 获取跑团封面地址(跑团)
	 * @param clubId
	 * @return
	 */
	public static String getClubCoverUrl(long clubId, int clubVersion) {
		return getImgHeadUrl(13, clubId, clubVersion);
	}
	public static String getTrackImageUrl(long trackId ,String fileName) {
		return getAlbumUrl(7,trackId,fileName);
	}

	/**
	 * 获取奖章图片
	 * @return
	 */
	public static String getMedalIconUrl(int medalType,String medalId){
		// 0 maps to GY, 1 to HL, and every other value, negatives included, to ACT.
		String medalTypeStr="";
		if(medalType == 0){
			medalTypeStr = "GY";
		}
		else if(medalType == 1){
			medalTypeStr = "HL";
		}
		else{
			medalTypeStr = "ACT";
		}
		String url = "http://images.example:8081/NewDEyes/"
				+ "getMedalPicById.do?appId=" + "APP_ID_PLACEHOLDER"
				+ "&userId=" + AppContext.getInstance().getUserId_2()
				+ "&type=" + medalTypeStr + "&medalId=" + medalId;
		return url;
	}

	/**
	 * 获取奖章图片
	 * @return
	 */
	public static String getMedalImageUrl(int resValue, String medalId) {
		return  "http://images.example:8081//album/" + "1" + "/"
				+ resValue + "/"
				+ "0" + "/"
				+ medalId + ".png";
	}

	/**
	 * 赛事封面地址
	 * @return
	 */
	public static String getEventHead(long aceitveId, int acitvVersion) {
		return getImgHeadUrl(16, aceitveId, acitvVersion);
	}

	/**
	 * 活动置顶的图片
	 * @param resId
	 * @param big
	 * @return
	 */
	public static String getTopActivityImg(long resId,int big){
		// big travels in the resVersion slot of the query.
		return getImgHeadUrl(15, resId, big);
	}

	/**
	 * 活动置顶的首页图片
	 * @param resId
	 * @param big
	 * @return
	 */
	public static String getActTopAdv(long resId,int big){
		return getImgHeadUrl(18, resId, big);
	}

	/**
	 * 成绩封面
	 * @return
	 */
	public static String getIntroduceUrl(String fileName) {
		// The replace strips /NewDEyes/ together with its trailing slash, so fileName must start
		// with a slash to form a path.
		return "http://images.example:8081/NewDEyes/".replace("/NewDEyes/","")
				+  fileName;
	}
}
