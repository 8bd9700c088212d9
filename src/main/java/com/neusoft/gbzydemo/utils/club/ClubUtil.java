/*
 * Club helpers shared by the club screens, covering joining, dismissing and quitting a club, along
 * with the dialogs and screen jumps that go with them. Network calls go through HttpClubApi, and
 * their results come back through HttpResponeListener callbacks, which then show toasts or start
 * activities. Per-club timeline values are read and written through the NotiLinDao of the app's
 * DAO session. Three static lists are visible to every caller of the class.
 */
package com.neusoft.gbzydemo.utils.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.RunthAboutActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubActivity;
import com.neusoft.gbzydemo.ui.activity.club.ClubRunthActivity;
import com.neusoft.gbzydemo.ui.activity.club.UserClubListActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.dialog.AutoDialog;
import com.neusoft.gbzydemo.ui.dialog.VerifyDialog;

import java.util.ArrayList;
import java.util.List;

public class ClubUtil {
	
	public static final String INTENT_CLUB_ID ="intent_club_id";

	/**
	 * Public static lists, so any code can read or replace their contents; nothing in this class
	 * fills them.
	 */
	public static List<ClubListEntity> mRecClubs = new ArrayList<ClubListEntity>();//推荐的俱乐部
	public static List<ClubListEntity> mUserClubs = new ArrayList<ClubListEntity>(); //用户已加入的俱乐部
	public static List<ClubListEntity> mAllClubs = new ArrayList<ClubListEntity>();//搜索的所有俱乐部
	
	/**
	 * 申请加入俱乐部，区分是否带入验证信息
	 * @param context
	 * @param clubId
	 * @param verify
	 * @param verifyInfo
	 */
	public static void applyForClub(final Context context, final long clubId, int verify, String verifyInfo, final HttpResponeListener<CommonResp> listenr){
		// With verification text, nothing is sent until the user fills in the dialog; with null or
		// empty text, the request goes out at once.
		if(!TextUtils.isEmpty(verifyInfo)){//带入验证信息
			
			//报名信息提醒
			 final VerifyDialog verifyDialog = new VerifyDialog(context);
			 verifyDialog.setTip("俱乐部管理员要求用户报名时填写如下信息");
			 verifyDialog.addItemHint(verifyInfo);
			 verifyDialog.setOnPositiveClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends what the user typed in the dialog, not the verifyInfo argument, which
					// was only used as the hint.
					new HttpClubApi(context).applyForClub(clubId,verifyDialog.getVerifyInfo(), listenr);
					verifyDialog.dismiss();
				}
			});
			verifyDialog.setOnNegativeClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancel reports a null response, so the listener must read null as "not
					// applied" and must not dereference it.
					listenr.responeData(null);
					verifyDialog.dismiss();
				}
			});
			verifyDialog.show();
		}else{
			// verifyInfo here is null or empty and is passed through unchanged.
			new HttpClubApi(context).applyForClub(clubId,verifyInfo, listenr);
		}
	}
	
	/**
	 * 加入俱乐部成功
	 * @param context
	 */
	public static void joinClubSuccess(Context context){
		AutoDialog autoDialog = new AutoDialog(context, R.layout.dialog_runth_verify_2);
		String msg = "您已加入俱乐部，\n现在就去很大家打个招呼吧";
		autoDialog.setMessage(msg);
		autoDialog.show();
	}
	
	/**
	 * 提示需要加入俱乐部
	 * @param context
	 */
	public static void showJoinNotice(Context context){
		AutoDialog autoDialog = new AutoDialog(context, R.layout.dialog_runth_verify_2);
		String msg = "该信息仅俱乐部会员可见。赶紧加入吧!";
		autoDialog.setMessage(msg);
		autoDialog.show();
	}
	
	/**
	 * 获取保存的俱乐部的时间轴
	 * @param resId
	 * @return
	 */
	public static String getClubTimeLine(long resId){
		// Returns whatever the DAO has stored for this club id; both overloads below write to the
		// same store.
		return AppContext.getDaoSession().getNotiLinDao().getClubTimeLine(resId);
	}
	
	public static void saveClubTimeLine(long clubId){
		AppContext.getDaoSession().getNotiLinDao().insertOrUpdateClubTL(clubId);
	}
	
	public static void saveClubTimeLine(long clubId, long timeline){
		AppContext.getDaoSession().getNotiLinDao().insertClubTimeLine(clubId, timeline);
	}

	/**
	 * 获取俱乐部等级对应的勋章图片资源
	 * @param meter
	 * @return
	 */
	public static int getClubLevelRescource(double meter){
		
		// The initial value also covers NaN, since every comparison below is false for it.
		int resId = R.drawable.icon_club_grade_0;
		
		// Thresholds are in kilometres, for example 250000 m becomes 250 km and gets grade 1, and
		// 2000000 m becomes 2000 km and gets grade 4; negative input falls into grade 0.
		double km=meter/1000;
		if(km<100){
			resId =R.drawable.icon_club_grade_0;
		}else if(km>=100&&km<500){
			resId =R.drawable.icon_club_grade_1;
		}else if(km>=500&&km<1000){
			resId =R.drawable.icon_club_grade_2;
		}else if(km>=1000&&km<2000){
			resId =R.drawable.icon_club_grade_3;
		}else if(km>=2000&&km<3000){
			resId =R.drawable.icon_club_grade_4;
		}else if(km>=3000&&km<5000){
			resId =R.drawable.icon_club_grade_5;
		}else if(km>=5000&&km<10000){
			resId =R.drawable.icon_club_grade_6;
		}else if(km>=10000&&km<50000){
			resId =R.drawable.icon_club_grade_7;
		}else if(km>=50000&&km<100000){
			resId =R.drawable.icon_club_grade_8;
		}else if(km>=100000&&km<200000){
			resId =R.drawable.icon_club_grade_9;
		}else if(km>=200000){
			resId =R.drawable.icon_club_grade_10;
		}
		return resId;
	}
	
	/**
	 * 解散俱乐部 从哪个页面进来 跳转页面为该页面
	 * @param from 0 俱乐部首页 1跑时间页面  2 俱乐部列表页面
	 * @param mContext
	 * @param id
	 */
	public static void dissmissClub(final Context mContext, final long id, final int from){
		new HttpClubApi(mContext).dismissClub(id, new HttpResponeListener<CommonResp>() {
			
			@Override
			public void responeData(CommonResp response) {
				// A status of 0 counts as success; a null response (no data) counts as failure.
				if(response != null && response.getStatus() == 0){
					AppContext.showToast("俱乐部已被解散");
					Intent intent = new Intent();
					// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target
					// screen and closes the screens above it, instead of stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					if(from == 0){
						intent.setClass(mContext, ClubActivity.class);
						// Only the club home screen receives the club id extra.
						intent.putExtra("club_id", id);
					}else if(from == 1){
						intent.setClass(mContext, RunthAboutActivity.class);
					}else if(from == 2){
						intent.setClass(mContext, UserClubListActivity.class);
					}
					mContext.startActivity(intent);
				}else{
					AppContext.showToast("解散俱乐部失败");
				}
			}
		});
	}
	
	/**
	 * 退出俱乐部
	 * @param mContext
	 * @param id
	 */
	public static void quitClub(final Context mContext, final long id){
		new HttpClubApi(mContext).quitClub(id, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp response) {
				if(response != null && response.getStatus() == 0){
					AppContext.showToast("已退出俱乐部");
					//跳转到俱乐部首页
					Intent intent = new Intent();
					intent.setClass(mContext, ClubActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// Extra key "club_id", the same key used by the other jumps in this class.
					intent.putExtra("club_id", id);
					mContext.startActivity(intent);
					
				}else{
					AppContext.showToast("退出俱乐部失败");
				}
			}
		});
	}
	
	/**
	 * 关闭发布界面 跳转详情界面
	 * @param mContext
	 * @param mClubId
	 */
	public static void finishClubRunthCreateActivity(final Context mContext, final long mClubId){
		//关闭发布界面 跳转 详情界面
		Intent intent = new Intent();
		// setFlags replaces any earlier flags, so it must come before addFlags or CLEAR_TOP would
		// be lost.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("club_id", mClubId);
		intent.setClass(mContext, ClubRunthActivity.class);
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}
	
	/**
	 * 跳转到俱乐部聊天界面
	 * @param data
	 */
	public static void startClubChat(Context mContext, ClubListEntity data) {
		Bundle b=new Bundle();
		b.putLong("resId", data.getClubId());
		b.putString("name",data.getClubName());
		// Type 2 together with the club id as resId tells the chat screen which conversation to
		// open; the caller must be an Activity, which receives the result under request code 1.
		b.putInt("type",2);
		Intent intent = new Intent();
		intent.setClass(mContext, ChatActivity.class);
		intent.putExtras(b);
		((Activity) mContext).startActivityForResult(intent, 1);
	}
}
