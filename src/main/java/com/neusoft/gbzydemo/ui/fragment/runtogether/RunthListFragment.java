/*
 * Base for paged lists of RunthEntity shown in a pull-to-refresh layout around a load-more list
 * view. Subclasses implement loadData, filling mRunthList and the adapter and handling item
 * clicks. A pull-down resets the has-more flag and calls loadData(true), and reaching the list end
 * calls loadData(false). Helpers let callers scroll up and refresh, clear the list, or drop one
 * entry by activity id.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.ui.adapter.common.RunthListAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

import java.util.List;

public abstract class RunthListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Page size offered to subclasses for their loadData requests.
     */
    protected final int PAGE_SIZE = 10;

    /**
     * Null until a subclass assigns it, which is why the helpers below check for null.
     */
    protected List<RunthEntity> mRunthList;
    protected RunthListAdapter mRunthListAdapter;

    protected PullToLoadMoreListView plvRunth;
    protected LinearLayout linInvis;
    protected PtrFrameLayout ptr;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_competion_list);
    }

    @Override
    protected void initView() {

        plvRunth = (PullToLoadMoreListView) findViewById(R.id.plv_runth);
        linInvis = (LinearLayout) findViewById(R.id.lin_invis);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Re-enables load-more, since a previous page may have turned it off when the list
                // ended.
                plvRunth.setHasMore(true);
                loadData(true);
            }
        });

        plvRunth.setOnItemClickListener(this);
        plvRunth.setHasMore(true);
        plvRunth.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter only exists after initData, so a loadData that runs earlier would see it as
        // null.
        mRunthListAdapter = new RunthListAdapter(getActivity());
        plvRunth.setAdapter(mRunthListAdapter);
    }

    public abstract void loadData(boolean isRefresh);

    public void autoRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh();
            }
        }, 100);
    }

    public List<RunthEntity> getRunthList() {
        return mRunthList;
    }

    public void clearRunthList() {
        if (mRunthList != null) {
            mRunthList.clear();
        }
    }

    public void refresh() {

        // Jumps back to the first row so the pull-to-refresh header can show the refresh.
        plvRunth.setSelection(0);
        autoRefresh();
    }


    /**
     * Removes only the first entry whose id matches and updates the adapter; nothing happens when
     * no entry matches or the list is null.
     */
    public void removeActivity(long activityId){

        if(mRunthList!=null){

            for(RunthEntity runthEntity : mRunthList){

                if(runthEntity.getActivityId() == activityId){

                    mRunthList.remove(runthEntity);
                    mRunthListAdapter.notifyDataSetChanged();

                    // Leaving the for-each right after the removal matters, since continuing over
                    // the modified list would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

}
