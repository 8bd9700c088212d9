/*
 * Static helpers for the route screens. They turn a numeric route type into a label, upload photos
 * attached to a route comment, launch the run and home-location screens, and reorder the shared
 * in-memory route list. They also open a comment popup that posts a comment and, on success,
 * appends it to the local comment list. The selected route id lives in AppContext: saveCurrRoute
 * writes it, getCurrRoute reads it, and cancelCurrRoute resets it to 0.
 */
package com.neusoft.gbzydemo.utils.route;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.entity.json.route.RouteTrackEntity;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.UploadPhotoService;
import com.neusoft.gbzydemo.ui.activity.home.HomeLocationActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RouteUtil {
	//该用户所有线路列表
	public static List<RouteItem>mUserRouteList = new ArrayList<RouteItem>();

	/**
	 * 获取线路类型
	 * @param type
	 * @return
	 */
	public final static String getRouteType(int type){
		// Types 1 to 6 each map to their own label; any other value, including 0 or a negative,
		// falls back to the same label as type 3.
		String text = "";
		switch (type) {
		case 1:
			text = "操场";
			break;
		case 2:
			text = "公园";
			break;
		case 3:
			text = "公路";
			break;
		case 4:
			text = "山地";
			break;
		case 5:
			text = "沙漠";
			break;
		case 6:
			text = "海滩";
			break;
		default:
			text = "公路";
			break;
		}
		return text;
	}

	/**
	 * 上传线路评论的图片
	 * @param mContext
	 * @param TraceId
	 * @param data
	 * @param onUploadListener
	 */
	public static void upLoadRouteCommentPhotos(Context mContext,long TraceId,List<AlbumListItem> data,UploadPhotoService.OnUploadListener onUploadListener){
		
		StringBuilder imageUrls = new StringBuilder();

		// A list with fewer than nine items loses its first element here, and the removal changes
		// the caller's list itself; a list of nine or more is sent whole.
		if (data.size() < 9) {
			data.remove(0);
		}
		// Each filename is followed by a semicolon, so items "a.jpg" and "b.jpg" yield
		// "a.jpg;b.jpg;".
		for (AlbumListItem albumListItem : data) {
			imageUrls.append(albumListItem.getFilename());
			imageUrls.append(";");
		}
		// With nothing to upload, the listener is told at once that the upload has finished, and
		// no upload service is created.
		if(imageUrls.toString().length() == 0){//未上传图片
			onUploadListener.onUploadFinish();
			return;
		}
		try {
			UploadPhotoService mUploadPhotoService = new UploadPhotoService(onUploadListener);
			mUploadPhotoService.uploadPhotos(7,TraceId,imageUrls.toString());
		} catch (Exception e) {
			// An exception from creating the service or starting the upload is only printed, so in
			// that case this method itself gives the listener no callback.
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * 开始线路
	 * @param mContext
	 * @param RouteId
	 */
	public static void startRoute(Context mContext,long RouteId){
		Intent intentRun = new Intent(mContext, RunActivity.class);
		intentRun.putExtra("type",1);
		// CLEAR_TOP together with SINGLE_TOP brings an existing RunActivity in the task to the
		// front and hands it the intent through onNewIntent, instead of stacking a new instance.
		intentRun.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentRun.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intentRun);
	}
	
	/**
	 * 查看我的线路
	 * @param mContext
	 * @param RouteId
	 */
	public static void startMyRoute(Context mContext,long RouteId){
		// The id is stored before the activity is launched, so the selection is already in
		// AppContext when HomeLocationActivity starts.
		saveCurrRoute(RouteId);
		Intent intentRun = new Intent(mContext, HomeLocationActivity.class);
		intentRun.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentRun.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intentRun);
	}
	/**
	 * 调整线路点线库
	 * @param currId
	 */
	public static void resortUserRouteLib(final long currId)
	{ 
		// Both arguments are checked. An item whose id equals currId compares as smaller than one
		// whose id does not, and every other pair compares equal. The sort is stable, so the remaining items keep
		// their relative order.
		Collections.sort(mUserRouteList,new Comparator<RouteItem>() {
			public int compare(RouteItem provider1, RouteItem provider2) {
				boolean first = provider1.getRouteLibId() == currId;
				boolean second = provider2.getRouteLibId() == currId;
				if(first && !second)
				{
					return -1;
				}
				if(second && !first)
				{
					return 1;
				}
				return 0; 
		}});
	}
	
	/**
	 * 评论线路消息
	 * @param mContext
	 * @param view
	 * @param routeTrackEntity
	 * @param listener
	 */
	public static void commentOnRouteTrack(final Context mContext, View view, final RouteTrackEntity routeTrackEntity, final HttpResponeListener<TrackCommentResp> listener){
		// A new popup is built on every call; its listener captures the entity and the caller's
		// listener so the response handler can update both.
		final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext);
		commentPopupWindow.setOnCommentContentListener(new CommentPopupWindow.OnCommentContentListener() {
			
			@Override
			public void onCommentContext(final String content) {
				HttpTrackApi httpTrackApi = new HttpTrackApi(mContext);
				// The comment is posted under the entity's trace id; the arguments 5 and true are
				// passed through as given.
				httpTrackApi.insertComment(routeTrackEntity.getTraceId(), content, 5, true, new HttpResponeListener<TrackCommentResp>() {

					@Override
					public void responeData(TrackCommentResp entity) {
						// A null response is dropped silently: no toast and no call to the
						// caller's listener.
						if(entity != null){
							if(entity.getStatus() == 0){
								// On status 0 the input is cleared and a local comment is appended
								// to the entity's list before the caller's listener runs, so the
								// caller can redraw from the updated list. That comment holds the
								// current user's nickname, id and avatar version and a creation
								// time in whole seconds.
								commentPopupWindow.clearComment();
								TrackComment comment = new TrackComment();
								comment.setcTraceId(entity.getTraceId());
								comment.setcNickName(UserUtil.getUserNickName());
								comment.setcUserId(UserUtil.getUserId());
								comment.setcImgVersion(UserUtil.getUserImgVersion());
								comment.setcContent(content);
								comment.setcCreateTime(System.currentTimeMillis()/1000);
								routeTrackEntity.getcList().add(comment);
								listener.responeData(entity);
							}else{
								// Any non-zero status shows the server's error message and leaves
								// both the local list and the caller's listener untouched.
								Toast.makeText(mContext, entity.getErrorMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				
			}
		});
		// The popup is anchored to the bottom of the given view's window, and the soft keyboard is
		// raised for typing.
		if (!commentPopupWindow.isShowing()) {
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			UItools.showSoftInput(mContext);
		}
	}
	
	/**
	 * 回复评论
	 * @param mContext
	 * @param view
	 * @param trackEntity
	 * @param trackComment
	 * @param listener
	 */
	public static void commentOnRouteReply(final Context mContext, View view, final RouteTrackEntity trackEntity, final TrackComment trackComment, final HttpResponeListener<TrackCommentResp> listener){
		final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext);
		commentPopupWindow.setOnCommentContentListener(new CommentPopupWindow.OnCommentContentListener() {
			
			@Override
			public void onCommentContext(final String content) {
				HttpTrackApi httpTrackApi = new HttpTrackApi(mContext);
				// Unlike commentOnRouteTrack, the reply is posted under the trace id stored on the
				// comment being answered, not the one on the entity.
				httpTrackApi.insertComment(trackComment.getcTraceId(), content, 5, true, new HttpResponeListener<TrackCommentResp>() {

					@Override
					public void responeData(TrackCommentResp entity) {
						if(entity != null){
							if(entity.getStatus() == 0){
								commentPopupWindow.clearComment();
								TrackComment comment = new TrackComment();
								comment.setcTraceId(entity.getTraceId());
								comment.setcNickName(UserUtil.getUserNickName());
								comment.setcUserId(UserUtil.getUserId());
								comment.setcImgVersion(UserUtil.getUserImgVersion());
								comment.setcContent(content);
								comment.setcCreateTime(System.currentTimeMillis()/1000);
								// The reply records the answered comment's user id and nickname as
								// its target; otherwise it is built like a top-level comment and
								// appended to the same entity list.
								comment.setcToUserId(trackComment.getcUserId());
								comment.setcToNickName(trackComment.getcNickName());
								trackEntity.getcList().add(comment);
								listener.responeData(entity);
							}else{
								Toast.makeText(mContext, entity.getErrorMsg(), Toast.LENGTH_SHORT).show();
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
	 * 获取选择的线路
	 * @return
	 */
	public static long getCurrRoute(){
		// 0 means no route is selected; it is the value cancelCurrRoute stores.
		return AppContext.getInstance().getmRouteLibIdSelected();
	}
	
	/**
	 * 取消选择的线路
	 */
	public static void cancelCurrRoute(){
		saveCurrRoute(0);
	}
	
	/**
	 * 保存选择的线路
	 * @param RouteId
	 */
	public static void saveCurrRoute(long RouteId){
		AppContext.getInstance().setmRouteLibIdSelected(RouteId);
	}
}
