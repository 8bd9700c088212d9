/*
 * Adds member deletion to the member screen. The delete button opens ClubMemberDeleteActivity with
 * the club id and the current member response. When that screen returns RESULT_OK, initData
 * reloads the members and isChange is set, so leaving this screen by title or hardware back passes
 * RESULT_OK on to its own caller.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.neusoft.deyesdemo.R;

public class ClubMemberManageActivity extends ClubMemberActivity {

    /**
     * Request code matched in onActivityResult.
     */
    private final int ACTIVITY_RESULT_MEMBER_DELETE = 0;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club_member);
    }

    @Override
    protected void initView() {
        super.initView();
        // Here the identity marker starts visible; the member reply later sets it by comparing
        // with the chairman id.
        txtIdentity.setVisibility(View.VISIBLE);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        super.initData(savedInstance);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delete:
                Bundle bundle = new Bundle();
                bundle.putLong(ClubMemberDeleteActivity.INTENT_CLUB_ID,
                        mClubDetail.getClubId());
                bundle.putSerializable(
                        ClubMemberDeleteActivity.INTENT_CLUB_MEMBERS,
                        mClubMembers);
                startActivityForResult(this, ClubMemberDeleteActivity.class,
                        ACTIVITY_RESULT_MEMBER_DELETE, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is the result ClubMemberDeleteActivity sets on success.
        if (requestCode == ACTIVITY_RESULT_MEMBER_DELETE
                && resultCode == RESULT_OK) {
            isChange = true;
            // Rerun with a null bundle, rebuilding the adapter and refetching the members.
            initData(null);
        }
    }

    @Override
    protected void onTitleBackPressed() {
        if (isChange) {
            this.setResult(RESULT_OK);
        }
        super.onTitleBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Routes hardware back through the same result logic as the title back button.
        onTitleBackPressed();
    }

}
