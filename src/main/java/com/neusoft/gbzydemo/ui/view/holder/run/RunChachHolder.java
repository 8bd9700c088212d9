/*
 * A list row for a locally cached run that can be pushed to the server. setData parses the stored
 * route JSON to show start time, distance, duration, pace and calories. Tapping upload starts a
 * chain of asynchronous calls, each started from the previous callback: startUpload, then the stop
 * and start reverse-geocoding when the address is empty, then uploadRouteInfo, uploadRunEx and
 * finally uploadRunInfo, which marks the record backed up. The steps share mRouteInfo,
 * routeRequest and loadDataDialog, so they act on the row that was last bound.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.entity.run.RunCacheEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.adapter.run.RunChachAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.run.LocationUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.io.File;

public class RunChachHolder extends ViewHolder<RunCacheEntity> implements View.OnClickListener {

	private TextView txtTime;
	private TextView txtUpload;

	private TextView txtLength;
	private TextView txtDuration;
	private TextView txtPace;
	private TextView txtCalorie;
	/**
	 * Set on each bind and read by the click handler and every upload step, so an upload works on
	 * whatever record this holder showed when it was tapped.
	 */
	private RouteInfo mRouteInfo;
	private RunChachAdapter mAdapter;
	private View vLine;

	public RunChachHolder(Context context, RunChachAdapter mAdapter) {
		super(context);
		this.mAdapter = mAdapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_runcache_upload);

	}

	@Override
	protected void initViewHolder() {
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtUpload = (TextView) findViewById(R.id.txt_upload);
		txtUpload.setOnClickListener(this);

		txtLength = (TextView) findViewById(R.id.txt_length);
		txtDuration = (TextView) findViewById(R.id.txt_duration);
		txtPace = (TextView) findViewById(R.id.txt_pace);
		txtCalorie = (TextView) findViewById(R.id.txt_calorie);
		vLine = findViewById(R.id.v_line);

	}

	@Override
	public void setData(int position, RunCacheEntity data) {
		// The divider under the row is hidden only for the last row, as reported by the adapter's
		// count.
		if (mAdapter.getNum() - 1 == position) {
			vLine.setVisibility(View.INVISIBLE);
		} else {
			vLine.setVisibility(View.VISIBLE);
		}
		mRouteInfo = data.getRouteInfo();
		if (mRouteInfo != null) {
			// The cached record keeps the route request as JSON, so the summary values are parsed
			// from it on each bind.
			RouteInfoRequest runInfoRequest = new Gson().fromJson(data.getRouteInfo().getRouteInfo(), RouteInfoRequest.class);
			txtTime.setText(DateUtil.formatDate(runInfoRequest.getStartTime(), 3));
			// Example: a length of 5000 gives 5000 / 1000.00 = 5.0 before two-decimal formatting.
			txtLength.setText(DecimalUtil.format2decimal(runInfoRequest.getLength() / 1000.00));
			txtDuration.setText(TimeUtil.timeFormate(runInfoRequest.getTimespan()));
			// Pace is timespan scaled per 1000 length units. Example: timespan 1500 and length
			// 5000 give 1500 * 1000.00 / 5000 = 300.0, which is passed to getPisu.
			txtPace.setText(RunDataFormatUtil.getPisu((runInfoRequest.getTimespan() * 1000.00 / runInfoRequest.getLength())));
			txtCalorie.setText(runInfoRequest.getCalorie() + "");

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_upload:
			if (mRouteInfo != null) {
				startUpload();
			}
			break;

		default:
			break;
		}
	}

	public void requestStopAddr() {

		// Reverse-geocodes the stop coordinates first. Its callback then triggers the start-point
		// lookup, so the two lookups run one after the other, never in parallel.
		LocationUtil.requestAddrLoactionGCJ(mContext, new LatLng(routeRequest.getLatitude(), routeRequest.getLongitude()), new LocationUtil.OnRequestAddressListener() {

			@Override
			public void setAddress(String betweenAddr, String addr) {
				String city = "";// 城市
				String place = "";// 地点
				// When either address part is empty, the failure path runs, but the chain
				// continues using the city and address last saved in preferences.
				if (ObjectUtil.isNullOrEmpty(betweenAddr) || ObjectUtil.isNullOrEmpty(addr)) {
					uploaderror();
					city = AppContext.getInstance().getPreUtils().getString("pre_location_city", "");
					place = AppContext.getInstance().getPreUtils().getString("pre_location_address", "");
				} else {
					city = betweenAddr;
					place = addr;
				}
				routeRequest.setStopPlace(city);
				routeRequest.setEplace(place);
				requestStartAddr();
			}
		});

	}

	/**
	 * 逆地址转换服务：开始
	 */
	public void requestStartAddr() {
		// Same handling as the stop lookup, except that it ends the address phase by starting the
		// route upload.
		LocationUtil.requestAddrLoactionGCJ(mContext, new LatLng(routeRequest.getSlat(), routeRequest.getSlng()), new LocationUtil.OnRequestAddressListener() {

			@Override
			public void setAddress(String betweenAddr, String addr) {
				String city = "";// 城市
				String place = "";// 地点
				if (ObjectUtil.isNullOrEmpty(betweenAddr) || ObjectUtil.isNullOrEmpty(addr)) {
					uploaderror();
					city = AppContext.getInstance().getPreUtils().getString("pre_location_city", "");
					place = AppContext.getInstance().getPreUtils().getString("pre_location_address", "");
				} else {
					city = betweenAddr;
					place = addr;
				}
				routeRequest.setStartPlace(city);
				routeRequest.setSplace(place);
				uploadRouteInfo();
			}
		});
	}

	private void uploaderror() {
		AppContext.showLongToast("上传失败");
		loadDataDialog.dismiss();
	}

	public void startUpload() {
		loadDataDialog = new LoadDataDialog(mContext);
		loadDataDialog.setCancelable(false);
		loadDataDialog.show();
		// The request is parsed fresh from the stored JSON so the geocoding callbacks can fill in
		// its place fields before it is serialized again.
		routeRequest = new Gson().fromJson(mRouteInfo.getRouteInfo(), RouteInfoRequest.class);
		uploadLiving(routeRequest);
		// Addresses are resolved only when the request reports them empty. Otherwise the flow goes
		// straight to the route upload.
		if (routeRequest.isAddrEmpty()) {
			requestStopAddr();
		} else {
			uploadRouteInfo();
		}

	}

	protected void uploadRouteInfo() {
		// The map image upload is started alongside the route save, and its outcome does not
		// affect the rest of the chain.
		uploadRouteImg(mRouteInfo.getRouteId());
		// Sends the request JSON, now including any geocoded places, together with the stored
		// lat/lng data and step bytes. Only a status of 0 moves on to the extended info.
		HttpRunApi.getInstance(mContext).saveRouteInfo(new Gson().toJson(routeRequest), mRouteInfo.getRouteLatlng(), mRouteInfo.getStepByte(), false,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp t) {
						if (t != null && t.getStatus() == 0) {
							uploadRunEx();
						} else {
							uploaderror();
						}

					}
				});

	}

	public void uploadRouteImg(String routeId) {
		long route = 0;
		// If routeId is not numeric, the stack trace is printed and the upload proceeds with route
		// id 0.
		try {
			route = Long.parseLong(routeId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		final String file = ConstValue.RUN_IMAGECACHE_PATH + "/map/" + routeId + ".jpg";
		// Only a map snapshot cached on disk is uploaded, and it is deleted locally once the
		// server returns status 0.
		if(FileUtil.isExistFile(file)){
			ImageUploadUtil.uploadRouteMapHeadImg(AppContext.getInstance().getApplicationContext(), route, file, new HttpResponeListener<AlterHeadResp>() {

				@Override
				public void responeData(AlterHeadResp t) {
					if (t != null && t.getStatus() == 0) {
						FileUtil.deleteFile(new File(file));
					}
				}
			});
		}
	}

	public void uploadRunEx() {
		// Second server step: it runs only after the route info saved with status 0, and it leads
		// to the run info upload.
		new HttpRunApi(mContext).insertRouteExtendInfo(mRouteInfo.getRouteId(), mRouteInfo.getRouteExtends(), mRouteInfo.getContentEx(), new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp t) {
				if (t != null && t.getStatus() == 0) {
					uploadRunInfo();
				} else {
					uploaderror();
				}
			}
		});
	}

	protected void uploadRunInfo() {

		HttpRunApi.getInstance(mContext).saveRunInfor(mRouteInfo.getRuninfo(), false, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp t) {
				if (t != null && t.getStatus() == 0) {
					// Setting the backup flag and persisting it through the DAO records the run as
					// uploaded. refresh then rebuilds the list, which relies on mContext being a
					// RunCacheActivity.
					mRouteInfo.setIsBackUp(1);
					AppContext.getDaoSession().update(mRouteInfo);
					AppContext.showLongToast("上传成功");
					((RunCacheActivity) mContext).refresh();
				} else {
					uploaderror();
				}
				// The dialog is dismissed after both success and failure, closing the blocking
				// dialog opened in startUpload.
				loadDataDialog.dismiss();
			}
		});
	}

	/**
	 * Built in startUpload, filled in by the geocoding callbacks and serialized in
	 * uploadRouteInfo.
	 */
	RouteInfoRequest routeRequest;
	protected LoadDataDialog loadDataDialog;

	public void uploadLiving(RouteInfoRequest re) {
		// Sends the chat messages stored between the run's start and stop times. No response is
		// checked here, so this step does not gate the upload chain.
		new HttpRunApi(mContext).uploadLiveStudioReport(routeRequest, AppContext.getDaoSession().getChatDao().getRunLiveMsgData(re.getStartTime(), re.getStopTime()));
	}

}
