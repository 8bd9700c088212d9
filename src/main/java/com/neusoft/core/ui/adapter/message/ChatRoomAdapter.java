package com.neusoft.core.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.core.db.dao.ChatRoom;
import com.neusoft.core.ui.activity.more.RunthDetailActivity;
import com.neusoft.core.ui.adapter.CommonAdapter;
import com.neusoft.core.utils.DateUtil;
import com.neusoft.core.utils.image.ImageLoaderUtil;
import com.neusoft.core.utils.image.ImageUrlUtil;
import com.neusoft.core.utils.rungroup.RunGroupUtil;
import com.neusoft.core.utils.user.UserUtil;
import com.neusoft.deyesdemo.R;

import java.text.SimpleDateFormat;

/**
 * 会话列表适配器
 */
public class ChatRoomAdapter extends CommonAdapter<ChatRoom> {
	
	public ChatRoomAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		
		CRHolder cHolder = null;
		if (view == null) {
			cHolder = new CRHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_chatroom, null);
			cHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
			cHolder.txtTime = (TextView) view.findViewById(R.id.txt_time);
			cHolder.txtNum = (TextView) view.findViewById(R.id.txt_unread_msg);
			cHolder.imgHead = (ImageView) view.findViewById(R.id.img_head);
			cHolder.imgNotice = (ImageView) view.findViewById(R.id.img_notice);
			cHolder.imgAssistant = (ImageView) view.findViewById(R.id.img_assistant);
			view.setTag(cHolder);
		}else{
			cHolder = (CRHolder) view.getTag();
		}
		
		final ChatRoom cr = mData.get(position);
		String name = "";
		try {
			// Names longer than 6 characters are cut to 6 plus "...". If reading the name throws,
			// the raw value is used.
			if(cr.getxName().length() > 6){
				name = cr.getxName().substring(0, 6)+"...";
			}else{
				name = cr.getxName();
			}
		} catch (Exception e) {
			name = cr.getxName();
			e.printStackTrace();
		}
		// The member count is appended only when positive, e.g. "Runners(12)".
		if (cr.getMemberCount() > 0) {
			name += "("+cr.getMemberCount()+")";
		}
		
		cHolder.txtName.setText(name);
		
		// Stored times are in milliseconds, but getTime expects seconds.
		cHolder.txtTime.setText(getTime(cr.getTime() / 1000));
		cHolder.txtNum.setText(String.valueOf(cr.getUnReadMsg()));
		cHolder.txtNum.setVisibility(cr.getUnReadMsg() > 0 ? View.VISIBLE : View.GONE);
		cHolder.imgNotice.setVisibility(cr.getIsPush() == 0 ? View.VISIBLE : View.GONE);
		
		// Type 0 is a user, types 1 and 3 use activity heads, and any other type uses a club head.
		if (cr.getType() == 0) {
			// Only this one id shows the assistant badge. Its head loads like any other user's.
			if(cr.getxId()==108604L){
				cHolder.imgAssistant.setVisibility(View.VISIBLE);
				String head = ImageUrlUtil.getUserHeadUrl(cr.getxId(), cr.getAvatarVersion());
				ImageLoaderUtil.displayHead(head, cHolder.imgHead, R.drawable.icon_user_head_default);
			}else{
				cHolder.imgAssistant.setVisibility(View.GONE);
				String head = ImageUrlUtil.getUserHeadUrl(cr.getxId(), cr.getAvatarVersion());
				ImageLoaderUtil.displayHead(head, cHolder.imgHead, R.drawable.icon_user_head_default);
			}
		} else if (cr.getType() == 1 || cr.getType() == 3) {
			cHolder.imgAssistant.setVisibility(View.GONE);
			String head = ImageUrlUtil.getActivityHeadUrl(cr.getxId(), cr.getAvatarVersion());
			ImageLoaderUtil.displayImage(head, cHolder.imgHead, R.drawable.icon_default_rungr_act);
		} else {
			cHolder.imgAssistant.setVisibility(View.GONE);
			String head = ImageUrlUtil.getClubHeadUrl(cr.getxId(), cr.getAvatarVersion());
			ImageLoaderUtil.displayImage(head, cHolder.imgHead, R.drawable.icon_default_rungr_act);
		}
		
		// 点击头像进入对应详情
		cHolder.imgHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onHeadPressedAction(cr.getType(), cr.getxId());
			}
		});
		
		return view;
	}
	
	private void onHeadPressedAction(int type, long id) {
		// Type 1 and unknown types do nothing when the head is tapped.
		switch (type) {
		case 2:
			RunGroupUtil.gotoRunGroup(mContext, id);
			break;
		case 0:
			UserUtil.gotoUserZone(mContext, id);
			break;
		case 3:
			Intent intent = new Intent(mContext, RunthDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("runth_id", id);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	class CRHolder {
		TextView txtName;
		TextView txtTime;
		TextView txtNum;
		ImageView imgNotice;
		ImageView imgHead;
		ImageView imgAssistant;
	}
	
	/**
	 * Takes seconds, and 0 gives an empty string. Today shows "HH:mm"; earlier this year adds
	 * month and day; older times add the year. The value is multiplied back to milliseconds for
	 * formatting, e.g. 1700000000 becomes 1700000000000.
	 */
	private String getTime(long time) {
		String result = "";
		if (time == 0) {
			return result;
		}
		String part = "";
		if (time > DateUtil.getTodayFirstSecond()) {
			part = "HH:mm";
		} else if (time > DateUtil.getCurrYearFirstDay().getTime() / 1000) {
			part = "MM月dd日 HH:mm";
		} else {
			part = "yyyy年MM月dd日 HH:mm";
		}
		SimpleDateFormat sd = new SimpleDateFormat(part);
		result = sd.format(time * 1000);
		return result;
	}
	
	/**
	 * 刷新
	 * @param cRoom
	 */
	public void refresh(ChatRoom cRoom) {
		cRoom.setUnReadMsg(0);
		mData.remove(cRoom);
		cRoom.setTime(System.currentTimeMillis());
		mData.add(0, cRoom);
		notifyDataSetChanged();
	}
	
}
