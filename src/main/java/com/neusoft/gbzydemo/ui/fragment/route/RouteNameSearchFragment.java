/*
 * Builds a route search screen with two sources: as the user types, it filters the route list
 * passed in through the arguments, and on the keyboard search action or the search icon it asks
 * the server through HttpRouteApi. mType records which source the adapter is showing. In local
 * mode the adapter holds indices into mLocalRouteList, and in HTTP mode it holds 0 to n-1, which
 * line up with mSearchRouteList. getView and onItemClick both use mType to turn a row into a
 * RouteItem, and a tap opens RouteDetailActivity with that route's lib id. Text matching the
 * current search string is coloured in the name, start place and end place.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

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

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.entity.json.route.RouteList;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 备注：路线名称搜索
 */
public class RouteNameSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String ARG_LOCAL_ROUTE  = "arg_local_route";
    /**
     * Values of mType; the mode decides whether rows are read from mLocalRouteList through the
     * adapter's indices or from mSearchRouteList by position.
     */
    private final int DATA_FROM_LOCAL = 0;
    private final int DATA_FROM_HTTP = 1;

    private EditText edtSearch;
    private Button btnCancel;
    private PullToRefreshListView plvSearch;

    private RouteSearchAdapter mSearchAdapter;

    /**
     * Copy of the routes from the arguments; local filtering never changes it, so the adapter's
     * stored indices stay valid.
     */
    private List<RouteItem> mLocalRouteList;
    private List<RouteItem> mSearchRouteList;

    private ImageView imgSearch;
    private ImageView imgClear;
    private int mType;
    /**
     * Text that getView highlights; the watcher sets it trimmed, but the search icon sets it
     * untrimmed.
     */
    private String mSearchStr = "";

    private int mFilterTag;

    public static RouteNameSearchFragment newInstance(List<RouteItem> local){
        RouteNameSearchFragment fragment = new RouteNameSearchFragment();

        Bundle args = new Bundle();
        // A null list becomes an empty ArrayList, so initData never receives null; a non-null list
        // must be Serializable, or this cast throws.
        args.putSerializable(ARG_LOCAL_ROUTE,(Serializable) (local == null ? new ArrayList<RouteItem>() : local));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_route_name_search);
    }

    @Override
    protected void initView() {
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(textWatcher);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        plvSearch = (PullToRefreshListView)findViewById(R.id.plv_search_result);
        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        mSearchAdapter = new RouteSearchAdapter(getActivity());

        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);

        plvSearch.setAdapter(mSearchAdapter);

        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        plvSearch.setOnItemClickListener(this);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; with empty text false is returned
                // after the toast, so the keyboard handles the action itself.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(!TextUtils.isEmpty(edtSearch.getText().toString())){
                        onSearchRoute();
                        return true;
                    }else{
                        showToast("请输入搜索关键字");
                        return false;
                    }
                }
                return false;
            }
        });
        edtSearch.requestFocus();
        // The screen starts in local mode, so the first keystroke filters the local list.
        mType = DATA_FROM_LOCAL;

        plvSearch.setLoadMoreEnable(false);

        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLocalRouteList = new ArrayList<>();
        // The argument list is copied into a new ArrayList, so later filtering never touches the
        // caller's list.
        mLocalRouteList.addAll((Collection<RouteItem>) getArguments().getSerializable(ARG_LOCAL_ROUTE));
        mSearchRouteList = new ArrayList<>();
    }

    private void onSearchRoute(){
        HttpRouteApi routeApi = new HttpRouteApi(getActivity());
        // mFilterTag is passed as it stands; nothing shown assigns it, so it keeps the int default
        // 0.
        routeApi.searchRouteLib("全部", mFilterTag, edtSearch.getText().toString(), new HttpResponeListener<RouteList>() {
            @Override
            public void responeData(RouteList response) {
                // Results are applied only when the response exists, the fragment still has an
                // activity and the status is not 1.
                if(null != response && null != getActivity() & response.getStatus() != 1){
                    if(response.getList().size() == 0){
                        showToast("没有相关路线");
                    }
                    LogUtil.e("---------->" + new Gson().toJson(response));
                    mType = DATA_FROM_HTTP;
                    // Clearing the adapter and the id list first stops local matches from mixing
                    // with server rows; an empty result still clears the list after the toast.
                    mSearchAdapter.clearData(true);
                    mSearchAdapter.clearRouteId();
                    mSearchRouteList.clear();
                    for(int i = 0; i < response.getList().size(); i ++){
                        // In HTTP mode the adapter only needs one entry per row, so it stores 0 to
                        // n-1 and getView reads mSearchRouteList at that position.
                        mSearchAdapter.addData(i);
                    }
                    mSearchRouteList.addAll(response.getList());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btn_cancel){
            getActivity().finish();
        }else if(v.getId() == R.id.img_search){
            if(!TextUtils.isEmpty(edtSearch.getText().toString())){
                mSearchStr = edtSearch.getText().toString();
                onSearchRoute();
            }else{
                showToast("请输入搜索关键字");
            }
        }else if(v.getId() == R.id.img_clear){
            // Setting empty text fires afterTextChanged, which empties the results, hides this
            // icon and returns to local mode.
            edtSearch.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        RouteItem entity;
        if(mType == DATA_FROM_HTTP){
            // Click positions run one ahead of the adapter positions used in getView, so one is
            // subtracted; position 1 maps to the first result.
            entity = mSearchRouteList.get(position - 1);
        }else{
            // In local mode the adapter entry is an index into mLocalRouteList, so it is looked up
            // twice: the row gives the index, and the index gives the route.
            entity = mLocalRouteList.get(mSearchAdapter.getData().get(position - 1));
        }
        bundle.putLong("route_lib_id",entity.getRouteLibId());
        startActivity(getActivity(), RouteDetailActivity.class,bundle);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, including one just after a server search, drops the server results and
            // filters the local list again.
            mType = DATA_FROM_LOCAL;
            mSearchAdapter.clearData(true);
            mSearchAdapter.clearRouteId();
            mSearchStr = s.toString().trim();
            if(TextUtils.isEmpty(mSearchStr)){
                imgClear.setVisibility(View.GONE);
            }else{
                imgClear.setVisibility(View.VISIBLE);
                // The name and the end place are compared in lower case. The start place is
                // compared as typed, so "ab" matches "xAbc" by name but not by start place.
                String key = s.toString().trim().toLowerCase();
                for(int i = 0; i < mLocalRouteList.size(); i++){
                    RouteItem entity = mLocalRouteList.get(i);
                    if(entity.getRouteName().toLowerCase().contains(key)
                            || entity.getSplace().contains(mSearchStr)
                            || entity.getEplace().trim().toLowerCase().contains(key)){
                        // Routes are deduplicated by routeLibId. If entries 2 and 5 share id 7 and
                        // both match, only index 2 is added.
                        if(!mSearchAdapter.getRouteIds().contains(entity.getRouteLibId())){
                            mSearchAdapter.addData(i);
                            mSearchAdapter.addRouteId(entity.getRouteLibId());
                        }
                    }
                }
            }
        }
    };

    private class RouteSearchAdapter extends CommonAdapter<Integer>{
        /**
         * Route lib ids already added during the current local filter; the watcher clears it
         * before each pass and checks it before adding an index.
         */
        List<Long> mRunthIds = new ArrayList<>();
        /**
         * This span is used only for its colour; each match gets its own new span, because one
         * span object set again on the same text moves rather than repeats.
         */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_text_1));

        public RouteSearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_listitem_route_search,null);
                viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.txtStartPlace = (TextView) convertView.findViewById(R.id.txt_start_place);
                viewHolder.txtEndPlace = (TextView) convertView.findViewById(R.id.txt_end_place);
                viewHolder.txtLength = (TextView) convertView.findViewById(R.id.txt_length);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RouteItem entity;
            if(mType == DATA_FROM_HTTP){
                entity = mSearchRouteList.get(position);
            }else{
                // mData holds the indices that the watcher added, so position 0 may map to any
                // entry of mLocalRouteList.
                entity = mLocalRouteList.get(mData.get(position));
            }

            // highlight the search text literally, not as a regular expression
            SpannableString nameStr = new SpannableString(entity.getRouteName());
            // Highlighting here is case-sensitive, unlike the local filter for the name and end
            // place, so "lake" marks nothing in "Lake Road" even though the route is listed.
            Pattern nP = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher nM = nP.matcher(nameStr);
            // Every non-overlapping occurrence is coloured; for "ab" in "abcab" the spans cover 0
            // to 2 and 3 to 5.
            while (nM.find()) {
                int start = nM.start();
                int end = nM.end();
                nameStr.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtName.setText(nameStr);

            SpannableString starStr = new SpannableString(entity.getSplace());
            Pattern sP = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher sM = sP.matcher(starStr);
            while (sM.find()) {
                int start = sM.start();
                int end = sM.end();
                starStr.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtStartPlace.setText(starStr);

            SpannableString endStr = new SpannableString(entity.getEplace());
            Pattern eP = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher eM = eP.matcher(endStr);
            while (eM.find()) {
                int start = eM.start();
                int end = eM.end();
                endStr.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.txtEndPlace.setText(endStr);
            // Dividing by 1000.0 keeps the fraction, so a length of 2500 gives 2.5 before
            // DecimalUtil formats it and the kilometre label is added.
            viewHolder.txtLength.setText(DecimalUtil.formatDecimal(entity.getLength()/1000.0) + "公里");

            return convertView;
        }

        /**
         * Returns the live list, so the watcher's contains check sees every id added so far in the
         * current pass.
         */
        public List<Long> getRouteIds(){
            return mRunthIds;
        }

        public void addRouteId(long runthId){
            mRunthIds.add(runthId);
        }

        public void clearRouteId(){
            mRunthIds.clear();
        }
        /**
         * Holds the row's text views so that recycled rows skip findViewById; it is stored as the
         * convertView's tag.
         */
        private class ViewHolder{
            public TextView txtName;
            public TextView txtStartPlace;
            public TextView txtEndPlace;
            public TextView txtLength;
        }
    }
}
