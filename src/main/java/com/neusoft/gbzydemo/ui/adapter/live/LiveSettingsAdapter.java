/*
 * Grid adapter for the members of a live room on its settings screen. In admin mode, the last two
 * data entries are placeholder cells for the add and delete icons, and position 0 never shows a
 * delete badge. In normal mode, only the last entry is a placeholder, for the add icon.
 * setShowDelete switches member cells between the delete badge and the selector background.
 * Tapping a badge calls deleteClubMemeber, which sends the request with the host activity's studio
 * id and, on success, removes the member and resets the data. Position -1 instead means the user
 * is leaving, which returns to the live list.
 */
package com.neusoft.gbzydemo.ui.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.live.LiveListActivity;
import com.neusoft.gbzydemo.ui.activity.live.LiveSettingsActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.widget.NeuImageView;

public class LiveSettingsAdapter extends CommonAdapter<MemberEntity> {

	private LayoutInflater mInflater;
	private LiveSettingsActivity mActivity;
	/**
	 * When true, member cells show the delete badge and hide the selector background.
	 */
	private boolean isShowDelete = false;
	/**
	 * Chooses the admin layout with two trailing placeholder cells, instead of the normal layout
	 * with one.
	 */
	private boolean isAdmin = false;
	
	public LiveSettingsAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(mContext);
		// The context must be a LiveSettingsActivity, or this cast throws ClassCastException.
		mActivity = (LiveSettingsActivity) mContext;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public boolean isShowDelete() {
		return isShowDelete;
	}

	public void setShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.view_griditem_livesettings, null);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.imgDelete = (NeuImageView) convertView.findViewById(R.id.img_delete);
			holder.bgSelector = (ImageView) convertView.findViewById(R.id.bg_selector_img);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		if (isAdmin()) {// 管理员可删除会员
			
			// With five entries, positions 3 and 4 are the add and delete cells and positions 0 to
			// 2 are members.
			if (position == mData.size() - 2 || position == mData.size() - 1) {//最后两个为添加图标和删除图标
				holder.txtName.setVisibility(View.INVISIBLE);
				holder.imgDelete.setVisibility(View.INVISIBLE);
				holder.imgHead.setVisibility(View.VISIBLE);
				
				if (position == mData.size() - 2) {
					holder.imgHead.setImageResource(R.drawable.icon_add);
				}
				
				if (position == mData.size() - 1) {
					holder.imgHead.setImageResource(R.drawable.icon_delete);
					// With three or fewer entries, only position 0 is a member, so the delete icon
					// is hidden because nothing can be removed.
					if (mData.size() <= 3) {
						holder.imgHead.setVisibility(View.INVISIBLE);
					}
				}
				
			}else{
				holder.txtName.setVisibility(View.VISIBLE);
				holder.imgDelete.setVisibility(View.INVISIBLE);
				holder.imgHead.setVisibility(View.VISIBLE);
				
				String headUrl = ImageUrlUtil.getUserHeadUrl(mData.get(position).getUserId(), mData.get(position).getAvatarVersion());
				ImageLoaderUtil.displayImageDefault(headUrl, holder.imgHead);
				
				holder.txtName.setText(mData.get(position).getNickName());
				
			}
			// This overrides the badge visibility set above. The block below then hides it again
			// for position 0 and the placeholder cells.
			holder.imgDelete.setVisibility(isShowDelete() ? View.VISIBLE : View.INVISIBLE);
			holder.bgSelector.setVisibility(!isShowDelete() ? View.VISIBLE : View.INVISIBLE);
			
			if (position == 0 || position == mData.size() - 1 || position == mData.size() - 2) {
				holder.imgDelete.setVisibility(View.INVISIBLE);
				// Placeholder cells keep the selector background even in delete mode; position 0
				// keeps what the previous line chose.
				if (position != 0) {
					holder.bgSelector.setVisibility(View.VISIBLE);
				}
				
				// This matches the hidden delete icon for three or fewer entries, so that its
				// background is hidden too.
				if (position == mData.size() - 1 && mData.size() <= 3 ) {
					holder.bgSelector.setVisibility(View.INVISIBLE);
				}
			}
			
			// The listener is set on every bind, so a recycled cell never keeps a listener for its
			// old position.
			holder.imgDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					deleteClubMemeber(position,String.valueOf(mData.get(position).getUserId()));
					
				}
			});
			
		}else{//普通会员
			// Normal members see only the add cell at the end and no delete cell.
			if (position == mData.size() - 1) {
				holder.txtName.setVisibility(View.INVISIBLE);
				holder.imgHead.setImageResource(R.drawable.icon_add);
			}else{
				holder.txtName.setVisibility(View.VISIBLE);
				holder.imgDelete.setVisibility(View.INVISIBLE);

				String headUrl = ImageUrlUtil.getUserHeadUrl(mData.get(position).getUserId(), mData.get(position).getAvatarVersion());
				ImageLoaderUtil.displayImageDefault(headUrl, holder.imgHead);
				
				holder.txtName.setText(mData.get(position).getNickName());
				
			}
		}

		return convertView;
	}
	
	private class ViewHolder{
		private ImageView imgHead;
		private TextView txtName;
		private NeuImageView imgDelete;
		private ImageView bgSelector;
	}
	
	/**
	 * 删除群成员
	 * position为-1时 退出直播间
	 */
	public void deleteClubMemeber(final int position,String deleteId){
		// A position of -1 leaves the member null, because leaving removes no grid entry.
		final MemberEntity member = position >= 0 ? mData.get(position) : null;
		HttpClubApi request = new HttpClubApi(mContext);
		// The host activity's live studio id identifies the room whose member is removed.
		request.deleteClubMember(mActivity.getLiveStudioId(), deleteId, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp t) {
				// A null response or a non-zero status counts as failure. For a member deletion,
				// the activity is also told the delete failed.
				if (t == null || t.getStatus() != 0) {
                    if (position == -1) {//退出直播间
                        mActivity.showToast("退出直播间失败");
                    }else{
                        mActivity.showToast("删除成员失败");
                        mActivity.setDeleteFriendSuccess(false);
                    }
                }else{
                    if (position == -1) {//退出直播间

                        exitClub();

                    }else{
                        // Removal is by the member captured when the request was sent. setData then
                        // redraws the grid.
                        mData.remove(member);
                        setData(mData);

                        mActivity.showToast("删除成员成功");
                        mActivity.setDeleteFriendSuccess(true);
                    }
                }
			}
		});
	}
	
	/**
	 * 退出直播间
	 */
	private void exitClub(){

        mActivity.showToast("退出直播间成功");

        Intent intent = new Intent(mActivity, LiveListActivity.class);
        // CLEAR_TOP returns to an existing list activity in the task by clearing the activities
        // above it. finish then closes this settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

}
