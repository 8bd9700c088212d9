/*
 * Shows how to join a newly created company activity: its name, a numeric invite code and an intro
 * image, all read from intent extras. The user can save a screenshot of the lin_screen_shot area
 * to the gallery. Leaving by either the close button or back goes to RecommendActivitiesActivity
 * rather than the previous screen. The class is its own scroll listener, so scroll distance
 * toggles the bottom bar.
 */
package com.neusoft.core.ui.activity.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.core.ui.view.widget.ObservableScrollView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.more.RecommendActivitiesActivity;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.umeng.analytics.MobclickAgent;

public class HowJoinCpActActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {
	/**
	 * Minimum vertical change between scroll positions before the bottom bar is shown or hidden;
	 * smaller moves are ignored.
	 */
	private static final int SCROLLLIMIT = 10;

	private ObservableScrollView scrollView;
	private LinearLayout linScreenShot;
	private RelativeLayout relBottom;
	private ImageView imgIntroduce;
	private TextView actName, txtCode;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_how_join_cp_act);
	}

	@Override
	protected void initView() {
		scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
		linScreenShot = (LinearLayout) findViewById(R.id.lin_screen_shot);
		relBottom = (RelativeLayout) findViewById(R.id.rel_bottom);
		actName = (TextView) findViewById(R.id.act_name);
		txtCode = (TextView) findViewById(R.id.txt_code);
		imgIntroduce = (ImageView) findViewById(R.id.img_introduce);

		findViewById(R.id.save_to_photo).setOnClickListener(this);
		findViewById(R.id.img_close).setOnClickListener(this);
		scrollView.setScrollViewListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		actName.setText(getIntent().getStringExtra("cp_act_name"));
		// A missing invite code shows as 0; the empty-string concatenation turns the long into
		// text.
		txtCode.setText(getIntent().getLongExtra("invited_code", 0) + "");
		ImageLoaderUtil.displayImageDefault(getIntent().getStringExtra("joinIntroImgUrl"), imgIntroduce);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.save_to_photo) {
			savePhoto();
		} else if (id == R.id.img_close) {
			successTo();
		}
	}

	@Override
	public void onBackPressed() {
		successTo();
	}

	private void successTo() {
		Intent intent = new Intent(this, RecommendActivitiesActivity.class);
		intent.putExtra("create_cp_act_success", true);
		// CLEAR_TOP removes activities stacked above an existing RecommendActivitiesActivity
		// instance, and create_cp_act_success is passed to it as true.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void savePhoto() {
		try {
			Bitmap bitmap = RunUIUtil.getViewByShotCrean(linScreenShot);
			// Seconds since the epoch name the file, so two saves within the same second write the
			// same name.
			String fileName = (System.currentTimeMillis() / 1000) + ".jpg";
			FileUtil.saveBinaryFile(ConstValue.RUN_IMAGESAVE_PATH, fileName, ShareUtil.bmpToByteArray(bitmap, false));
			bitmap.recycle();
			showToast("图片保存成功");
			MobclickAgent.onEvent(this, MobclickAgentConst.DiscoverEvent_EventDetail_JoinEventInstruction_SaveToPhoto);
			// The media scanner broadcast makes the new file appear in the gallery. Any exception
			// in these steps, including the write, ends in the failure toast instead.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + ConstValue.RUN_IMAGESAVE_PATH + "/" + fileName)));
		} catch (Exception e) {
			e.printStackTrace();
			showToast("图片保存失败");
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Scrolling back toward the top by more than SCROLLLIMIT hides the bar, and scrolling
		// further down shows it. For example, oldy 100 to y 85 differs by 15 and hides it, while
		// 100 to 95 differs by 5 and changes nothing.
		if (oldy > y && (oldy - y) > SCROLLLIMIT) {
			relBottom.setVisibility(View.GONE);
		} else if (oldy < y && (y - oldy) > SCROLLLIMIT) {
			relBottom.setVisibility(View.VISIBLE);
		}
	}
}
