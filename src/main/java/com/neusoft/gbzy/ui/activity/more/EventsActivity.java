/*
 * Events menu whose five entries each set a title and a web address, then open EventsWebActivity
 * with them as extras. A page opens only when both values are non-empty, and the fields are reset
 * after each launch.
 */
package com.neusoft.gbzy.ui.activity.more;

import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;

// 赛事模块
public class EventsActivity extends BaseActivity {
    private String title;
    private String url;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_events);
    }


    @Override
    protected void initView() {
        findViewById(R.id.events_apply).setOnClickListener(this);
        findViewById(R.id.events_grade).setOnClickListener(this);
        findViewById(R.id.events_certificate).setOnClickListener(this);
        findViewById(R.id.events_live).setOnClickListener(this);
        findViewById(R.id.events_story).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("赛事");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that super.onClick also receives, such as title bar buttons, match none of these
        // ids, so title and url keep their reset values.
        int id = v.getId();
        if (id == R.id.events_apply) {// 赛事报名
            title = "赛事报名";
            url = "http://www.events.example/enroll-beta/phone/applySquare.html";

        } else if (id == R.id.events_grade) {// 赛事成绩
            title = "赛事成绩";
            url = "http://www.events.example/race/cmptWXSquare.html";
        } else if (id == R.id.events_certificate) {// 赛事证书
            title = "赛事证书";
            url = "http://www.events.example/wxcert";
        } else if (id == R.id.events_live) {// 赛事直播
            title = "赛事直播";
            url = "http://www.live.example/vdeyes/competitionList.html";
        } else if (id == R.id.events_story) {// 赛事故事
            title = "赛事故事";
            url = "http://www.events.example/enroll-beta/wx/views/article/index.html";
        }
        Bundle b = new Bundle();
        b.putString("intent_web_title", title);
        b.putString("intent_web_url", url);
        // Both values must be non-empty; a click whose view set none of them therefore opens
        // nothing.
        if (!ObjectUtil.isNullOrEmpty(title) && !ObjectUtil.isNullOrEmpty(url)) {
            startActivity(mContext, EventsWebActivity.class, b);
            // Resetting here keeps a later click on an unmatched view from reopening the
            // previously chosen page.
            title = "";
            url = "";
        }
    }
}
