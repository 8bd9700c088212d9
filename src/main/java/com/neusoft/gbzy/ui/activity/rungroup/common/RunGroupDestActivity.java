/*
 * Lets the user pick a destination, either the current location or a place found by keyword
 * through the AMap PoiSearch API. The choice goes back to the caller as a serializable
 * LocationListEntity. Pressing the keyboard's search action starts a fresh query at page 0 with 20
 * results per page. Each asynchronous callback converts the returned points of interest into list
 * entries and appends them. Scrolling to the end fetches the next page of the same query until a
 * page comes back short. Clearing the text swaps the result list back for the current-location
 * row.
 */
package com.neusoft.gbzy.ui.activity.rungroup.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.adapter.rungroup.RunGroupDestAdapter;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

import java.util.List;

public class RunGroupDestActivity extends BaseActivity implements
        PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

    private PullToLoadMoreListView plvDest;
    /**
     * Zero-based page number of the active query; doSearchQuery resets it and nextPage advances
     * it.
     */
    private int mCurrPage = 0;
    /**
     * The query and search object are kept so nextPage can reuse them, and both stay null until
     * the first search.
     */
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    private RunGroupDestAdapter mRunGroupDestAdapter;
    private EditText edtSearch;
    private LoadDataDialog loading;
    private LinearLayout linCurrLocation;
    private String mSearchKey;
    private ImageView imgClear;

    public static final String INTENT_DEST_LOCATION = "intent_dest_location";

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_dest);

    }

    @Override
    protected void initView() {

        initTitle("目的地");

        plvDest = (PullToLoadMoreListView) findViewById(R.id.lv_destination);

        mRunGroupDestAdapter = new RunGroupDestAdapter(this);
        plvDest.setAdapter(mRunGroupDestAdapter);
        plvDest.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // mShowAll is set once a page returns fewer than 20 items, so no further pages are
                // requested after that.
                if (!mShowAll) {
                    nextPage();
                }

            }
        });
        plvDest.setOnItemClickListener(this);

        //当前位置
        linCurrLocation = (LinearLayout) findViewById(R.id.lin_curr_locaton);
        linCurrLocation.setOnClickListener(this);

        //清空按钮
        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);

        //输入框
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // Only the keyboard search action runs a query. A blank key does nothing and
                // returns false, which leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // A new search may page again even if the previous one reached its end.
                    mShowAll = false;
                    mSearchKey = edtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mSearchKey)) {
                        showDialog();
                        doSearchQuery(mSearchKey);
                        result = true;
                    }

                }
                return result;
            }
        });
        edtSearch.addTextChangedListener(textWatcher);
    }

    /**
     * Initialised along with the object, so it already exists when initView registers it.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            mSearchKey = s.toString().trim();

            // An empty box brings back the current-location row, drops old results, and hides both
            // the list and the clear button.
            if (TextUtils.isEmpty(mSearchKey)) {
                linCurrLocation.setVisibility(View.VISIBLE);
                mRunGroupDestAdapter.clearData(true);
                imgClear.setVisibility(View.GONE);
                plvDest.setVisibility(View.GONE);
            } else {
                imgClear.setVisibility(View.VISIBLE);
            }

        }
    };


    public void nextPage() {
        // Skips paging when no search has created a query yet.
        if (mQuery != null && mPoiSearch != null) {
            mCurrPage++;
            mQuery.setPageNum(mCurrPage);
            mPoiSearch.searchPOIAsyn();
        }
    }

    @Override
    protected void initData(Bundle savedInstance) {
        plvDest.setHasMore(true);
    }


    protected void doSearchQuery(String mSearchKey) {


        // Old results are dropped and paging restarts at 0, so a new key never mixes with earlier
        // pages.
        mRunGroupDestAdapter.clearData(true);
        mCurrPage = 0;
        mQuery = new PoiSearch.Query(mSearchKey, "", "");
        // Page size 20 matches the short-page test in onPoiSearched.
        mQuery.setPageSize(20);
        mQuery.setPageNum(mCurrPage);
        mPoiSearch = new PoiSearch(mContext, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();

    }

    public void showDialog() {
        if (loading == null)
            loading = new LoadDataDialog(this);
        loading.show();
    }

    /**
     * Setting the field to null makes showDialog build a new dialog next time.
     */
    public void dismissDialog() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_curr_locaton:
                // Builds the entry from the values LocationUtil currently holds.
                LocationListEntity locationListEntity = new LocationListEntity();
                locationListEntity.setName(LocationUtil.getAddressName());
                locationListEntity.setLat(LocationUtil.getLat());
                locationListEntity.setLng(LocationUtil.getLon());
                locationListEntity.setAddress(LocationUtil.getAddress());
                finishWithResult(locationListEntity);

                break;
            case R.id.img_clear:
                edtSearch.setText("");
                break;
            default:
                break;
        }

    }

    private void finishWithResult(LocationListEntity locationListEntity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The entity goes back as a Serializable extra under INTENT_DEST_LOCATION, together with
        // RESULT_OK.
        bundle.putSerializable(INTENT_DEST_LOCATION, locationListEntity);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the results appended to the adapter.
        LocationListEntity tempLocationListEntity = mRunGroupDestAdapter.getItem(position);
        finishWithResult(tempLocationListEntity);
    }

    private boolean mShowAll;

    @Override
    public void onPoiSearched(PoiResult poiResult, int errCode) {

        // The dialog is dismissed first so the loading dialog closes whatever the outcome.
        dismissDialog();

        if (poiResult != null) {
            linCurrLocation.setVisibility(View.GONE);
            plvDest.setVisibility(View.VISIBLE);
            // Ends the load-more state started by nextPage.
            plvDest.loadMoreComplete();

            List<PoiItem> temp = poiResult.getPois();
            // A result with no item list returns before notifyDataSetChanged, leaving the adapter
            // as it was.
            if (temp == null) {
                return;
            }
            // For example, a page of 13 items marks the results complete, while exactly 20 allows
            // another page.
            if (temp.size() < 20) {
                mShowAll = true;
            }
            for (PoiItem poiItem : temp) {
                LocationListEntity le = new LocationListEntity();
                le.setName(poiItem.getTitle());
                // A non-empty snippet is prefixed with the city name to form the address;
                // otherwise the title is used as the address.
                if (poiItem.getSnippet() != null && !"".equals(poiItem.getSnippet())) {
                    le.setAddress(poiItem.getCityName() + poiItem.getSnippet());
                } else {
                    le.setAddress(poiItem.getTitle());
                }
                le.setLat(poiItem.getLatLonPoint().getLatitude());
                le.setLng(poiItem.getLatLonPoint().getLongitude());
                le.setSelected(0);
                if (poiItem.getCityName() != null) {
                    // replace removes every occurrence of that character from the city name, not
                    // only a trailing one.
                    le.setCity(poiItem.getCityName().replace("市", "")); // 添加查询城市
                }
                mRunGroupDestAdapter.addData(le);
            }
        } else {
            showToast("搜索失败");
        }
        // Refreshes the list after appending, and on failure as well.
        mRunGroupDestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int errCode) {

    }

}
