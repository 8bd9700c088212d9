/*
 * Shows the user's running groups in pages of 3, with a count header and a button that loads the
 * next page and doubles as a retry after a failed reply. Each request asks from the adapter's
 * current count as offset and appends the result, so the list grows with each press. Tapping a row
 * opens that group's detail screen by its club id.
 */
package com.neusoft.gbzy.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.UserRunGroupResp;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.MyRunGroupAdapter;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class HomeRunGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView lvUserRunGroup;
    private TextView txtRunGroupCount;
    private Button btnMore;
    private MyRunGroupAdapter myAdapter;


    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_home_run_group);
    }

    @Override
    protected void initView() {
        lvUserRunGroup = (ListView) findViewById(R.id.lv_user_rungroup);
        myAdapter = new MyRunGroupAdapter(getActivity());
        lvUserRunGroup.setAdapter(myAdapter);
        lvUserRunGroup.setFocusable(false);

        txtRunGroupCount = (TextView) findViewById(R.id.txt_user_rungroup);
        btnMore = (Button) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        lvUserRunGroup.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestMyData();
    }

    private void requestMyData() {
        // Disabled while a request runs so a second press cannot fetch the same offset twice; the
        // response callback re-enables it.
        btnMore.setEnabled(false);
        // Offset is the number of rows already loaded and the page size is 3, e.g. after one full
        // page the next request starts at 3.
        HttpRunGroupApi.getMyClubListV2(myAdapter.getCount(), 3, 0, RunGroupUtil.getUserRunGroupRefreshTime(), new HttpRequestListener<UserRunGroupResp>(UserRunGroupResp.class) {
            @Override
            public void onResponse(UserRunGroupResp response) {
                btnMore.setEnabled(true);
                if (response != null && response.status==0 && response.clubList!= null) {
                    txtRunGroupCount.setText("跑团(" + response.clubCount + "个)");
                    myAdapter.addDataIncrement(response.clubList);
                    // The button stays only while at least 3 rows are loaded and fewer than
                    // clubCount; with clubCount 5, the first page of 3 shows it and the next page
                    // of 2 reaches 5 and hides it.
                    if (myAdapter.getCount() >= 3 && myAdapter.getCount() != response.clubCount) {
                        btnMore.setVisibility(View.VISIBLE);
                    } else {
                        btnMore.setVisibility(View.GONE);
                    }
                    btnMore.setText("加载更多");

                } else {
                    showToast("服务器异常");
                    btnMore.setText("重试");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_more) {
            requestMyData();
            // Set after the request is sent; the asynchronous reply later replaces it with the
            // load-more or retry text.
            btnMore.setText("正在加载...");

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserRunGroupListItemEntity actEntity = myAdapter.getItem(position);
        startRunGroupDetail(actEntity.clubId);
    }

    private void startRunGroupDetail(long clubId) {

        Bundle bundle = new Bundle();
        // The detail screen receives the club id under intent_rungroup_id.
        bundle.putLong("intent_rungroup_id", clubId);
        startActivity(getActivity(), RunGroupDetailActivity.class, bundle);
    }
}
