/*
 * Builds the discovery tab: a set of entries that each open another screen, plus two badges, a dot
 * for new activities and a count of live broadcasts. Both badges are refreshed on every onResume,
 * the dot from cached home data and the live count from a network request. Opening activities
 * clears the dot and writes that back to the cache so it stays hidden. refreshUI lets callers
 * refresh the live count outside the lifecycle.
 */
package com.neusoft.core.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.core.entity.more.LiveNum;
import com.neusoft.core.entity.request.home.HomeUserResp;
import com.neusoft.core.http.ex.HttpActivityApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.ui.activity.live.LiveListActivity;
import com.neusoft.core.ui.activity.more.ActivitiesActivity;
import com.neusoft.core.ui.activity.more.EventsActivity;
import com.neusoft.core.ui.activity.more.RunFriendsActivity;
import com.neusoft.core.ui.activity.qrcode.MipcaActivityCapture;
import com.neusoft.core.ui.activity.route.RouteListActivity;
import com.neusoft.core.ui.activity.user.GzoneActivity;
import com.neusoft.core.ui.fragment.BaseFragment;
import com.neusoft.core.utils.home.HomeUtil;
import com.neusoft.deyesdemo.R;

/**
 * 发现
 * 
 */
public class MoreFragment extends BaseFragment {

    private ImageView imgHasNew;
    private TextView txtHasLive, txtTitleName;
    /**
     * Cached home data read in onResume; hideNotice edits it and saves it back.
     */
    private HomeUserResp resp;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_tab_more);
    }

    @Override
    protected void initView() {

        // 点击事件
        findViewById(R.id.txt_activities).setOnClickListener(this);// 同城活动
        findViewById(R.id.txt_way).setOnClickListener(this);// 跑步路线
        findViewById(R.id.txt_live).setOnClickListener(this); //直播
        findViewById(R.id.txt_competition).setOnClickListener(this);// 赛事
        findViewById(R.id.txt_scan).setOnClickListener(this); // 扫描二维码
        findViewById(R.id.txt_run_friends).setOnClickListener(this);// 跑友
        findViewById(R.id.txt_me).setOnClickListener(this);//  我
        // The title bar's back button is hidden on this tab.
        findViewById(R.id.btn_title_back).setVisibility(View.GONE);
        txtTitleName = (TextView) findViewById(R.id.txt_title_name);

        imgHasNew = (ImageView) findViewById(R.id.img_has_new);
        txtHasLive = (TextView) findViewById(R.id.txt_has_live);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        txtTitleName.setText("发现");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so both badges pick up changes made while other screens
        // were open.
        requestLiveNum();
        resp = HomeUtil.getHomeInfoCache();
        if (resp != null) {
            // INVISIBLE rather than GONE keeps the dot's space in the layout; with no cache the
            // dot keeps whatever visibility it already has.
            imgHasNew.setVisibility(resp.hasNewTopAct == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    //获取直播
    private void requestLiveNum() {

        new HttpActivityApi(getActivity()).getLiveNumber(new HttpResponeListener<LiveNum>() {
            @Override
            public void responeData(LiveNum t) {
                // A null reply or non-zero status leaves the badge as it was.
                if (t != null && t.getStatus() == 0) {
                    // With zero viewers the label is hidden, but its text is still updated.
                    txtHasLive.setVisibility(t.getLiveNum() > 0 ? View.VISIBLE : View.INVISIBLE);
                    txtHasLive.setText(t.getLiveNum() + "人直播中");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each id launches its screen with a plain Intent; only the activities entry also clears
        // the new-activity dot.
        int id = v.getId();

        if (id == R.id.txt_activities) {// 同城活动
            hideNotice();
            getActivity().startActivity(new Intent(getActivity(), ActivitiesActivity.class));

        } else if (id == R.id.txt_way) {// 跑步路线
            getActivity().startActivity(new Intent(getActivity(), RouteListActivity.class));

        }else if (id == R.id.txt_live) { //直播
            getActivity().startActivity(new Intent(getActivity(), LiveListActivity.class));

        }else if (id == R.id.txt_competition) {// 赛事
            getActivity().startActivity(new Intent(getActivity(), EventsActivity.class));

        } else if (id == R.id.txt_scan) {

            getActivity().startActivity(new Intent(getActivity(), MipcaActivityCapture.class));

        } else if (id == R.id.txt_run_friends) {// 跑友
            getActivity().startActivity(new Intent(getActivity(), RunFriendsActivity.class));
        } else if (id == R.id.txt_me) {
            getActivity().startActivity(new Intent(getActivity(), GzoneActivity.class));
        }
    }

    private void hideNotice() {
        // Acts only while the dot shows, so the cache is written once per notice; it edits the
        // resp read in onResume.
        if (imgHasNew.getVisibility() == View.VISIBLE) {
            imgHasNew.setVisibility(View.INVISIBLE);
            resp.hasNewTopAct = 0;
            HomeUtil.saveHomeInfoCache(resp);
        }
    }

    /**
     * Only the live count is refreshed here; the new-activity dot is updated in onResume.
     */
    public void refreshUI(){
        requestLiveNum();
    }

}
