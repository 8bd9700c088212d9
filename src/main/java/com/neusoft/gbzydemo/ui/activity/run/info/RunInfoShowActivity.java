/*
 * Shows a route that already exists on the server. initData takes the share entity from the intent
 * and requests run info. When updateUserInfo receives the route detail, it fills the top view and
 * bottom fragment, then starts a chain of requests. The chain loads route info, then the track
 * bytes, then the step bytes, then the extra coordinates, and only after that calls
 * updateRunInfoUI. Each link starts only when the previous response is non-null, so a single null
 * response stops the chain and the run UI is never refreshed.
 */
package com.neusoft.gbzydemo.ui.activity.run.info;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.rank.RouteDetailResponse;
import com.neusoft.gbzydemo.entity.json.run.RouteInfoResponse;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.run.ShareSaveActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareRunInfoDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.run.LocationUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 跑步详情（从服务器加载的已有路线）。
 */
public class RunInfoShowActivity extends RunInfoActivity {
	/**
	 * altitude and caloris come from the detail response and are used only when sharing. They stay
	 * 0 until updateUserInfo runs.
	 */
	int altitude = 0;
	private int caloris;
	ShareIntentEntity ste;
	/**
	 * Start place from the route info response; when non-empty it replaces the share entity's
	 * city.
	 */
	private String city;

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		// This may be null, in which case onShareImage shows a failure toast and onShareWeb does
		// nothing.
		ste = (ShareIntentEntity) getIntent().getSerializableExtra("entity");
		// Passes 1 here, where the save screen passes 0.
		fragMid.initIntentData(1, memberId, routeId);
		instantiateFrament(R.id.frag_mid, fragMid);
		requestRunInfo();
	}

	@Override
	protected void updateUserInfo(RouteDetailResponse response) {
		caloris = response.getCalorie();
		altitude = (int) response.getAltitude();
		vRunTop.initTopData(response, memberId);
		fragMid.requestHistory(response.getAllRank(), response.getIsInRouteLib());
		fragBottom.updateStepDetail(response.getStepCount(), response.getRecordMileage());
		costTime = response.getRecordTimespan();
		requestRouteInfo();
	}

	/**
	 * 加载路线信息，成功后依次加载轨迹、步数和扩展坐标。
	 */
	protected void requestRouteInfo() {
		HttpRunApi.getInstance(this).getRouteInfo(routeId, false, new HttpResponeListener<RouteInfoResponse>() {

			@Override
			public void responeData(RouteInfoResponse response) {
				if (response != null) {
					length = response.getLength();
					recordL = response.getRecordMileage();
					version = response.getVersion();
					startTime = response.getStartTime();
					city = response.getStartPlace();
					updateMapVisiable(response.getMapVisible());
					vRunTop.setTopLength(recordL);
					initCity(response.getSlat(), response.getSlng());
					// Version 2 or higher takes the error state from the response's valid flag.
					// Older routes always get version 1 without the error, whatever valid holds.
					if (version >= 2) {
						if (response.getValid() == 1) {
							vRunTop.setError(true);
							fragBottom.setVersion(response.getVersion(), true);
							runinfoMap.setError(true, response.getVersion());
						} else {
							fragBottom.setVersion(response.getVersion(), false);
						}
					} else {
						fragBottom.setVersion(1, false);
					}
					requestBottomInfos();
				}
			}
		});
	}

	private void initCity(double slat, double slng) {
		LatLng ll = new LatLng(slat, slng);

		LocationUtil.requestAddrLoactionGCJ(this, ll, new LocationUtil.OnRequestAddressListener() {

			@Override
			public void setAddress(String city, String address) {
				// The callback parameter city shadows the field, so the top view shows the
				// geocoded city while the field keeps the start place.
				vRunTop.setCity(city);
			}
		});
	}

	/**
	 * 加载路线轨迹数据
	 */
	private void requestBottomInfos() {
		HttpRunApi.getInstance(this).getRouteContent(routeId, new HttpResponeListener<byte[]>() {

			@Override
			public void responeData(byte[] response) {
				if (response != null) {
					gps = response;
					requestStep();
				}
			}
		});
	}

	private void requestStep() {
		HttpRunApi.getInstance(this).getSteps(memberId, routeId, new HttpResponeListener<byte[]>() {

			@Override
			public void responeData(byte[] response) {
				if (response != null) {
					step = response;
					requestRunEx();
				}
			}
		});
	}

	private void requestRunEx() {
		HttpRunApi.getInstance(this).getRunExtendCoordinate(memberId, routeId, 1, new HttpResponeListener<byte[]>() {

			@Override
			public void responeData(byte[] response) {
				if (response != null) {
					gpsEx = response;
					updateRunInfoUI();
				}
			}
		});
	}

	// 分享已有的路线
	@Override
	protected void onShareImage() {
		MobclickAgent.onEvent(this, MobclickAgentConst.Geji_RunningInfo_Share);
		Bundle bundle = new Bundle();
		if (ObjectUtil.isNullOrEmpty(ste)) {
			showToast("分享失败...");
		} else {
			if (!ObjectUtil.isNullOrEmpty(city)) {
				ste.setCity(city);
			}
			// Unlike the save screen, this opens the share screen without a request code and never
			// sets the live club name.
			ste.setType(1);
			bundle.putSerializable("entity", ste);
			startActivity(this, ShareSaveActivity.class, bundle);

			try {
				ShareUtil.saveShareHB(altitude, fragBottom.getUpTotal());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onShareWeb() {
		if (!ObjectUtil.isNullOrEmpty(ste)) {
			// The title uses the current user's nickname, not the nickname from the route detail.
			String mTitle = UserUtil.getUserNickName() + "跑了" + RunDataFormatUtil.getLengthFormate(ste.getLength()) + "公里,给加个油吧\n"
					+ slogan.replace("\n", ",");
			String mContent = "时间：" + DateUtil.formatDateBySplitPoint(ste.getStartTime()) + "\n" + "时长："
					+ RunDataFormatUtil.getTimeFormater(ste.getTimeSpan(), false) + "\n" + "平均配速："
					+ RunDataFormatUtil.getPace(ste.getTimeSpan(), ste.getLength()) + "\n" + "卡路里：" + caloris + "千卡";
			ShareRunInfoDialog dialog = new ShareRunInfoDialog(this, mTitle, mContent, slogan, routeId, 0);
			dialog.show(getSupportFragmentManager(), dialog);
		}
	}
}
