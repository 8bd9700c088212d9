/*
 * Binds one ClubListEntity to a club list row with the club's avatar and level badge, name,
 * declaration, location, distance, member count, total distance and chat count, plus a grid of
 * friends in the club. initViewHolder looks up the views of the layout chosen in preparedHolder
 * and connects the friend grid to its own ListItemFriendAdapter, and setData fills them for one
 * club. Tapping a friend opens that friend's GzoneActivity page. The chat strip is shown only for
 * enrolled clubs, and tapping it opens the club chat.
 */
package com.neusoft.gbzydemo.ui.view.holder.club;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.common.ListItemFriendAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class ClubViewHolder extends ViewHolder<ClubListEntity> implements
		OnItemClickListener {

	private ImageView imgHead;
	private ImageView imgLevel;

	private TextView txtName;
	private TextView txtWords;
	private TextView txtLocation;
	private TextView txtFriendCount;
	private GridView gvFriends;

	private TextView txtDistance;
	private TextView txtMemberCount;
	private TextView txtTotalMile;
	private TextView txtMsg;

	private ImageView imgClubNotice;

	private ImageView imgApply;

	/**
	 * Feeds gvFriends. onItemClick reads the tapped friend back from it by grid position, so it
	 * must hold the list given in setData.
	 */
	private ListItemFriendAdapter friendAdapter;

	private ChatMsgDao chatMsgDao;
	private View viewDividerLast;
	private LinearLayout linChat;

	public ClubViewHolder(Context context) {
		super(context);
	}

	public ClubViewHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_club);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		imgLevel = (ImageView) findViewById(R.id.img_club_level);

		txtName = (TextView) findViewById(R.id.txt_name);
		txtWords = (TextView) findViewById(R.id.txt_words);
		txtLocation = (TextView) findViewById(R.id.txt_location);

		txtFriendCount = (TextView) findViewById(R.id.txt_friend_count);
		gvFriends = (GridView) findViewById(R.id.gv_friends);

		txtDistance = (TextView) findViewById(R.id.txt_club_distance);
		txtMemberCount = (TextView) findViewById(R.id.txt_member_count);

		txtTotalMile = (TextView) findViewById(R.id.txt_total_mile);
		txtMsg = (TextView) findViewById(R.id.txt_msg);

		imgClubNotice = (ImageView) findViewById(R.id.img_club_notice);

		friendAdapter = new ListItemFriendAdapter(mContext);
		gvFriends.setAdapter(friendAdapter);

		gvFriends.setOnItemClickListener(this);

		imgApply = (ImageView) findViewById(R.id.img_apply);

		chatMsgDao = AppContext.getDaoSession().getChatDao();

		viewDividerLast = findViewById(R.id.view_divider_last);
		linChat = (LinearLayout) findViewById(R.id.lin_club_chat);
	}

	@Override
	public void setData(int position, final ClubListEntity club) {
		// 俱乐部头像
		String url = ImageUrlUtil.getClubHeadUrl(club.getClubId(),
				club.getClubAvatarVersion());
		ImageLoaderUtil.displayHead(url, imgHead, R.drawable.icon_club_default);

		// The level badge comes from the club's total distance, not from a separate level field.
		imgLevel.setImageResource(ClubUtil.getClubLevelRescource(club
				.getTotalMile()));

		txtName.setText(club.getClubName());// 名字
		// An empty or null declaration or location falls back to a placeholder string, so these
		// lines are not left blank.
		txtWords.setText(TextUtils.isEmpty(club.getDeclaration()) ? mContext
				.getString(R.string.club_declaration_tip) : club
				.getDeclaration());// 宣言
		txtLocation.setText(TextUtils.isEmpty(club.getLocation()) ? mContext
				.getString(R.string.location_unlimited) : club.getLocation());
		// Adding "" turns the count into text, because a bare int passed to setText would be
		// looked up as a string resource id.
		txtFriendCount.setText("" + club.getFriendCount());

		imgClubNotice.setVisibility(View.GONE);
		// 距离
		String distance;
		// Above 1000 metres the distance shows in whole kilometres, truncated. The value is cast
		// to int before the integer division, so 2999.7 becomes 2999 / 1000 = 2 and shows as
		// "2km". Up to 1000 it shows whole metres, so 850.6 shows as "850米".
		if (club.getDistance() > 1000) {
			int tmpDistance = (int) club.getDistance() / 1000;
			distance = tmpDistance + "km";
		} else {
			distance = (int) club.getDistance() + "米";
		}

		txtDistance.setText(distance);
		friendAdapter.setData(club.getFriendList());

		txtMemberCount.setText(club.getMemberCount() + "人");
		// Total distance is in metres. Dividing by 1000.00 gives kilometres as a double before
		// formatting, so 12345 becomes 12.345.
		txtTotalMile.setText(DecimalUtil.format2decimal(club.getTotalMile()
				/ 1000.00) + "公里");

		txtMsg.setText("" + club.getChatCount());

		// The applying icon shows for any non-zero getIsApplying. Each flag sets visibility both
		// ways, so a rebound row keeps nothing from an earlier club.
		imgApply.setVisibility(club.getIsApplying() == 0 ? View.GONE
				: View.VISIBLE);

		viewDividerLast.setVisibility(club.getIsEnrolled() == 1 ? View.VISIBLE
				: View.GONE);
		linChat.setVisibility(club.getIsEnrolled() == 1 ? View.VISIBLE
				: View.GONE);
		// A new listener is set on every bind and captures the final club parameter, so a tap
		// opens the chat of the club currently shown.
		linChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClubUtil.startClubChat(mContext, club);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the friend grid, so the user id comes from friendAdapter rather than
		// from the club list. It is passed under the "user_id" extra.
		Intent intent = new Intent(mContext, GzoneActivity.class);
		intent.putExtra("user_id", friendAdapter.getItem(position)
				.getFriendId());
		mContext.startActivity(intent);
	}
}
