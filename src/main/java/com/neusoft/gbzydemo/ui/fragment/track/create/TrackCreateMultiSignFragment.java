/*
 * Sign-in form for one sport, made by newInstance from the id of the sport icon tapped in
 * TrackCreateRecordFragment. initView turns that id into the sport code, label and icon. initData
 * then sets request type 2 and works out calories from the inherited duration and that sport code.
 * onNextStep fills the flag, calories and sport code into the inherited request before submitting
 * it through onCreateTrack.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.utils.run.CaloriUtil;
import com.umeng.analytics.MobclickAgent;

public class TrackCreateMultiSignFragment extends TrackCreateSignFragment {

	private static final String SPORT_PARAM = "sport_param";

	protected TextView txtSportType;

	protected int mSportType; // 0,"步行",1,"骑车",2,"游泳",3,"篮球",4"乒乓球",5"羽毛球",6"网球",7"足球"，8"瑜伽"

	@Override
	protected void initView() {
		super.initView();

		txtImgMust.setVisibility(View.GONE);
		txtSportType = (TextView) findViewById(R.id.txt_sport_type);

		btnNextStep.setText("发布");
		// Arguments exist only when the fragment was made by newInstance; setSignType runs here,
		// before initData, so mSportType is set when calories are computed.
		if(getArguments() != null){
			int viewId = getArguments().getInt(SPORT_PARAM);
			setSignType(viewId);
		}
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		trackCreateRequest.setType(2);
		// Without arguments, mSportType stays 0 and the calories use that code.
		calories = CaloriUtil.getCalore((int) durationTime, mSportType);
		txtCalorie.setText(calories + "");
	}

	@Override
	protected void onNextStep() {
		// The flag is 1 only when an image was set and its URL is non-empty; otherwise it is 0.
		if (imgSet && (imageUrl != null) && (!imageUrl.equals(""))) {
			trackCreateRequest.setFlag(1);
		} else {
			trackCreateRequest.setFlag(0);
		}
		trackCreateRequest.setCalorie(calories);
		// The request's description field carries the numeric sport code.
		trackCreateRequest.setDesc(mSportType);
		MobclickAgent.onEvent(getActivity(),MobclickAgentConst.Geji_Add_Release);
		onCreateTrack();
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	public void setSignType(int viewId) {
		
		// An id that matches no case keeps the previous sport code and label and passes 0 to the
		// icon.
		int resourceId = 0;

		switch (viewId) {

		case R.id.img_basketball:
			resourceId = R.drawable.icon_track_basketball;
			mSportType = SPORT_BASKETBALL;
			txtSportType.setText("篮球");
			break;
		case R.id.img_walk:
			resourceId = R.drawable.icon_track_walk;
			mSportType = SPORT_WALK;
			txtSportType.setText("走路");
			break;
		case R.id.img_bike:
			resourceId = R.drawable.icon_track_bike;
			mSportType = SPORT_BIKE;
			txtSportType.setText("骑行");
			break;
		case R.id.img_swiming:
			resourceId = R.drawable.icon_track_swimming;
			mSportType = SPORT_SWIMMING;
			txtSportType.setText("游泳");
			break;
		case R.id.img_pingpong:
			resourceId = R.drawable.icon_track_pingpong;
			mSportType = SPORT_PINGPONG;
			txtSportType.setText("乒乓");
			break;
		case R.id.img_badminton:
			resourceId = R.drawable.icon_track_badminton;
			mSportType = SPORT_BADMINTON;
			txtSportType.setText("羽毛球");
			break;
		case R.id.img_tennis:
			resourceId = R.drawable.icon_track_tennis;
			mSportType = SPORT_TENNIS;
			txtSportType.setText("网球");
			break;
		case R.id.img_football:
			resourceId = R.drawable.icon_track_football;
			mSportType = SPORT_FOOTBALL;
			txtSportType.setText("足球");
			break;
		case R.id.img_yoga:
			resourceId = R.drawable.icon_track_yoga;
			mSportType = SPORT_YOGA;
			txtSportType.setText("瑜伽");
			break;
		default:
			break;

		}
		imgSportType.setImageResource(resourceId);

	}

	/**
	 * The view id is stored under SPORT_PARAM and read back in initView.
	 */
	public static TrackCreateMultiSignFragment newInstance(int viewId){
		TrackCreateMultiSignFragment f = new TrackCreateMultiSignFragment();
		Bundle args = new Bundle();
		args.putInt(SPORT_PARAM, viewId);
		f.setArguments(args);
		return f;
		
	}
}
