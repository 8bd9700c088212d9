/*
 * Helpers for the track (trace) feed. Route ID generation and a map-visibility preference are
 * stored through AppContext's preference utility. Comments and replies are posted from a
 * CommentPopupWindow. A delete confirmation dialog sends a TrackCreateRequest. Typed feed queries
 * go to HttpTrackApi.mainTraceDisplay, and the whole feed response is cached as JSON in the
 * "track_all" cache file. The comment paths send HTTP requests and then change the given
 * TrackEntity's comment list on success before notifying the caller's listener. mTrackEntity is a
 * static list shared across the whole process.
 */
package com.neusoft.gbzydemo.utils.track;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.entity.json.track.TraceDisplayResponse;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrackUtil {

	/**
	 * Filter codes 0 to 5 that callers use to pick a feed type. This class does not read them
	 * itself.
	 */
	public static final int FILTER_NON = 0;
	public static final int FILTER_TYPE_RUN = 1;
	public static final int FILTER_TYPE_TEXT = 2;
	public static final int FILTER_TYPE_IMAGE = 3;
	public static final int FILTER_TYPE_VOICE = 4;
	public static final int FILTER_TYPE_RECORD = 5;
	
	/**
	 * A static, unsynchronized list that any caller can read or replace. It lives as long as the
	 * process.
	 */
	public static List<TrackEntity> mTrackEntity = new ArrayList<TrackEntity>();
	
	/**
	 * 生成轨迹ID
	 */
	public static String getRouteId(){
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The 14-character timestamp loses its first three characters, leaving the last year digit
		// plus month, day, hour, minute and second, which is 11 digits. The user ID is appended.
		// Two calls by the same user within one second give the same ID.
		return sf.format(new Date()).substring(3) + AppContext.getInstance().getUserId_2();
	}
	
	/**
	 * 获取当前列表显示地图
	 */
	public static boolean isListShowMap(){
		// Defaults to true when the preference has never been written.
		return AppContext.getPreUtils().getBoolean("settings_map_show",true);
	}
	
	/**
	 * 保存设置地图显示
	 */
	public static void setShowMap(boolean isShow){
		AppContext.getPreUtils().put("settings_map_show", isShow);
	}
	
	/**
	 * 对轨迹评论
	 * @param mContext 上下文
	 * @param view 键盘占用的View
	 * @param trackEntity 对应的轨迹
	 * @param listener 评论回调函数
	 */
	public static void commentOnTrack(final Context mContext,final View view,final TrackEntity trackEntity,final HttpResponeListener<TrackCommentResp> listener){
		// A new popup is created on every call. The submit listener is registered before the popup
		// is shown, and the popup is anchored to the bottom of view with the soft keyboard raised.
		final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext);
		commentPopupWindow.setOnCommentContentListener(new CommentPopupWindow.OnCommentContentListener() {
			@Override
			public void onCommentContext(final String content) {
				HttpTrackApi trackApi = new HttpTrackApi(mContext);
				// The comment is posted against the entity's trace ID with the fixed arguments 5
				// and true.
				trackApi.insertComment(trackEntity.getTraceId(), content, 5, true,new HttpResponeListener<TrackCommentResp>() {
					@Override
					public void responeData(TrackCommentResp t) {
						if(t!=null){
							// Status 0 is success. The input is cleared and a local TrackComment
							// is built from the current user, with a creation time in seconds. It
							// is appended to the entity's comment list, so the list shows it
							// without a reload, and only then is listener called. A non-zero
							// status only shows the server's error message as a toast. A null
							// response does nothing, and the listener is not called in either
							// case.
							if( t.getStatus() == 0){
								commentPopupWindow.clearComment();
								TrackComment trackComment = new TrackComment();
								trackComment.setcTraceId(t.getTraceId());
								trackComment.setcNickName(UserUtil.getUserNickName());
								trackComment.setcUserId(UserUtil.getUserId());
								trackComment.setcImgVersion(UserUtil.getUserImgVersion());
								trackComment.setcContent(content);
								trackComment.setcCreateTime(System.currentTimeMillis()/1000);
								trackEntity.getcList().add(trackComment);
								listener.responeData(t);
							}else{
								Toast.makeText(mContext, t.getErrorMsg(),Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				
			}
		});
		if (!commentPopupWindow.isShowing()) {
    		commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    		UItools.showSoftInput(mContext);
		}
	}
	
	
	/**
	 * 回复内容
	 * @param mContext 上下文
	 * @param view 键盘占用的View
	 * @param trackEntity 对应的轨迹
	 * @param trackComment 被回复的评论
	 * @param listener 评论回调函数
	 */
	public static void commentOnReply(final Context mContext,final View view,final TrackEntity trackEntity,final TrackComment trackComment,final HttpResponeListener<TrackCommentResp> listener){
		final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext);
		commentPopupWindow.setOnCommentContentListener(new CommentPopupWindow.OnCommentContentListener() {
			@Override
			public void onCommentContext(final String content) {
				HttpTrackApi trackApi = new HttpTrackApi(mContext);
				// A reply is posted to the trace ID stored on the replied-to comment, not on
				// trackEntity. The new comment is still added to trackEntity's list.
				trackApi.insertComment(trackComment.getcTraceId(), content, 5, true,new HttpResponeListener<TrackCommentResp>() {
					@Override
					public void responeData(TrackCommentResp t) {
						if(t!=null){
							if( t.getStatus() == 0){
								commentPopupWindow.clearComment();
								TrackComment trackCommentTemp = new TrackComment();
								trackCommentTemp.setcTraceId(t.getTraceId());
								trackCommentTemp.setcNickName(UserUtil.getUserNickName());
								trackCommentTemp.setcUserId(UserUtil.getUserId());
								trackCommentTemp.setcImgVersion(UserUtil.getUserImgVersion());
								trackCommentTemp.setcContent(content);
								trackCommentTemp.setcCreateTime(System.currentTimeMillis()/1000);
								// The reply target's user ID and nickname are copied onto the new
								// comment so it can show who it answers.
								trackCommentTemp.setcToUserId(trackComment.getcUserId());
								trackCommentTemp.setcToNickName(trackComment.getcNickName());
								trackEntity.getcList().add(trackCommentTemp);
								listener.responeData(t);
							}else{
								Toast.makeText(mContext, t.getErrorMsg(),Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				
			}
		});
		if (!commentPopupWindow.isShowing()) {
    		commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    		UItools.showSoftInput(mContext);
		}
	}

	/**
	 * 删除轨迹
	 * @param content 提示 删除文字
	 * @param request
	 */
	public static void deleteTrack(final Context context,String content,final TrackCreateRequest request,final HttpResponeListener<TrackCreateRespone> listener){
		// The confirm button sends request through HttpTrackApi.createTrack and passes the result
		// straight to listener. Nothing else happens locally.
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.alert_dialog);
		alertDialog.setMessage(content);
		alertDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HttpTrackApi trackApi = new HttpTrackApi(context);
				trackApi.createTrack(request, listener);
			}
		});
		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});
		alertDialog.create().show();
	}
	
	/**
	 * 跑步轨迹
	 * @param context
	 * @param index
	 * @param pageSize
	 * @param showLoading
	 * @param httpResponeListener
	 */
	public static void getRunTrack(Context context, int index, int pageSize, boolean showLoading, HttpResponeListener<TraceDisplayResponse> httpResponeListener) {
		HttpTrackApi trackApi = new HttpTrackApi(context);
		// Asks for the current user's feed with type list "3,5". The other typed getters differ
		// only in this type string: "1", "2", "4" and "6,7". All of them pass the same fixed
		// values 3 and 0.
		trackApi.mainTraceDisplay(UserUtil.getUserId(), "3,5", 3, 0, index, pageSize, showLoading, httpResponeListener);
	}
	
	/**
	 * 文字轨迹
	 * @param context
	 * @param index
	 * @param pageSize
	 * @param showLoading
	 * @param httpInitListener
	 */
	public static void getTextTrack(Context context, int index, int pageSize, boolean showLoading, HttpResponeListener httpInitListener){
		HttpTrackApi trackApi = new HttpTrackApi(context);
		trackApi.mainTraceDisplay(UserUtil.getUserId(), "1", 3, 0, index, pageSize, showLoading, httpInitListener);
	}
	
	/**
	 * 图片轨迹
	 * @param context
	 * @param index
	 * @param pageSize
	 * @param showLoading
	 * @param httpInitListener
	 */
	public static void getImageTrack(Context context, int index, int pageSize, boolean showLoading, HttpResponeListener httpInitListener){
		HttpTrackApi trackApi = new HttpTrackApi(context);
		trackApi.mainTraceDisplay(UserUtil.getUserId(), "2", 3, 0, index, pageSize, showLoading, httpInitListener);
	}
	
	/**
	 * 语音轨迹
	 * @param context
	 * @param index
	 * @param pageSize
	 * @param showLoading
	 * @param httpInitListener
	 */
	public static void getVoiceTrack(Context context, int index, int pageSize, boolean showLoading, HttpResponeListener httpInitListener){
		HttpTrackApi trackApi = new HttpTrackApi(context);
		trackApi.mainTraceDisplay(UserUtil.getUserId(), "4", 3, 0, index, pageSize, showLoading, httpInitListener);
	}
	
	/**
	 * 记录轨迹
	 * @param context
	 * @param index
	 * @param pageSize
	 * @param showLoading
	 * @param httpInitListener
	 */
	public static void getRecordTrack(Context context, int index, int pageSize, boolean showLoading, HttpResponeListener httpInitListener){
		HttpTrackApi trackApi = new HttpTrackApi(context);
		trackApi.mainTraceDisplay(UserUtil.getUserId(),"6,7" , 3, 0, index, pageSize, showLoading, httpInitListener);
	}
	
	/**
	 * 保存全部轨迹缓存
	 * @param mContext
	 * @param t
	 */
	public static void saveTrackCache(Context mContext, TraceDisplayResponse t) {
		// Stores the whole response as Gson JSON under "track_all". getTrackCache reads it back
		// from the same name.
		FileUtil.saveCacheFile(mContext, "track_all", new Gson().toJson(t));
	}
	
	/**
	 * 获取全部轨迹的缓存
	 * @param mContext
	 */
	public static TraceDisplayResponse getTrackCache(Context mContext) {
		String cache = FileUtil.readCacheFile(mContext, "track_all");
		// Returns null when nothing has been cached yet, so callers must check for null before
		// using the result.
		if (!TextUtils.isEmpty(cache)) {
			return new Gson().fromJson(cache, TraceDisplayResponse.class);
		}
		return null;
	}
	
	
}
