/*
 * Shows a run group's members split into an admin list and a plain member list, and for some
 * caller roles offers buttons that open the member manager screen. initData reads the group id and
 * caller role from the intent, sets the title and button visibility, then initMemberList fetches
 * the members; on a successful response setData splits the entries by role into two MemberAdapter
 * instances and updates the count text. Pressing delete or admin serializes the last response to
 * JSON and starts RunGroupMemberManagerActivity for a result, and a RESULT_OK return triggers a
 * fresh fetch. mMemberResp is shared between the fetch callback and the click handler, so both
 * buttons do nothing until a fetch has succeeded.
 */
package com.neusoft.gbzy.ui.activity.rungroup.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupMemberResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class RunGroupMemberActivity extends BaseActivity{

    /**
     * Request code for the manager screen; onActivityResult does not compare it, so any RESULT_OK
     * return causes a reload.
     */
    public static final int ACTIVITY_RESULT_FOR_MANAGER = 0;

    protected NeuInsideListView lvAdmins;
    protected TextView txtMemberCount;
    protected ListView lvMember;
    protected LinearLayout linAction;
    protected Button btnAdmin;
    protected Button btnDelete;
    protected MemberAdapter mAdminAdapter;
    protected MemberAdapter mMemberAdapter;
    protected long mRunGroupId;
    /**
     * Last successful response, kept so it can be handed to the manager screen; stays null until a
     * fetch returns status 0 with a non-null memberList.
     */
    protected RunGroupMemberResp mMemberResp;
    /**
     * Caller role from the intent, 0 when the extra is missing; the adapter's getView also reads
     * it to decide on the auth icon.
     */
    protected int mRole;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_member);
    }

    @Override
    protected void initView() {
        lvAdmins = (NeuInsideListView) findViewById(R.id.lv_admins);
        txtMemberCount = (TextView) findViewById(R.id.txt_member_count);
        lvMember = (ListView) findViewById(R.id.lv_member);
        linAction = (LinearLayout) findViewById(R.id.lin_action);
        btnAdmin = (Button) findViewById(R.id.btn_admin);
        btnAdmin.setOnClickListener(this);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);

        // Type 0 marks the plain member list and type 1 the admin list; the type only changes how
        // the auth icon is handled in getView.
        mMemberAdapter = new MemberAdapter(this,0);
        lvMember.setAdapter(mMemberAdapter);

        mAdminAdapter = new MemberAdapter(this,1);
        lvAdmins.setAdapter(mAdminAdapter);
    }

    @Override
    protected void initData(Bundle savedInstance) {

        mRunGroupId = getIntent().getLongExtra("intent_rungroup_id",0);
        mRole = getIntent().getIntExtra("intent_user_role",0);
        // Roles 0 and -1 get the read-only title with the action bar left as the layout sets it;
        // any other role shows the action bar, and only role 1 also shows the admin button.
        if(mRole == 0 || mRole == -1){
            initTitle("成员列表");
        }
        else{
            initTitle("人员管理");
            linAction.setVisibility(View.VISIBLE);
            btnAdmin.setVisibility(mRole==1 ? View.VISIBLE : View.GONE);
        }
        initMemberList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.btn_delete || id == R.id.btn_admin){
            if(mMemberResp != null){
                Bundle bundle = new Bundle();
                // The manager screen gets the whole response as JSON plus the group id and role,
                // so it works on this snapshot instead of fetching again.
                bundle.putString("intent_rungroup_member",new Gson().toJson(mMemberResp));
                bundle.putLong("intent_rungroup_id",mRunGroupId);
                bundle.putInt(RunGroupMemberManagerActivity.INTENT_ROLE,mRole);
                if(id == R.id.btn_delete){
                    // Action 0 opens the manager in delete mode and 1 in admin assignment mode.
                    bundle.putInt(RunGroupMemberManagerActivity.INTENT_ACTION,0);
                }
                else
                    bundle.putInt(RunGroupMemberManagerActivity.INTENT_ACTION,1);
                startActivityForResult(this,RunGroupMemberManagerActivity.class,ACTIVITY_RESULT_FOR_MANAGER,bundle);
            }
        }
    }

    private void initMemberList(){
        HttpRunGroupApi.getClubMember(mRunGroupId, new HttpRequestListener<RunGroupMemberResp>(RunGroupMemberResp.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(RunGroupMemberActivity.this.mContext);
            }

            @Override
            public void onResponse(RunGroupMemberResp response) {
                // A failed status or null member list leaves both adapters and mMemberResp as they
                // were.
                if(response != null && response.status == 0){
                    if(response.memberList != null){
                        mMemberResp = response;
                        setData(response.memberList);
                    }
                }
            }
        });
    }

    private void setData(List<RunGroupMemberResp.MemberListEntity> members){
        List<RunGroupMemberResp.MemberListEntity> admin = new ArrayList<>();
        List<RunGroupMemberResp.MemberListEntity> member = new ArrayList<>();
        for(RunGroupMemberResp.MemberListEntity memberEntity : members){
            // Roles 1 and 2 go to the admin list and every other value to the member list; for
            // roles [1, 0, 2, 0, 0] the admin list gets 2 rows and the member list 3.
            if(memberEntity.role == 1 || memberEntity.role == 2){
                admin.add(memberEntity);
            }
            else
                member.add(memberEntity);
        }

        mAdminAdapter.setData(admin);
        mMemberAdapter.setData(member);
        // The count covers only the non-admin entries, so the example above shows 3.
        txtMemberCount.setText("跑团成员(" + member.size() +"人)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload only on RESULT_OK, which the manager screen sets after a successful server
        // change; backing out leaves the list unchanged.
        if(resultCode == RESULT_OK){
            initMemberList();
        }
    }

    protected class MemberAdapter extends CommonAdapter<RunGroupMemberResp.MemberListEntity>{

        private int type;

        public MemberAdapter(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ClubMemberViewHolder memberViewHolder;

            // A recycled row reuses the holder stored in its tag, so findViewById runs only once
            // per inflated row.
            if(view == null){
                memberViewHolder = new ClubMemberViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_rungroup_member,null);
                memberViewHolder.imgHead = (ImageView) view.findViewById(R.id.img_head);
                memberViewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
                memberViewHolder.txtIdentity = (TextView) view.findViewById(R.id.txt_identity);
                memberViewHolder.viewDivider = view.findViewById(R.id.lin_divider);
                memberViewHolder.imgAuth = (ImageView) view.findViewById(R.id.img_auth);
                view.setTag(memberViewHolder);
            }
            else{
                memberViewHolder = (ClubMemberViewHolder) view.getTag();
            }

            final RunGroupMemberResp.MemberListEntity.MemberEntity member = mData.get(i).user;
            String imgUrl = ImageUrlUtil.getUserHeadUrl(member.userId, member.avatarVersion);
            ImageLoaderUtil.displayHeadDefault(imgUrl, "", memberViewHolder.imgHead);
            memberViewHolder.txtName.setText(member.name);
            int role = mData.get(i).role;
            // Role 0 hides the label, roles 1 and 2 show their own texts in orange, and any other
            // value leaves the label as the recycled row had it.
            if(role == 0){
                memberViewHolder.txtIdentity.setVisibility(View.GONE);
            }
            else if(role == 1){
                memberViewHolder.txtIdentity.setVisibility(View.VISIBLE);
                memberViewHolder.txtIdentity.setText("团长");
                memberViewHolder.txtIdentity.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            }
            else if(role == 2){
                memberViewHolder.txtIdentity.setVisibility(View.VISIBLE);
                memberViewHolder.txtIdentity.setText("管理员");
                memberViewHolder.txtIdentity.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            }


            // The signed-in user's own name is drawn in orange and everyone else's in translucent
            // white.
            if(member.userId == UserUtil.getUserId()){
                memberViewHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            }
            else
                memberViewHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.white_trans_60));

            // The auth icon gets a click listener only when the caller has role 1 and the row
            // belongs to the admin list; in every other case it is hidden.
            if(RunGroupMemberActivity.this.mRole == 1 && type == 1){
                memberViewHolder.imgAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            else{
                memberViewHolder.imgAuth.setVisibility(View.GONE);
            }
            // The divider is hidden only on the last row, e.g. with 3 rows only index 2 loses it.
            memberViewHolder.viewDivider.setVisibility(i == mData.size()-1 ? View.GONE : View.VISIBLE);
            // Tapping the avatar opens GzoneActivity for that member, passing the id as a long
            // extra.
            memberViewHolder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,GzoneActivity.class);
                    intent.putExtra("user_id",(long)member.userId);
                    mContext.startActivity(intent);
                }
            });
            return view;
        }

        private class ClubMemberViewHolder{
            public ImageView imgHead;
            public TextView txtName;
            public TextView txtIdentity;
            public View viewDivider;
            public ImageView imgAuth;
        }
    }
}
