/*
 * Shows a run that was just saved on the device, built entirely from the local database record for
 * routeId. initData calls requestLoca, which parses the record's JSON fields. It fills the
 * inherited gps, step and gpsEx buffers and the summary fields, builds the rdt summary for the top
 * view and bottom fragment, and then refreshes the run UI. Both share actions read rdt, so they
 * depend on requestLoca having run first. A finished share returns to a new RunActivity, while the
 * title back button returns to the home tab.
 */
package com.neusoft.gbzydemo.ui.activity.run.info;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.entity.WeatherEntity;
import com.neusoft.gbzydemo.entity.json.rank.RouteDetailResponse;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.entity.request.run.RouteExtends;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.entity.request.run.RunInfoRequest;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.activity.run.ShareSaveActivity;
import com.neusoft.gbzydemo.ui.activity.share.LiveShareActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareRunInfoDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 跑步详情（刚保存的本地路线）。
 */
public class RunInfoSaveActivity extends RunInfoActivity {
	/**
	 * Summary assembled by initLocaTop from the local record; it stays null until requestLoca has
	 * run.
	 */
	RouteDetailResponse rdt;

	/**
	 * Intent extra key for the serialized marker list that initData hands to fragMid.
	 */
	public static final String INTENT_KEY_MAKERLIST = "marker_list";

	@Override
	protected void initData(Bundle savedInstance) {
		// The base setup runs first because the following lines use the inherited fragMid,
		// memberId and routeId.
		super.initData(savedInstance);
		fragMid.initMarkerList((List) getIntent().getSerializableExtra(INTENT_KEY_MAKERLIST));
		fragMid.initIntentData(0, memberId, routeId);
		instantiateFrament(R.id.frag_mid, fragMid);
		requestLoca();
		requestRunInfo();
		updateMapVisiable(0);
	}

	@Override
	protected void updateUserInfo(RouteDetailResponse response) {
		// Only the ranking history is taken from the server detail here; the top view and step
		// details were already filled from local data in initLocaTop.
		fragMid.requestHistory(response.getAllRank(), response.getIsInRouteLib());
	}

	@Override
	public void requestLoca() {
		RouteInfo ri = AppContext.getDaoSession().getRouteInfoDao().queryRouteByRouteId(routeId);
		// The record keeps three JSON strings (extends, route info and run info) next to raw byte
		// blobs for the track, steps and extra coordinates.
		RouteExtends rxtends = new Gson().fromJson(ri.getRouteExtends(), RouteExtends.class);
		RouteInfoRequest rfo = new Gson().fromJson(ri.getRouteInfo(), RouteInfoRequest.class);
		gps = ri.getRouteLatlng();
		step = ri.getStepByte();
		gpsEx = ri.getContentEx();

		startTime = rfo.getStartTime();
		length = rfo.getLength();
		recordL = rxtends.getRecordMileage();
		version = rxtends.getVersion();

		// The run info column holds bytes, which are decoded with the platform default charset
		// before Gson parses them.
		RunInfoRequest rfq = new Gson().fromJson(new String(ri.getRuninfo()), RunInfoRequest.class);

		// Duration and distance shown for this run come from the recorded values in the extends
		// JSON, not from rfo's length.
		costTime = rxtends.getRecordTimespan();
		initLocaTop(rfo, rfq, rxtends.getRecordMileage(), costTime);

		// A valid value of "1" puts the bottom fragment and the map into their error state with
		// the version fixed at 3. Any other value, including null, only sets version 3 without the
		// error.
		if ("1".equals(rfo.getValid())) {
			fragBottom.setVersion(3, true);
			runinfoMap.setError(true, 3);
		} else {
			fragBottom.setVersion(3, false);
		}
		runinfoMap.onScreenShot();
		updateRunInfoUI();
	}

	/**
	 * 顶部布局 赋值
	 * 
	 * @param rfo
	 * @param rfq
	 * @param recordM
	 * @param recordTime
	 */
	public void initLocaTop(RouteInfoRequest rfo, RunInfoRequest rfq, double recordM, int recordTime) {
		rdt = new RouteDetailResponse();
		rdt.setStartTime(rfo.getStartTime());
		rdt.setStopTime(rfo.getStopTime());
		rdt.setStepCount(rfq.getStepCount());
		rdt.setNickName(UserUtil.getUserNickName());
		// For example, 5.2 recorded kilometres and 1800 recorded seconds flow into rdt here, and
		// the same values go to vRunTop and fragBottom below.
		rdt.setLength(recordM);
		rdt.setTimes(recordTime);
		rdt.setAltitude(rfo.getAltitude());
		rdt.setCalorie(rfo.getCalorie());
		rdt.setUserSchool(UserUtil.getUserSchool());
		rdt.setRace(UserUtil.getUserRace());
		rdt.setWeather(new Gson().fromJson(rfo.getWeather(), WeatherEntity.class));
		vRunTop.initTopData(rdt, rfq.getUserId());
		vRunTop.setTopLength(recordM, recordTime);
		if ("1".equals(rfo.getValid())) {
			vRunTop.setError(true);
		}
		fragBottom.updateStepDetail(rdt.getStepCount(), recordM, recordTime);
	}

	@Override
	protected void onShareImage() {
		MobclickAgent.onEvent(this, MobclickAgentConst.Geji_RunningInfo_Share);
		// A non-empty "run_live" extra sends the share to the live share screen with its club
		// name; otherwise the ordinary share save screen opens.
		ShareLiveIntentEntity sple = (ShareLiveIntentEntity) getIntent().getSerializableExtra("run_live");

		Bundle bundle = new Bundle();
		// Both targets use request code 100, which onActivityResult watches for.
		ShareIntentEntity ste = RunUIUtil.initEntity(0, rdt.getNickName(), rdt.getLength(), rdt.getTimes(), rdt.getStartTime(), String.valueOf(routeId),
				rdt.getWeather().getCity());
		ste.setType(0);
		ste.setEndTime(rdt.getStopTime());
		bundle.putSerializable("entity", ste);

		if (!ObjectUtil.isNullOrEmpty(sple)) {
			bundle.putSerializable("club_name", sple.getClubName());
			startActivityForResult(this, LiveShareActivity.class, 100, bundle);
		} else {
			startActivityForResult(this, ShareSaveActivity.class, 100, bundle);
		}

		try {
			// Altitude is truncated to int. Any exception is printed and swallowed, so it cannot
			// undo the share screen already started.
			ShareUtil.saveShareHB((int) rdt.getAltitude(), fragBottom.getUpTotal());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onShareWeb() {

		String mContent = "时间：" + DateUtil.formatDateBySplitPoint(rdt.getStartTime()) + "\n" + "时长：" + RunDataFormatUtil.getTimeFormater(rdt.getTimes())
				+ "\n" + "平均配速：" + RunDataFormatUtil.getPace(rdt.getTimes(), rdt.getLength()) + "\n" + "卡路里：" + rdt.getCalorie() + "千卡";

		// Line breaks in the slogan become commas, so "a\nb" turns into "a,b", and the title keeps
		// only the break after the distance.
		String mTitle = rdt.getNickName() + "跑了" + RunDataFormatUtil.getLengthFormate(rdt.getLength()) + "公里,给加个油吧\n" + slogan.replace("\n", ",");
		ShareRunInfoDialog dialog = new ShareRunInfoDialog(this, mTitle, mContent, slogan, routeId, 0);
		dialog.show(getSupportFragmentManager(), dialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for code 100, whatever its resultCode, opens RunActivity and closes this
		// screen.
		if (requestCode == 100) {
			Intent intent = new Intent(mContext, RunActivity.class);
			mContext.startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onTitleBackPressed() {
		// fragMid receives the map's outside-China flag and the visibility settings before the
		// screen is left.
		fragMid.onBackUpload(runinfoMap.isOutOfChina(), visiable, isChangeMapV);
		Intent intent = new Intent();
		// CLEAR_TOP together with SINGLE_TOP reuses an existing HomeTabActivity in the task and
		// removes the activities above it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(mContext, HomeTabActivity.class);
		startActivity(intent);
		finish();
	}
}
