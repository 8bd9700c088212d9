/*
 * Shows up to nine suggested friends in a grid and sends the ones the user picks as one friend-add
 * request. The layout and adapter are set up first, the button listeners next, and the suggestion
 * request runs once the activity exists. Both the add path and the cancel path remove the fragment
 * from its BaseActivity host. When the fragment was given arguments, either path then offers the
 * one-time friends guide.
 */
package com.neusoft.gbzydemo.ui.fragment.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendSuggestResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.ChooseFriendsAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChooseFriendsFragment extends BaseFragment {
	private NeuGridView gridView;
	private ChooseFriendsAdapter myAdapter;
	private NeuButton addBtn;
	private ImageView imgCancel;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_choose_friends);
	}

	@Override
	protected void initView() {
		gridView = (NeuGridView) findViewById(R.id.gv_choose_friends);
		addBtn = (NeuButton) findViewById(R.id.add_friends_btn);
		imgCancel = (ImageView) findViewById(R.id.img_cancel);
		myAdapter = new ChooseFriendsAdapter(getActivity());
		gridView.setAdapter(myAdapter);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter keeps the set of chosen ids. This click only reads that set and
				// hands it to the request.
				requestAddFriend(myAdapter.getChooseFriendId());
			}
		});
		imgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).removeFragment(ChooseFriendsFragment.this);
				// A non-null arguments bundle is the only trigger for the guide. A fragment
				// created without arguments just closes.
				if(getArguments()!= null){
					newComerGuide();
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData();
	}

	private void requestData() {
		HttpFriendApi.getInstance(getActivity()).getSuggestFriendsList(true, new HttpResponeListener<FriendSuggestResp>() {
			@Override
			public void responeData(FriendSuggestResp t) {
				if (t != null) {
					// The list is capped at nine entries. If twelve suggestions arrive, the loop
					// copies indexes 0 to 8 and drops the rest.
					if (t.getFriends().getCommonFriends().size() <= 9) {
						myAdapter.addData(t.getFriends().getCommonFriends());
					} else {
						List<FriendSuggestEntity> mList = new ArrayList<FriendSuggestEntity>();
						for (int i = 0; i < 9; i++) {
							mList.add(t.getFriends().getCommonFriends().get(i));
						}
						myAdapter.addData(mList);
					}
				}
			}
		});
	}

	private void requestAddFriend(Set<Long> set) {
		StringBuilder builder = new StringBuilder();
		for (Long i : set) {
			builder.append(i);
			builder.append(",");
		}

		// With no ids chosen, the builder is empty and no request is sent. For ids {12, 34} it
		// holds "12,34,", and the substring cuts the trailing comma to give "12,34".
		if (builder.length() > 1) {
			HttpFriendApi.getInstance(getActivity()).addFriend(builder.substring(0, builder.length() - 1), true, new HttpResponeListener<FriendAddResp>() {
				@Override
				public void responeData(FriendAddResp t) {
					((BaseActivity) getActivity()).removeFragment(ChooseFriendsFragment.this);
					if(getArguments()!= null){
						newComerGuide();
					}
				}
			});
		}
	}

	private void newComerGuide() {
		// The stored flag makes the guide appear at most once. It shows only while the value is 0
		// and is set to 1 right after.
		if (AppContext.getPreAppUtils().getInt("guide_model_run_friends", 0) == 0) {
			GuideDialogFragment.show(getFragmentManager(), GuideDialogFragment.GUIDE_RUN_FRIENDS);
			AppContext.getPreAppUtils().put("guide_model_run_friends", 1);
		}
	}
}
