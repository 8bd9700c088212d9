/*
 * Lets the user find a route library either by filtering locally cached routes as they type or by
 * sending a search to the server through HttpRouteApi. Typing runs the local filter and puts the
 * screen in local mode. The search key, the search icon and the category radio buttons send a
 * server request, and its reply switches the screen to server mode. The field mType tells both
 * getView and onItemClick how to read the adapter: in local mode each adapter entry is an index
 * into mLocalRouteList, and in server mode entries are placeholders while rows come from
 * mSearchRouteList by position. The host activity must implement OnRouteSearchListener, which is
 * told when the user cancels.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.app.Activity;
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
import android.widget.RadioGroup;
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
import com.neusoft.gbzydemo.ui.activity.route.OnRouteSearchListener;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private EditText edtInputRunth;
    private Button btnCancel;
    private PullToRefreshListView plvSearch;
    private RouteSearchAdapter mSearchAdapter;
    /**
     * Value of mType while adapter entries are indices into mLocalRouteList.
     */
    private final int DATA_FROM_LOCAL = 0;

    /**
     * Holds either DATA_FROM_LOCAL or DATA_FROM_HTTP and picks the source list in getView and
     * onItemClick, so it must change together with the adapter contents.
     */
    private int mType;

    /**
     * Value of mType while rows come from mSearchRouteList in the order of the server reply.
     */
    private final int DATA_FROM_HTTP = 1;
    private OnRouteSearchListener mListener;
    private List<RouteItem> mSearchRouteList;
    private List<RouteItem> mLocalRouteList;
    private ImageView imgSearch, imgClear;
    /**
     * Category code sent with each server search; onCheckedChanged sets it and puts it back to 0
     * when no button is checked.
     */
    private int mFilterTag;
    private RadioGroup rgpRouteFilter;
    /**
     * Trimmed text that getView highlights in each row; it is updated on every edit and when the
     * search icon is pressed.
     */
    private String mSearchStr = "";

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_route_search);
    }

    @Override
    protected void initView() {

        edtInputRunth = (EditText) findViewById(R.id.edt_search);
        edtInputRunth.addTextChangedListener(textWatcher);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        plvSearch = (PullToRefreshListView) findViewById(R.id.plv_search_result);
        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);


        mSearchAdapter = new RouteSearchAdapter(getActivity());

        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        plvSearch.setAdapter(mSearchAdapter);
        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        plvSearch.setOnItemClickListener(this);

        edtInputRunth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the search action is consumed. Returning false for other actions leaves
                // them to default handling, and an empty box shows a prompt instead of sending a
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(edtInputRunth.getText().toString())) {
                        showToast("请输入搜索关键字");
                    } else {
                        onSearchRoute();
                        ret = true;
                    }
                }
                return ret;
            }
        });

        edtInputRunth.requestFocus();
        UItools.showSoftInput(getActivity());
        // The screen starts in local mode with an empty list until the user types.
        mType = DATA_FROM_LOCAL;
        plvSearch.setLoadMoreEnable(false);

        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);

        rgpRouteFilter = (RadioGroup) findViewById(R.id.rgp_route_filter);
        rgpRouteFilter.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Takes a new list holding the same items, so routes added to RouteUtil.mUserRouteList
        // later are not seen by the local filter.
        mLocalRouteList = new ArrayList<RouteItem>();
        mLocalRouteList.addAll(RouteUtil.mUserRouteList);
        mSearchRouteList = new ArrayList<RouteItem>();
    }

    private void onSearchRoute() {
        // The keyword is the untrimmed box text, not mSearchStr, and a usable reply replaces
        // whatever the list showed.
        new HttpRouteApi(getActivity()).searchRouteLib("全部", mFilterTag, edtInputRunth.getText().toString(), new HttpResponeListener<RouteList>() {
            @Override
            public void responeData(RouteList data) {
                // Replies that are null, that arrive after the fragment has lost its activity, or
                // that carry status 1 are dropped, and the list stays as it was.
                if (data != null && (getActivity() != null & data.getStatus() != 1)) {
                    // An empty result only adds a toast; the code below still runs and empties the
                    // list.
                    if (data.getList().size() == 0) {
                        showToast("没有相关路线");
                    }
                    LogUtil.e("---------->" + new Gson().toJson(data));
                    mType = DATA_FROM_HTTP;
                    mSearchAdapter.clearData(true);
                    mSearchAdapter.clearRouteId();
                    mSearchRouteList.clear();
                    // Adapter entries here are just 0..n-1 so that its count matches the reply;
                    // getView reads the real item from mSearchRouteList by row position.
                    for (int i = 0; i < data.getList().size(); ++i) {
                        mSearchAdapter.addData(i);
                    }
                    mSearchRouteList.addAll(data.getList());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel hides the keyboard before handing control to the host through the listener.
        if (v.getId() == R.id.btn_cancel) {
            UItools.hideSoftInput(getActivity(), edtInputRunth);
            mListener.onSearchCancel();
        } else if (v.getId() == R.id.img_search) {
            if (!TextUtils.isEmpty(edtInputRunth.getText().toString())) {
                mSearchStr = edtInputRunth.getText().toString().trim();
                onSearchRoute();
            } else {
                showToast("请输入搜索关键字");
            }

        } else if (v.getId() == R.id.img_clear) {
            // Clearing the box fires afterTextChanged, which empties the list, hides this button
            // and shows the category group.
            edtInputRunth.setText("");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a message naming the host when the host lacks the
            // listener, so later calls need no cast check.
            mListener = (OnRouteSearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRouteSearchListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity that is being detached.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        RouteItem entity = null;
        // The clicked position is one higher than the adapter index, so 1 is subtracted in either
        // mode; for example, position 1 opens the first row.
        if (mType == DATA_FROM_HTTP) {
            entity = mSearchRouteList.get(position - 1);
        } else {
            // In local mode the adapter value at that index is itself the index into
            // mLocalRouteList.
            entity = mLocalRouteList.get(mSearchAdapter.getData().get(position - 1));
        }
        // Only the route library id is passed on, under the key route_lib_id.
        bundle.putLong("route_lib_id", entity.getRouteLibId());
        startActivity(getActivity(), RouteDetailActivity.class, bundle);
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
            // Any edit, even after a server search, returns the screen to local mode and rebuilds
            // the list from the cached routes.
            mType = DATA_FROM_LOCAL;
            mSearchStr = s.toString().trim();
            mSearchAdapter.clearData(true);
            mSearchAdapter.clearRouteId();
            // An empty or all-whitespace box leaves the list empty and shows the category filter
            // instead.
            if (s.toString().trim().equals("")) {
                rgpRouteFilter.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.GONE);
            } else {
                imgClear.setVisibility(View.VISIBLE);
                // Clearing the check calls onCheckedChanged with -1. That resets the category, and no
                // request is sent.
                rgpRouteFilter.clearCheck();
                rgpRouteFilter.setVisibility(View.GONE);
                // For example, typing " Lake " gives the key "lake", which matches a route whose
                // start place is "West Lake Park".
                String key = s.toString().trim().toLowerCase();
                for (int i = 0; i < mLocalRouteList.size(); ++i) {
                    RouteItem entity = mLocalRouteList.get(i);
                    // Name, start place and end place are matched case-insensitively against the trimmed key.
                    // The route id list stops one route library id from being listed twice.
                    if ((entity.getRouteName().toLowerCase().contains(key)
                            || entity.getSplace().toLowerCase().contains(key)
                            || entity.getEplace().trim().toLowerCase().contains(key))
                            && !mSearchAdapter.getRouteIds().contains(entity.getRouteLibId())) {
                        mSearchAdapter.addData(i);
                        mSearchAdapter.addRouteId(entity.getRouteLibId());
                    }
                }
            }
        }
    };

    /**
     * Adapter whose Integer entries are indices into mLocalRouteList in local mode and
     * placeholders in server mode. It also keeps the route library ids already listed, which the
     * filter checks before adding a row.
     */
    private class RouteSearchAdapter extends CommonAdapter<Integer> {

        List<Long> mRunthIds = new ArrayList<Long>();
        /**
         * Holds the highlight colour; each match gets its own span with this colour.
         */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_text_1));

        public RouteSearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_listitem_route_search, null);
                vh.txtName = (TextView) view.findViewById(R.id.txt_name);
                vh.txtStartPlace = (TextView) view.findViewById(R.id.txt_start_place);
                vh.txtEndPlace = (TextView) view.findViewById(R.id.txt_end_place);
                vh.txtLength = (TextView) view.findViewById(R.id.txt_length);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            RouteItem entity = null;
            if (mType == DATA_FROM_HTTP) {
                entity = mSearchRouteList.get(position);
            } else {
                entity = mLocalRouteList.get(mData.get(position));
            }
            // Highlight every literal occurrence of the search text
            SpannableString ss = new SpannableString(entity.getRouteName());
            // Pattern.quote makes the text match literally, so characters such as '.' or '(' are
            // not read as regex syntax. Unlike the filter, this match is case-sensitive, so text
            // that matched with a different case gets no highlight.
            Pattern p = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher m = p.matcher(ss);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // A span object can be attached to a text only once, so each match needs a new
                // instance that copies the colour of colorSpan.
                ss.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vh.txtName.setText(ss);

            SpannableString sp = new SpannableString(entity.getSplace());
            Pattern pt = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher mt = pt.matcher(sp);
            while (mt.find()) {
                int start = mt.start();
                int end = mt.end();
                sp.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            vh.txtStartPlace.setText(sp);
            SpannableString spl = new SpannableString(entity.getEplace());
            Pattern pl = Pattern.compile(Pattern.quote(mSearchStr));
            Matcher ml = pl.matcher(spl);
            while (ml.find()) {
                int start = ml.start();
                int end = ml.end();
                spl.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vh.txtEndPlace.setText(spl);
            // Length is divided by 1000 before formatting and shown with the kilometre unit; for
            // example, 2500 becomes 2.5.
            vh.txtLength.setText(DecimalUtil.formatDecimal(entity.getLength() / 1000.0) + "公里");
            return view;
        }

        private class ViewHolder {
            public TextView txtName;
            public TextView txtStartPlace;
            public TextView txtEndPlace;
            public TextView txtLength;
        }

        /**
         * Returns the live list, so the filter's check sees every id added since the last
         * clearRouteId.
         */
        public List<Long> getRouteIds() {
            return mRunthIds;
        }

        public void addRouteId(long runthId) {
            mRunthIds.add(runthId);
        }

        public void clearRouteId() {

            mRunthIds.clear();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            /**
             * 道路
             */
            case R.id.rbtn_road:
                mFilterTag = 3;
                onSearchRoute();
                break;
            /**
             * 大山
             */
            case R.id.rbtn_montain:
                mFilterTag = 4;
                onSearchRoute();
                break;
            /**
             * 公园
             */
            case R.id.rbtn_park:
                mFilterTag = 2;
                onSearchRoute();
                break;
            /**
             * 操场
             */
            case R.id.rbtn_playground:
                mFilterTag = 1;
                onSearchRoute();
                break;
            /**
             * 海滩
             */
            case R.id.rbtn_beach:
                mFilterTag = 6;
                onSearchRoute();
                break;
            /**
             * 沙漠
             */
            case R.id.rbtn_desert:
                mFilterTag = 5;
                onSearchRoute();
                break;
            // Reached with -1 when the check is cleared and with any other id; only the code is
            // reset, and nothing is sent.
            default:
                mFilterTag = 0;
                break;
        }

    }
}
