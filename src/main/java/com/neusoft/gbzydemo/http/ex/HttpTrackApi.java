package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.google.gson.Gson;
import com.neusoft.app.http.RequestParams;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.track.ReportCountResp;
import com.neusoft.gbzydemo.entity.json.track.TraceDisplayResponse;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentsListResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.json.track.TrackMsgResp;
import com.neusoft.gbzydemo.entity.json.track.TrackSetResp;
import com.neusoft.gbzydemo.entity.json.track.TrackSettings;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateSignRequest;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpFileResponeListener;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.http.entity.ByteArrayEntity;

public class HttpTrackApi extends HttpApi{

	public HttpTrackApi(Context mContext) {
		super(mContext);
	}
	
	public static HttpTrackApi getInstance(Context context){
		return new HttpTrackApi(context);
	}

	/**
	 * 获取足迹列表
	 * @param userId 用户id
	 * @param type 0．普通列表1．俱乐部足迹2.推荐足迹列表3．最新足迹
	 * @param index 0：个人列表；1：跑团列表；2：推荐列表；3：最新足迹
	 * @param id index为1或2时需要带id（1:activityId;2:clubId）
	 * @param startPage 起始页
	 * @param pages 每页多少条数据
	 * @param isLoading 是否加载Dialog
	 * @param l 请求回调
	 */
	public void mainTraceDisplay(long userId, String type, int index, long id, int startPage,int pages, 
			boolean isLoading, HttpResponeListener<TraceDisplayResponse> l) {
		String apiURL = "http://api.service.example:8081/NewDEyes/mainTraceDisplay.do?appId=00100202_1.9.0" + "&type=" + type
				+ "&userId=" + userId + "&index=" + index +"&sp="+startPage+"&pages="+pages;
		if (index == 1 || index == 2) {
			apiURL += "&Id=" + id;
		}
		onGetData(apiURL, TraceDisplayResponse.class, isLoading, l);
	}
	
	/**
	 * 获取最新足迹列表
	 */
	public void getAllTracks(int startPage,int pages,HttpResponeListener<TraceDisplayResponse> httpResponeListener){
		mainTraceDisplay(AppContext.getInstance().getUserId_2(), "0", 3, 0, startPage, pages,false, httpResponeListener);
	}
	
	/**
	 * 获取个人足迹
	 * @param userId
	 */
	public void getUserTracks(long userId,int startPage,int pages,HttpResponeListener<TraceDisplayResponse> httpResponeListener){
		mainTraceDisplay(userId, "0", 0, 0, startPage, pages,false, httpResponeListener);
	}
	
	/**
	 * 获取跑团足迹
	 * @param clubId
	 */
	public void getClubTracks(long clubId,int startPage,int pages,HttpResponeListener<TraceDisplayResponse> httpResponeListener){
		mainTraceDisplay(AppContext.getInstance().getUserId_2(), "0", 2, clubId, startPage, pages,false, httpResponeListener);
	}
	
	/**
	 * 显示足迹详情
	 * @param trackId 足迹ID
	 * @param userId 用户ID
	 */
	public void getTraceById(long trackId,long userId,HttpResponeListener<TrackEntity> httpResponeListener){
		String apiURL = "http://api.service.example:8081/NewDEyes/getTraceById.do?appId=00100202_1.9.0"
				+ "&traceId=" + trackId + "&userId=" + userId;
		onGetData(apiURL, TrackEntity.class, true, httpResponeListener);
	}
	
	/**
	 * 请求赛事足迹列表
	 * @param activityId 赛事Id
	 * @param startPage 请求至第多少页
	 * @param pages 每页多少条数据
	 * @param isLoading 是否加载Dialog
	 * @param httpResponeListener 请求回调
	 */
	public void getRunthTracks(long activityId,int startPage,int pages,boolean isLoading,HttpResponeListener<TraceDisplayResponse> httpResponeListener){
		mainTraceDisplay(AppContext.getInstance().getUserId_2(), "0", 1, activityId, startPage,pages, isLoading,httpResponeListener);
	}
	
	/**
	 * 请求点赞
	 */
	public void requestSetPraise(long toTraceId,boolean praise,HttpResponeListener<CommonResp> listener){
		if(praise){
			String apiURL = "http://api.service.example:8081/NewDEyes/insertComment.do?appId=00100202_1.9.0"+"&userId="+userId+"&toTraceId="+toTraceId+"&traceType=10&time="+(System.currentTimeMillis()/1000);
			RequestParams requestParams = new RequestParams();
			requestParams.put("comment", "赞");
			onPostData(apiURL, requestParams, CommonResp.class, true, listener);
		}else{
			String apiURL = "http://api.service.example:8081/NewDEyes/deletePraise.do?appId=00100202_1.9.0"+"&userId="+userId+"&traceId="+toTraceId;
			onGetData(apiURL, CommonResp.class, true, listener);
		}
	}
	
	/**
	 * 获取评论统计
	 * @param l
	 */
	public void getCommentsMessage(HttpResponeListener<TrackMsgResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getCommentsMessage.do?appId=00100202_1.9.0"+"&userId="+userId;
		onGetData(apiURL, TrackMsgResp.class, false, l);
	}
	
	/**
	 * 获取足迹评论（新获取评论列表）
	 * @param sp 当前页
	 * @param pages 每页几条数据
	 * @param l
	 */
	public void getCommentsList(int sp,int pages,HttpResponeListener<TrackCommentsListResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getCommentsList.do?appId=00100202_1.9.0"+"&userId="+userId+"&sp="+sp+"&pages="+pages;
		onGetData(apiURL, TrackCommentsListResp.class, true, l);
	}
	
	/**
	 * 评论足迹
	 * @param toTraceId 足迹ID
	 * @param comment 评论内容
	 * @param traceType 被评论的足迹类型(1:图文动态，2:图片(心得)，3:视频，4:回复评论，5：语音，6：线路，7：定时打卡足迹，8：签到足迹，9：陪跑足迹，10,点赞)
	 */
	public void insertComment(long toTraceId,String comment,int traceType,boolean isShowD,HttpResponeListener<TrackCommentResp> l){
		String apiURL="http://api.service.example:8081/NewDEyes/insertComment.do?appId=00100202_1.9.0"+"&userId="+userId+"&toTraceId="+toTraceId+"&traceType="+traceType+"&time="+(System.currentTimeMillis()/1000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("comment", comment);
		onPostData(apiURL, requestParams,TrackCommentResp.class, isShowD, l);
	}
	
	/**
	 * 设置用户足迹可见性
	 * 0:自己可见 1:好友可见 2:所有人可见
	 * @param mytoShow 自己可见
	 * @param friendtoShow 好友可见
	 * @param strangetoShow 所有人可见
	 */
	public void traceSet(int mytoShow,int friendtoShow,int strangetoShow,int runtofriendShow,int runtostrangeShow,boolean isShowD,HttpResponeListener<TrackSetResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/traceSet.do?appId=00100202_1.9.0"+"&userId="+userId+"&mytoShow="+mytoShow+"&friendtoShow="+friendtoShow+"&strangetoShow="+strangetoShow+"&runtofriendShow="+runtofriendShow+"&runtostrangeShow="+runtostrangeShow;
		onGetData(apiURL, TrackSetResp.class, isShowD, l);
	}
	
	/**
	 * 设置用户足迹可见性
	 * 0:自己可见 1:好友可见 2:所有人可见
	 */
	public void setTrackSettings(TrackSettings trackSettings,HttpResponeListener<TrackSetResp> listener){
		String apiURL = "http://api.service.example:8081/NewDEyes/traceSet.do?appId=00100202_1.9.0"+"&userId="+userId
				+spellUrlParamsByObj(trackSettings);
		onGetData(apiURL, TrackSetResp.class, true, listener);
	}
	
	/**
	 * 返回用户足迹可见人群设置
	 * @param content 需要显示的标签，以逗号分隔
		 mytoShow : 对自己可见的足迹[0,1,2]
		 friendtoShow: 对好友可见的足迹标签[0,1,2]
		 strangetoShow: 对陌生人可见的足迹[0,1,2]
		 runtostrangeShow: 陌生人可查看的自己跑步记录[0,1]
		 runtofriendShow : 好友可查看的自己跑步记录 [0,1]
	 * @param isShowD 是否显示Dialog
	 * @param l
	 */
	private void getTraceSet(int content,boolean isShowD,HttpResponeListener<TrackSettings> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getTraceSet.do?appId=00100202_1.9.0"+"&userId="+userId+"&content="+content;
		onGetData(apiURL, TrackSettings.class, isShowD, l);
	}
	
	/**
	 * 返回用户足迹可见人群设置
	 * @param listener
	 */
	public void getTrackSettings(HttpResponeListener<TrackSettings> listener){
		getTraceSet(0, true, listener);
	}
	
	/**
	 * 保存用户足迹相关信息
	 * @param request 提交用户足迹相关信息的json串
		{
		traceId : 用户足迹id,
		userId : 发布该足迹的用户 ID
		type : 足迹类型(1:图文动态，2:图片(心得)，3:视频，4:回复评论，5：语音，6：线路，7：定时打卡足迹，8：签到足迹，9：陪跑足迹)
		actionId : 跑步纪录 Id
		routeId : 足迹关联的线路ID
		description : 足迹描述
		Doption : 该条足迹对appId的可见性
		Uoption : 该条足迹对所有人的可见性(0：他人可见 1：他人和自己可见 2：自己可见)
		actId : 赛事id
		actName : 赛事名称
		sport: {
			distance : 跑步总距离
			duration : 跑步总时间
			time : 跑步速度
		}
		voice: {
			filesize : 上传voice文件的文件大小
			duration : voice文件的播放时长double
			 audiotype  audio file extension
		 }
		pixel: {
			Width : 上传照片的宽
			Height : 上传照片的高
		 }
		administration: 足迹例牌的相关信息
		{   date : 日期
	        time :  时间
	        linename : 线路名称
	        other: 其他信息
	    }
		runLine: 动态足迹： {} 线路足迹{ altitude : 海拔,latitude : 纬度,longitude : 经度,time : 足迹发布时间}
		Appid:
	 */
	public void createTrack(TrackCreateRequest request,HttpResponeListener<TrackCreateRespone> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/insertTraceInfo.do?appId=00100202_1.9.0"+"&userId="+userId;
		RequestParams requestParams = new RequestParams();
		requestParams.put("traceInfo",new ByteArrayInputStream(new Gson().toJson(request).getBytes()));
		onPostData(apiURL, requestParams, TrackCreateRespone.class, true, l);
	}
	
	/**
	 * 创建语音足迹
	 * 语音足迹直接调这个接口
	 * @param request
	 * @param audioPath
	 * @param l
	 */
	public void createVoiceTrack(TrackCreateRequest request,String audioPath,HttpResponeListener<TrackCreateRespone> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/insertTraceInfo.do?appId=00100202_1.9.0"+"&userId="+userId;
		RequestParams requestParams = new RequestParams();
		requestParams.put("traceInfo",new ByteArrayInputStream(new Gson().toJson(request).getBytes()));
		try {
			LogUtil.e("--------->"+audioPath);
			requestParams.put("audio",new File(audioPath));
		} catch (Exception e) {
			requestParams.put("audio",new ByteArrayEntity(new byte[]{}));
			e.printStackTrace();
		}finally{
			onPostData(apiURL, requestParams, TrackCreateRespone.class, true, l);
		}
	}
	
	/**
	 * 创建签到足迹
	 * @param request 单独使用{traceId:888888888,actionId:1111111111}
	 * @param imgPath 图片标识,为空时把imgPath == ""传过来
	 * @param l
	 */
	public void createSignTrack(TrackCreateSignRequest request,String imgPath,HttpResponeListener<CommonResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/checkOrReplenish.do?appId=00100202_1.9.0"+"&userId="+userId;
		RequestParams requestParams = new RequestParams();
		requestParams.put("traceInfo",new ByteArrayInputStream(new Gson().toJson(request).getBytes()));
		try { 
			if(!imgPath.equals("") ){
				requestParams.put("img",new File(imgPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestParams.put("img",new ByteArrayEntity(new byte[]{}));
		}finally{
			onPostData(apiURL, requestParams, CommonResp.class, true, l);
		}
	}
	
	/**
	 * 上报赛事照片到跑团相册
	 * @param routeId 
	 * @param toUserId 用户Id
	 * @param date 日期
	 */
	public void reportPhoto(long routeId,long toUserId,long date,boolean isShowD,HttpResponeListener<CommonResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/reportPhoto.do?appId=00100202_1.9.0"+"&userId="+userId+"&routeId="+routeId+"&toUserId="+toUserId+"&date="+date;
		onGetData(apiURL, CommonResp.class, isShowD, l);
	}
	
	/**
	 * 获取跑团相册赛事照片上报数量
	 * @param routeId 
	 * @param userId 用户Id
	 */
	public void getReportCount(long routeId,long userId,boolean isShowD,HttpResponeListener<ReportCountResp> l){
		String apiURL = "http://api.service.example:8081/NewDEyes/getReportCount.do?appId=00100202_1.9.0"+"&userId="+userId+"&routeId="+routeId;
		onGetData(apiURL, ReportCountResp.class, isShowD, l);
	}
	
	/**
	 * 获取足迹语音
	 * @param resId 资源id
	 * @param resVersion 资源版本
	 * @param listener 回调
	 */
	public void getTrackVoice(long resId,int resVersion,HttpFileResponeListener listener){
		String apiURL = "http://api.service.example:8081/NewDEyes/downloadImgFromDB.do?appId=00100202_1.9.0"+"&resType=2&format=1&userId="+userId+"&resId="+resId+"&version="+resVersion;
		onGetFile(apiURL, true,listener);
	}
	

}
