/*
 * A header shown on a user's page: it lists the friends the viewer shares with that user and lets
 * the viewer send a friend request. The constructor inflates the layout, binds the child views,
 * and immediately asks HttpUserApi for the common friends. The reply fills a grid of head images
 * and sets the count text. Tapping the apply row, or calling autoAddFriend, sends the request
 * through HttpFriendApi and maps the returned apply status onto the listener's two constants.
 * setWaitCheckState swaps the apply row for the waiting row, and the view never calls it itself.
 */
package com.neusoft.gbzydemo.ui.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.entity.json.user.CommonFriendsReponse;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.List;

public class UserApplyView extends LinearLayout implements View.OnClickListener { 
	/**
	 * Id of the user whose page this is. It is passed as a number to the common-friends query and
	 * as a string to the friend request.
	 */
	private long mUserId;
	private TextView txtFriendCount;
	private GridView gvFriend;
	private UserCommonFriendAdapter friendAdapter;
	private RelativeLayout relApply;
	private TextView txtApply;
	private RelativeLayout relWaitCheck;
	private OnApplyFrinedListener onApplyListener;

	public UserApplyView(Context context, long userId) {
		super(context);
		mUserId = userId;
		// The layout is inflated with this view as its root, so the findViewById calls in initView
		// can find its children; inflation must happen first.
		LayoutInflater.from(getContext()).inflate(R.layout.view_club_apply, this);

		initView();
		// initData must follow initView because its callback writes to friendAdapter and
		// txtFriendCount.
		initData();
	}

	private void initView() {
		txtFriendCount = (TextView) findViewById(R.id.txt_friend_count);
		gvFriend = (GridView) findViewById(R.id.gv_friends);
		relApply = (RelativeLayout) findViewById(R.id.rel_apply);
		relApply.setOnClickListener(this);

		relWaitCheck = (RelativeLayout) findViewById(R.id.rel_wait_check);

		txtApply = (TextView) findViewById(R.id.txt_apply_for);
		txtApply.setText("加为跑友");

		friendAdapter = new UserCommonFriendAdapter(getContext());
		gvFriend.setAdapter(friendAdapter);
	}
	
	

	/**
	 * 请求网络数据
	 */
	private void initData() {
		// The callback changes the grid and count only for a non-null reply with status 0; any
		// other reply leaves both as the layout defined them.
		new HttpUserApi(getContext()).getCommonFriendsById(mUserId, true, new HttpResponeListener<CommonFriendsReponse>() {

			@Override
			public void responeData(CommonFriendsReponse commonFriends) {
				if (commonFriends != null && commonFriends.getStatus() == 0) {
					friendAdapter.setData(commonFriends.getCommonList());
					// Concatenating with an empty string turns the size into text, e.g. 3 becomes
					// "3", so the call goes to the CharSequence overload of setText rather than
					// the one that takes a resource id.
					txtFriendCount.setText("" + commonFriends.getCommonList().size());
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_apply:
			// 申请加为跑友
			onAddFriend();
			break;
		}
	}
	
	private void onAddFriend(){
		// The numeric id is sent as a string, e.g. 42 becomes "42".
		new HttpFriendApi(getContext()).addFriend(mUserId + "", true, new HttpResponeListener<FriendAddResp>() {

			@Override
			public void responeData(FriendAddResp friendAddResponse) {
				// The server's applyStatus values differ from the listener constants: 2 maps to
				// APPLY_SUCCESS (0) and 1 maps to APPLY_CHECK (1). Any other value with status 0
				// calls nothing and shows no toast.
				if (friendAddResponse != null && friendAddResponse.getStatus() == 0&&onApplyListener != null) {
					//判断applyStatus
					if(friendAddResponse.getApplyStatus() == 2){
						onApplyListener.onApply(OnApplyFrinedListener.APPLY_SUCCESS);
					}else if(friendAddResponse.getApplyStatus() == 1){
						onApplyListener.onApply(OnApplyFrinedListener.APPLY_CHECK);
					}
				} else {
					// The toast appears when the reply is null, when its status is not 0, or when
					// no listener has been registered.
					Toast.makeText(getContext(), "添加好友失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Hides the apply row and shows the waiting row in its place; nothing in this class reverses
	 * the change.
	 */
	public void setWaitCheckState(){
		relWaitCheck.setVisibility(View.VISIBLE);
		relApply.setVisibility(View.GONE);
	}

	/**
	 * Grid adapter for the common friends. Each cell shows only the friend's head image.
	 */
	public class UserCommonFriendAdapter extends CommonAdapter<CommonFriendsReponse.CommonFriend> {

		public UserCommonFriendAdapter(Context context) {
			super(context);
		}

		private class ViewHolder {
			public ImageView imgHead;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell keeps its ViewHolder as its tag, so only new cells are inflated and
			// looked up.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_img, null);
				holder.imgHead = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The head-image URL is built from the friend's id and resource version, so a changed
			// version produces a different URL.
			String url = ImageUrlUtil.getUserHeadUrl(mData.get(position).getFriendid(),
					mData.get(position).getResVersion());
			ImageLoaderUtil.displayHeadDefault(url, "", holder.imgHead);

			return convertView;
		}

		@Override
		public void setData(List friendList) {
			// The caller's list object is stored as it is, and notifyDataSetChanged makes the grid
			// redraw with it.
			mData = friendList;
			notifyDataSetChanged();
		}

	}

	public void setOnApplyFriendListener(OnApplyFrinedListener applyForFrinedListener) {
		this.onApplyListener = applyForFrinedListener;
	}

	/**
	 * Receives the outcome of a friend request as APPLY_SUCCESS or APPLY_CHECK.
	 */
	public interface OnApplyFrinedListener {

		public static final int APPLY_SUCCESS = 0;
		public static final int APPLY_CHECK = 1;

		public void onApply(int type);
	}

	/**
	 * Sends the same request as tapping the apply row, without any user interaction.
	 */
	public void autoAddFriend() {
		onAddFriend();
	}

}
