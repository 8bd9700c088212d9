/*
 * Shows a user's business card as loaded from the server, and lets the logged-in user edit and
 * save their own card. initData decodes the user passed as JSON under INTENT_USER, fills the
 * avatar, gender icon and nickname, and requests the card. The response replaces userCardInfo, and
 * refershUserInfo copies it into both the read-only labels and the edit boxes. setEditEnable
 * switches between those two sets of views. updatePersonalCardInfo writes the edit boxes back into
 * userCardInfo and sends it, and on success refreshes the labels and leaves edit mode, so one card
 * object is shared by loading, display and saving.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.UserHomeInfo;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.user.PersonalCardResp;
import com.neusoft.gbzydemo.entity.request.user.PersonalCardRequest;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 名片详情
 *
 */
public class UserCardActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The edit and close icons; both are hidden while editing, so only the save and cancel actions
	 * remain.
	 */
	private ImageView btnEdit, btnFinish;
	/**
	 * The user whose card is shown, decoded from the launching Intent; its id is used both to
	 * fetch and to save the card.
	 */
	private UserHomeInfo userInfo;
	private ImageView imgHead;
	private ImageView imgSex;
	private TextView txtNickName;
	
    /**
     * Starts as an empty request, so a save made before the fetch returns still has an object to
     * fill; it is replaced by the server's card once that arrives.
     */
    private PersonalCardRequest userCardInfo = new PersonalCardRequest();
	
	private EditText edtName;
	private EditText edtCompany;
	private EditText edtJob;
	private EditText edtAddress;
	private EditText edtTel;
	private EditText edtEmail;
	
	private TextView txtName;
	private TextView txtCompany;
	private TextView txtJob;
	private TextView txtAddress;
	private TextView txtTel;
	private TextView txtEmail;
	
	private Button btnSave;
	private Button btnCancle;
	
	/**
	 * Holds the save and cancel buttons and is visible only in edit mode.
	 */
	private LinearLayout linAction;
	
	/**
	 * Intent extra key whose value must be a UserHomeInfo serialized to JSON.
	 */
	public static final String INTENT_USER = "intent_user";
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_card);
	}

	@Override
	protected void initView() {
		btnEdit = (ImageView) findViewById(R.id.btn_edit);
		btnEdit.setOnClickListener(this);
		btnFinish = (ImageView) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(this);
		
		imgHead = (ImageView) findViewById(R.id.img_head);
		imgSex = (ImageView) findViewById(R.id.img_sex);
		
		txtNickName = (TextView) findViewById(R.id.txt_nick_name);
		
		edtName = (EditText) findViewById(R.id.edt_name);
		edtCompany = (EditText) findViewById(R.id.edt_company);
		edtJob = (EditText) findViewById(R.id.edt_job);
		edtAddress = (EditText) findViewById(R.id.edt_address);
		edtTel = (EditText) findViewById(R.id.edt_tel);
		edtEmail = (EditText) findViewById(R.id.edt_email);
		
		txtName = (TextView) findViewById(R.id.txt_name);
		txtCompany = (TextView) findViewById(R.id.txt_company);
		txtJob = (TextView) findViewById(R.id.txt_job);
		txtAddress = (TextView) findViewById(R.id.txt_address);
		txtTel = (TextView) findViewById(R.id.txt_tel);
		txtEmail = (TextView) findViewById(R.id.txt_email);
		
		linAction = (LinearLayout) findViewById(R.id.lin_action);
		btnSave = (Button) findViewById(R.id.btn_confirm);
		btnCancle = (Button) findViewById(R.id.btn_cancel);
		btnSave.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		
		// Starts in read mode: labels visible, edit boxes gone, edit and close icons visible,
		// actions hidden.
		setEditEnable(false);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
        String strUser = getIntent().getStringExtra(INTENT_USER);
        userInfo = new Gson().fromJson(strUser, UserHomeInfo.class);
		
		String headUrl = ImageUrlUtil.getUserHeadUrl(userInfo.getUserId(),
				userInfo.getResVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, userInfo.getGender(), imgHead);
		// Only the exact gender string "女" selects the female icon; any other value shows the male
		// icon.
		imgSex.setImageResource(userInfo.getGender().equals("女")?R.drawable.icon_sex_female:R.drawable.icon_sex_male);
		txtNickName.setText(userInfo.getNickName());
		
		// The edit icon is hidden when the shown user's id differs from the logged-in user's id,
		// so only one's own card offers editing.
		if(userInfo.getUserId() != AppContext.getInstance().getUserId_2()){
			btnEdit.setVisibility(View.GONE);
		}
		
		HttpUserApi.getInstance(this).getPersonalCard(userInfo.getUserId(), new HttpResponeListener<PersonalCardResp>() {
			@Override
			public void responeData(PersonalCardResp personalCardResponse) {
				// A null response, or one without a card, leaves the labels and edit boxes as they
				// were.
				if(personalCardResponse != null && personalCardResponse.getPersonal() != null){
					userCardInfo = personalCardResponse.getPersonal();
					 refershUserInfo();
				}
			}
		});
	}
	
	private void refershUserInfo(){
		txtName.setText(userCardInfo.getUserName());
		txtCompany.setText(userCardInfo.getCompanyName());
		txtJob.setText(userCardInfo.getCompanyPosition());
		txtAddress.setText(userCardInfo.getCompanyAddr());
		// A null mobile number shows as empty text; any other value is turned into a string by
		// concatenation.
		txtTel.setText(userCardInfo.getMobileNum() == null ? "" : userCardInfo.getMobileNum() + "");
		txtEmail.setText(userCardInfo.getUserEmail());

		// The edit boxes get the same values, so entering edit mode starts from the saved card.
		edtName.setText(userCardInfo.getUserName());
		edtCompany.setText(userCardInfo.getCompanyName());
		edtJob.setText(userCardInfo.getCompanyPosition());
		edtAddress.setText(userCardInfo.getCompanyAddr());
		edtTel.setText(userCardInfo.getMobileNum() == null ? "" : userCardInfo.getMobileNum() + "");
		edtEmail.setText(userCardInfo.getUserEmail());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();
		if (id == R.id.btn_edit) {
			setEditEnable(true);
			MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_PersonalCard_Edit);
		} else if (id == R.id.btn_cancel) {
			// Cancel only switches back to the labels; the edit boxes keep any typed text until
			// the next successful load or save refreshes them.
			setEditEnable(false);
		} else if (id == R.id.btn_finish) {
			finish();
		} else if (id == R.id.btn_confirm) {
			updatePersonalCardInfo();
		}
	}

	/**
	 * 更新个人名片
	 */
	private void updatePersonalCardInfo() {
		// The edited text is written into the shared card object before the request, so the
		// refresh after success reads these values.
		userCardInfo.setUserName(edtName.getText().toString());
		userCardInfo.setCompanyName(edtCompany.getText().toString());
		userCardInfo.setCompanyPosition(edtJob.getText().toString());
		userCardInfo.setCompanyAddr(edtAddress.getText().toString());
		userCardInfo.setMobileNum(edtTel.getText().toString());
		userCardInfo.setUserEmail(edtEmail.getText().toString());
		HttpUserApi.getInstance(this).updatePersonalCard(userCardInfo, userInfo.getUserId(), new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp commonResponse) {
				String result;
				// Status 0 counts as success; any other status, or a null response, shows the
				// failure toast and stays in edit mode.
				if(commonResponse != null && commonResponse.getStatus() == 0){
					result = "修改成功";
					refershUserInfo();
					setEditEnable(false);
				}else{
					result = "修改失败";
				}
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setEditEnable(boolean editable) {
		// The icons and the action bar use INVISIBLE so they keep their space, while each label
		// and edit box pair uses GONE so only one of the two takes space.
		btnFinish.setVisibility(editable ? View.INVISIBLE : View.VISIBLE);
		btnEdit.setVisibility(editable ? View.INVISIBLE : View.VISIBLE);
		linAction.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);

		edtName.setVisibility(editable ? View.VISIBLE : View.GONE);
		txtName.setVisibility(!editable ? View.VISIBLE : View.GONE);

		edtCompany.setVisibility(editable ? View.VISIBLE : View.GONE);
		txtCompany.setVisibility(!editable ? View.VISIBLE : View.GONE);

		edtJob.setVisibility(editable ? View.VISIBLE : View.GONE);
		txtJob.setVisibility(!editable ? View.VISIBLE : View.GONE);

		edtAddress.setVisibility(editable ? View.VISIBLE : View.GONE);
		txtAddress.setVisibility(!editable ? View.VISIBLE : View.GONE);

		edtTel.setVisibility(editable ? View.VISIBLE : View.GONE);
		txtTel.setVisibility(!editable ? View.VISIBLE : View.GONE);

		edtEmail.setVisibility(editable ? View.VISIBLE : View.GONE);
		txtEmail.setVisibility(!editable ? View.VISIBLE : View.GONE);
	}
}
