/*
 * Shows a paged list of events filtered by time, location and type, with the data coming from
 * HttpEventApi. The filter bar exists twice: once in the fragment layout and once inflated as a
 * list header. refreshFilter keeps the labels and highlight of both copies in step with the m*
 * filter fields. Tapping a filter opens EventFilterActivity for a result; a filter result updates
 * those fields, redraws both bars and reloads page one, while a search result hands over to
 * EventListActivity. Loaded entries collect in allEvents, which onStart reuses so that returning
 * to the fragment does not refetch.
 */
package com.neusoft.gbzydemo.ui.fragment.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.event.EventEntity;
import com.neusoft.gbzydemo.entity.json.event.EventList;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.event.EventDetailActivity;
import com.neusoft.gbzydemo.ui.activity.event.EventFilterActivity;
import com.neusoft.gbzydemo.ui.activity.event.EventListActivity;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EventAllFragment extends EventListFragment implements AbsListView.OnScrollListener {
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult; only results
     * carrying it are handled.
     */
    private static final int RESULT_EVENT_FILTER = 0;
    /**
     * Holds every entry loaded so far across pages. loadData(true) and refreshData replace it with
     * the list object from the response, and later pages are appended to that object.
     */
    private List<EventEntity> allEvents = new ArrayList<EventEntity>();
    // 主界面的过滤条件
    private RadioGroup rgpFilter;
    private TextView txtTime;
    private ImageView imgTimeFlag;
    private TextView txtLocation;
    private ImageView imgLocationFlag;
    private TextView txtType;
    private ImageView imgTypeFlag;

    // 列表头部的过滤条件
    private RadioGroup rgpFilterHead;
    private TextView txtHeadTime;
    private ImageView imgHeadTimeFlag;
    private TextView txtHeadLocation;
    private ImageView imgHeadLocationFlag;
    private TextView txtHeadType;
    private ImageView imgHeadTypeFlag;

    // 过滤的条件
    private int mType = 1;
    private String mIndex = "1";
    private int mCity = 0;
    /**
     * Default labels; initData replaces the time label with the current month before the first
     * load.
     */
    private String mTimeFilter = "时间不限";
    private String mLocationFilter = "地点不限";
    private String mTypeFilter = "类型不限";

    @Override
    protected void initView() {
        super.initView();
        initFilter();
        refreshFilter();
    }

    private void refreshFilter() {
        txtTime.setText(mTimeFilter);
        txtHeadTime.setText(mTimeFilter);
        txtLocation.setText(mLocationFilter);
        txtHeadLocation.setText(mLocationFilter);
        txtType.setText(mTypeFilter);
        txtHeadType.setText(mTypeFilter);
        // Both bars get the same treatment so whichever one is on screen shows the active filter;
        // only the active flag image is set selected, and the other two are just hidden.
        if (mType == 1) {
            // 时间被选中
            txtTime.setSelected(true);
            txtLocation.setSelected(false);
            txtType.setSelected(false);
            imgTimeFlag.setSelected(true);
            imgTimeFlag.setVisibility(View.VISIBLE);
            imgLocationFlag.setVisibility(View.GONE);
            imgTypeFlag.setVisibility(View.GONE);

            txtHeadTime.setSelected(true);
            txtHeadLocation.setSelected(false);
            txtHeadType.setSelected(false);
            imgHeadTimeFlag.setSelected(true);
            imgHeadTimeFlag.setVisibility(View.VISIBLE);
            imgHeadLocationFlag.setVisibility(View.GONE);
            imgHeadTypeFlag.setVisibility(View.GONE);
        } else if (mType == 2) {
            // 地点被选中
            txtTime.setSelected(false);
            txtLocation.setSelected(true);
            txtType.setSelected(false);
            imgLocationFlag.setSelected(true);
            imgTimeFlag.setVisibility(View.GONE);
            imgLocationFlag.setVisibility(View.VISIBLE);
            imgTypeFlag.setVisibility(View.GONE);

            txtHeadTime.setSelected(false);
            txtHeadLocation.setSelected(true);
            txtHeadType.setSelected(false);
            imgHeadLocationFlag.setSelected(true);
            imgHeadTimeFlag.setVisibility(View.GONE);
            imgHeadLocationFlag.setVisibility(View.VISIBLE);
            imgHeadTypeFlag.setVisibility(View.GONE);
        } else if (mType == 3) {
            // 类型被选中
            txtTime.setSelected(false);
            txtLocation.setSelected(false);
            txtType.setSelected(true);
            imgTypeFlag.setSelected(true);
            imgTimeFlag.setVisibility(View.GONE);
            imgLocationFlag.setVisibility(View.GONE);
            imgTypeFlag.setVisibility(View.VISIBLE);

            txtHeadTime.setSelected(false);
            txtHeadLocation.setSelected(false);
            txtHeadType.setSelected(true);
            imgHeadTypeFlag.setSelected(true);
            imgHeadTimeFlag.setVisibility(View.GONE);
            imgHeadLocationFlag.setVisibility(View.GONE);
            imgHeadTypeFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs initView to have run first, since txtTime and txtHeadTime are written here. The
        // label is the year, "年", the month and "月". The index is the year followed by a two-digit
        // month, so month 3 gives the suffix "03" and month 11 gives "11".
        mTimeFilter = DateUtil.getYear() + "年" + DateUtil.getMonth() + "月";
        mIndex = DateUtil.getYear()
                + (DateUtil.getMonth() < 10 ? "0" + DateUtil.getMonth() : "" + DateUtil.getMonth());
        // refreshFilter already ran in initView with the default label, so both time labels are
        // set again here.
        txtTime.setText(mTimeFilter);
        txtHeadTime.setText(mTimeFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty list means nothing has loaded yet or clearData emptied it, so page one is
        // fetched; otherwise the cached entries go back to the adapter without a request.
        if (allEvents.size() == 0) {
            loadData(true);
        } else {
            mEventListAdapter.setData(allEvents);
        }

    }

    private void initFilter() {
        rgpFilter = (RadioGroup) findViewById(R.id.rgp_event_filter);
        findViewById(R.id.lin_time_filter).setOnClickListener(this);
        findViewById(R.id.lin_location_filter).setOnClickListener(this);
        findViewById(R.id.lin_type_filter).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        txtTime = (TextView) findViewById(R.id.txt_time);
        imgTimeFlag = (ImageView) findViewById(R.id.img_time_flag);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        imgLocationFlag = (ImageView) findViewById(R.id.img_location_flag);
        txtType = (TextView) findViewById(R.id.txt_type);
        imgTypeFlag = (ImageView) findViewById(R.id.img_type_flag);

        // Second copy of the filter bar, added as a list header with isSelectable false; because
        // it takes position 0, onItemClick subtracts one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_event_filter, null);
        plvEvent.addHeaderView(view, null, false);
        rgpFilterHead = (RadioGroup) view.findViewById(R.id.rgp_event_filter);
        // Both bars send clicks to onClick, so each id is handled the same whichever bar was
        // tapped.
        view.findViewById(R.id.lin_time_filter).setOnClickListener(this);
        view.findViewById(R.id.lin_location_filter).setOnClickListener(this);
        view.findViewById(R.id.lin_type_filter).setOnClickListener(this);
        view.findViewById(R.id.img_search).setOnClickListener(this);
        view.findViewById(R.id.img_search).setOnClickListener(this);
        txtHeadTime = (TextView) view.findViewById(R.id.txt_time);
        imgHeadTimeFlag = (ImageView) view.findViewById(R.id.img_time_flag);
        txtHeadLocation = (TextView) view.findViewById(R.id.txt_location);
        imgHeadLocationFlag = (ImageView) view.findViewById(R.id.img_location_flag);
        txtHeadType = (TextView) view.findViewById(R.id.txt_type);
        imgHeadTypeFlag = (ImageView) view.findViewById(R.id.img_type_flag);
        // The fragment becomes the list's scroll listener and forwards each event to plvEvent in
        // onScroll and onScrollStateChanged, so the list's own scroll handling still runs.
        plvEvent.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.lin_time_filter) {
            // The three branches send the same current labels; only filter_type differs, telling
            // EventFilterActivity which filter was tapped.
            Bundle bundle = new Bundle();
            bundle.putInt("filter_type", EventFilterActivity.EVENT_FILTER_TIME);
            bundle.putString("filter_time_name", mTimeFilter);
            bundle.putString("filter_city_name", mLocationFilter);
            bundle.putString("filter_type_name", mTypeFilter);
            startActivityForResult(getActivity(), EventFilterActivity.class, RESULT_EVENT_FILTER, bundle);
        } else if (i == R.id.lin_location_filter) {
            Bundle bundle = new Bundle();
            bundle.putInt("filter_type", EventFilterActivity.EVENT_FILTER_LOCATION);
            bundle.putString("filter_time_name", mTimeFilter);
            bundle.putString("filter_city_name", mLocationFilter);
            bundle.putString("filter_type_name", mTypeFilter);
            startActivityForResult(getActivity(), EventFilterActivity.class, RESULT_EVENT_FILTER, bundle);
        } else if (i == R.id.lin_type_filter) {
            Bundle bundle = new Bundle();
            bundle.putInt("filter_type", EventFilterActivity.EVENT_FILTER_EVENT_TYPE);
            bundle.putString("filter_time_name", mTimeFilter);
            bundle.putString("filter_city_name", mLocationFilter);
            bundle.putString("filter_type_name", mTypeFilter);
            startActivityForResult(getActivity(), EventFilterActivity.class, RESULT_EVENT_FILTER, bundle);
        } else if (i == R.id.img_search) {
            ((EventListActivity) getActivity()).turnEventSearch();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_EVENT_FILTER) {
            if (resultCode == EventFilterActivity.RESULT_FOR_FILTER) {
                // The int extras fall back to 1 (time) and city 0 when absent.
                mType = data.getIntExtra("filter_type", 1);
                mIndex = data.getStringExtra("filter_index");
                mCity = data.getIntExtra("filter_city", 0);
                mTimeFilter = data.getStringExtra("filter_time_name");
                mLocationFilter = data.getStringExtra("filter_city_name");
                mTypeFilter = data.getStringExtra("filter_type_name");
                refreshFilter();
                // A new filter restarts at offset 0 and replaces allEvents.
                loadData(true);
            } else if (resultCode == EventFilterActivity.RESULT_ROR_SEARCH) {
                ((EventListActivity) getActivity()).turnEventSearch();
            }
        }
    }

    @Override
    protected void loadData(final boolean isFirst) {
        // The offset is 0 for the first page, otherwise the adapter's count of entries already
        // shown, which excludes the header. After two full pages of 10, the next request starts at
        // 20.
        int size = isFirst ? 0 : mEventListAdapter.getCount();
        HttpEventApi eventApi = new HttpEventApi(getActivity());
        eventApi.getAllRuneventList(mType, mIndex, mCity, size, PAGESIZE, isFirst,
                new HttpResponeListener<EventList>() {

                    @Override
                    public void responeData(EventList reponse) {
                        if (!isFirst) {
                            // The load-more footer is released before the null check, so it stops
                            // even when the request returns nothing.
                            plvEvent.loadMoreComplete();
                        }
                        // getActivity() is null once the fragment is detached, so late responses
                        // are dropped here.
                        if (reponse == null || getActivity() == null) {
                            return;
                        }
                        if (isFirst) {
                            allEvents = reponse.getList();
                        } else {
                            allEvents.addAll(reponse.getList());
                        }
                        mEventListAdapter.setData(allEvents);
                        // A short page marks the end: 7 results with PAGESIZE 10 turn load-more
                        // off. Exactly 10 leaves it on, and the next request, if it comes back
                        // empty, turns it off.
                        if (reponse.getList().size() < PAGESIZE) {
                            plvEvent.setHasMore(false);
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {
        HttpEventApi eventApi = new HttpEventApi(getActivity());
        // Pull-to-refresh restarts at offset 0 but passes false as the isFirst flag to the API,
        // unlike loadData(true).
        eventApi.getAllRuneventList(mType, mIndex, mCity, 0, PAGESIZE, false, new HttpResponeListener<EventList>() {

            @Override
            public void responeData(EventList reponse) {
                // Ends the pull animation before any check, so a failed request does not leave it
                // spinning.
                ptr.refreshComplete();
                if (reponse == null || getActivity() == null) {
                    return;
                }
                // Replaces rather than appends, dropping the pages loaded before the refresh.
                allEvents = reponse.getList();
                mEventListAdapter.setData(allEvents);
                if (reponse.getList().size() < PAGESIZE) {
                    plvEvent.setHasMore(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带一个头部视图，位置需减一
        EventEntity event = (EventEntity) mEventListAdapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_event_id", event.getEventId());
        startActivity(getActivity(), EventDetailActivity.class, bundle);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        plvEvent.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With the filter header at position 0, linInvis is shown once position 2 or later is the
        // first visible item, and hidden otherwise.
        if (firstVisibleItem >= 2) {
            linInvis.setVisibility(View.VISIBLE);
        } else {
            linInvis.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        plvEvent.onScrollStateChanged(view, scrollState);
    }

    /**
     * Serializes the loaded entries, with their count, into a JSON string using Gson.
     */
    public String getAllEvenList() {
        EventList eventList = new EventList();
        eventList.setSize(allEvents.size());
        eventList.setList(allEvents);
        return new Gson().toJson(eventList);
    }

    /**
     * Empties the cache so the next onStart fetches page one again; the adapter is not updated
     * here.
     */
    public void clearData() {
        allEvents.clear();
    }

    /**
     * Copies the wish count and wish state onto every loaded entry whose id matches. Entries are
     * changed in place, and the adapter is not notified here.
     */
    public void changeItem(EventEntity event) {
        for (EventEntity eventEntity : allEvents) {
            if (eventEntity.getEventId() == event.getEventId()) {
                eventEntity.setWishRun(event.getWishRun());
                eventEntity.setIsWish(event.getIsWish());
            }
        }

    }
}
