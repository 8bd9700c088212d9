/*
 * Binds one phone contact to a row showing its nickname and a button whose label, background and
 * enabled state follow the contact's relation code through setTextBtn. Clicking the button with
 * relation -1 sends an SMS invitation ending with the adapter's web URL; any other relation sends
 * a friend request through HttpFriendApi. A successful request stores the returned apply status as
 * the new relation, writes the contact back through the contact DAO, and refreshes the list so
 * setTextBtn relabels the button.
 */
package com.neusoft.gbzydemo.ui.view.holder.friend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.util.TelephoneUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendHomeAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

public class FriendContactListHolder extends ViewHolder<ContactsFriend>{
	private View vLine;
	private NeuButton	btnAdd;
	private TextView txtCName;
	/**
	 * Kept with its concrete type so getWxWebUrl can be called; the base class's mAdapter is still
	 * used for list refreshes.
	 */
	private FriendHomeAdapter hAdapter;

	public FriendContactListHolder(Context context,FriendHomeAdapter adapter) {
		super(context,adapter);
		hAdapter = adapter;
	}
	
	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_friend_home_contact);
	}

	@Override
	protected void initViewHolder() {
		vLine = findViewById(R.id.v_line);
		btnAdd = (NeuButton) findViewById(R.id.btn_add);
		txtCName = (TextView) findViewById(R.id.txt_contact_name);
	}

	// relation: 0/1 can be added, -1 not a registered user (invite by SMS), others pending
	public void setTextBtn(int relation)
	{
		if(relation == 0 || relation == 1)
		{
			btnAdd.setText("\u6dfb\u52a0");
			btnAdd.setBackgroundResource(R.drawable.btn_f0f0f0_bg_corner);
			btnAdd.setEnabled(true);
		}
		else if(relation == -1)
		{
			btnAdd.setText("\u9080\u8bf7");
			btnAdd.setEnabled(true);
			btnAdd.setBackgroundResource(R.drawable.btn_f0f0f0_bg_corner);
		}
		else
		{
			// Any other relation, such as a pending apply status, disables the button and removes
			// its background, so it cannot be clicked until the relation changes.
			btnAdd.setText("loading");
			btnAdd.setBackgroundDrawable(null);
			btnAdd.setEnabled(false);
		}
		
	}
	
	@Override
	public void setData(int position, final ContactsFriend data) {
		txtCName.setText(data.getNickName());
		setTextBtn(data.getRelation());
		// A new listener is set on each bind so it captures this bind's contact; relation is read
		// again at click time, so it reflects updates made after binding.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data.getRelation() == -1)
				{
					TelephoneUtil.sendMsg(mContext,data.getMobileNum(), "\u6211\u9080\u8bf7\u4f60\u6210\u4e3a\u6211\u7684\u6208\u58c1\u4e4b\u773c\u7684\u8dd1\u53cb,\u70b9\u51fb\u94fe\u63a5\u6765\u4e0e\u6211\u4e00\u51b3\u9ad8\u4e0b\u5427!:" + hAdapter.getWxWebUrl());
				}
				else
				{
					// The friend id is sent as text; every relation except -1 reaches this call.
					HttpFriendApi.getInstance(mContext).addFriend(String.valueOf(data.getFriendId()), true,
							new HttpResponeListener<FriendAddResp>() {
								@Override
										public void responeData(FriendAddResp t) {
									if (t != null && t.getStatus() == 0) {
										// On success the relation, the stored row and the list are
										// all updated before the toast; apply status 2 picks the
										// first toast and any other value the second.
										data.setRelation(t.getApplyStatus());
										AppContext.getDaoSession().getContactDao().update(data);
										mAdapter.notifyDataSetChanged();
										if(t.getApplyStatus() == 2)
										{
											AppContext.getInstance().showToast("\u4f60\u4eec\u5df2\u7ecf\u6210\u4e3a\u597d\u53cb");
										}
                                        else
                                        {
											AppContext.getInstance().showToast("\u597d\u53cb\u8bf7\u6c42\u5df2\u53d1\u51fa,\u7b49\u5f85\u9a8c\u8bc1");
										}
									}
								}
					});
				}
			}
		});
	}

}
