/*
 * Loads the ratings for one resource id from the server and shows them in an expandable list whose
 * groups are all opened and cannot be collapsed. The id comes from the intent, and the response is
 * handed to the adapter, which defines the groups.
 */
package com.neusoft.gbzy.ui.activity.rungroup.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.ApprDetailResp;
import com.neusoft.gbzy.ui.adapter.rungroup.appraise.RunGroupAppraiseAdapter;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class AppraiseDetailActivity extends BaseActivity {

    public static final String INTENT_APPR_ID = "intent_appr_id";
    private ExpandableListView plvAppraise;
    private RunGroupAppraiseAdapter mAppraiseAdapter;

    private long mResId;
    /**
     * Nothing in this class assigns it, so the detail request always sends 0.
     */
    private int mIndex;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_appraise_detail);

    }

    @Override
    protected void initView() {

        initTitle("评价详情");

        plvAppraise = (ExpandableListView) findViewById(R.id.elv_appr);
        // Removes the expand arrow, because groups stay open.
        plvAppraise.setGroupIndicator(null);
        plvAppraise.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops the list from collapsing a group.
                return true;
            }
        });
        mAppraiseAdapter = new RunGroupAppraiseAdapter(mContext);
        plvAppraise.setAdapter(mAppraiseAdapter);


    }


    @Override
    protected void initData(Bundle savedInstance) {
        mResId = getIntent().getLongExtra(INTENT_APPR_ID, 0L);

        HttpRunGroupApi.getApprDetail(mResId, mIndex, new HttpRequestListener<ApprDetailResp>(ApprDetailResp.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(ApprDetailResp response) {
                // A null response or a non-zero status shows a server-error toast and leaves the
                // list empty.
                if (response == null || response.status != 0) {
                    showToast("服务器异常");
                } else {

                    mAppraiseAdapter.setData(response);
                    // Groups are read from the adapter after setData, and each one is expanded. An
                    // empty evaluation list, or an empty inner list at the same index, triggers
                    // the no-comments toast.
                    for (int i = 0; i < mAppraiseAdapter.getGroupCount(); i++) {
                        plvAppraise.expandGroup(i);
                        if (response.evaluationList.size() == 0) {
                            showToast("暂无评论");
                        } else {
                            if (response.evaluationList.get(i).list.size() == 0) {
                                showToast("暂无评论");
                            }
                        }
                    }
                }
            }
        });
    }


}
