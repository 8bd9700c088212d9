/*
 * Filled once from the caller's extras in initData. After that, two tapped rows change the switch
 * or the kind, and the title's right action saves. mTag holds the kind that the dialog picks and
 * the save request sends. Nothing is sent until the trimmed name is non-empty.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.sys.route.Route;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

/**
 * Edits the user's route: its name, whether it is public, and its kind. Saving sends editRouteLib
 * and closes with RESULT_OK, so the detail screen loads the route again.
 */
public class RouteEditActivity extends BaseActivity {

	private EditText edtName;
	private NeuSwitchButton swtPublic;
	private TextView txtTag;

	/**
	 * Sent back unchanged in the save request; it is 0 when the caller passed no "route_lib_id".
	 */
	private long mRouteLibId;
	private int mTag;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_edit);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.title_activity_route_edit), getString(R.string.route_edit_save));
		edtName = (EditText) findViewById(R.id.edt_route_name);
		swtPublic = (NeuSwitchButton) findViewById(R.id.swt_route_public);
		txtTag = (TextView) findViewById(R.id.txt_route_tag);
		findViewById(R.id.rel_route_public).setOnClickListener(this);
		findViewById(R.id.rel_route_tag).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mRouteLibId = getIntent().getLongExtra("route_lib_id", 0);
		edtName.setText(getIntent().getStringExtra("route_name"));
		// A route with no "route_public" extra starts as public.
		swtPublic.setChecked(getIntent().getBooleanExtra("route_public", true));
		// Without a "route_tag" extra the kind starts as the road kind, and that code is saved
		// unless the dialog changes it.
		mTag = getIntent().getIntExtra("route_tag", Route.ROUTE_TYPE_ROAD);
		txtTag.setText(RouteUtil.getRouteType(mTag));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The whole row toggles the switch, so the setting also changes when the row is tapped
		// outside the switch itself.
		if (v.getId() == R.id.rel_route_public) {
			swtPublic.setChecked(!swtPublic.isChecked());
		} else if (v.getId() == R.id.rel_route_tag) {
			onTagAction();
		}
	}

	/**
	 * The kinds, in the order of their codes (code = index + 1).
	 */
	private void onTagAction() {
		new AlertDialog.Builder(this).setItems(Route.ROUTE_TYPE_DESC, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Example: tapping the third entry gives which 2, so mTag becomes 3, and that code
				// is both shown and saved.
				mTag = which + 1;
				txtTag.setText(RouteUtil.getRouteType(mTag));
			}
		}).show();
	}

	@Override
	protected void onRightActionPressed() {
		// A name of only spaces trims to empty, so only a toast is shown and no request is made.
		String name = edtName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(R.string.route_edit_name_empty);
			return;
		}
		new HttpRouteApi(this).editRouteLib(mRouteLibId, name, swtPublic.isChecked(), mTag,
				new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp resp) {
						// A null response and a non-zero status both leave the screen open with
						// the user's edits kept, so saving can be tried again.
						if (resp == null) {
							showToast(R.string.route_edit_failed);
						} else if (resp.getStatus() != 0) {
							showToast(resp.getErrorMsg());
						} else {
							setResult(RESULT_OK);
							finish();
						}
					}
				});
	}
}
