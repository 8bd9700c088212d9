/*
 * Hosts the club's run-together fragment, showing a create button in the title only when the
 * intent marks the user as club admin. The right title action opens ClubRunthCreateActivity for
 * the current club id. A new intent points the fragment at its club id and sets isChange. Both
 * back paths go through onTitleBackPressed, which returns RESULT_OK only after such a change.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.club.ClubRunthFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * @description: 约跑
 */
public class ClubRunthActivity extends BaseActivity {

    public static final String INTENT_CLUB_ID = "club_id";
    public static final String INTENT_CLUB_ADMIN = "is_club_admin";

    private long mClubId;
    private ClubRunthFragment clubRunthFragment;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club_runth);
    }

    /**
     * Set only by onNewIntent once the fragment exists, and it decides whether leaving reports
     * RESULT_OK.
     */
    private boolean isChange = false;

    @Override
    protected void initView() {
        if (getIntent().getBooleanExtra(INTENT_CLUB_ADMIN, false)) {
            initTitle("约跑", R.drawable.img_btn_create);
        } else {
            initTitle("约跑");
        }

        clubRunthFragment = (ClubRunthFragment) findFragmentById(R.id.frgment_club_runth);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (clubRunthFragment != null) {
            // If the new intent carries no club id, the previous id is kept.
            mClubId = intent.getLongExtra(INTENT_CLUB_ID, mClubId);
            clubRunthFragment.autoRefresh(mClubId);
            isChange = true;
        }
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);
    }

    @Override
    protected void onRightActionPressed() {
        super.onRightActionPressed();
        MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_RunningTogether_Create);
        Bundle bundle = new Bundle();
        bundle.putLong(INTENT_CLUB_ID, mClubId);
        startActivity(ClubRunthActivity.this, ClubRunthCreateActivity.class, bundle);
    }

    @Override
    protected void onTitleBackPressed() {
        if (isChange) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title back button, so the result is set either
        // way.
        onTitleBackPressed();
    }
}
