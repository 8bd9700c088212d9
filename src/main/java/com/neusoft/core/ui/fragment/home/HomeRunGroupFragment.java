/*
 * Shows the user's run groups on the home screen as a short list, with a group count and a button
 * that loads more. initView wires the list, adapter and button, and initData makes the first
 * request. Each tap on the button repeats the same request, and each successful reply is appended
 * to the adapter rather than replacing it. Tapping a row opens that group's detail screen.
 */
package com.neusoft.core.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.core.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.ex.HttpRunGroupApi;
import com.neusoft.core.http.json.rungroup.UserRunGroupResp;
import com.neusoft.core.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.core.ui.adapter.rungroup.MyRunGroupAdapter;
import com.neusoft.core.ui.fragment.BaseFragment;
import com.neusoft.core.utils.rungroup.RunGroupUtil;
import com.neusoft.deyesdemo.R;

/**
 * 首页-跑团
 */
public class HomeRunGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView lvUserRunGroup;
    private Button btnMore;
    private MyRunGroupAdapter myAdapter;
    private TextView txtRunGroupCount;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_home_run_group);
    }

    @Override
    protected void initView() {
        lvUserRunGroup = (ListView) findViewById(R.id.lv_user_rungroup);
        myAdapter = new MyRunGroupAdapter(getActivity());
        lvUserRunGroup.setAdapter(myAdapter);
        lvUserRunGroup.setFocusable(false); // 解决焦点问题
        txtRunGroupCount = (TextView) findViewById(R.id.txt_user_rungroup);

        btnMore = (Button) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        lvUserRunGroup.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 请求服务器
        requestMyData();
    }

    private void requestMyData() {
        // The adapter's current item count goes first, so it grows by whatever each successful
        // reply appended; 3 is the same number the button check below compares against.
        HttpRunGroupApi.getMyClubListV2(myAdapter.getCount(), 3, 0, RunGroupUtil.getUserRunGroupRefreshTime(),
                new HttpRequestListener<UserRunGroupResp>(UserRunGroupResp.class) {
                    @Override
                    public void onResponse(UserRunGroupResp response) {
                        // Re-enabled on every reply, success or failure, because onClick disables
                        // it while the request is pending.
                        btnMore.setEnabled(true);
                        if (response != null && response.status == 0 && response.clubList != null) {
                            txtRunGroupCount.setText("跑团(" + response.clubCount + "个)");
                            myAdapter.addDataIncrement(response.clubList); // 刷新页面
                            // 设置更多按钮的显示
                            if (myAdapter.getCount() >= 3 && myAdapter.getCount() != response.clubCount) {
                                btnMore.setVisibility(View.VISIBLE);
                            } else {
                                btnMore.setVisibility(View.GONE);
                            }
                            btnMore.setText("加载更多");
                        } else {
                            // On failure the adapter and button visibility stay as they were; only
                            // the label changes to retry.
                            showToast("服务器异常");
                            btnMore.setText("重试");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_more) {
            // Disabled first so a second tap cannot start another request before this one answers.
            btnMore.setEnabled(false);
            requestMyData();
            btnMore.setText("正在加载...");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so position maps straight to an adapter item.
        UserRunGroupListItemEntity actEntity = myAdapter.getItem(position);
        startRunGroupDetail(actEntity.clubId);
    }

    private void startRunGroupDetail(long clubId) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent_rungroup_id", clubId);
        startActivity(getActivity(), RunGroupDetailActivity.class, bundle);
    }
}
