/*
 * Opens a comment popup for a run record, or for a reply to one of its comments, and posts the
 * typed text through HttpTrackApi. On success it appends a locally built Comment to the record's
 * list before passing the response on to the caller's listener. getClickItemWithKeyboardDis
 * computes how much room is left between a tapped view and the keyboard. It uses a keyboard height
 * kept in a static field, which a layout listener may update.
 */
package com.neusoft.gbzydemo.utils.rank;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow.OnCommentContentListener;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class RankUtil {

	
	/**
	 * Shared by all calls; it starts at 515 and is replaced only by a measured value over 100.
	 */
	private static int keyBoardHeight = 515;

	public static void commentOnRecord(final Context mContext, View view,
			final RunRecordResponse.RecordPerson record,
			final HttpResponeListener<TrackCommentResp> listener) {
		final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(
				mContext);

		commentPopupWindow
				.setOnCommentContentListener(new OnCommentContentListener() {
					@Override
					public void onCommentContext(final String content) {
						HttpTrackApi api = new HttpTrackApi(mContext);
						api.insertComment(
								record.getTraceId(),
								content,
								5,
								true,
								new HttpResponeListener<TrackCommentResp>() {
									@Override
									public void responeData(
											TrackCommentResp trackCommentResponse) {
										// A null response is dropped silently: there is no toast
										// and the listener is not called.
										if (trackCommentResponse == null) {
											return;
										}
										if (trackCommentResponse.getStatus() == 0) {
											commentPopupWindow.clearComment();
											RunRecordResponse runRecordResp = new RunRecordResponse();
											// Comment is an inner class, so a throwaway
											// RunRecordResponse serves as its outer instance.
											RunRecordResponse.Comment commentc = runRecordResp.new Comment();
											commentc.setcTraceId(trackCommentResponse.getTraceId());
											commentc.setcNickName(UserUtil
													.getUserNickName());
											commentc.setcUserId(UserUtil
													.getUserId());
											commentc.setcImgVersion(UserUtil
													.getUserImgVersion());
											commentc.setcContent(content);
											// The creation time is stored in seconds since the
											// epoch.
											commentc.setcCreateTime(System
													.currentTimeMillis() / 1000L);
											// The record is updated in place before the listener
											// runs, so the listener sees the new comment in the
											// record's list.
											record.getcList().add(commentc);
											listener.responeData(trackCommentResponse);
										} else {
											// Any non-zero status shows the server's error
											// message, and clearComment is not called.
											Toast.makeText(
													mContext,
													trackCommentResponse
															.getErrorMsg(), Toast.LENGTH_SHORT)
													.show();
										}
									}
								});

					}
				});

		if (!commentPopupWindow.isShowing()) {
			// The popup is anchored at the bottom of view's window, and the soft keyboard is
			// raised for typing.
			commentPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			UItools.showSoftInput(mContext);
		}
	}

	/**
	 * Same flow as commentOnRecord, but the target is the replied-to comment's trace id, and the
	 * new comment stores that comment's user id and nickname as its addressee.
	 */
	public static void commentOnReply(final Context mContext, View view,
			final RunRecordResponse.RecordPerson record,
			final RunRecordResponse.Comment comment,final HttpResponeListener<TrackCommentResp> listener) {
		final CommentPopupWindow commentPopupWindow =
				new CommentPopupWindow(mContext);
		commentPopupWindow
				.setOnCommentContentListener(new OnCommentContentListener() {
					@Override
					public void onCommentContext(final String content) {
						HttpTrackApi api = new HttpTrackApi(mContext);
						api.insertComment(comment.getcTraceId(), content, 5, true,
								new HttpResponeListener<TrackCommentResp>() {
									@Override
									public void responeData(TrackCommentResp trackCommentResponse) {
										if (trackCommentResponse == null) {
											return;
										}
										if (trackCommentResponse.getStatus() == 0) {
											commentPopupWindow.clearComment();
											RunRecordResponse runRecordResp = new RunRecordResponse();
											RunRecordResponse.Comment commentc = runRecordResp.new Comment();
											commentc.setcTraceId(trackCommentResponse.getTraceId());
											commentc.setcNickName(UserUtil.getUserNickName());
											commentc.setcUserId(UserUtil.getUserId());
											commentc.setcImgVersion(UserUtil.getUserImgVersion());
											commentc.setcContent(content);
											commentc.setcCreateTime(System.currentTimeMillis() / 1000L);
											commentc.setcToUserId(comment.getcUserId());
											commentc.setcToNickName(comment.getcNickName());
											record.getcList().add(commentc);
											listener.responeData(trackCommentResponse);
										} else {
											Toast.makeText(mContext, trackCommentResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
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
	 * 获取点击控件位置及键盘高度
	 */
	public static int getClickItemWithKeyboardDis(final Context context, View view, int position) {
		// For a position of 0 or more, view must be an AdapterView, and position is an index among
		// its current children; that child's top in window coordinates becomes itemHeight.
		int[] location = new int[2];
		View tmpView;
		if(position >= 0){
			tmpView = ((AdapterView<?>) view).getChildAt(position);
			tmpView.getLocationInWindow(location);
		}else{
			view.getLocationInWindow(location);
		}
		int itemHeight = location[1];
		// context must be a BaseActivity, since it is cast to reach its window manager, window and
		// resources.
		WindowManager wm = ((BaseActivity) context).getWindowManager();
		int screenHeight = wm.getDefaultDisplay().getHeight();

		// The listener runs on later layout passes, so it can only change keyBoardHeight for later
		// calls; the value returned now uses whatever is stored at this moment.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						if(keyBoardHeight<=100){
						Rect r = new Rect();
						View rootView = ((BaseActivity)context)
								.getWindow().getDecorView();
						rootView.getWindowVisibleDisplayFrame(r);
						int screenHeight = rootView.getRootView().getHeight();
						// This is the height hidden by the keyboard: the root view's height minus
						// the visible frame's height, less the status bar height when the system
						// defines one.
						int heightDifference = screenHeight
								- (r.bottom - r.top);

						int resourceId = ((BaseActivity)context).getResources()
								.getIdentifier("status_bar_height", "dimen",
										"android");
						if (resourceId > 0) {
							heightDifference -= ((BaseActivity)context)
									.getResources().getDimensionPixelSize(
											resourceId);
						}
						
						// A difference of 100 or less leaves the stored height unchanged.
						if (heightDifference > 100) {
							keyBoardHeight = heightDifference;
						}

					
						}

					}
				});

		if (keyBoardHeight == 0) {
			return 0;
		} else {
			if (position < 0) {
				// Example with screenHeight 1920, itemHeight 900 and keyBoardHeight 515: a
				// negative position gives 1920 - 900 - 515 - 280 = 225; otherwise the margin is
				// 200 and the result is 305.
				return screenHeight - itemHeight - keyBoardHeight-280;
			} else {
				return screenHeight - itemHeight - keyBoardHeight-200;
			}
		}
	}
}
