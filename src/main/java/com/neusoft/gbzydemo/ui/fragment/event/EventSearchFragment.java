/*
 * Lets the user search events in two ways. As they type, it filters a local list built from two
 * JSON event lists passed as arguments. On the keyboard search action or the search icon, it
 * queries the server instead. The adapter holds only integer indexes, and mType decides which
 * backing list they point into: mLocalEventList for typed filtering, mSearchEventList for server
 * results. Every text change switches back to local mode, and every non-empty server reply
 * switches to server mode. Choosing a row or pressing cancel hides the keyboard and asks the host
 * EventListActivity to close the search.
 */
package com.neusoft.gbzydemo.ui.fragment.event;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import com.neusoft.gbzydemo.entity.json.event.EventEntity;
import com.neusoft.gbzydemo.entity.json.event.EventList;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.event.EventDetailActivity;
import com.neusoft.gbzydemo.ui.activity.event.EventListActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.UItools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventSearchFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    private EditText edtInputRunth;
    private Button btnCancel;

    private EventSearchAdapter mSearchAdapter;
    private PullToRefreshListView plvSearch;
    private List<EventEntity> mSearchEventList;
    private List<EventEntity> mLocalEventList;
    private ImageView imgSearch;

    /**
     * mType takes one of these two values, and getView and onItemClick use it to choose the list
     * that the adapter's indexes refer to.
     */
    private final int DATA_FROM_LOCAL = 0;
    private final int DATA_FROM_HTTP = 1;
    private int mType;
    /**
     * Holds the trimmed text from the last edit, which getView highlights. A server search does
     * not change it, so server results are highlighted with the last typed text.
     */
    private String mSearchStr = "";

    private static final String ARG_USER_EVENT = "user_event";
    private static final String ARG_ALL_EVENT = "all_event";

    /**
     * Both arguments are JSON strings of EventList that initData decodes, and the user list is
     * added to mLocalEventList before the full list.
     */
    public static EventSearchFragment newInstance(String userEntityList,
                                                  String allEntityList) {
        EventSearchFragment fragment = new EventSearchFragment();
        LogUtil.e("--->" + userEntityList);
        LogUtil.e("--->" + allEntityList);
        Bundle args = new Bundle();
        args.putString(ARG_USER_EVENT, userEntityList);
        args.putString(ARG_ALL_EVENT, allEntityList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_event_search);
    }

    @Override
    protected void initView() {

        edtInputRunth = (EditText) findViewById(R.id.edt_search);
        edtInputRunth.addTextChangedListener(textWatcher);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        plvSearch = (PullToRefreshListView) findViewById(R.id.plv_search_result);
        plvSearch.setMode(PullToRefreshBase.Mode.DISABLED);

        mSearchAdapter = new EventSearchAdapter(getActivity());

        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);

        plvSearch.setAdapter(mSearchAdapter);
        plvSearch.setLoadMoreEnable(false);
        plvSearch.setOnItemClickListener(this);

        // Only the IME search action is consumed; other actions return false, so their default
        // handling still runs.
        edtInputRunth.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean consumed = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchEvent();
                    consumed = true;
                }

                return consumed;
            }
        });

        edtInputRunth.requestFocus();
        UItools.showSoftInput(getActivity());

        mType = DATA_FROM_LOCAL;
        plvSearch.setLoadMoreEnable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the local list stays empty, so typing matches nothing and only a
        // server search can show results.
        mLocalEventList = new ArrayList<EventEntity>();
        EventList userList;
        EventList allList;

        if (getArguments() != null) {

            userList = new Gson().fromJson(
                    getArguments().getString(ARG_USER_EVENT), EventList.class);
            mLocalEventList.addAll(userList.getList());

            allList = new Gson().fromJson(
                    getArguments().getString(ARG_ALL_EVENT), EventList.class);
            mLocalEventList.addAll(allList.getList());
        }

        mSearchEventList = new ArrayList<EventEntity>();

    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mType = DATA_FROM_LOCAL;
            mSearchStr = s.toString().trim();
            // Clears the previous matches and the seen-ID list before filtering again, so each
            // keystroke rebuilds the results from scratch.
            mSearchAdapter.clearData(true);
            mSearchAdapter.clearRunthId();
            // An empty or all-space query leaves the result list empty.
            if (!s.toString().trim().equals("")) {
                String key = s.toString().trim().toLowerCase();

                EventEntity entity = null;
                // Name, city and sign-up dates are compared in lowercase against key, while the
                // event start date is compared against mSearchStr without lowercasing. An event
                // whose sign start time is 0 also matches when key is part of the pending label,
                // for example when only its first character is typed. The eventId check stops an
                // event found in both the user list and the full list from showing twice, and the
                // earlier user-list index is the one kept.
                for (int i = 0; i < mLocalEventList.size(); i++) {
                    entity = mLocalEventList.get(i);
                    // 赛事名称、开赛日期、举办城市、报名开始时间、报名结束时间、报名时间待定
                    if (((entity.getEventName().toLowerCase().contains(key))
                            || (DateUtil.formatDate(entity.getEventStartTime(),
                            7).contains(mSearchStr))
                            || (entity.getCityName().trim().toLowerCase().contains(key))
                            || (DateUtil
                            .formatDate(entity.getSignStartTime(), 7)
                            .trim().contains(key)) || (DateUtil.formatDate(
                            entity.getSignEndTime(), 7).trim().contains(key)) || (entity
                            .getSignStartTime() == 0 && "待定".contains(key)))
                            && !mSearchAdapter.getEventIds().contains(
                            entity.getEventId())) {
                        // Stores the index into mLocalEventList, not the entity itself.
                        mSearchAdapter.addData(i);
                        mSearchAdapter.addEventId(entity.getEventId());
                    }
                }
            }
        }
    };

    private void onSearchEvent() {
        // The untrimmed field text is sent, and only a wholly empty field skips the request.
        if (!TextUtils.isEmpty(edtInputRunth.getText().toString())) {
            new HttpEventApi(getActivity()).searchRunevents(edtInputRunth
                    .getText().toString(), new HttpResponeListener<EventList>() {
                @Override
                public void responeData(EventList eventList) {
                    // Replies that arrive after the fragment has lost its activity are ignored.
                    if (eventList != null && getActivity() != null) {
                        // An empty reply keeps the current results and mode and only shows a
                        // toast.
                        if (eventList.getList().size() > 0) {
                            mType = DATA_FROM_HTTP;
                            mSearchAdapter.clearData(false);
                            mSearchAdapter.clearRunthId();
                            mSearchEventList.clear();
                            for (int i = 0; i < eventList.getList().size(); i++) {
                                // In server mode the adapter's indexes are simply 0 to n-1,
                                // matching the positions in mSearchEventList.
                                mSearchAdapter.addData(i);
                            }

                            mSearchEventList.addAll(eventList.getList());
                        } else {
                            showToast("没有相关赛事");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        EventEntity entity;
        Bundle bundle = new Bundle();
        if (mType == DATA_FROM_HTTP) {
            // The position is reduced by one before indexing, so position 1 reads index 0.
            entity = mSearchEventList.get(position - 1);
        } else {
            // In local mode the adapter value is itself an index into mLocalEventList.
            entity = mLocalEventList.get((int) mSearchAdapter.getData().get(
                    position - 1));
        }

        bundle.putLong("intent_event_id", entity.getEventId());

        startActivity(getActivity(), EventDetailActivity.class, bundle);

        // Closes the search screen after the detail screen has been started.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (v.getId() == R.id.img_search) {
            onSearchEvent();
        }
    }

    /**
     * The cast requires the host activity to be an EventListActivity.
     */
    private void finish() {
        UItools.hideSoftInput(getActivity(), edtInputRunth);

        ((EventListActivity) getActivity()).finishEventSearch();
    }

    /**
     * Its items are Integer indexes whose meaning depends on mType, and mEventIds records the IDs
     * already added during local filtering.
     */
    private class EventSearchAdapter extends CommonAdapter<Integer> {
        /**
         * Only this span's color is reused. Each match gets a fresh span, because setting the same
         * span object again on a Spannable moves it rather than adding a second highlight.
         */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.orange_text_1));
        List<Long> mEventIds = new ArrayList<Long>();

        public EventSearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_listitem_event_search, null);
                viewHolder.txtName = (TextView) convertView
                        .findViewById(R.id.txt_name);
                viewHolder.txtTime = (TextView) convertView
                        .findViewById(R.id.txt_time);
                viewHolder.txtLocation = (TextView) convertView
                        .findViewById(R.id.txt_location);
                viewHolder.txtDate = (TextView) convertView
                        .findViewById(R.id.txt_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            EventEntity entity = null;
            if (mType == DATA_FROM_HTTP) {
                entity = mSearchEventList.get(position);
            } else {
                entity = mLocalEventList.get((int) mData.get(position));
            }

            SpannableString text = new SpannableString(entity.getEventName());
            // Pattern.quote makes the query literal, so characters such as '.' or '(' match only
            // themselves. The highlight match is case-sensitive, so "run" highlights no part of
            // "Run" even though the lowercase filter let that row through.
            Matcher matcher = Pattern.compile(Pattern.quote(mSearchStr)).matcher(text);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                text.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, 33);
            }

            viewHolder.txtName.setText(text);

            // Shows the pending label when the sign start time is 0, the same case the filter
            // matches against that label. Otherwise it joins the start and end dates with "--".
            String time = "";
            if (entity.getSignStartTime() == 0) {
                time = "待定";
            } else {
                time = DateUtil.formatDate(entity.getSignStartTime(), 7) + "--"
                        + DateUtil.formatDate(entity.getSignEndTime(), 7);
            }

            text = new SpannableString(time);
            matcher = Pattern.compile(Pattern.quote(mSearchStr)).matcher(text);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                text.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, 33);
            }

            viewHolder.txtTime.setText(text);

            text = new SpannableString(entity.getCityName());
            matcher = Pattern.compile(Pattern.quote(mSearchStr)).matcher(text);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                text.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, 33);
            }

            viewHolder.txtLocation.setText(text);

            // The event start date uses the same format code 7 that the filter compares against,
            // so highlighted text lines up with what matched.
            time = DateUtil.formatDate(entity.getEventStartTime(), 7);
            text = new SpannableString(time);
            matcher = Pattern.compile(Pattern.quote(mSearchStr)).matcher(text);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                text.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, 33);
            }

            viewHolder.txtDate.setText(text);

            return convertView;
        }

        private class ViewHolder {
            public TextView txtName;
            public TextView txtTime;
            public TextView txtLocation;
            public TextView txtDate;
        }

        public List<Long> getEventIds() {
            return mEventIds;
        }

        /**
         * Filled only by local filtering and cleared on every text change or server result.
         */
        public void addEventId(long runthId) {
            mEventIds.add(runthId);
        }

        public void clearRunthId() {
            mEventIds.clear();
        }
    }
}
