/*
 * Lets the user pick a route destination with one list that switches between two modes, tracked in
 * mode: saved history keys (keyAdapter) and paged map POI results (locationListAdapter). Typing
 * filters the history through the DAO. An IME search or a history tap goes to doSearchQuery, which
 * stores the key and starts an asynchronous PoiSearch; its pages arrive in onPoiSearched and are
 * appended to the location adapter. Tapping a result in search mode returns it as the activity
 * result. initData and doSearchQuery share the clear-history footer and the query state, adding
 * and resetting them.
 */
package com.neusoft.gbzydemo.ui.fragment.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.HistorySeachKey;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.common.location.LocationListAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.util.List;

public class RouteDestSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * Result code passed to setResult when a destination is chosen.
     */
    public static final int ACTIVITY_RESULT_FOR_DEST_SEARCH = 1;
    /**
     * Extra name for the returned choice: a LocationListEntity from onItemClick, or a plain string
     * from onDestKeySearch.
     */
    public static final String INTENT_ROUTE_SEARCH_KEY = "search_key";

    /**
     * Values of mode: TYPE_HISTORY while the list shows keyAdapter, TYPE_SEARCH while it shows
     * locationListAdapter.
     */
    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_SEARCH = 1;

    private EditText edtSearch;
    private Button btnCancel;
    private PullToLoadMoreListView lvHistoryKey;
    private ImageView imgClearInput;

    HistoryKeyAdapter keyAdapter;
    LocationListAdapter locationListAdapter;
    private PoiSearch poiSearch;
    /**
     * Kept so nextPage can raise the page number on the same query and rerun poiSearch; both stay
     * null until the first doSearchQuery.
     */
    private PoiSearch.Query query;
    /**
     * Zero-based page last requested; reset to 0 for each new keyword.
     */
    private int mCurrPage;

    private int mode = TYPE_HISTORY;
    /**
     * Clear-history footer; null whenever it is not attached, which initData checks so the footer
     * is never added twice.
     */
    View vClearFoot;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Empty text goes back to the full history through initData. Any other text replaces the
        // history rows with DAO matches for the trimmed text and puts the fixed first entry back
        // on top; neither mode nor the adapter changes.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                initData(null);
                imgClearInput.setVisibility(View.GONE);
            } else {
                imgClearInput.setVisibility(View.VISIBLE);
                //根据搜索内容 去数据库模糊查找历史记录
                List<HistorySeachKey> keys = AppContext.getDaoSession().getHistoryKeyDao().queryRouteHistoryKey(s.toString().trim());
                HistorySeachKey key = new HistorySeachKey();
                key.setKey("当前位置");
                keys.add(0, key);
                keyAdapter.setData(keys);
            }
        }
    };


    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_route_dest);
    }

    @Override
    protected void initView() {
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(textWatcher);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        imgClearInput = (ImageView) findViewById(R.id.img_clear);
        imgClearInput.setOnClickListener(this);
        lvHistoryKey = (PullToLoadMoreListView) findViewById(R.id.lv_locations);
        keyAdapter = new HistoryKeyAdapter(getActivity());
        locationListAdapter = new LocationListAdapter(getActivity());
        lvHistoryKey.setOnItemClickListener(this);
        // Load-more fires only while setHasMore is true, and onPoiSearched turns it off when a
        // page comes back short.
        lvHistoryKey.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                nextPage();
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only when a search really started, so with an empty box the action is
            // left unhandled after the toast.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                        showToast("请输入搜索关键字");
                    } else {
                        //搜索操作
                        lvHistoryKey.setAdapter(locationListAdapter);
                        // The location adapter is set first because setText inside doSearchQuery
                        // fires the TextWatcher, which then only touches the detached history
                        // adapter.
                        doSearchQuery(edtSearch.getText().toString());
                        isSearch = true;
                    }
                }
                return isSearch;
            }
        });

        edtSearch.requestFocus();
    }

    /**
     * Requests the page after mCurrPage for the same keyword, and does nothing before the first
     * search; onPoiSearched appends the results rather than replacing them.
     */
    private void nextPage() {
        if (query != null && poiSearch != null) {
            mCurrPage++;
            query.setPageNum(mCurrPage);//设置查后一页
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String key) {
        // Empty keys are ignored. The fixed first history entry is never stored; any other key
        // goes into history before the search.
        if (!TextUtils.isEmpty(key)) {
            if(!key.equals("当前位置")){
                AppContext.getDaoSession().getHistoryKeyDao().insertRouteKey(key);
            }
            mode = TYPE_SEARCH;
            showLoadingDialog();
            // Dropping the footer here lets initData attach a fresh one when the list returns to
            // history.
            lvHistoryKey.removeFooterView(vClearFoot);
            vClearFoot = null;
            edtSearch.setText(key);
            // Clearing the list, re-enabling load-more and resetting mCurrPage make each new
            // keyword start from an empty list at page 0.
            locationListAdapter.clearData(true);
            lvHistoryKey.setHasMore(true);
            mCurrPage = 0;
            LogUtil.e("doSearchQuery-------->" + key);
            // Page size 20 is also the threshold that onPoiSearched uses to stop paging.
            query = new PoiSearch.Query(key, "", "");
            // 设置每页最多返回多少条poiitem
            query.setPageSize(20);
            // 设置查第一页
            query.setPageNum(mCurrPage);
            poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Stores the key unless it is the fixed first entry, then returns the raw string as the result
     * and closes the activity.
     */
    private void onDestKeySearch(String key){
        if(!key.equals("当前位置")){
            AppContext.getDaoSession().getHistoryKeyDao().insertRouteKey(key);
        }
        Intent bundle = new Intent();
        bundle.putExtra(INTENT_ROUTE_SEARCH_KEY,key);
        getActivity().setResult(ACTIVITY_RESULT_FOR_DEST_SEARCH,bundle);
        getActivity().finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Restores history mode: history adapter, load-more off, and every stored route key below
        // the fixed entry at index 0.
        lvHistoryKey.setAdapter(keyAdapter);
        lvHistoryKey.setHasMore(false);
        mode = TYPE_HISTORY;
        List<HistorySeachKey> keys = AppContext.getDaoSession().getHistoryKeyDao().queryAllRouteHistoryKey();
        HistorySeachKey key = new HistorySeachKey();
            key.setKey("当前位置");
        keys.add(0, key);
        keyAdapter.setData(keys);
        // The footer appears only when at least one stored key exists: two stored keys give three
        // rows and a footer, while none gives one row and no footer.
        if (keys.size() > 1 && vClearFoot == null) {
            vClearFoot = LayoutInflater.from(getActivity()).inflate(R.layout.view_clear_search_history, null);
            vClearFoot.findViewById(R.id.txt_clear_history).setOnClickListener(this);
            lvHistoryKey.addFooterView(vClearFoot, null, false);
        }

    }

    /**
     * Cancel closes without a result. The clear icon empties the text, and the TextWatcher then
     * restores history. Clear-history wipes the stored keys and rebuilds the list, which then
     * holds only the fixed entry, so no footer returns.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_cancel) {
            getActivity().finish();
        } else if (v.getId() == R.id.img_clear) {
            edtSearch.setText("");
        } else if (v.getId() == R.id.txt_clear_history) {
            AppContext.getDaoSession().getHistoryKeyDao().clearRouteHistoryKey();
            lvHistoryKey.removeFooterView(vClearFoot);
            vClearFoot = null;
            initData(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old footer belonged to the destroyed list, and clearing the reference makes the next
        // initData inflate a new one.
        vClearFoot = null;
    }

    /**
     * In history mode row 0 searches the city name from LatlngUtil instead of its label, and other
     * rows search their stored key. In search mode the tapped LocationListEntity is returned as a
     * serializable extra and the activity closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == TYPE_HISTORY) {
            mode = TYPE_SEARCH;
            lvHistoryKey.setAdapter(locationListAdapter);
            if (position == 0) {
                doSearchQuery(LatlngUtil.getCityName());
            } else {
                doSearchQuery(keyAdapter.getItem(position).getKey());
            }
        } else {
            LocationListEntity locationEntity = locationListAdapter.getItem(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_ROUTE_SEARCH_KEY, locationEntity);
            intent.putExtras(bundle);
            getActivity().setResult(ACTIVITY_RESULT_FOR_DEST_SEARCH, intent);
            getActivity().finish();
        }
    }

    /**
     * POI搜索回调
     *
     * @param poiResult
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Runs for every page: the load-more indicator and the loading dialog are ended before the
        // result is checked, so a null result still clears both.
        lvHistoryKey.loadMoreComplete();
        dismissLoadingDialog();

        if (poiResult != null) {
            List<PoiItem> pois = poiResult.getPois();
            // A null list stops paging, and the toast shows only when no earlier page loaded
            // anything.
            if (pois == null) {
                lvHistoryKey.setHasMore(false);
                if (locationListAdapter.isEmpty())
                    showToast("该地点查询不到...");
            } else {
                // A short page counts as the last one: 13 items stop paging, while exactly 20
                // allow another request.
                if (pois.size() < 20) lvHistoryKey.setHasMore(false);
                for (PoiItem poiItem : pois) {
                    LocationListEntity le = new LocationListEntity();
                    le.setName(poiItem.getTitle());
                    // The address is the city name followed by the snippet when a snippet exists;
                    // otherwise it repeats the title.
                    if (poiItem.getSnippet() != null && !"".equals(poiItem.getSnippet())) {
                        le.setAddress(poiItem.getCityName() + poiItem.getSnippet());
                    } else {
                        le.setAddress(poiItem.getTitle());
                    }
                    le.setLat(poiItem.getLatLonPoint().getLatitude());
                    le.setLng(poiItem.getLatLonPoint().getLongitude());
                    le.setSelected(0);
                    // Every occurrence of that character is stripped from the city name, and items
                    // without a city name leave the city unset.
                    if (poiItem.getCityName() != null)
                        le.setCity(poiItem.getCityName().replace("市",""));
                    locationListAdapter.addData(le);
                }
            }
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {
        //no imp
    }

    /**
     * Renders history keys through a ViewHolder reused per row view; only the key text is shown
     * and the description is always hidden.
     */
    class HistoryKeyAdapter extends CommonAdapter<HistorySeachKey> {

        /**
         * 构造函数
         *
         * @param context
         */
        public HistoryKeyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_route_filter, null);
                viewHolder.txtItem = (TextView) convertView.findViewById(R.id.txt_filter_item);
                viewHolder.txtItemDesc = (TextView) convertView.findViewById(R.id.txt_filter_item_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txtItem.setText(mData.get(position).getKey());
            viewHolder.txtItemDesc.setVisibility(View.GONE);
            return convertView;
        }

        class ViewHolder {
            public TextView txtItem;
            public TextView txtItemDesc;
        }
    }

}
