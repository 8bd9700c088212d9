package com.neusoft.gbzydemo.ui.activity.common;

import android.widget.AdapterView;

import com.neusoft.gbzydemo.ui.activity.run.RunHeartFriendsActivity;

/**
 * 选择好友
 */
public class FriendsInviteActivity extends RunHeartFriendsActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void initView() {
        super.initView();
        // Re-titles the inherited friend picker with cancel and done actions.
        initTitle("邀请", "取消", "完成");
    }

    /**
     * Invitees are only returned to the caller; the heart friends stay as they are.
     */
    @Override
    public void setMyHeatFriend(String ids) {
    }
}
