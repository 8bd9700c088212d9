/*
 * Lists the members of a run so the user can mark some and remove them. initData picks the member
 * type from the "runth_is_team" extra, fetches the members and leaves out the current user's own
 * entry. Tapping a row toggles its selected flag. "完成" joins the selected ids into one
 * comma-separated string and sends a single delete request. On status 0 the page closes with
 * RESULT_OK; otherwise it stays open with a toast.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActMemberResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.common.MemberHolder;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

/**
 * 移除成员
 */
public class RunthMemberDeleteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String INTENT_RUNTH_ID = "runth_id";
    public static final String INTENT_RUNTH_TEAM = "runth_is_team";
    /**
     * Read from the "runth_id" extra; it is 0 when the extra is absent.
     */
    private long mRunthId;

    /**
     * Sent with both the member fetch and the delete request, so both refer to the same kind of
     * member.
     */
    private int mType;

    private CommonAdapter<MemberEntity> mMemberAdapter;

    private ListView lvMembers;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_member_delete);
    }

    @Override
    protected void initView() {
        initTitle("删除成员", "取消", "完成");
        lvMembers = (ListView) findViewById(R.id.lv_member);
        mMemberAdapter = new CommonAdapter<MemberEntity>(this, MemberHolder.class);
        lvMembers.setAdapter(mMemberAdapter);
        lvMembers.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mRunthId = getIntent().getLongExtra(INTENT_RUNTH_ID, 0);

        // 团队成员类型为3，个人成员类型为2
        mType = getIntent().getBooleanExtra(INTENT_RUNTH_TEAM, false) ? 3 : 2;

        new HttpActivityApi(this).getActivityMember(AppContext.getInstance().getUserId_2(), mType, mRunthId, 0, 1000, false, new HttpResponeListener<ActMemberResponse>() {

            @Override
            public void responeData(ActMemberResponse memberResponse) {
                if (memberResponse != null && memberResponse.getMemberList() != null) {
                    for (MemberEntity memberEntity : memberResponse.getMemberList()) {
                        // Skips the current user's own entry, so it can never be selected for
                        // removal.
                        if (memberEntity.getUserId() != UserUtil.getUserId()) {
                            mMemberAdapter.addData(memberEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除成员接口
     */
    @Override
    protected void onRightActionPressed() {
        List<MemberEntity> actMembers = mMemberAdapter.getData();
        // Every selected id is followed by a comma: ids 12 and 40 give "12,40,". With nothing
        // selected the string is empty, and the request is still sent.
        StringBuilder sb = new StringBuilder();
        for (MemberEntity actMember : actMembers) {
            if (actMember.isSelected()) {
                sb.append(actMember.getUserId() + ",");
            }
        }
        HttpActivityApi.getInstance(this).deleteActivityMember(mRunthId, sb.toString(), mType, true, new HttpResponeListener<CommonResp>() {

            @Override
            public void responeData(CommonResp commonResponse) {
                if (commonResponse != null && commonResponse.getStatus() == 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set only on status 0 and tells the caller the member list
                    // changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberEntity actMember = mMemberAdapter.getItem(position);
        // Selection lives on the entity itself, so onRightActionPressed reads it straight from the
        // adapter's data.
        actMember.setSelected(!actMember.isSelected());
        // Redraws the rows so each holder reflects the toggled state.
        mMemberAdapter.notifyDataSetChanged();

    }
}
