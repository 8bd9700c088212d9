/*
 * Lists the run-together activities of one user, taken from the intent's "user_id" or else the
 * current user, loading pages of 10 from the server. Pull-to-refresh loads the first page, which
 * replaces mRunthList; load more appends at the count already shown. Each reply ends the matching
 * progress indicator, and a short page stops further loading. Tapping a row opens its detail
 * screen for a result.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

public class RunthUserFragment extends RunthListFragment {
    public static final String INTENT_USER_ID = "user_id";
    public long mUserId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Falls back to the current user's id when the intent has no extras or the extras lack
        // "user_id".
        mUserId = getActivity().getIntent().getExtras() != null ? getActivity().getIntent().getExtras().getLong(INTENT_USER_ID, UserUtil.getUserId()) : UserUtil
            .getUserId();
        // An already filled list is shown at once; an empty or missing one triggers autoRefresh.
        if (mRunthList == null || mRunthList.size() == 0) {
            autoRefresh();
        } else {
            mRunthListAdapter.setData(mRunthList);
        }

    }

    @Override
    public void loadData(final boolean isFirst) {
        // The offset counts items, e.g. 10 already shown means the next request starts at 10 with
        // a page of 10.
        int offset = isFirst ? 0 : mRunthListAdapter.getCount();
        HttpActivityApi api = new HttpActivityApi(getActivity());
        api.getMyActivity(mUserId, LatlngUtil.getLat(), LatlngUtil.getLng(), 0l, offset, 10, false, new HttpResponeListener<RunthActivityResp>() {

            @Override
            public void responeData(RunthActivityResp result) {
                // Progress is ended before the null and detached checks, so the indicator stops
                // even when the reply is unusable.
                if (isFirst) {
                    ptr.refreshComplete();
                } else {
                    plvRunth.loadMoreComplete();
                }
                // getActivity() being null means the fragment is detached, so the reply is
                // dropped.
                if (result == null || result.getActivityList() == null || getActivity() == null) {
                    return;
                }
                List<RunthEntity> list = result.getActivityList();
                for (RunthEntity entity : list) {
                    entity.initActivityState();
                }
                // The first page replaces the list; later pages are appended to it.
                if (isFirst) {
                    mRunthList = list;
                } else {
                    mRunthList.addAll(list);
                }

                mRunthListAdapter.setData(mRunthList);
                // Fewer than 10 items marks the last page; a full page leaves has-more as it was.
                if (result.getActivityList().size() < 10) {
                    plvRunth.setHasMore(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("runth_id", mRunthListAdapter.getItem(position).getActivityId());
        startActivityForResult(getActivity(), RunthDetailActivity.class, 11, bundle);
    }
}
