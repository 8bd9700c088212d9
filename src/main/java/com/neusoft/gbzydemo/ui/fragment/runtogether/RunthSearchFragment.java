/*
 * Lets the user search run-together activities in two ways: it filters a local list as they type,
 * and it sends a paged keyword request to the server when they press search. newInstance merges
 * the two given lists into one serialized argument, and initData copies that argument into
 * mLocalRunthList. The adapter holds only integer indices. mType decides whether getView and
 * onItemClick read those indices against mLocalRunthList or mSearchRunthList, so the two lists and
 * mType must change together. Typing switches back to local mode, while a non-empty server reply
 * switches to server mode and turns load more on only after a full page.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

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
import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/************************************************************************
 * @ClassName：RunthSearchFragment
 * @Description：搜索约跑主题界面
 *************************************************************************/
public class RunthSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private Button btnCancel;
    private EditText edtInputRunth;
    private PullToRefreshListView plvSearch;
    private RunthSearchAdapter mSearchAdapter;
    private ImageView imgSearch; // 搜索按钮

    /**
     * Size of each server page; a reply with exactly this many items is taken to mean more may
     * follow.
     */
    private final int PAGE_SIZE = 10; // 搜索结果每页的数量
    private final int DATA_FROM_LOCAL = 0; // 搜索结果从Local取得
    private final int DATA_FROM_HTTP = 1; // 搜索结果从http取得

    public final static String ARG_LOCAL_RUNTH_LIST = "arg_local_runth_Local_list"; // 聚合主题列表
    private List<RunthEntity> mLocalRunthList; // 本地主题列表
    private List<RunthEntity> mSearchRunthList; // 搜索约跑列表
    /**
     * Holds DATA_FROM_LOCAL or DATA_FROM_HTTP; getView and onItemClick read it to choose which
     * list the adapter entries point into.
     */
    private int mType; // 数据类型
    /**
     * Trimmed text from the last edit, kept as typed rather than lower-cased; used to match
     * activity times and to highlight in getView.
     */
    private String mSearchStr = ""; // 需要搜索的字符串

    /**
     * The user list goes before the all list, so an activity present in both appears twice;
     * afterTextChanged drops such repeats by activity id. Null inputs are skipped, so two nulls
     * give an empty list.
     */
    public static RunthSearchFragment newInstance(List<RunthEntity> user, List<RunthEntity> all) {
        RunthSearchFragment fragment = new RunthSearchFragment();
        Bundle args = new Bundle();
        List<RunthEntity> list = new ArrayList<RunthEntity>();
        if (user != null) {
            list.addAll(user);
        }
        if (all != null) {
            list.addAll(all);
        }

        args.putSerializable(ARG_LOCAL_RUNTH_LIST, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_runth_search);
    }

    @Override
    protected void initView() {
        edtInputRunth = (EditText) findViewById(R.id.edt_search);
        edtInputRunth.addTextChangedListener(textWatcher);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        plvSearch = (PullToRefreshListView) findViewById(R.id.plv_search_result);
        // Pull-to-refresh is off; only load more is used, and it stays off until a server reply
        // fills a page.
        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        mSearchAdapter = new RunthSearchAdapter(this.getActivity());
        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        plvSearch.setAdapter(mSearchAdapter);
        plvSearch.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The list enters its load-more state before the next page is requested; the
                // request callback ends it with onLoadMoreComplete.
                plvSearch.onLoadMore();
                onSearchRunth(false);

            }
        });
        plvSearch.setOnItemClickListener(this);
        edtInputRunth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action starts a fresh server search; returning false
                // for other actions leaves them to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    onSearchRunth(true);
                    result = true;
                }
                return result;
            }
        });
        edtInputRunth.requestFocus();
        UItools.showSoftInput(getActivity());
        mType = DATA_FROM_LOCAL;
        plvSearch.setLoadMoreEnable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            List<RunthEntity> argList = (List<RunthEntity>) getArguments().getSerializable(ARG_LOCAL_RUNTH_LIST);
            if (argList != null) {
                // Copied into a new list, so clearing it in onDestroyView leaves the argument list
                // itself untouched.
                mLocalRunthList = new ArrayList<RunthEntity>(argList);
            }
        }
        // Without arguments the local list is empty, and typing finds nothing locally.
        if (mLocalRunthList == null) {
            mLocalRunthList = new ArrayList<RunthEntity>();
        }
        mSearchRunthList = new ArrayList<RunthEntity>();
    }
    
    

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocalRunthList.clear();
    }

    /**
     * @Title： onSearchRunth
     * @Description：调用http搜索约跑主题
     */
    private void onSearchRunth(final boolean isFirst) {
        if (TextUtils.isEmpty(edtInputRunth.getText().toString())) {
            return;
        }

        int offset = 0;

        // 根据是否是点击查询按钮来确定是刷新还是加载
        if (isFirst) {
            offset = 0;
        }else{
            // Load more passes the number of full pages already shown, e.g. 20 rows with PAGE_SIZE
            // 10 gives 2.
            offset = mSearchAdapter.getCount()/PAGE_SIZE;
        }

        // 从http获取数据
        HttpActivityApi api = new HttpActivityApi(getActivity());
        api.searchActivityByKeyword(offset, PAGE_SIZE, LatlngUtil.getLng(), LatlngUtil.getLat(),
                edtInputRunth.getText().toString(), isFirst, new HttpResponeListener<RunthActivityResp>() {

            @Override
            public void responeData(RunthActivityResp runthResponse) {
                // A null reply changes nothing except ending the load-more state below.
                if (runthResponse != null) {
                    // An empty result leaves mType and the rows already shown as they were, and
                    // only turns load more off.
                    if (runthResponse.getActList().size() > 0) {
                        //如果从http取得值
                        mType = DATA_FROM_HTTP;
                        if (isFirst) {
                            //每次点击查询时清除之前的结果
                            mSearchAdapter.clearData(false);
                            mSearchAdapter.clearRunthId();
                            mSearchRunthList.clear();
                        }
                        int originalSize = mSearchRunthList.size();
                        for (int i = 0; i < runthResponse.getActList().size(); i++) {
                            runthResponse.getActList().get(i).initActivityState();
                            // Indices continue from the current list size, e.g. 10 rows held plus
                            // a second page of 10 adds 10 to 19, so row n lines up with entry n of
                            // mSearchRunthList.
                            mSearchAdapter.addData(i + originalSize);//添加序号数据，在getView函数中反向得到实际的数据
                        }
                        mSearchRunthList.addAll(runthResponse.getActList());//添加数据保存
                        // Exactly PAGE_SIZE items allow another page; fewer mean this was the
                        // last.
                        plvSearch.setLoadMoreEnable(runthResponse.getActList().size() == PAGE_SIZE ? true : false);
                    }else{
                        plvSearch.setLoadMoreEnable(false);
                        showToast("没有相关约跑");
                    }
                }
                plvSearch.onLoadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_cancel) {
            // The keyboard is hidden before the host activity leaves the search screen.
            UItools.hideSoftInput(getActivity(), edtInputRunth);
            finish();
        } else if (v.getId() == R.id.img_search) {
            onSearchRunth(true);
        }
    }
    

    /**
     * 
     * @Title： finish
     * @Description：搜索完成
     * @ReturnType void
     */
    private void finish() {
        ((RunthActivity) getActivity()).finishRunthSearch();
    }

    /**
     * Query text changed listener.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 本地约跑查询 在不为空的情况下，在mRunthList中查找符合条件的约跑的在adapter中的下标.
         */
        @Override
        public void afterTextChanged(Editable s) {
            //每次查询改变都清除之前的数据
            mType = DATA_FROM_LOCAL;
            // Every edit drops server results and load more, because the rows go back to indices
            // into the local list.
            plvSearch.setLoadMoreEnable(false);
            mSearchStr = s.toString().trim();
            mSearchAdapter.clearData(true);
            mSearchAdapter.clearRunthId();
            // An empty or whitespace-only query leaves the list empty.
            if (s.toString().trim().equals("")) {
                return;
            }
            String key = s.toString().trim().toLowerCase();

            // Name and location match the lower-cased key case-insensitively, while activity time
            // matches mSearchStr as typed; e.g. typing "Park" finds a location "city park", though
            // the case-sensitive highlight in getView marks nothing in it.
            for (int i = 0; i < mLocalRunthList.size(); i++) {
                RunthEntity item = mLocalRunthList.get(i);
                // 搜索结果包括：名称，时间，地点
                if ((item.getName().toLowerCase().contains(key)
                        || item.getActivityTime().contains(mSearchStr)
                        || (item.getLocation() != null && item.getLocation().trim().toLowerCase().contains(key)))) {
                    //防止添加重复数据
                    if (!mSearchAdapter.getRunthIds().contains(item.getActivityId())) {
                        // Stores index i into mLocalRunthList. The id check keeps an activity
                        // found in both merged lists to its first index only.
                        mSearchAdapter.addData(i);//添加序号数据，在getView函数中反向得到实际的数据
                        mSearchAdapter.addRunthId(item.getActivityId());//记录id，是为了防止添加重复数据
                    }
                }
            }
        }
    };
    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Server mode reads mSearchRunthList directly, while local mode maps the adapter's stored
        // index into mLocalRunthList; both use position minus one as the adapter position.
        if (mType == DATA_FROM_HTTP) {
            bundle.putLong("runth_id", mSearchRunthList.get(position - 1).getActivityId());
        } else {
            bundle.putLong("runth_id", mLocalRunthList.get(mSearchAdapter.getItem(position - 1)).getActivityId());
        }
        startActivity(getActivity(), RunthDetailActivity.class, bundle);
        // The search screen is closed right after the detail screen is started.
        finish();
    }

    /**
     * Holds Integer entries rather than entities. In local mode each entry is an index into
     * mLocalRunthList; in server mode the row position itself indexes mSearchRunthList.
     */
    private class RunthSearchAdapter extends CommonAdapter<Integer> {

        /**
         * Filled only by the local filter, to stop one activity id from being added twice.
         */
        List<Long> mRunthIds = new ArrayList<Long>();//保存搜索结果的ID
        /**
         * Template colour only. getView copies it into a new span for each match, because setting
         * the same span object again on a Spannable moves it instead of adding a second highlight.
         */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_text_1));

        public RunthSearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when there is no recycled view; a recycled view brings
            // back its holder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_listitem_runth_search, null);
                viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                viewHolder.txtLocation = (TextView) convertView.findViewById(R.id.txt_location);
                viewHolder.txtLength = (TextView) convertView.findViewById(R.id.txt_length);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            
            RunthEntity item = null;

            // http返回的数据和从聚合主题列表中获取的数据类型不同，要分开讨论
            if (mType == DATA_FROM_HTTP) {
                item = mSearchRunthList.get(position);
            } else {
                // mData holds the stored local indices, so position 0 may show, say, entry 7 of
                // mLocalRunthList.
                item = mLocalRunthList.get(mData.get(position));
            }
            

            // 高亮显示搜索字符串（按字面匹配）
            SpannableString name = new SpannableString(item.getName());
            // Pattern.quote makes the query literal, so characters such as '.' or '(' are not read
            // as regex syntax; matching is case-sensitive.
            Pattern p = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher m = p.matcher(name);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                name.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtName.setText(name);

            SpannableString time = new SpannableString(item.getActivityTime());
            p = Pattern.compile(Pattern.quote(mSearchStr));
            m = p.matcher(time);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                time.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtTime.setText(time);

            // An empty location is shown as "不限", and that text is also scanned for highlights.
            SpannableString location = new SpannableString(TextUtils.isEmpty(item.getLocation()) ? "不限" : item.getLocation());
            p = Pattern.compile(Pattern.quote(mSearchStr));
            m = p.matcher(location);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                location.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtLocation.setText(location);
            // The target value is divided by 1000 and labelled in kilometres, e.g. 5000 becomes
            // 5.0 before DecimalUtil formats it.
            viewHolder.txtLength.setText(DecimalUtil.format2decimal(item.getTargetMile() / 1000.0) + "公里");
            return convertView;
        }

        public List<Long> getRunthIds() {
            return mRunthIds;
        }

        public void addRunthId(long id) {
            mRunthIds.add(id);
        }

        public void clearRunthId() {
            mRunthIds.clear();
        }
        
        private class ViewHolder{
            public TextView txtName;
            public TextView txtTime;
            public TextView txtLocation;
            public TextView txtLength;
        }

    }

}
