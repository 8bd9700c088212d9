/*
 * Binds a ContactsFriend record to a friend-list row. The base holder first inflates the row
 * layout and then looks up its views. setData is then called for each bound item. It always puts
 * the row into its friend form, then fills in the name, school, race, total distance, rank and
 * head image. Rows can be reused for other items, so every visibility is set on every bind rather
 * than relying on the state left by an earlier bind.
 */
package com.neusoft.gbzydemo.ui.view.holder.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.ui.adapter.user.UserFriendAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.text.DecimalFormat;

/**
 * 好友列表（自己）和通讯录列表ViewHolder
 */
public class UserFriendHolder extends ViewHolder<ContactsFriend> {
	private RelativeLayout relFriend, relContact;
	private TextView txtName, txtSchool, txtRace, txtTM, txtTR;
	private ImageView imgHead, imgKf;
	private View vLine;
	
	/**
	 * Formats to exactly two decimal places. It is kept per holder so it is not rebuilt on every
	 * bind.
	 */
	private DecimalFormat df=new DecimalFormat("0.00");
	
	

	public UserFriendHolder(Context context, UserFriendAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_friend_home);
	}

	@Override
	protected void initViewHolder() {
		relFriend = (RelativeLayout) findViewById(R.id.rel_friend);
		relContact = (RelativeLayout) findViewById(R.id.rel_contacts);
		txtName = (TextView) findViewById(R.id.txt_name);
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtSchool = (TextView) findViewById(R.id.txt_school);
		txtRace = (TextView) findViewById(R.id.txt_race);
		txtTM = (TextView) findViewById(R.id.txt_total_m);
		txtTR = (TextView) findViewById(R.id.txt_total_r);
		vLine = findViewById(R.id.v_line);
		imgKf = (ImageView) findViewById(R.id.img_kf);
	}

	@Override
	public void setData(int position, ContactsFriend data) {
		// The visibility of every toggled view is set explicitly. A reused row therefore cannot
		// keep the contact-form state or extra icons from an earlier bind.
		txtSchool.setVisibility(View.VISIBLE);
		txtRace.setVisibility(View.VISIBLE);
		txtTM.setVisibility(View.VISIBLE);
		txtTR.setVisibility(View.VISIBLE);
		imgKf.setVisibility(View.GONE);
		vLine.setVisibility(View.INVISIBLE);
		relFriend.setVisibility(View.VISIBLE);
		relContact.setVisibility(View.GONE);
		
		txtName.setText(data.getNickName());
		txtSchool.setText(data.getUserSchool());
		txtRace.setText(data.getRace());
		// Total mileage is divided by 1000.0 to show kilometres in floating point. For example,
		// 5230 becomes "5.23".
		txtTM.setText("总跑量"+df.format(data.getTotalMileage()/1000.0)+"公里");
		txtTR.setText("总排名 No." + data.getRank());
		
		// The head image URL is built from the friend id and resource version. The gender is
		// passed along so the loader can choose a default head image.
		ImageLoaderUtil.displayHeadDefault(
				ImageUrlUtil.getUserHeadUrl(data.getFriendId(),
						data.getResVersion()), data.getUserGender(), imgHead);
	}
}
