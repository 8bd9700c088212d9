/*
 * Lets a user pick club members and remove them in one request. The member response and club id
 * arrive as intent extras; initData lists every member except the chairman, tapping a row flips
 * its selected flag, and the right action sends the selected ids as a comma-separated string. On a
 * status-0 reply it sets RESULT_OK and closes; otherwise it shows a failure toast and stays open.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.common.MemberHolder;

import java.util.List;

public class ClubMemberDeleteActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Extra keys: the club id as a long and the member response as a Serializable.
     */
    public static final String INTENT_CLUB_ID      = "club_id";
    public static final String INTENT_CLUB_MEMBERS = "club_member";

    private ListView lvMembers;

    private CommonAdapter<MemberEntity> mMemberAdapter;
    private long                        mClubId;
    protected ClubMemberResponse        mClubMembers;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_member_delete);
    }

    @Override
    protected void initView() {
        initTitle("删人", "取消", "完成");
        lvMembers = (ListView) findViewById(R.id.lv_member);
        mMemberAdapter = new CommonAdapter<MemberEntity>(this,
                MemberHolder.class);
        lvMembers.setAdapter(mMemberAdapter);
        lvMembers.setOnItemClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstance) {
        mClubMembers = (ClubMemberResponse) getIntent().getSerializableExtra(
                INTENT_CLUB_MEMBERS);
        // Defaults to 0 when the extra is absent.
        mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);

        for (MemberEntity item : mClubMembers.getMemberList()) {
            // The chairman is never offered for deletion.
            if (item.getUserId() != mClubMembers.getChairmanId()) {
                mMemberAdapter.getData().add(item);
            }
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MemberEntity actMember = mMemberAdapter.getItem(position);
        // Selection lives on the MemberEntity itself, so the adapter's rows reflect it after the
        // refresh.
        actMember.setSelected(!actMember.isSelected());
        mMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRightActionPressed() {
        List<MemberEntity> actMembers = mMemberAdapter.getData();
        StringBuilder sb = new StringBuilder();
        for (MemberEntity item : actMembers) {
            if (item.isSelected()) {
                sb.append(item.getUserId() + ",");
            }
        }
        // Strips the trailing comma, e.g. selecting users 12 and 34 sends "12,34"; with nothing
        // selected the builder stays empty and the method returns without a request.
        if (sb.toString().endsWith(",")) {
            sb.deleteCharAt(sb.length() - 1);
        } else if (sb.toString().equals("")) {
            return;
        }

        HttpClubApi httpclubAPI = new HttpClubApi(this);
        httpclubAPI.deleteClubMember(mClubId, sb.toString(),
                new HttpResponeListener<CommonResp>() {

                    @Override
                    public void responeData(CommonResp commonResponse) {
                        if (commonResponse != null
                                && commonResponse.getStatus() == 0) {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
                                    .show();
                            // The manage screen checks for RESULT_OK before it reloads.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }
}
