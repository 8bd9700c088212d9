/*
 * Lets the caller pick members to remove from a run group or choose its admins, then sends that
 * choice to the server. initData decodes the JSON response passed by RunGroupMemberActivity,
 * filters it by action and caller role into mMembers, and the adapter shows either mMembers or a
 * name-filtered subset built by the search TextWatcher. Selection lives in each entry's isChecked
 * flag, which row taps and checkbox taps both toggle. The confirm action joins the checked user
 * ids with commas and calls the delete or admin-edit API; on success it sets RESULT_OK and
 * finishes so the list screen fetches again.
 */
package com.neusoft.gbzy.ui.activity.rungroup.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupMemberResp;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class RunGroupMemberManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Mode extra: 0 selects delete mode, any other value admin assignment mode.
     */
    public static final String INTENT_ACTION = "intent_action";
    public static final String INTENT_ROLE = "intent_role";

    private ListView lvMembers;
    private MemberManagerAdapter mMemberAdapter;
    private EditText edtSearch;
    private ImageView imgClear;
    protected RunGroupMemberResp mMemberResp;

    /**
     * Candidate entries after the role filter in initData; every search result is built from this
     * list, and the confirm action and selection count read it too.
     */
    private List<RunGroupMemberResp.MemberListEntity> mMembers;

    private long mClubId;
    private int mAction;
    private int mRole;

    /**
     * Current search text; empty means the full candidate list is shown.
     */
    private String mSearchKey = "";

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_member_manager);
    }

    @Override
    protected void initView() {
        lvMembers = (ListView) findViewById(R.id.lv_member);
        mMemberAdapter = new MemberManagerAdapter(this);
        lvMembers.setAdapter(mMemberAdapter);
        lvMembers.setOnItemClickListener(this);

        edtSearch = (EditText) findViewById(R.id.edt_search);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);
        edtSearch.addTextChangedListener(textWatcher);
    }

    // Copies the checked state of the currently shown entries back to the full member list
    private void fillSelect(){
        // Entries are matched by userId with a nested scan, so the cost grows with the shown count
        // times the full count.
        List<RunGroupMemberResp.MemberListEntity> memberListEntities = mMemberAdapter.getData();
        for(RunGroupMemberResp.MemberListEntity entity : memberListEntities){
            for(RunGroupMemberResp.MemberListEntity memberListEntity : mMembers){
                if(entity.user.userId == memberListEntity.user.userId){
                    memberListEntity.isChecked = entity.isChecked;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.img_clear){
            // Clearing the text fires afterTextChanged, which hides this button and restores the
            // full list.
            edtSearch.setText("");
        }
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mMemberResp = new Gson().fromJson(getIntent().getStringExtra("intent_rungroup_member"),RunGroupMemberResp.class);
        mClubId = getIntent().getLongExtra("intent_rungroup_id",0);
        mAction = getIntent().getIntExtra(INTENT_ACTION,0);
        mRole = getIntent().getIntExtra(INTENT_ROLE,0);
        mMembers = new ArrayList<>();
        // In delete mode a role 1 caller may remove anyone except role 1 entries, admins included,
        // while any other caller sees only entries that are neither role 1 nor role 2.
        if(mAction == 0){
            initTitle("删除成员","确定");
            if(mRole == 1){
                for(RunGroupMemberResp.MemberListEntity memberEntity : mMemberResp.memberList){
                    if(memberEntity.role != 1){
                        mMembers.add(memberEntity);
                    }
                }
            }
            else{
                for(RunGroupMemberResp.MemberListEntity memberEntity : mMemberResp.memberList){
                    if(memberEntity.role != 1 && memberEntity.role != 2){
                        mMembers.add(memberEntity);
                    }
                }
            }
        }else{
            initTitle("指定管理员","确定");
            // Admin mode lists every entry except role 1 and pre-checks the current role 2 ones,
            // so unchecking an existing admin leaves that id out of the submitted list.
            for(RunGroupMemberResp.MemberListEntity memberEntity : mMemberResp.memberList){
                if(memberEntity.role != 1){
                    if(memberEntity.role == 2){
                        memberEntity.isChecked = true;
                    }
                    mMembers.add(memberEntity);
                }
            }
        }

        // The adapter is given mMembers itself, so toggling a shown row changes the same entry
        // that the confirm action later reads.
        mMemberAdapter.setData(mMembers);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Delete mode toggles any row with no limit.
        if(mAction == 0){
            RunGroupMemberResp.MemberListEntity actMember = mMemberAdapter.getItem(i);
            actMember.isChecked = !actMember.isChecked;
            mMemberAdapter.notifyDataSetChanged();
        }
        else{
            // Admin mode caps the checked count at 2 over all candidates, not just the shown
            // subset; with 2 checked, tapping an unchecked row only shows the toast, while tapping
            // a checked row unchecks it.
            if(getSelectCount() == 2 && !mMemberAdapter.getItem(i).isChecked){
                showToast("最多设置2名管理员");
            }
            else{
                RunGroupMemberResp.MemberListEntity actMember = mMemberAdapter.getItem(i);
                actMember.isChecked = !actMember.isChecked;
                mMemberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onRightActionPressed() {
        StringBuilder sb = new StringBuilder();
        // Reads mMembers, so checks on rows hidden by the search still count; checked ids 12 and
        // 34 build "12,34," which is trimmed to "12,34".
        for(RunGroupMemberResp.MemberListEntity actMember : mMembers){
            if(actMember.isChecked){
                sb.append(actMember.user.userId + ",");
            }
        }
        // Delete mode returns without a request when nothing is checked, while admin mode sends
        // the request even with an empty id string.
        if(mAction == 0){
            if(sb.toString().endsWith(","))
                sb.deleteCharAt(sb.length()-1);
            else if(sb.toString().equals(""))
                return;
            deleteMember(sb.toString());
        }
        else{
            if(sb.toString().endsWith(","))
                sb.deleteCharAt(sb.length()-1);
            adminManager(sb.toString());
        }

    }

    private void adminManager(String ids){
        HttpRunGroupApi.editClubManager(mClubId, ids, new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(RunGroupMemberManagerActivity.this.mContext);
            }

            @Override
            public void onResponse(CommonResp response) {
                if(response != null && response.getStatus() == 0){
                    Toast.makeText(RunGroupMemberManagerActivity.this.mContext,"管理员设置成功",Toast.LENGTH_SHORT).show();
                    // RESULT_OK makes RunGroupMemberActivity fetch the member list again.
                    setResult(RESULT_OK);
                    finish(500);
                }
                else
                    Toast.makeText(RunGroupMemberManagerActivity.this.mContext,"管理员设置失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteMember(String ids) {
        // Deletion goes through HttpClubApi with its own listener type, and unlike adminManager it
        // shows no loading indicator here.
        new HttpClubApi(this).deleteClubMember(mClubId,ids,new HttpResponeListener<CommonResp>() {
            @Override
            public void responeData(CommonResp commonResponse) {
                if(commonResponse != null && commonResponse.getStatus() == 0){
                    Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                    // As with the admin edit, RESULT_OK tells the list screen to reload before
                    // this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
                else{
                    Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Counts checked entries across the whole candidate list, whatever the search currently shows.
     */
    public int getSelectCount(){
        int count = 0;
        for(RunGroupMemberResp.MemberListEntity entity : mMembers){
            if(entity.isChecked)
                count++;
        }
        return count;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // fillSelect runs before the adapter list is replaced so that flags toggled on the
            // shown subset are carried into mMembers first.
            mSearchKey = editable.toString();
            fillSelect();
            if(mSearchKey.length() > 0){
                imgClear.setVisibility(View.VISIBLE);

                // The adapter is reset to an empty list and then only the matches are appended.
                mMemberAdapter.setData(new ArrayList<RunGroupMemberResp.MemberListEntity>());
                for(RunGroupMemberResp.MemberListEntity entity : mMembers){
                    // The match is a case-sensitive substring test via String.contains, so a key
                    // of "an" matches a name containing "an" anywhere.
                    if(entity.user.name.contains(mSearchKey)){
                        mMemberAdapter.addData(entity);
                    }
                }
            }
            else{
                imgClear.setVisibility(View.GONE);
                mMemberAdapter.setData(mMembers);
            }
        }
    };

    /**
     * Binding is delegated to a MemberManagerHolder kept in each row's tag, so a recycled row only
     * needs setData.
     */
    private class MemberManagerAdapter extends CommonAdapter<RunGroupMemberResp.MemberListEntity>{

        public MemberManagerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MemberManagerHolder managerHolder;
            if(view == null){
                managerHolder = new MemberManagerHolder(mContext);
                view = managerHolder.getConverView();
                view.setTag(managerHolder);
            }
            else{
                managerHolder = (MemberManagerHolder) view.getTag();
            }

            managerHolder.setData(i,mData.get(i));
            return view;
        }

        public class MemberManagerHolder extends ViewHolder<RunGroupMemberResp.MemberListEntity>{

            private TextView txtName;
            private ImageView imgHead;
            private CheckBox cbxSelect;

            public MemberManagerHolder(Context context) {
                super(context);
            }

            @Override
            protected void preparedHolder() {
                setHolderView(R.layout.activity_friend_picker_item);
            }

            @Override
            protected void initViewHolder() {
                txtName = (TextView) findViewById(R.id.txt_name);
                imgHead = (ImageView) findViewById(R.id.img_head);
                cbxSelect = (CheckBox) findViewById(R.id.ckb_select);
            }

            @Override
            public void setData(final int position, final RunGroupMemberResp.MemberListEntity data) {
                RunGroupMemberResp.MemberListEntity.MemberEntity memberEntity = data.user;
                txtName.setText(memberEntity.name);

                imgHead.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(memberEntity.userId,memberEntity.avatarVersion),"",imgHead);
                cbxSelect.setChecked(data.isChecked);
                // The checkbox repeats the row-tap rules with its own listener, which is replaced
                // on each bind so it always acts on the entry now in that row; in the capped case
                // notifyDataSetChanged redraws the row, which resets the checkbox that toggled
                // itself on click back to the stored unchecked state.
                cbxSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mAction == 0){
                            data.isChecked = !data.isChecked;
                            mMemberAdapter.notifyDataSetChanged();
                        }
                        else{
                            if(getSelectCount() == 2 && !data.isChecked){
                                showToast("最多设置2名管理员");
                                mMemberAdapter.notifyDataSetChanged();
                            }
                            else{
                                data.isChecked = !data.isChecked;
                                mMemberAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }
}
