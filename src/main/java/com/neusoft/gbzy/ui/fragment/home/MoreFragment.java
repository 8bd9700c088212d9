/*
 * Builds the "更多" tab: seven text entries, each opening its own activity, plus a title bar whose
 * back button is hidden. The fragment passes itself as the click listener for all views, and
 * onClick picks the target by view id. initData sets the title text, so it needs txtTitleName
 * found in initView.
 */
package com.neusoft.gbzy.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.more.EventsActivity;
import com.neusoft.gbzy.ui.activity.more.RecommendActivitiesActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendHomeActivity;
import com.neusoft.gbzydemo.ui.activity.live.LiveListActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.MipcaActivityCapture;
import com.neusoft.gbzydemo.ui.activity.route.RouteListActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class MoreFragment extends BaseFragment {


    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_tab_more);
    }

    private NeuImageView btnTitleBack;
    private TextView txtTitleName;

    @Override
    protected void initView() {
        findViewById(R.id.txt_activities).setOnClickListener(this);
        findViewById(R.id.txt_way).setOnClickListener(this);
        findViewById(R.id.txt_live).setOnClickListener(this);
        findViewById(R.id.txt_competition).setOnClickListener(this);
        findViewById(R.id.txt_scan).setOnClickListener(this);
        findViewById(R.id.txt_run_friends).setOnClickListener(this);
        findViewById(R.id.txt_me).setOnClickListener(this);

        // Hidden because this screen is a tab; the listener attached below only takes effect if
        // the button is shown again.
        findViewById(R.id.btn_title_back).setVisibility(View.GONE);

        btnTitleBack = (NeuImageView)findViewById(R.id.btn_title_back);
        txtTitleName = (TextView)findViewById(R.id.txt_title_name);

        btnTitleBack.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        txtTitleName.setText("更多");
    }

    @Override
    public void onClick(View v) {
        // One dispatch by id; each entry starts a new activity from the host and leaves this
        // fragment in place, and ids not listed do nothing.
        int id = v.getId();
        if (id == R.id.txt_activities) {
            getActivity().startActivity(new Intent(getActivity(), RecommendActivitiesActivity.class));

        } else if (id == R.id.txt_way) {
            getActivity().startActivity(new Intent(getActivity(), RouteListActivity.class));

        } else if (id == R.id.txt_live) {
            getActivity().startActivity(new Intent(getActivity(), LiveListActivity.class));

        } else if (id == R.id.txt_competition) {
            getActivity().startActivity(new Intent(getActivity(), EventsActivity.class));

        } else if (id == R.id.txt_scan) {
            getActivity().startActivity(new Intent(getActivity(), MipcaActivityCapture.class));

        } else if(id == R.id.txt_run_friends){
            getActivity().startActivity(new Intent(getActivity(), FriendHomeActivity.class));

        } else if(id == R.id.txt_me){
            getActivity().startActivity(new Intent(getActivity(), GzoneActivity.class));

        }else if (id == R.id.btn_title_back) {
            // Closes the host activity, not just this fragment.
            getActivity().finish();
        }
    }
}
