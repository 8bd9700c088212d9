/*
 * Shows a club's friend avatars and friend count above an apply button, and sends the join request
 * when the button is tapped or autoAddClub is called. The constructor inflates the layout, binds
 * the views, then fills the friend grid from the stored ClubDetailResp. The reply decides the next
 * state. For a club with verify 0, the hosting ClubDetailActivity is told the join succeeded. For
 * verify 1, the view switches to a waiting-for-review panel.
 */
package com.neusoft.gbzydemo.ui.view.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;
import com.neusoft.gbzydemo.entity.json.club.ClubFriendResp;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.List;

public class ClubApplyView extends LinearLayout implements View.OnClickListener {
	private TextView txtFriendCount;
	private GridView gvFriend;
	private ListItemFriendAdapter friendAdapter;
	private RelativeLayout relApply;
	private  ClubDetailResp  mClubDetail;
	private RelativeLayout relWaitCheck;

	public ClubApplyView(Context context, ClubDetailResp detail) {
		super(context);
        // The detail must be stored before initData runs, because initData reads its friend list;
        // a null detail or a null friend list fails there.
        this.mClubDetail = detail;
		LayoutInflater.from(getContext()).inflate(R.layout.view_club_apply,
				this);
		initView();
		initData();
	}

	private void initView() {
		txtFriendCount = (TextView) findViewById(R.id.txt_friend_count);
		gvFriend = (GridView) findViewById(R.id.gv_friends);
		relApply = (RelativeLayout) findViewById(R.id.rel_apply);
		relApply.setOnClickListener(this);
		relWaitCheck = (RelativeLayout) findViewById(R.id.rel_wait_check);
	}

	private void initData() {
		// The count is the friend list size as text, so three friends show "3".
		txtFriendCount.setText("" + mClubDetail.getFriendList().size());
		friendAdapter = new ListItemFriendAdapter(getContext());
		friendAdapter.setData(mClubDetail.getFriendList());
		gvFriend.setAdapter(friendAdapter);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rel_apply) {
			onAddClub();
		}
	}
	private void onAddClub() {
		// The club id, verify mode and verify item all come from the current detail, so a detail
		// swapped in through setClubDetail is what gets sent.
		ClubUtil.applyForClub(getContext(),mClubDetail.getClubId(),mClubDetail.getVerify(),mClubDetail.getVerifyItem(),new HttpResponeListener<CommonResp>(){
			@Override
			public void responeData(CommonResp t) {
				// A null reply, or any status other than 0, leaves the view unchanged.
				if(t != null){
					// Casting getContext() to ClubDetailActivity, here and in setWaitCheckState,
					// requires the view to be built with that activity as its context.
					if(mClubDetail.getVerify() == 0 && t.getStatus() == 0){
						//				直接加入的队，直接跳转
						ClubUtil.joinClubSuccess(getContext());
						((ClubDetailActivity) getContext()).onJoinSuccess();
					}else if(mClubDetail.getVerify() == 1 && t.getStatus() == 0){
						setWaitCheckState();
					}
				}
			}});
	}
	/**
	 * Tells the activity the join awaits review, then swaps the apply button for the waiting
	 * panel.
	 */
	public void setWaitCheckState(){
		((ClubDetailActivity)getContext()).onJoinCheck();
		relWaitCheck.setVisibility(View.VISIBLE);
		relApply.setVisibility(View.GONE);
	}
	/**
	 * Only replaces the field; the count and grid filled in initData keep showing the earlier
	 * friend list.
	 */
	public void setClubDetail(ClubDetailResp detail){
		this.mClubDetail = detail;
	}
	/**
	 * Sends the same request as tapping the apply area, without needing a click.
	 */
	public void autoAddClub(){
		onAddClub();
	}

	public class ListItemFriendAdapter extends
			CommonAdapter<ClubFriendResp.ClubFriend> {

		public ListItemFriendAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated only when no convertView is given, and its
			// holder is kept in the tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_griditem_img, null);
				holder.imgHead = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The avatar URL is built from the friend's user id and avatar version.
			String url = ImageUrlUtil.getUserHeadUrl(mData.get(position).getUserId(),
					mData.get(position).getAvatarVersion());
			//TODO:默认的头像图片是什么样的？（这里默认加载的图片为空）
			ImageLoaderUtil.displayHeadDefault(url, "", holder.imgHead);

			return convertView;
		}

		@Override
		public  ClubFriendResp.ClubFriend getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public void setData(List< ClubFriendResp.ClubFriend> friendList) {
			// Keeps the caller's list itself as the backing data, then redraws the grid.
			mData = friendList;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			public ImageView imgHead;
		}
	}
}
