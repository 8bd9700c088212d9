/*
 * Search screen for friends with two paths: typing filters a locally cached list, and the
 * keyboard's search action asks the server instead. Subclasses supply the cache through
 * setCacheData, which initData calls once before the adapter exists. Subclasses also decide in
 * onCancelSearch how the host screen takes back control. Both paths write into the same
 * FriendSearchAdapter, clearing it before adding results, and both set its highlight key.
 */
package com.neusoft.gbzydemo.ui.fragment.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.friend.FriendSearchResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendSearchAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendSearchHolder;
import com.neusoft.gbzydemo.utils.EditTextUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class FriendSearchFragment extends BaseFragment {

    protected ListView lvFriend;
    protected EditText edtName;
    protected TextView txtCancel;
    protected LinearLayout linBg;

    // 缓存数据
    protected List<FriendSuggestEntity> cacheData;
    /**
     * Reused buffer for the current local matches; it is cleared on every non-blank keystroke
     * before the cache is scanned.
     */
    protected List<FriendSuggestEntity> tempData = new ArrayList<FriendSuggestEntity>();

    protected FriendSearchAdapter mAdapter;
    /**
     * When set through initFriend(true), every local match is given relation 2 before it is shown.
     */
    private boolean isFriend = false;

    public FriendSearchFragment() {
    }


    public void initFriend(boolean bol) {
        this.isFriend = bol;
    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_friend_search);
    }

    @Override
    protected void initView() {
        edtName = (EditText) findViewById(R.id.edt_friend_search);
        txtCancel = (TextView) findViewById(R.id.txt_cancle);
        lvFriend = (ListView) findViewById(R.id.lv_friend);
        linBg = (LinearLayout) findViewById(R.id.rel_friend_search);
        txtCancel.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        //获取焦点
        EditTextUtil.requestEditFoucus(getActivity(), edtName);
    }

    @Override
    public void onPause() {
        super.onPause();
        EditTextUtil.clearEditFoucus(getActivity(), edtName);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the watcher is attached, since the watcher filters cacheData; if the
        // cache stays null, typing leaves the list as it is.
        setCacheData();
        mAdapter = new FriendSearchAdapter(getActivity(), FriendSearchHolder.class);
        lvFriend.setAdapter(mAdapter);

        edtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                linBg.setBackgroundColor(Color.WHITE);
                // Blank or whitespace-only text empties the result list instead of matching
                // everything.
                if (s.toString().trim().equals("")) {
                    mAdapter.clearData(true);
                } else {
                    tempData.clear();
                    if (cacheData != null) {
                        String key = s.toString().trim().toLowerCase();
                        mAdapter.setKey(key);
                        for (FriendSuggestEntity fe : cacheData) {
                            // The nickname is matched case-insensitively against the trimmed key,
                            // and the mobile number by plain containment of the text as typed;
                            // e.g. typing "Ann" gives key "ann", which matches nickname "joanna".
                            if (fe.getNickName().toLowerCase().contains(key)
                                    || fe.getMobileNum().contains(s)) {
                                if (isFriend) {
                                    fe.setRelation(2);
                                }
                                tempData.add(fe);
                            }
                        }
                        mAdapter.clearData(false);
                        mAdapter.addData(tempData);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key triggers a server search; returning false for
                // other actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.e("search");
                    EditTextUtil.clearEditFoucus(getActivity(), edtName);
                    onSearchF(v.getText().toString().trim());
                    // The highlight key here keeps the case as typed, unlike the lowercased key
                    // set by local filtering.
                    mAdapter.setKey(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_cancle) {
            // Focus is cleared before the subclass removes the fragment; resetting the text
            // afterwards fires onTextChanged with empty text, which clears the adapter.
            EditTextUtil.clearEditFoucus(getActivity(), edtName);
            onCancelSearch();
            edtName.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Replaces the list with the server result: friends come first, each marked relation 2,
     * followed by strangers; a null response leaves the current list shown.
     */
    public void onSearchF(String name) {
        HttpFriendApi.getInstance(getActivity()).searchFriends(name, true, new HttpResponeListener<FriendSearchResp>() {

            @Override
            public void responeData(FriendSearchResp t) {
                if (t != null) {
                    mAdapter.clearData(false);
                    // 设置为朋友
                    for (FriendSuggestEntity entity : t.getFriendsList()) {
                        entity.setRelation(2);
                    }
                    mAdapter.addData(t.getFriendsList());
                    mAdapter.addData(t.getStrangersList());
                }
            }
        });
    }

    /**
     * Called when the cancel button is tapped, so the subclass can hand the screen back to its
     * host.
     */
    public abstract void onCancelSearch();

    /**
     * Must assign cacheData; it runs in initData before any filtering.
     */
    public abstract void setCacheData();

}
