/*
 * Lists ContactsFriend rows in two headed sections, 我的跑友 then 手机通讯录, where friendNum marks how
 * many leading rows belong to the first. Header views and header ids follow that split. The row
 * holder type is picked from friendNum when a row view is first created. The wx web URL is only
 * stored and returned for callers.
 */
package com.neusoft.gbzydemo.ui.adapter.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendContactListHolder;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendHomeListHolder;

import java.util.ArrayList;

public class FriendHomeAdapter extends CommonAdapter<ContactsFriend> {
	private ArrayList<String> sections;
	private String wxWeb;
	private int friendNum;

	public FriendHomeAdapter(Context context,
							 Class<? extends ViewHolder<ContactsFriend>> holder) {
		super(context, holder);
		sections = new ArrayList<String>();
		sections.add("我的跑友");
		sections.add("手机通讯录");
	}

	public void setWxWebUrl(String Url) {
		this.wxWeb = Url;
	}

	public String getWxWebUrl() {
		return this.wxWeb;
	}

	public void setFriendNum(int num) {
		this.friendNum = num;
	}

	public int getFriendNum() {
		return this.friendNum;
	}

	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_friend_picker_header_item, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.txt_tip);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		holder.text.setVisibility(View.VISIBLE);
		// getHeaderId gives 0 or 1, the index into sections; with friendNum 3, positions 0 to 2
		// read 我的跑友 and position 3 onward reads 手机通讯录.
		String headerText = "" + sections.get((int) getHeaderId(position));
		holder.text.setText(headerText);
		return convertView;
	}

	public long getHeaderId(int position) {
		return position < friendNum ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder<ContactsFriend> vh;
		if (convertView == null) {
			// The holder class is chosen only when a view is inflated; a recycled view keeps the
			// holder type it was created with, even if friendNum has changed since.
			if(getFriendNum() == 0){
				vh = new FriendHomeListHolder(mContext, this);
			}else{
				vh = new FriendContactListHolder(mContext, this);
			}

			convertView = vh.getConverView();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder<ContactsFriend>) convertView.getTag();
		}
		vh.setData(position, mData.get(position));
		return convertView;
	}


	class HeaderViewHolder {
		TextView text;
	}
}
