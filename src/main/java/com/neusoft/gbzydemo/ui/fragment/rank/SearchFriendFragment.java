/*
 * Lets the user search ranking entries, filtering a list passed in through the fragment arguments
 * as they type, and querying the server on the keyboard search key, on pull-to-refresh or on
 * reaching the list end. The arguments read in initData choose which server request onSearchF
 * sends, and supply the type and day sent with it. Local matches and server results both end up in
 * the same adapter; addDataChange converts server rows to the cached entity type so the adapter
 * shows one kind of item. The adapter's page index is reset to 0 before each fresh server search.
 */
package com.neusoft.gbzydemo.ui.fragment.rank;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.SearchFriendInfo;
import com.neusoft.gbzydemo.entity.json.rank.WordRankResponse;
import com.neusoft.gbzydemo.http.ex.HttpRankApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.rank.RankHomeActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.SearchFriendAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.rank.SearchFriendHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.EditTextUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索
 *
 */

public class SearchFriendFragment extends BaseFragment {

    private EditText searchEdit;
    protected PullToLoadMoreListView plvSearch;
    private SearchFriendAdapter myAdapter;
    private TextView cancelTxt;
    /**
     * True makes onSearchF send the world ranking request and false the friend ranking request; it
     * is also handed to the adapter as 0 or 1.
     */
    private boolean isWorldOrFriend;
    private int type;
    private String day;
    protected PtrFrameLayout ptr;
    //当需要缓存的数据
    private List<SearchFriendInfo> cacheData;
    /**
     * Buffer reused for local filter matches; it is cleared on every non-blank keystroke so hits
     * from an earlier key don't pile up.
     */
    private List<SearchFriendInfo> tempData = new ArrayList<>();
    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_search_friend);
    }

    @Override
    protected void initView() {
        searchEdit = (EditText) findViewById(R.id.fg_search_edit);
        cancelTxt = (TextView) findViewById(R.id.fg_search_cancel);
        plvSearch = (PullToLoadMoreListView) findViewById(R.id.plv_search);
        // The adapter is given the holder class it uses to build each row.
        myAdapter = new SearchFriendAdapter(getActivity(),SearchFriendHolder.class);
        plvSearch.setAdapter(myAdapter);
        cancelTxt.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume and cleared on every pause, so the search box only
        // holds focus while the fragment is in front.
        EditTextUtil.requestEditFoucus(getActivity(),searchEdit);
    }

    @Override
    public void onPause() {
        super.onPause();
        EditTextUtil.clearEditFoucus(getActivity(),searchEdit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, cacheData stays null, which turns local filtering off, and type and
        // day keep their defaults of 0 and null for server requests.
        if(getArguments()!=null){
            cacheData = getArguments().getParcelableArrayList("list");
            isWorldOrFriend = getArguments().getBoolean("isWorldOrFriend");
            myAdapter.setWorldOrFriend(isWorldOrFriend ? 0: 1);
            type = getArguments().getInt("type");
            day = getArguments().getString("day");
        }
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(onEditorActionListener);
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        // Pull-to-refresh restarts the server search from page 0 with the current trimmed text;
        // passing true makes the response replace the list and close the header.
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                plvSearch.setHasMore(true);
                myAdapter.setPageIndex(0);
                onSearchF(isWorldOrFriend,type,day,searchEdit.getText().toString().trim(),true);
            }
        });
        plvSearch.setHasMore(true);
        // Load-more keeps the adapter's page index and passes false, so the response is appended
        // to the rows already shown.
        plvSearch.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onSearchF(isWorldOrFriend,type,day,searchEdit.getText().toString().trim(),false);
            }
        });

    }
    private TextView.OnEditorActionListener onEditorActionListener =new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a server search; any other action returns
            // false so its default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                LogUtil.e("search");
                EditTextUtil.clearEditFoucus(getActivity(),searchEdit);

                plvSearch.setHasMore(true);
                myAdapter.setPageIndex(0);
                onSearchF(isWorldOrFriend,type,day,v.getText().toString().trim(),true);
                // The key is passed to the adapter here as well, just as the local filter does on
                // each keystroke.
                myAdapter.setKey(v.getText().toString().trim());
                return true;
            }
            return false;
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or whitespace-only text empties the list.
            if(s.toString().trim().equals("")){
               //清空本地搜索的数据，默认第一页
                myAdapter.clearData(true);
            }else{
                tempData.clear();
                // With no cached list, typing leaves the list as it is; only a server search fills
                // it.
                if (cacheData!=null){
                    // Both sides are lowercased, so the key "an" matches a nickname such as
                    // "Anna".
                    String key = s.toString().trim().toLowerCase();
                    myAdapter.setKey(key);
                    for (SearchFriendInfo search:cacheData) {
                        if(search.getNickName().toLowerCase().contains(key)){
                            tempData.add(search);
                        }
                    }
                    // The old rows are cleared before the matches are added, so the list shows
                    // only the current key's hits.
                    myAdapter.clearData(false);
                    myAdapter.addData(tempData);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fg_search_cancel:
                EditTextUtil.clearEditFoucus(getActivity(),searchEdit);
                ((RankHomeActivity)getActivity()).removeFragment(this);
                break;

        }
    }


    /**
     * 服务器搜索，好友和世界
     * @param isWorldOrFriend 了解当前用户是好友还是世界排行榜
     * @param type 上次的type或者本地判断的日期
     * @param day 上次的day
     * @param keyWord 关键字
     * @param isRefresh 是否是刷新
     */
    private void onSearchF(boolean isWorldOrFriend, int type, String day, String keyWord, final boolean isRefresh){
        if(isWorldOrFriend){
            HttpRankApi.getInstance(getActivity()).getWorldRankList(type, day, myAdapter.getPageIndex(), 20, keyWord, true, new HttpResponeListener<WordRankResponse>() {
                @Override
                public void responeData(WordRankResponse t) {
                    // The indicator that started this request is closed before t is checked, so a
                    // null response still ends the spinner.
                    if (isRefresh) {
                        ptr.refreshComplete();
                    } else {
                        plvSearch.loadMoreComplete();
                    }

                    // A null response leaves the list unchanged.
                    if (t != null){
                        if(isRefresh){
                            myAdapter.clearData(true);
                            myAdapter.addDataAuto(addDataChange(t.getList()));
                        }else{
                            myAdapter.addDataAuto(addDataChange(t.getList()));
                        }
                        // A page shorter than the requested 20 marks the end: 20 rows keep
                        // load-more on, while 7 rows turn it off until a refresh or a new search
                        // sets it back to true.
                        if (t.getSize() < 20) {
                            plvSearch.setHasMore(false);
                        }
                    }
                }
            });
        }else{
            // allDays is sent as "0" except for type 3, where the day value is sent both as day
            // and as allDays.
            String allDays="0";
            if(type == 3){
                allDays = day;
            }
            HttpRankApi.getInstance(getActivity()).getFriendWorldRankList(type,day,keyWord,allDays,myAdapter.getPageIndex(),20,true,new HttpResponeListener<WordRankResponse>() {
                @Override
                public void responeData(WordRankResponse t) {
                    if(isRefresh){
                        ptr.refreshComplete();
                    }else{
                        plvSearch.loadMoreComplete();
                    }
                    if(t!=null){
                        if(isRefresh){
                            myAdapter.clearData(true);
                            myAdapter.addDataAuto(addDataChange(t.getList()));
                        }else{
                            myAdapter.addDataAuto(addDataChange(t.getList()));
                        }
                        if (t.getSize() < 20) {
                            plvSearch.setHasMore(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Converts server rows into the cached entity type, tagging every row with the fragment's
     * current type and day rather than values from the response.
     */
    private List<SearchFriendInfo> addDataChange(List<WordRankResponse.RankPerson> rankPerson){
        List<SearchFriendInfo> list = new ArrayList<>();
        for (WordRankResponse.RankPerson person:rankPerson) {
            SearchFriendInfo searchFriendInfo = new SearchFriendInfo();
            searchFriendInfo.setUserId(person.getUserId());
            searchFriendInfo.setType(type);
            searchFriendInfo.setDay(day);
            searchFriendInfo.setRank(person.getRank());
            searchFriendInfo.setSex(person.getSex());
            searchFriendInfo.setAvatarVersion(person.getAvatarVersion());
            searchFriendInfo.setNickName(person.getNickName());
            searchFriendInfo.setSchool(person.getSchool());
            searchFriendInfo.setCompetition(person.getCompetition());
            // Total distance is divided by 1000.0 before formatting, so 12500 becomes 12.5.
            searchFriendInfo.setMiles(DecimalUtil.format2decimal(person.getTotalMiles()/1000.0));
            searchFriendInfo.setTime(TimeUtil.timeFormate(person.getTotalTime()));
            // Speed is time / 60 per distance unit, e.g. time 1500 and distance 5000 give 25 / 5.0
            // = 5.00, with leftover seconds kept. A distance of 0 gives 0.
            searchFriendInfo.setSpeed(DecimalUtil.format2decimal(person.getTotalMiles() > 0 ? person.getTotalTime()/60.0/(person.getTotalMiles()/1000.0) : 0d));
            list.add(searchFriendInfo);
        }
        return list;
    }
}
