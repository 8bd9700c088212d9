/*
 * Lets the user search clubs in two ways: typing filters a local list built from the club lists
 * held by ClubUtil, and the keyboard search action or the search icon queries the server by
 * keyword and location, paged ten at a time. mType records which source is on screen. The adapter
 * reads that field on every row and every click, so that it picks the right list. In local mode
 * the adapter stores indexes into mSearchClubsLocal. In server mode, rows are read by position
 * from mSearchClubsHttp. Matches of the typed text are highlighted in each row.
 */
package com.neusoft.gbzydemo.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubListResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Casts its host activity to ClubActivity to close itself and to open club details, so it must be
 * hosted by that activity.
 */
public class ClubSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private EditText edtInputClub;
    private Button btnCancel;
    private PullToRefreshListView plvSearch;

    /**
     * Size of one server page, used as the request size, to compute the page index and to decide
     * whether more pages may exist.
     */
    private final int PAGE_SIZE = 10;

    private ClubSearchAdapter mSearchAdapter;

    /**
     * Static, so the list is shared by every instance of this fragment; initData rebuilds it each
     * time.
     */
    public static List<ClubListEntity> mSearchClubsLocal; // 搜索的数据源（本地）

    public static List<ClubListEntity> mSearchClubsHttp; // 搜索的数据源（Http）

    private final int DATA_FROM_LOCAL = 0; // 数据源从本地获取

    private final int DATA_FROM_HTTP = 1; // 数据源从网络请求获取

    /**
     * Read by the adapter's getView and by onItemClick to decide which list an adapter row refers
     * to.
     */
    private int mType; // 数据源类型（本地或者网络请求）

    private ImageView imgSearch;

    /**
     * Trimmed input, kept as typed (not lowercased), used by getView as the text to highlight.
     */
    private String mSearchStr = "";

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_club_search);
    }

    @Override
    protected void initView() {
        edtInputClub = (EditText) findViewById(R.id.edt_search);
        edtInputClub.addTextChangedListener(textWatcher);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        plvSearch = (PullToRefreshListView) findViewById(R.id.plv_search_result);
        // Pull-to-refresh is turned off; the list only pages through its load-more callback.
        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        mSearchAdapter = new ClubSearchAdapter(getActivity());
        imgSearch=(ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        plvSearch.setAdapter(mSearchAdapter);
        plvSearch.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Puts the list into its loading state before requesting the next page (reSearch
                // false).
                plvSearch.onLoadMore();
                onSearchClub(false);
            }
        });
        plvSearch.setOnItemClickListener(this);
        
        // Only the keyboard's search action starts a new server search and is consumed; any other
        // action returns false, so the default editor handling still runs.
        edtInputClub.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = true;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索事件
                    onSearchClub(true);
                }
                else {
                    handled = false;
                }
                return handled;
            }
        
        });
        edtInputClub.requestFocus();
        UItools.showSoftInput(getActivity()); // 显示软键盘
        // Starts in local mode with paging off, because paging only applies to server results.
        mType = DATA_FROM_LOCAL;
        plvSearch.setLoadMoreEnable(false);
    }

    /**
     * Does nothing when the box is empty. With reSearch true it fetches page 0 and replaces the
     * current rows. Otherwise it requests the next page and appends to the rows.
     */
    private void onSearchClub(final boolean reSearch) {
        if (!TextUtils.isEmpty(edtInputClub.getText().toString())) {
            int startIndex;
            if (reSearch) {
                startIndex = 0;
            } else {
                // This is a page index, not an item offset: with 20 rows loaded, 20 / 10 gives
                // page 2.
                startIndex = mSearchAdapter.getCount() / PAGE_SIZE;
            }
            new HttpClubApi(getActivity()).searchClubsByKeyword(LatlngUtil.getLat(), LatlngUtil.getLng(), edtInputClub
                    .getText().toString(), startIndex, PAGE_SIZE, new HttpResponeListener<ClubListResponse>() {

                @Override
                public void responeData(ClubListResponse clubListResponse) {
                    if (clubListResponse != null) {
                        if (clubListResponse.getClubList().size() > 0) {
                            // Server mode is set only when results arrive; an empty reply leaves
                            // the mode and the rows as they were.
                            mType = DATA_FROM_HTTP;
                            if (reSearch) {
                                mSearchAdapter.clearData(false);
                                mSearchAdapter.clearClubId();
                                mSearchClubsHttp.clear();
                            }
                            // Taken before the new page is appended, so each adapter entry i +
                            // originalSize lines up with its club's index in mSearchClubsHttp. For
                            // example, with 10 clubs held, the new clubs get indexes 10 to 19.
                            int originalSize = mSearchClubsHttp.size();
                            for (int i = 0; i < clubListResponse.getClubList().size(); i++) {
                                // Empty declaration and location are replaced with the same
                                // defaults getView shows, so stored entities carry display text.
                                if(TextUtils.isEmpty(clubListResponse.getClubList().get(i).getDeclaration())){
                                    clubListResponse.getClubList().get(i).setDeclaration("一起来吧，为梦想而跑");
                                }
                                if(TextUtils.isEmpty(clubListResponse.getClubList().get(i).getLocation())){
                                    clubListResponse.getClubList().get(i).setLocation("不限");
                                }
                                mSearchAdapter.addData(i + originalSize);
                            }
                            mSearchAdapter.notifyDataSetChanged();
                            mSearchClubsHttp.addAll(clubListResponse.getClubList());
                            // A full page means more may follow; a short page, such as 7 of 10,
                            // ends paging.
                            if (clubListResponse.getClubList().size() == PAGE_SIZE) {
                                plvSearch.setLoadMoreEnable(true); // 允许加载更多
                            } else {
                                plvSearch.setLoadMoreEnable(false); // 不允许加载更多
                            }
                        } else { // 如果已经获取不到跑团的，就不允许加载更多了
                            // The search returned no clubs: paging stops and a toast says no
                            // related clubs were found.
                            plvSearch.setLoadMoreEnable(false); // 不允许加载更多
                            showToast("没有相关俱乐部");
                        }
                    }
                }
            });
        }
    }

    /**
     * Every edit, including one that empties the box, switches back to local mode and rebuilds the
     * rows from the local list.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mType = DATA_FROM_LOCAL;
            plvSearch.setLoadMoreEnable(false);
            mSearchStr = s.toString().trim();
            // Rows and remembered club IDs are both cleared, so the duplicate check starts fresh
            // for each edit.
            mSearchAdapter.clearData(true);
            mSearchAdapter.clearClubId();
            // An empty or blank box leaves the list with no rows.
            if (!s.toString().trim().equals("")) {
                String key = s.toString().trim().toLowerCase();
                // Matching is a case-insensitive substring test on name, location or declaration.
                // Adapter rows store the club's index i, not the club itself.
                for (int i = 0; i < mSearchClubsLocal.size(); i++) {
                    ClubListEntity club = mSearchClubsLocal.get(i);
                    if (club.getClubName().trim().toLowerCase().contains(key)
                            || club.getLocation().trim().toLowerCase().contains(key)
                            || club.getDeclaration().trim().toLowerCase().contains(key)) {
                        // A club can appear in more than one of the merged source lists. Only its
                        // first occurrence is added, so it is shown once.
                        if(!mSearchAdapter.getClubIds().contains(club.getClubId())){
                            mSearchAdapter.addData(i);
                            mSearchAdapter.addClubId(club.getClubId());
                        }
                    }
                }
            }
        }
    };

    /**
     * Holds Integer indexes into the local list; in server mode getView ignores the stored values
     * and uses the row position.
     */
    private class ClubSearchAdapter extends CommonAdapter<Integer> {
        /**
         * Serves only as the source of the highlight colour; each match gets its own new span
         * built from this colour.
         */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_text_1));

        /**
         * IDs of clubs already added during the current local filter, used to skip duplicates.
         */
        List<Long> mClubIds = new ArrayList<Long>();

        public ClubSearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_listitem_club_search, null);
                viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.txtDeclaration = (TextView) convertView.findViewById(R.id.txt_declaration);
                viewHolder.txtLocation = (TextView) convertView.findViewById(R.id.txt_location);
                viewHolder.txtMemberCount = (TextView) convertView.findViewById(R.id.txt_member_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The lookup depends on mType, so mode and adapter contents must be changed together,
            // or rows resolve against the wrong list.
            ClubListEntity entity;
            if (mType == DATA_FROM_LOCAL) {
                entity = mSearchClubsLocal.get(mData.get(position));
            } else {
                entity = mSearchClubsHttp.get(position);
            }
            // 高亮显示搜索关键字（按字面匹配）
            String str = TextUtils.isEmpty(entity.getClubName()) ? "" : entity.getClubName();
            SpannableString spannableString = new SpannableString(str);
            // The query is quoted, so regex characters are matched literally. This highlight is
            // case-sensitive, unlike the local filter.
            Pattern p = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // A new span object is created for each match: setting the same span object again
                // on a Spannable moves it instead of adding another.
                spannableString.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtName.setText(spannableString);
            
            str = TextUtils.isEmpty(entity.getDeclaration()) ? "一起来吧，为梦想而跑" : entity.getDeclaration();
            SpannableString spannableStringDeclaration = new SpannableString(str);
            p = Pattern.compile(Pattern.quote(mSearchStr));
            m = p.matcher(spannableStringDeclaration);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableStringDeclaration.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtDeclaration.setText(spannableStringDeclaration);
            
            str = TextUtils.isEmpty(entity.getLocation()) ? "不限" : entity.getLocation();
            SpannableString spannableStringLocation = new SpannableString(str);
            p = Pattern.compile(Pattern.quote(mSearchStr));
            m = p.matcher(spannableStringLocation);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableStringLocation.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtLocation.setText(spannableStringLocation);
            // Member count is shown with the suffix 人.
            viewHolder.txtMemberCount.setText(entity.getMemberCount() + "人");
            return convertView;
        }

        public List<Long> getClubIds() {
            return mClubIds;
        }

        public void addClubId(long runthId) {
            mClubIds.add(runthId);
        }

        public void clearClubId() {
            mClubIds.clear();
        }

        /**
         * Appends the index without calling notifyDataSetChanged; callers refresh the list
         * themselves, as onSearchClub does after its loop.
         */
        @Override
        public void addData(Integer data) {
            mData.add(data);
        }

        private class ViewHolder {
            public TextView txtName;

            public TextView txtDeclaration;

            public TextView txtLocation;

            public TextView txtMemberCount;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel hides the keyboard before asking the activity to close the search; the search
        // icon starts a fresh server search from page 0.
        if(v.getId() == R.id.btn_cancel){
            UItools.hideSoftInput(getActivity());
            finish(); 
        }else if(v.getId() == R.id.img_search){
            onSearchClub(true);
        }
    }

    private void finish() {
        ((ClubActivity) getActivity()).finishClubSearch();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Merges recommended, user and all clubs in that order, so a club's first occurrence comes
        // from the earliest list that holds it. The server list starts empty.
        mSearchClubsLocal = new ArrayList<ClubListEntity>();
        mSearchClubsLocal.addAll(ClubUtil.mRecClubs);
        mSearchClubsLocal.addAll(ClubUtil.mUserClubs);
        mSearchClubsLocal.addAll(ClubUtil.mAllClubs);
        mSearchClubsHttp = new ArrayList<ClubListEntity>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the adapter index, so position 1 maps to row 0. In
        // local mode the row's stored index picks the club; in server mode the index is used
        // directly.
        if (mType == DATA_FROM_LOCAL) {
            ((ClubActivity) getActivity()).startClubDetailActivity(mSearchClubsLocal.get(
                    mSearchAdapter.getItem(position - 1)));
        } else {
            ((ClubActivity) getActivity()).startClubDetailActivity(mSearchClubsHttp.get(position - 1));
        }
    }
}
