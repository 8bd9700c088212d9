/*
 * Shows the clubs of one user, either the id passed in the starting intent or the logged-in user,
 * as a list filled from HttpClubApi.getMyClubs. Each response is stored in the static
 * ClubUtil.mUserClubs and then given to the adapter, and item clicks index back into that same
 * static list, so it must hold exactly what the adapter shows. A click opens ClubDetailActivity
 * for a result, and the list is fetched again when that screen returns RESULT_OK or when a new
 * intent arrives.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.club.ClubListResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.club.ClubViewHolder;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class UserClubListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra key read as a long in initView; callers that omit it get the logged-in user's clubs.
     */
    public static final String INTENT_USER_ID = "user_id";
    private ListView lvUserClub;
    private CommonAdapter mUserClubAdapter;
    private long mUserId;
    /**
     * Request code passed to startActivityForResult in onItemClick and matched again in
     * onActivityResult.
     */
    private final int ACTIVITY_RESULT_FOR_CHANGE = 0;


    @Override
    protected void preparedCreate(Bundle savedInstance) {
        this.setContentView(R.layout.activity_user_club);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refetches with the mUserId set in initView from the first intent; the new intent's
        // extras are not read here.
        initData(null);
    }

    @Override
    protected void initView() {
        initTitle("俱乐部");
        lvUserClub = (ListView) findViewById(R.id.lv_user_clubs);
        mUserClubAdapter = new CommonAdapter(this, ClubViewHolder.class);
        lvUserClub.setAdapter(mUserClubAdapter);
        // Falls back to UserUtil.getUserId() both when there are no extras at all and when the
        // extras lack the user_id key.
        mUserId = getIntent().getExtras() != null ? getIntent().getExtras().getLong(INTENT_USER_ID, UserUtil.getUserId()) : UserUtil.getUserId();
        lvUserClub.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        final HttpClubApi api = new HttpClubApi(this);
        api.getMyClubs(0, mUserId, LatlngUtil.getLat(), LatlngUtil.getLng(), "", true, new HttpResponeListener<ClubListResponse>() {
            @Override
            public void responeData(ClubListResponse clubListResponse) {
                // A null response or a null club list leaves the previous list and
                // ClubUtil.mUserClubs untouched.
                if (clubListResponse != null && clubListResponse.getClubList() != null) {
                    ClubUtil.mUserClubs = clubListResponse.getClubList();
                    mUserClubAdapter.setData(ClubUtil.mUserClubs);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("club_id", ClubUtil.mUserClubs.get(position).getClubId());
        bundle.putInt("intent_start_from", ClubDetailActivity.CLUB_START_FROM_USER);
        startActivityForResult(this, ClubDetailActivity.class, ACTIVITY_RESULT_FOR_CHANGE, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled detail screen, keeps the current list without a
        // new request.
        if (requestCode == ACTIVITY_RESULT_FOR_CHANGE && resultCode == RESULT_OK) {
            initData(null);
        }
    }

}
