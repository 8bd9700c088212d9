/*
 * Searches users by name and lists the strangers from the result, pre-marking those already picked
 * on the calling screen. initData reads the picked list from the intent and wires the keyboard
 * search action to onSearch. onSearch calls searchFriends and replaces the adapter contents with
 * the formatted strangers. The edit box takes focus in onResume and releases it in onPause.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.entity.json.friend.FriendSearchResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.live.FriendSearchAddAdapter;
import com.neusoft.gbzydemo.ui.view.holder.live.FriendSearchAddHolder;
import com.neusoft.gbzydemo.utils.EditTextUtil;
import com.neusoft.gbzydemo.utils.friend.FriendUtil;

import java.util.List;

public class FriendSeachAddActivity extends BaseActivity {

    //已经选中的好友
    public static final String INTENT_PICKED_FRIEND = "intent_picked_friend";

    protected EditText edtName;
    protected ListView lvFriend;
    protected FriendSearchAddAdapter mSearchAddAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_friend_seach_add);
    }

    @Override
    protected void initView() {
        initTitle("搜索添加");

        edtName = (EditText)findViewById(R.id.edt_friend_search);
        lvFriend = (ListView) findViewById(R.id.lv_friend);

        //设置适配器
        mSearchAddAdapter = new FriendSearchAddAdapter(this, FriendSearchAddHolder.class);
        lvFriend.setAdapter(mSearchAddAdapter);
    }

    /**
     * Read once in initData and only consulted when marking search results as selected.
     */
    private List<FriendPickEntity> mPickedFriends;

    @Override
    protected void initData(Bundle savedInstance) {
        mPickedFriends = (List<FriendPickEntity>)getIntent().getSerializableExtra(INTENT_PICKED_FRIEND);
        // Logs the received picked list as JSON.
        LogUtil.e("--->" + new Gson().toJson(mPickedFriends));
        this.edtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.e("search");
                    // Focus is cleared before the request starts.
                    EditTextUtil.clearEditFoucus(FriendSeachAddActivity.this, edtName);
                    // The text is trimmed, and an empty string is still sent as a search.
                    onSearch(v.getText().toString().trim());
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void onSearch(String name){
        HttpFriendApi.getInstance(this).searchFriends(name, true, new HttpResponeListener<FriendSearchResp>() {
            @Override
            public void responeData(FriendSearchResp response) {
                if(response != null){
                    // Clearing first makes each search replace the previous results instead of
                    // appending to them.
                    mSearchAddAdapter.clearData(true);
                    // The toast appears only when both lists are empty; otherwise only the
                    // strangers list is formatted and shown.
                    if(response.getFriendsList().size() == 0 && response.getStrangersList().size() == 0){
                        AppContext.showToast("没有查询到相关好友！");
                    }else{
                        //设置已经选中的好友
                        List<FriendPickEntity> temps = FriendUtil.formatFriendSearch(response.getStrangersList());
                        // Matches by id, and only picked entries that are themselves selected mark
                        // a result. Example: a picked entry with id 7 and selected true marks
                        // result 7 as selected; if it is unselected, result 7 keeps the state that
                        // formatFriendSearch gave it.
                        for(FriendPickEntity mPickedFriend : mPickedFriends){
                            for(FriendPickEntity mInfo : temps){
                                if(mPickedFriend.getId() == mInfo.getId() && mPickedFriend.isSelected()){
                                    mInfo.setSelected(true);
                                }
                            }
                        }

                        mSearchAddAdapter.addData(temps);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focusing the edit box on each resume puts the user back into typing a query.
        EditTextUtil.requestEditFoucus(this, edtName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Focus is released whenever the screen leaves the foreground.
        EditTextUtil.clearEditFoucus(this,edtName);
    }
}
