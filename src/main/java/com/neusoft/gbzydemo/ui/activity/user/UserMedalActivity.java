/*
 * Fills the shared medal screen from the launching intent and, when the viewer owns the medals,
 * saves a new medal order. initMedalData turns the intent extras into a UserMedalList and the
 * canEdit flag, then calls updateUI. uploadMedal uses canEdit to decide whether the order is sent
 * to the server and handed back through setResult. A click on either medal grid opens
 * MedalDetailActivity on the list behind that grid.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.UserMedalList;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.ui.activity.common.medal.MedalActivity;
import com.neusoft.gbzydemo.ui.activity.common.medal.MedalDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class UserMedalActivity extends MedalActivity {
    public static final String INTENT_KEY_NULL = "null";
    public static final String INTENT_KEY_DISPLAY_MEDALIDS = "display_ids";
    public static final String INTENT_KEY_UNDISPLAY_MEDALIDS = "undisplay_ids";
    public static final String INTENT_KEY_ISMYSELF = "self";
    public static final String INTENT_KEY_RACE = "race";
    public static final int RESULT_SUCCESS = 15;
    private String races;

    @Override
    protected void initMedalData() {
        isNull = getIntent().getBooleanExtra(INTENT_KEY_NULL, false);
        displayMs = getIntent().getStringExtra(INTENT_KEY_DISPLAY_MEDALIDS);
        unDisplayMs = getIntent().getStringExtra(INTENT_KEY_UNDISPLAY_MEDALIDS);
        races = getIntent().getStringExtra(INTENT_KEY_RACE);
        // Missing extras become empty strings, so UserMedalList receives non-null arguments in
        // every case.
        if (displayMs == null) displayMs = "";
        if (unDisplayMs == null) unDisplayMs = "";
        if (races == null) races = "";
        mUser = new UserMedalList(races, displayMs, unDisplayMs);
        if (isNull) {
            mUser.setNull();
        }
        // canEdit is true only when the caller sets the self extra; it gates the upload in
        // uploadMedal and is passed as the share flag to the detail screen.
        canEdit = getIntent().getBooleanExtra(INTENT_KEY_ISMYSELF, false);
        updateUI();
    }

    @Override
    public void uploadMedal(String medalIds) {
        // Without edit rights nothing is uploaded and no result is set, but the screen still
        // finishes below.
        if (canEdit) {
            new HttpUserApi(mContext).changeMedalOrder(medalIds, false, null);
            // The launching intent is reused as the result data, so the caller gets its own extras
            // back plus display_m holding the new order.
            Intent data = getIntent();
            data.putExtra("display_m", medalIds);
            setResult(RESULT_SUCCESS, data);
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtil.e("--->" + position);
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Medal_BigMedal);
        if (parent.getId() == R.id.gv_medal) {
            Bundle b = new Bundle();
            b.putInt("medal_posi", position);
            // The position indexes the list of the grid that was clicked, so each branch sends its
            // own adapter's data, cast to Serializable to fit in the Bundle.
            b.putSerializable("medal_data", (Serializable) mAdapter.getData());
            b.putBoolean("share", canEdit);
            startActivity(mContext, MedalDetailActivity.class, b);

        } else if (parent.getId() == R.id.gv_medal_show) {
            Bundle b = new Bundle();
            b.putInt("medal_posi", position);
            b.putSerializable("medal_data", (Serializable) showAdapter.getData());
            b.putBoolean("share", canEdit);
            startActivity(mContext, MedalDetailActivity.class, b);

        }
    }

}
