/*
 * Searches users by name and lists the matching strangers, keeping the selected state of friends
 * the caller already picked. The picked list arrives as a serializable intent extra, the search
 * fires from the keyboard's search action, and each response replaces the adapter contents.
 */
package com.neusoft.core.ui.activity.live;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.live.FriendPickEntity;
import com.neusoft.core.http.ex.HttpFriendApi;
import com.neusoft.core.http.json.friend.FriendSearchResp;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.ui.activity.BaseActivity;
import com.neusoft.core.ui.adapter.live.FriendSearchAddAdapter;
import com.neusoft.core.ui.view.holder.live.FriendSearchAddHolder;
import com.neusoft.core.utils.EditTextUtil;
import com.neusoft.core.utils.friend.FriendUtil;
import com.neusoft.deyesdemo.R;

import java.util.List;

public class FriendSeachAddActivity extends BaseActivity {
	protected EditText edtName;
	protected ListView lvFriend;
	protected FriendSearchAddAdapter mSearchAddAdapter;
	public static final String INTENT_PICKED_FRIEND = "intent_picked_friend";
	
	/**
	 * Must be supplied in the intent, because onSearch iterates it for every non-empty result.
	 */
	private List<FriendPickEntity> mPickedFriends;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_friend_seach_add);
	}

	@Override
	protected void initView() {
		initTitle("搜索添加");

		edtName = (EditText) findViewById(R.id.edt_friend_search);
		lvFriend = (ListView) findViewById(R.id.lv_friend);
		mSearchAddAdapter = new FriendSearchAddAdapter(this, FriendSearchAddHolder.class);
		lvFriend.setAdapter(mSearchAddAdapter);

	}

	@Override
	protected void initData(Bundle savedInstance) {
		mPickedFriends = (List<FriendPickEntity>) getIntent().getSerializableExtra(INTENT_PICKED_FRIEND);
		edtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; other actions return false so default
				// handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					EditTextUtil.clearEditFoucus(FriendSeachAddActivity.this, edtName);
					onSearch(v.getText().toString().trim());

					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 按名称搜索，并保留已选中好友的选中状态
	 * 
	 * @param name
	 */
	public void onSearch(String name) {
		HttpFriendApi.getInstance(this).searchFriends(name, true, new HttpResponeListener<FriendSearchResp>() {

			@Override
			public void responeData(FriendSearchResp t) {
				if (t != null) {
					// Old results are cleared before the empty check, so a search with no matches
					// leaves the list empty.
					mSearchAddAdapter.clearData(true);
					if (t.getFriendsList().size() == 0 && t.getStrangersList().size() == 0) {
						AppContext.showToast("没有查询到相关好友！");
					} else {
						
						 // Only the strangers list is shown; the friends list counts only toward
						 // the empty check.
						 List<FriendPickEntity> entities =FriendUtil.formatFriendSearch(t.getStrangersList());
						 for (FriendPickEntity PickEntity : mPickedFriends) {
							 for (FriendPickEntity friendPickEntity : entities) {
								// Example: if id 7 was picked and selected, a stranger with id 7
								// in the results is shown selected; picks that are not selected
								// are ignored.
								if (PickEntity.getId()==friendPickEntity.getId()&&PickEntity.isSelected()) {
									friendPickEntity.setSelected(true);
								}
							}
							
						 }
						 mSearchAddAdapter.addData(entities);
					}
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		// Focus on the name field follows the screen's visibility: requested on resume, cleared on
		// pause.
		EditTextUtil.requestEditFoucus(this, edtName);
	}

	@Override
	public void onPause() {
		super.onPause();
		EditTextUtil.clearEditFoucus(this, edtName);
	}
}
