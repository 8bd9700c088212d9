/*
 * Collects a web address as a company activity's intro and submits it through
 * HttpCpActApi.addActUrl under the runth_id extra. A url extra pre-fills the field and reveals the
 * bottom area. The right title action sends the request. Either a successful response or a
 * successful result from RunthIntroCreateActivity finishes this screen with RESULT_OK.
 */
package com.neusoft.core.ui.activity.company.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.neusoft.core.http.ex.HttpCpActApi;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.ui.activity.rungroup.intro.RunthIntroCreateActivity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.library.ui.widget.NeuTextView;

public class CpActIntroCreateWebUrlActivity extends BaseActivity {

	private EditText editWeburl;
	private NeuTextView txtRight;
	private LinearLayout linBottom;

	private String urlStr;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_cp_act_intro_create_weburl);
	}

	@Override
	protected void initView() {
		editWeburl = (EditText) findViewById(R.id.edit_weburl);
		txtRight = (NeuTextView) findViewById(R.id.txt_action_name);
		linBottom = (LinearLayout) findViewById(R.id.lin_bottom);

		findViewById(R.id.btn_change_txt_pic).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("创建活动介绍", "完成");
		txtRight.setTextColor(getResources().getColor(R.color.orange_FF6600));

		urlStr = getIntent().getStringExtra("url");
		linBottom.setVisibility(urlStr == null ? View.GONE : View.VISIBLE);
		if (urlStr != null) {
			editWeburl.setText(urlStr + "");
		}
	}

	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		// Only an empty field is rejected; whitespace-only text counts as input and is sent.
		if (!editWeburl.getText().toString().equals("")) {
			requestData();
		} else {
			showToast("请先输入url");
		}
	}

	private void requestData() {
		HttpCpActApi.addActUrl(getIntent().getLongExtra("runth_id", 0), editWeburl.getText().toString(), new HttpRequestListener<CommonResp>(CommonResp.class) {
			@Override
			public void onStart() {
				showLoading(mContext);
				super.onStart();
			}

			@Override
			public void onResponse(CommonResp response) {
				// Only status 0 closes the screen; a null response or any other status leaves it
				// open with the entered address.
				if (response != null && response.getStatus() == 0) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK from the text-and-picture editor, launched with request code 0 from
		// onClick, is passed straight up and closes this screen too.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.btn_change_txt_pic) {
			Bundle bundle = new Bundle();
			bundle.putLong("runth_id", getIntent().getLongExtra("runth_id", 0));
			startActivityForResult(this, RunthIntroCreateActivity.class, 0, bundle);
		}
	}
}
