package com.neusoft.gbzydemo.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.WebActivity;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.event.EventDetailActivity;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.zxing.camera.CameraManager;

/**
 * Scans a QR code with the camera. A web address opens in WebActivity; a code of this app, as
 * GenerateQRcodeActivity writes it ("type-id-name"), opens the user, activity, club, route, live
 * club or event it names, marked "from_qrcode" so that screen joins or adds it. Any other text
 * shows a message and the scan goes on.
 */
public class MipcaActivityCapture extends BaseActivity implements CameraManager.DecodeCallback {

	private SurfaceView surfaceView;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.scan_text));
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	protected void initData(Bundle savedInstance) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraManager.get().openDriver(surfaceView.getHolder());
		CameraManager.get().requestDecode(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDecoded(String text) {
		handleDecode(text);
	}

	/** Goes where the decoded text sends it, or asks for the next code. */
	public void handleDecode(String text) {
		if (ObjectUtil.isNullOrEmpty(text)) {
			showToast(R.string.scan_failed);
			CameraManager.get().requestDecode(this);
			return;
		}
		Intent intent = text.startsWith("http://") || text.startsWith("https://") ? webIntent(text) : codeIntent(text);
		if (intent == null) {
			showToast(getString(R.string.scan_unknown, text));
			CameraManager.get().requestDecode(this);
			return;
		}
		startActivity(intent);
		finish();
	}

	private Intent webIntent(String url) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra(WebActivity.INTENT_WEB_URL, url);
		intent.putExtra(WebActivity.INTENT_WEB_TITLE, getString(R.string.scan_text));
		return intent;
	}

	/** The screen of a "type-id-name" code, or null for a text that is no such code. */
	private Intent codeIntent(String text) {
		String[] parts = text.split("-", 3);
		int type;
		long id;
		try {
			type = Integer.parseInt(parts[0]);
			id = Long.parseLong(parts[1]);
		} catch (Exception e) {
			return null;
		}
		Intent intent = new Intent();
		switch (type) {
		case GenerateQRcodeActivity.FRIENDS_QRCODE:
			intent.setClass(this, GzoneActivity.class);
			intent.putExtra(GzoneActivity.INTENT_USER_ID, id);
			break;
		case GenerateQRcodeActivity.ACTIVITY_QRCODE:
			intent.setClass(this, RunthDetailActivity.class);
			intent.putExtra(RunthDetailActivity.INTENT_RUNTH_ID, id);
			break;
		case GenerateQRcodeActivity.CLUB_QRCODE:
		case GenerateQRcodeActivity.LIVE_QRCODE:
			intent.setClass(this, ClubDetailActivity.class);
			intent.putExtra(ClubDetailActivity.INTENT_CLUB_ID, id);
			break;
		case GenerateQRcodeActivity.ROUTELIB_QRCODE:
			intent.setClass(this, RouteDetailActivity.class);
			intent.putExtra("route_lib_id", id);
			break;
		case GenerateQRcodeActivity.EVENTS_QRCODE:
			intent.setClass(this, EventDetailActivity.class);
			intent.putExtra(EventDetailActivity.INTENT_EVENT_ID, id);
			break;
		default:
			return null;
		}
		intent.putExtra("from_qrcode", "from_qrcode");
		return intent;
	}
}
