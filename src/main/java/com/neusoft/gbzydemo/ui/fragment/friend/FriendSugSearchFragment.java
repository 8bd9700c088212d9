/*
 * Fills the search cache for the friend suggestion screen by flattening the host adapter's grouped
 * lists into one list. On cancel it removes itself, refreshes the host list and clears the host's
 * search flag.
 */
package com.neusoft.gbzydemo.ui.fragment.friend;

import android.app.Activity;

import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendsSuggestActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendSugSearchFragment extends FriendSearchFragment {

	private FriendsSuggestActivity mContext;
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (FriendsSuggestActivity) activity;
	}

    /**
     * 取消搜索,清理搜索界面
     */
	@Override
	public void onCancelSearch() {
		mContext.removeFragment(this);
		mContext.fAdapter.notifyDataSetChanged();
		mContext.isSearch = false;
	}

	@Override
	public void setCacheData() {
        // addAll keeps the host's own entity objects, so changes made during search, such as the
        // relation set after initFriend(true), also show in the host list.
        cacheData = new ArrayList<FriendSuggestEntity>();
        for (List<FriendSuggestEntity> t : mContext.fAdapter.getData()) {
            cacheData.addAll(t);
        }
	}
}
