/*
 * Displays this week's and last week's running totals on five swipeable pages: distance with
 * progress rings, pace, climb, run count and calories. initView inflates the pages and hands them
 * to the ViewPager, and initData fetches the weekly summary. A successful reply is cached, then
 * drawn by refreshUI. This week's figures add in runs still stored on the device and not yet
 * uploaded, so they can be ahead of the server, while last week's show server values only. Each
 * number counts up from zero over one second through its own ValueAnimator.
 */
package com.neusoft.core.ui.fragment.home;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.db.dao.RouteInfo;
import com.neusoft.core.entity.request.home.HomeWeekInfoResp;
import com.neusoft.core.entity.request.run.RouteInfoRequest;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.ex.HttpHomeApi;
import com.neusoft.core.ui.activity.history.HistoryRunActivity;
import com.neusoft.core.ui.adapter.common.ViewPagerAdapter;
import com.neusoft.core.ui.fragment.BaseFragment;
import com.neusoft.core.ui.view.widget.CircleProgressBar;
import com.neusoft.core.utils.DecimalUtil;
import com.neusoft.core.utils.home.HomeUtil;
import com.neusoft.core.utils.run.RunDataFormatUtil;
import com.neusoft.core.utils.user.UserUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.view.IndicatorView;
import com.neusoft.library.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 周计划信息
 */
public class HomeWeekInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private ViewPager vpWeekInfo;
	private ViewPagerAdapter mViewPagerAdapter;
	private IndicatorView mIndi;
	/**
	 * Each field ending in Pre is filled from the lswk block of the reply, and its partner from
	 * tswk.
	 */
	protected CircleProgressBar cpbWeek;
	protected CircleProgressBar cpbWeekPre;
	protected TextView txtWeekTarget;
	protected TextView txtWeekTargetPre;
	protected TextView txtWeekKm;
	protected TextView txtWeekKmPre;
	protected TextView txtWeekPace;
	protected TextView txtWeekPacePre;
	protected TextView txtRuncount;
	protected TextView txtRuncountPre;
	protected TextView txtCalorie;
	protected TextView txtCaloriePre;
	protected TextView txtAlt;
	protected TextView txtAltPre;

	/**
	 * Creates the fragment without arguments; all data comes from the request made in initData.
	 */
	public static HomeWeekInfoFragment newInstance() {
		HomeWeekInfoFragment fragment = new HomeWeekInfoFragment();
		return fragment;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_home_run_week);
	}

	@Override
	protected void initView() {
		vpWeekInfo = (ViewPager) findViewById(R.id.vp_week_info);
		// Vertical gradient from y 0 to 90 pixels, clamped beyond that, shared by the text paint
		// of the pace, climb, run count and calorie numbers; the distance page does not use it.
		Shader shader = new LinearGradient(0, 0, 0, 90, getResources().getColor(R.color.orange_FFAA00),
				getResources().getColor(R.color.orange_FF6600), Shader.TileMode.CLAMP);
		// km
		View viewKm = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_km, null);
		// Only the distance page is clickable; onClick opens the run history from it.
		viewKm.findViewById(R.id.linear_week_mileage).setOnClickListener(this);
		cpbWeek = (CircleProgressBar) viewKm.findViewById(R.id.cpb_week);
		txtWeekKm = (TextView) viewKm.findViewById(R.id.txt_week_km);
		txtWeekTarget = (TextView) viewKm.findViewById(R.id.txt_week_target);
		cpbWeekPre = (CircleProgressBar) viewKm.findViewById(R.id.cpb_week_pre);
		txtWeekKmPre = (TextView) viewKm.findViewById(R.id.txt_week_km_pre);
		txtWeekTargetPre = (TextView) viewKm.findViewById(R.id.txt_week_target_pre);

		// 配速
		View viewPace = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_pace, null);
		txtWeekPace = (TextView) viewPace.findViewById(R.id.txt_week_pace);
		txtWeekPacePre = (TextView) viewPace.findViewById(R.id.txt_week_pace_pre);
		txtWeekPace.getPaint().setShader(shader);
		txtWeekPacePre.getPaint().setShader(shader);

		// 爬升
		View viewAlt = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_altitude, null);
		txtAlt = (TextView) viewAlt.findViewById(R.id.txt_alt);
		txtAltPre = (TextView) viewAlt.findViewById(R.id.txt_alt_pre);
		txtAlt.getPaint().setShader(shader);
		txtAltPre.getPaint().setShader(shader);

		// 跑步次数
		View viewRunCount = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_runcount, null);
		txtRuncount = (TextView) viewRunCount.findViewById(R.id.txt_runcount);
		txtRuncountPre = (TextView) viewRunCount.findViewById(R.id.txt_runcount_pre);
		txtRuncount.getPaint().setShader(shader);
		txtRuncountPre.getPaint().setShader(shader);

		// 卡路里
		View viewCalorie = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_calorie, null);
		txtCalorie = (TextView) viewCalorie.findViewById(R.id.txt_calorie);
		txtCaloriePre = (TextView) viewCalorie.findViewById(R.id.txt_calorie_pre);
		txtCalorie.getPaint().setShader(shader);
		txtCaloriePre.getPaint().setShader(shader);

		List<View> views = new ArrayList<View>();
		views.add(viewKm);
		views.add(viewPace);
		views.add(viewAlt);
		views.add(viewRunCount);
		views.add(viewCalorie);
		// The order of this list sets the page positions reported to onPageSelected and shown by
		// the indicator.
		mViewPagerAdapter = new ViewPagerAdapter(views);
		vpWeekInfo.setAdapter(mViewPagerAdapter);
		vpWeekInfo.setOnPageChangeListener(this);

		mIndi = (IndicatorView) findViewById(R.id.ind_week);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		// 请求网络
		loadData();

	}

	/**
	 * 网络加载数据
	 */
	public void loadData() {
		LogUtil.e("---->");
		HttpHomeApi.getWeekRunInfo(new HttpRequestListener<HomeWeekInfoResp>(HomeWeekInfoResp.class) {

			@Override
			public void onResponse(HomeWeekInfoResp weekResp) {
				// A null reply or non-zero status leaves the views and the cache unchanged.
				if (weekResp != null && weekResp.status == 0) {
					// 缓存周计划数据
					HomeUtil.saveHomeWeekInFoCache(weekResp);
					// 刷新UI
					refreshUI(weekResp);
				}
			}
		});
	}

	/**
	 * UI刷新
	 * 
	 * @param weekResp
	 */
	private void refreshUI(HomeWeekInfoResp weekResp) {

		// Saved outside the try block, so it happens even if drawing fails below; the cast drops
		// any fractional part.
		UserUtil.saveNextWeekTarget((int) weekResp.trunAim);
		try {

			// 数据库未上传数据
			double todayMilege = 0;
			long todayTime = 0;
			int todayCount = 0;
			int todayCalori = 0;
			// Routes saved on the device but not uploaded are not yet in the server totals, so
			// their length, time, count and calories are summed here and added to this week's
			// figures only.
			List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();
			if (mRunCache != null) {
				for (RouteInfo cache : mRunCache) {
					// Each stored route is JSON; one that fails to parse throws, and the catch
					// below then skips every remaining update.
					RouteInfoRequest info = new Gson().fromJson(cache.getRouteInfo(), RouteInfoRequest.class);
					todayMilege = todayMilege + info.getLength();
					todayTime = todayTime + (long) info.getTimespan();
					todayCount++;
					todayCalori = todayCalori + info.getCalorie();
				}
			}

			// 总公里数
			setNumberAnimFloat(txtWeekKm, (weekResp.tswk.sumLength) / 1000.0 + todayMilege / 1000);
			setNumberAnimFloat(txtWeekKmPre, (weekResp.lswk.sumLength) / 1000.0);

			// 进度条
			setNumProAnim(cpbWeek, (float) ((weekResp.tswk.sumLength) / (weekResp.tswk.runAim)) > 1 ? 1 : (float) ((weekResp.tswk.sumLength) / (weekResp.tswk.runAim)));
			setNumProAnim(cpbWeekPre, (float) ((weekResp.lswk.sumLength) / (weekResp.lswk.runAim)) > 1 ? 1 : (float) ((weekResp.lswk.sumLength) / (weekResp.lswk.runAim)));

			// 目标
			txtWeekTarget.setText("目标:" + DecimalUtil.format2decimal((weekResp.tswk.runAim) / 1000.0) + "km");
			txtWeekTargetPre.setText("目标:" + DecimalUtil.format2decimal((weekResp.lswk.runAim) / 1000.0) + "km");

			// -----周平均配速：单位时间*每公里跑多少/总公里数---S_time单位时间--pace每配速（单位时间/公里数）--sumLength总公里数----
			long totalTime = (long) (((weekResp.tswk.sumLength) / 1000.0) * (weekResp.tswk.pace));
			// Total time over total km gives a combined pace; continuing the example with a local
			// 2 km run of 720, (720 + 3000) / 12 = 310.
			setNumberAnimPace(txtWeekPace, (todayTime + totalTime) / ((weekResp.tswk.sumLength) / 1000.0 + todayMilege / 1000));
			// Last week's pace is shown as the server sent it.
			setNumberAnimPace(txtWeekPacePre, weekResp.lswk.pace);

			// 累计爬升
			setNumberAnimInt(txtAlt, (int) weekResp.tswk.climbout);
			setNumberAnimInt(txtAltPre, (int) weekResp.lswk.climbout);

			// 跑步次数
			setNumberAnimInt(txtRuncount, (int) weekResp.tswk.runCount + todayCount);
			setNumberAnimInt(txtRuncountPre, (int) weekResp.lswk.runCount);

			// 卡路里
			setNumberAnimFloat(txtCalorie, (weekResp.tswk.calorie) + todayCalori);
			setNumberAnimFloat(txtCaloriePre, (weekResp.lswk.calorie));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the page indicator in step with the swiped page.
		mIndi.setCurr(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 设置数值动画FLOAT
	 * 
	 * @param txt
	 * @param num
	 */
	public void setNumberAnimFloat(final TextView txt, double num) {

		// 动画，实现数字逐渐增加
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) num);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				txt.setText(DecimalUtil.format2decimal(Double.parseDouble("" + valueAnimator.getAnimatedValue().toString())));
			}
		});
		valueAnimator.start();
	}

	/**
	 * 设置数值动画INT
	 * 
	 * @param txt
	 * @param num
	 */
	public void setNumberAnimInt(final TextView txt, int num) {

		// 动画，实现数字逐渐增加
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, num);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				txt.setText("" + Integer.parseInt("" + valueAnimator.getAnimatedValue().toString()));
			}
		});
		valueAnimator.start();
	}

	/**
	 * 设置数值动画配速
	 * 
	 * @param txt
	 * @param num
	 */
	public void setNumberAnimPace(final TextView txt, double num) {

		// 动画，实现数字逐渐增加
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) num);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				txt.setText(RunDataFormatUtil.getPace(Double.parseDouble("" + valueAnimator.getAnimatedValue().toString())));
			}
		});
		valueAnimator.start();
	}

	/**
	 * 进度条动画
	 * 
	 * @param cpbWeek
	 * @param num
	 */
	private void setNumProAnim(final CircleProgressBar cpbWeek, float num) {
		// 动画，实现进度连续增加
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, num);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				cpbWeek.setProgress(Float.parseFloat("" + valueAnimator.getAnimatedValue().toString()));
			}
		});
		valueAnimator.start();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; only the distance page id opens the history
		// screen here.
		super.onClick(v);

		if (v.getId() == R.id.linear_week_mileage) {
			Bundle bundle = new Bundle();
			bundle.putInt("is_today_history", 2);
			startActivity(getActivity(), HistoryRunActivity.class, bundle);
		}
	}
}
