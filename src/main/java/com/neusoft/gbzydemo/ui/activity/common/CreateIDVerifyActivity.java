/*
 * Edits identity-verification settings made of an approve switch and up to six custom item names.
 * The settings come in as intent extras, an int flag and a comma-separated string, and go back
 * under the same two keys. Names live in mCustomerVerify, which the anonymous adapter reads
 * directly. Adding goes through an input dialog and deleting through each row's icon. After every
 * change the remaining-count text and the visibility of the add row are recomputed. Both the title
 * back button and the device back key end in onFinish, which returns the result.
 */
package com.neusoft.gbzydemo.ui.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.dialog.AlertInputDialog;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.UItools;

import java.util.ArrayList;
import java.util.List;

public class CreateIDVerifyActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener, SettingsItemView.OnSettingsCheckListener {

    /**
     * Serves as both the input extra and the result extra: 1 means the approve switch is on,
     * anything else means off.
     */
    public static final String INTENT_RESULT_APPROVE = "approve";
    /**
     * Input and result extra holding the custom names joined by commas.
     */
    public static final String INTENT_RESULT_APPROVE_INFO = "approve_info";
    private SettingsItemView mSettingsApprove;
    private SettingsItemView mSettingsUserCommit;
    private RelativeLayout relCustomerVerify;
    private LinearLayout linCustomerVerifyContainer;
    /**
     * Backing list for customerVerifyAdapter, whose getCount and getView read it directly, so
     * every change here has to be followed by notifyDataSetChanged.
     */
    private List<String> mCustomerVerify=new ArrayList<>();
    private ListView lvCustomerVerify;
    /**
     * Cap on custom items; the count label shows this minus the current count.
     */
    private final int VERIFY_SIZE=6;
    private TextView txtVerifyCount;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        this.setContentView(R.layout.activity_create_id_verify);
    }

    @Override
    protected void initView() {
        initTitle("身份验证");
        mSettingsApprove = (SettingsItemView) findViewById(R.id.settings_manager_approve);
        mSettingsUserCommit = (SettingsItemView) findViewById(R.id.settings_user_commit);
        relCustomerVerify= (RelativeLayout) findViewById(R.id.rel_add_customer_verify);
        linCustomerVerifyContainer = (LinearLayout) findViewById(R.id.lin_customer_runth_verify);
        mSettingsApprove.setOnSettingsItemClickListener(this);
        mSettingsUserCommit.setOnSettingsItemClickListener(this);
        relCustomerVerify.setOnClickListener(this);
        mSettingsUserCommit.setOnSettingsCheckListener(this);
        // Stays hidden until the user-commit switch is turned on or initData finds items in the
        // intent.
        linCustomerVerifyContainer.setVisibility(View.GONE);
        lvCustomerVerify= (ListView) findViewById(R.id.lv_customer_verify);
        lvCustomerVerify.setAdapter(customerVerifyAdapter);
        txtVerifyCount= (TextView) findViewById(R.id.txt_verify_count);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        if (getIntent().getExtras() != null) {
            // A missing extra defaults to 0, so the switch starts unchecked unless the caller sent
            // exactly 1.
            int verify = getIntent().getIntExtra(INTENT_RESULT_APPROVE, 0);
            mSettingsApprove.setChecked(verify == 1);
            String verifyItem=getIntent().getStringExtra(INTENT_RESULT_APPROVE_INFO);
            // A non-empty string switches user-commit on and shows the container; null or ""
            // leaves both off.
            if(verifyItem!=null&&!verifyItem.equals("")){
                mSettingsUserCommit.setChecked(true);
                linCustomerVerifyContainer.setVisibility(View.VISIBLE);
                // String.split drops trailing empty strings, so "a,b," yields two items, while
                // "a,,b" keeps an empty middle item.
                String[] items=verifyItem.split(",");
                for(String item:items) {
                    mCustomerVerify.add(item);
                }
                if(mCustomerVerify.size()>0){
                    customerVerifyAdapter.notifyDataSetChanged();
                    // With two items loaded the label shows 6 - 2 = 4.
                    txtVerifyCount.setText("可添加自定义"+(VERIFY_SIZE-customerVerifyAdapter.getCount())+"项");
                    // Uses >=, so an input carrying more than six items also hides the add row.
                    if(customerVerifyAdapter.getCount()>=VERIFY_SIZE){
                        relCustomerVerify.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void onSettingsItemClick(SettingsItemView v) {
        switch (v.getId()) {
            case R.id.settings_user_commit:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rel_add_customer_verify:
                onAddCustomerVerify();
                break;
        }
    }

    private void onAddCustomerVerify(){
        // Second guard at the cap, alongside the add row being hidden once the list is full.
        if(mCustomerVerify.size()<VERIFY_SIZE) {
            final AlertInputDialog alertInputDialog = new AlertInputDialog(this);
            alertInputDialog.setTip("自定义项");
            alertInputDialog.setInputHint("自定义项名称(最多12字)");
            alertInputDialog.setOnInputConfirmClickListener(new AlertInputDialog.OnInputConfirmClickListener() {
                @Override
                public void onConfirm(String text) {
                    // On empty input only the toast appears; the dialog stays open because dismiss
                    // is reached only in the else branch.
                    if (TextUtils.isEmpty(text)) {
                        showToast("请输入自定义项名称");
                    } else {
                        // Duplicates are matched by exact string equality, and the dialog closes
                        // whether the name was added or rejected.
                        if (!mCustomerVerify.contains(text)) {
                            mCustomerVerify.add(text);
                            customerVerifyAdapter.notifyDataSetChanged();
                            txtVerifyCount.setText("可添加自定义"+(VERIFY_SIZE-customerVerifyAdapter.getCount())+"项");
                            // Items are added one at a time from below the cap, so reaching
                            // exactly six is where the add row hides.
                            if(customerVerifyAdapter.getCount()==VERIFY_SIZE){
                                relCustomerVerify.setVisibility(View.GONE);
                            }
                        } else {
                            showToast("已经存在该自定义项，请重新输入");
                        }
                        alertInputDialog.dismiss();
                        // Hides the keyboard using the dialog's own edit field after the dialog is
                        // dismissed.
                        UItools.hideSoftInput(mContext, alertInputDialog.getInputEdit());
                    }

                }
            });
            alertInputDialog.setOnCancelClickListener(new AlertInputDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    alertInputDialog.dismiss();
                    UItools.hideSoftInput(mContext, alertInputDialog.getInputEdit());
                }
            });
            alertInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Raises the keyboard only once the dialog is actually showing.
                    UItools.showSoftInput(mContext);

                }
            });
            alertInputDialog.show();
        }else{
            showToast("只可自定义添加"+VERIFY_SIZE+"项");
        }
    }

    /**
     * Overrides getCount and getView so rows come from mCustomerVerify rather than from data set
     * on the CommonAdapter.
     */
    public CommonAdapter customerVerifyAdapter=new CommonAdapter(mContext) {

        @Override
        public int getCount() {
            return mCustomerVerify.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are recycled, and their child views are cached in a ViewHolder stored as
            // the tag.
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_listitem_runth_custom_verify,null);
                viewHolder.txtName= (TextView) convertView.findViewById(R.id.txt_verify_name);
                viewHolder.imgDelete= (ImageView) convertView.findViewById(R.id.img_delete_verify_item);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            viewHolder.txtName.setText(mCustomerVerify.get(position));
            // A new listener is set on every bind, so the captured position always belongs to the
            // row being shown, even on a recycled view.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by index, then refreshes the list and the count, and brings the add
                    // row back once the list is below the cap.
                    mCustomerVerify.remove(position);
                    notifyDataSetChanged();
                    txtVerifyCount.setText("可添加自定义"+(VERIFY_SIZE-customerVerifyAdapter.getCount())+"项");
                    if(customerVerifyAdapter.getCount()<VERIFY_SIZE){
                        relCustomerVerify.setVisibility(View.VISIBLE);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder{
            public TextView txtName;
            public ImageView imgDelete;

        }
    };

    @Override
    protected void onTitleBackPressed() {
        onFinish();
    }

    private void onFinish(){
        Intent intent = new Intent();
        // Converts the switch back into the same 1/0 encoding that initData reads.
        intent.putExtra(INTENT_RESULT_APPROVE, mSettingsApprove.isChecked() ? 1 : 0);
        // Items are joined with commas and the trailing comma is removed, so ["a","b"] gives
        // "a,b". An empty list, or the user-commit switch off, gives an empty string, which
        // initData treats as no items.
        StringBuffer stringBuffer=new StringBuffer();
        if(mSettingsUserCommit.isChecked()) {
            for(String customerVerify:mCustomerVerify){
                stringBuffer.append(customerVerify+",");
            }
        }
        if(stringBuffer.length()>0&&stringBuffer.toString().endsWith(",")){
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
        }
        intent.putExtra(INTENT_RESULT_APPROVE_INFO, stringBuffer.toString());
        // Always RESULT_OK, so the caller receives the current state from either back path.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        // Routes the device back key through onFinish, so the default finish without a result is
        // never used.
        onFinish();

    }

    /**
     * This only toggles visibility. The items are kept, so turning the switch on again shows
     * them; onFinish returns none while the switch is off.
     */
    @Override
    public void onChanged(SettingsItemView view, boolean checked) {
        if(view.getId()==R.id.settings_user_commit) {
            linCustomerVerifyContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}
