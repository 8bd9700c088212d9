/*
 * Lists live-room members with their head and nickname. A member with role 0 also shows a tag that
 * opens the runner's live screen. init must be called before a tag is tapped, since openLivePerson
 * reads the club id and name that init stores. Rows are bound through a private holder, and both
 * role branches set the tag's visibility and listener, so a recycled row drops the state of its
 * earlier member.
 */
package com.neusoft.gbzydemo.ui.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.live.ClubMember;
import com.neusoft.gbzydemo.ui.activity.live.room.LivePersonActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * Members of a live room beside the map. A member running live (role 0) shows a "live" tag that
 * opens the runner's live screen.
 */
public class LiveMemberAdapter extends CommonAdapter<ClubMember> {

	/**
	 * Set only by init; it is 0 until then, as clubName is null.
	 */
	private long clubId;
	private String clubName;

	public LiveMemberAdapter(Context context) {
		super(context);
	}

	/**
	 * type (1 all-star room, 2 club room) is not needed: the live screen tells rooms apart by clubId.
	 */
	public void init(long clubId, int type, String clubName) {
		this.clubId = clubId;
		this.clubName = clubName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_live_member, null);
			holder = new ViewHolder();
			holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtLive = (TextView) convertView.findViewById(R.id.txt_live);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClubMember cm = mData.get(position);
		holder.txtName.setText(cm.getNickName());
		ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(cm.getUserId(), cm.getAvatarVersion()), "",
				holder.imgHead);
		if (cm.getRole() == 0) {
			holder.txtLive.setVisibility(View.VISIBLE);
			// The listener captures this row's member, so a new one is attached on each bind.
			holder.txtLive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openLivePerson(cm);
				}
			});
		} else {
			holder.txtLive.setVisibility(View.GONE);
			holder.txtLive.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Opens the runner's live screen with the extras the room's marker click passes.
	 */
	private void openLivePerson(ClubMember cm) {
		Intent intent = new Intent(mContext, LivePersonActivity.class);
		// "resId", "resName" and "clubName" are plain string keys, while the club id and avatar
		// version use LivePersonActivity's constants. The receiving screen must read these same
		// keys.
		intent.putExtra("resId", cm.getUserId());
		intent.putExtra("resName", cm.getNickName());
		intent.putExtra(LivePersonActivity.LIVE_CLUB_ID, clubId);
		intent.putExtra(LivePersonActivity.LIVE_RES_VERSION, cm.getAvatarVersion());
		intent.putExtra("clubName", clubName);
		mContext.startActivity(intent);
	}

	/**
	 * Holds a row's three views; it is kept as the row's tag so that binding skips findViewById.
	 */
	private static class ViewHolder {
		ImageView imgHead;
		TextView txtName;
		TextView txtLive;
	}
}
