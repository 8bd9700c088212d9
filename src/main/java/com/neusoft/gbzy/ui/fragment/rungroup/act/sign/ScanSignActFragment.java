/*
 * Scans QR codes while the fragment is shown and signs the scanned member into the activity day
 * from its arguments. The camera opens in onResume or when the fragment is shown again, and closes
 * in onPause or when it is hidden. Each result leads to exactly one new decode request: straight
 * away when the text is not a member's code, or after the server answers a sign request if the
 * fragment is still added and visible.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.act.sign;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.zxing.camera.CameraManager;

/**
 * 扫码签到: the camera reads a member's own QR code ("1-userId-name", as GenerateQRcodeActivity
 * writes a user's code) and signs that member in; then it waits for the next code. It has the
 * same arguments as HandSignActFragment.
 */
public class ScanSignActFragment extends BaseFragment implements CameraManager.DecodeCallback {

	private SurfaceView surfaceView;
	private TextView txtResult;
	private long mActId;
	/**
	 * Holds the same "0" as when the argument is missing, so the sign request always gets a date
	 * string.
	 */
	private String mActDate = "0";

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_scansign_act);
	}

	@Override
	protected void initView() {
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		txtResult = (TextView) findViewById(R.id.txt_result);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Without arguments the activity id stays 0 and the date "0".
		if (getArguments() != null) {
			mActId = getArguments().getLong(HandSignActFragment.ARG_ACT_ID, 0);
			mActDate = getArguments().getString(HandSignActFragment.ARG_ACT_DATE, "0");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment, such as a tab that is not selected, leaves the camera closed here;
		// onHiddenChanged opens it when the fragment is shown.
		if (!isHidden()) {
			startScan();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera is released on every pause, and onResume opens it again.
		CameraManager.get().closeDriver();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			CameraManager.get().closeDriver();
		} else {
			startScan();
		}
	}

	/**
	 * The driver has to be open on the preview surface before a decode is requested.
	 */
	private void startScan() {
		CameraManager.get().openDriver(surfaceView.getHolder());
		CameraManager.get().requestDecode(this);
	}

	@Override
	public void onDecoded(String text) {
		long userId = parseUserId(text);
		// Covers both text that is not a member's code (parseUserId gives 0) and a code with an id
		// of zero or below.
		if (userId <= 0) {
			txtResult.setText("不是成员的二维码");
			// Without this request scanning would stop after a rejected code, because the next
			// decode is only ever asked for after a result.
			CameraManager.get().requestDecode(this);
			return;
		}
		signUser(userId);
	}

	/**
	 * The user id of a user's code, or 0 for any other text.
	 */
	static long parseUserId(String text) {
		if (text == null) {
			return 0;
		}
		// The limit of 3 keeps any further hyphens in the last part, so "1-42-Ann-Lee" splits into
		// "1", "42" and "Ann-Lee". The id is parts[1] and the name is ignored.
		String[] parts = text.split("-", 3);
		if (parts.length < 2) {
			return 0;
		}
		try {
			// A non-numeric type or id, as in "x-5" or "1-abc", is caught below and gives 0.
			if (Integer.parseInt(parts[0]) != GenerateQRcodeActivity.FRIENDS_QRCODE) {
				return 0;
			}
			return Long.parseLong(parts[1]);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void signUser(long userId) {
		new HttpRunGroupApi(getActivity()).appointAndSignActivity(userId, HandSignActFragment.TYPE_SIGN, mActId,
				mActDate, true, new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp t) {
						// A status of 0 is treated as success; a null response or any other status
						// shows failure.
						if (t != null && t.getStatus() == 0) {
							txtResult.setText("签到成功");
						} else {
							txtResult.setText("签到失败");
						}
						// The answer can arrive after the fragment has paused or been hidden, when
						// the camera is closed, so the next decode is only asked for while it is
						// still shown.
						if (isAdded() && !isHidden()) {
							CameraManager.get().requestDecode(ScanSignActFragment.this);
						}
					}
				});
	}
}
