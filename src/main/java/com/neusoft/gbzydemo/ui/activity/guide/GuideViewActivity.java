package com.neusoft.gbzydemo.ui.activity.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzy.ui.adapter.common.ViewPagerAdapter;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide shown on the first launch: one page per guide_item layout with a dot for each. "Skip" or
 * the button of the last page leaves it, to the home tabs when signed in, else to the sign-in
 * choice.
 */
public class GuideViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private static final int[] GUIDE_PAGES = { R.layout.guide_item_first, R.layout.guide_item_two,
			R.layout.guide_item_three, R.layout.guide_item_four, R.layout.guide_item_five,
			R.layout.guide_item_six };

	private ViewPager vpGuide;
	private LinearLayout linPoints;
	private View txtSkip;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_guide_view);
	}

	@Override
	protected void initView() {
		vpGuide = (ViewPager) findViewById(R.id.vp_guide);
		linPoints = (LinearLayout) findViewById(R.id.point_group);
		txtSkip = findViewById(R.id.skip_guide);
		txtSkip.setOnClickListener(this);

		List<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int layout : GUIDE_PAGES) {
			views.add(inflater.inflate(layout, null));
			ImageView point = new ImageView(this);
			point.setImageResource(R.drawable.guide_point);
			point.setPadding(8, 0, 8, 0);
			linPoints.addView(point);
		}
		// Only the last page has the start button.
		views.get(views.size() - 1).findViewById(R.id.btn_guide_start).setOnClickListener(this);

		vpGuide.setAdapter(new ViewPagerAdapter(views));
		vpGuide.setOnPageChangeListener(this);
		onPageSelected(0);
	}

	@Override
	protected void initData(Bundle savedInstance) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.skip_guide || id == R.id.btn_guide_start) {
			gotoNext();
		}
	}

	/**
	 * Signed in (a nonzero user id) goes to the home tabs, otherwise to the sign-in choice.
	 */
	private void gotoNext() {
		if (0L != AppContext.getInstance().getUserId_2()) {
			startActivity(mContext, HomeTabActivity.class);
		} else {
			startActivity(mContext, LoginWayActivity.class);
		}
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < linPoints.getChildCount(); i++) {
			linPoints.getChildAt(i).setSelected(i == position);
		}
		// The last page has its own start button instead of "skip".
		txtSkip.setVisibility(position == GUIDE_PAGES.length - 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
