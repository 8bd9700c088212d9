/*
 * Binds a track list row that can show a run, a walk, a sport record or a plan entry. setData
 * fills the distance, time, pace and calorie fields. It then calls setWeatherInfo and setTypeInfo,
 * which adjust the row from the inherited trackEntity. setTypeInfo chooses, per trace type, which
 * panels are visible and which icon and image load, and getStopType maps a numeric sport code to
 * its icon. Tapping the invalid marker shows a dialog that compares the recorded and counted
 * lengths, with the three numbers highlighted.
 */
package com.neusoft.gbzydemo.ui.view.holder.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.track.TrackUtil;

public class RunViewHolder extends AbsTrackListViewHolder{
	private TextView txtTime;
	private TextView txtLength;
	private TextView txtPace;
	private TextView txtCalorie;

	private LinearLayout linWeather;
	private TextView txtWeatherLocation;
	private TextView txtTemp;
	private TextView txtWeatherDesc;
	private TextView txtWet;
	private TextView txtWind;	
	private TextView txtLocation;
	
	private ImageView imgRunImg;
	
	private LinearLayout linLength;
	private LinearLayout linPace;
	
	/**
	 * Shown only for entries whose valid flag is 1; its click opens the length-comparison dialog.
	 */
	private ImageView imgInvalid;
	
	/**
	 * Sport codes matched against the entity's sportsType string in the record branch of
	 * setTypeInfo.
	 */
	protected final int SPORT_WALK = 0;// 走路
	protected final int SPORT_BIKE = 1;// 骑车
	protected final int SPORT_SWIMMING = 2;// 游泳
	protected final int SPORT_BASKETBALL = 3;// 篮球
	protected final int SPORT_PINGPONG = 4;// 乒乓球
	protected final int SPORT_BADMINTON = 5;// 羽毛球
	protected final int SPORT_TENNIS = 6;// 网球
	protected final int SPORT_FOOTBALL = 7;// 足球
	protected final int SPORT_YOGA = 8;// 瑜伽
	
	public RunViewHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_track_run);
	}

	@Override
	protected void initViewHolder() {
		super.initViewHolder();
		txtLength = (TextView)findViewById(R.id.txt_length);
		txtTime = (TextView)findViewById(R.id.txt_time);
		txtPace = (TextView)findViewById(R.id.txt_pace);
		txtCalorie = (TextView)findViewById(R.id.txt_calorie);
		linWeather = (LinearLayout)findViewById(R.id.lin_weather);
		txtWeatherLocation = (TextView)findViewById(R.id.txt_weather_location);
		txtTemp = (TextView)findViewById(R.id.txt_temp);
		txtWeatherDesc = (TextView)findViewById(R.id.txt_weather_desc);
		txtWet = (TextView)findViewById(R.id.txt_wet);
		txtWind = (TextView)findViewById(R.id.txt_wind);
		txtLocation = (TextView)findViewById(R.id.txt_location);
		imgRunImg = (ImageView)findViewById(R.id.img_run);
		linLength = (LinearLayout)findViewById(R.id.lin_length);
		linPace = (LinearLayout)findViewById(R.id.lin_pace);
		imgInvalid = (ImageView)findViewById(R.id.img_invalid);
		imgInvalid.setOnClickListener(this);
	}

	@Override
	public void setData(int position, TrackEntity data) {
		super.setData(position, data);

		imgInvalid.setVisibility(data.getValid() == 1 ? View.VISIBLE : View.GONE);
		// The recorded mileage is divided by 1000.0 before two-decimal formatting, so 5230 is
		// passed on as 5.23.
		txtLength.setText(DecimalUtil.format2decimal(data.getRecordMileage()/1000.0));
		txtTime.setText(TimeUtil.timeFormate(data.getRecordTimespan()));
		// When the recorded timespan is zero or negative, pace falls back to rTimespan so it is
		// not computed from an empty duration. The distance is the recorded mileage in both cases.
		if (data.getRecordTimespan() <= 0) {
			txtPace.setText(RunDataFormatUtil.getPace(data.getrTimespan(), data.getRecordMileage()));
		} else {
			txtPace.setText(RunDataFormatUtil.getPace(data.getRecordTimespan(), data.getRecordMileage()));
		}
		txtCalorie.setText(data.getrCalor() + "");
		
		setWeatherInfo();
		
		txtLocation.setText(data.getSiteName());
		
		setTypeInfo();
		
	}

	/**
	 * Fills the weather texts only when the entity carries weather; otherwise the views keep their
	 * earlier text. For run tracks, setTypeInfo hides the weather row in that case. Humidity gets
	 * a fixed label prefix instead of going through StringUtil.getText.
	 */
	public void setWeatherInfo() {
		if(trackEntity.getWeather() != null) {
			txtWeatherLocation.setText(StringUtil.getText(trackEntity.getWeather().getCity()));
			txtTemp.setText(StringUtil.getText(trackEntity.getWeather().getTemp()));
			txtWeatherDesc.setText(StringUtil.getText(trackEntity.getWeather().getDesc()));
			txtWet.setText("湿度 " + trackEntity.getWeather().getWet());
			txtWind.setText(StringUtil.getText(trackEntity.getWeather().getWind()));
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.img_invalid){
			// Compares the recorded mileage with rLength. The surplus is shown as willLength,
			// which stays 0.00 when the recorded value is not larger; for example, 5200 against
			// 5000 gives the formatted 200.
			double recordMileage = trackEntity.getRecordMileage();
			double rLength = trackEntity.getrLength();
			String willLength = "0.00";
			if(recordMileage > rLength){
				willLength = RunDataFormatUtil.getLengthFormate(recordMileage-rLength);
			}
			String fordertMsg = String.format(mContext.getResources().getString(R.string.illegal_length_dialog_first), 
					RunDataFormatUtil.getLengthFormate(recordMileage), 
					RunDataFormatUtil.getLengthFormate(rLength),
					willLength
					);
			// highlight the three lengths; offsets follow the fixed text of the string resource
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(fordertMsg);
			// The first highlight starts at offset 4 and spans the formatted recorded length, so a
			// four-character value covers offsets 4 to 8.
			mSpannableStringBuilder.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(com.neusoft.library.R.color.qianhong)),
					4,RunDataFormatUtil.getLengthFormate(recordMileage).length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The second highlight starts 13 past the recorded length's width. With a
			// four-character first value it begins at 17 and runs for the width of the formatted
			// rLength.
			mSpannableStringBuilder.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(com.neusoft.library.R.color.qianhong)),
					RunDataFormatUtil.getLengthFormate(recordMileage).length()+13,RunDataFormatUtil.getLengthFormate(recordMileage).length()+13+RunDataFormatUtil.getLengthFormate(rLength).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The third highlight starts 39 past the combined widths of the first two values, e.g.
			// 4 + 4 + 39 = 47, and covers willLength. If the resource text changes, all three
			// offsets must move with it.
			mSpannableStringBuilder.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(com.neusoft.library.R.color.qianhong)),
					RunDataFormatUtil.getLengthFormate(recordMileage).length()+39+RunDataFormatUtil.getLengthFormate(rLength).length(),RunDataFormatUtil.getLengthFormate(recordMileage).length()+39+RunDataFormatUtil.getLengthFormate(rLength).length()+willLength.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			UItools.showDialogToast(mContext, mSpannableStringBuilder);
		}
	}

	/**
	 * Each branch sets the panel visibilities itself, since a reused row may still show the
	 * previous entry's layout.
	 */
	private void setTypeInfo() {
		switch(trackEntity.getTraceType()) {
		// 跑步
		case TYPE_TRACK_RUN:
			imgType.setImageResource(R.drawable.icon_track_item_run);
			linWeather.setVisibility(trackEntity.getWeather() != null ? View.VISIBLE : View.GONE);
			linLength.setVisibility(View.VISIBLE);
			linPace.setVisibility(View.VISIBLE);
			// The route map image loads only when the list-map setting is on; otherwise the image
			// slot is hidden.
			if(TrackUtil.isListShowMap()) {
				imgRunImg.setVisibility(View.VISIBLE);
				String imgUrl = ImageUrlUtil.getRouteHeadUrl(trackEntity.getRouteId());
				ImageLoaderUtil.displayImage(imgUrl, imgRunImg, R.drawable.icon_image_track_map_default);
			} else {
				imgRunImg.setVisibility(View.GONE);
			}
			break;
		// 散步
		case TYPE_TRACK_RECORD_SYSTEM_STEP:
			imgType.setImageResource(R.drawable.icon_track_item_walk);
			imgRunImg.setVisibility(View.GONE);
			linWeather.setVisibility(View.GONE);
			linLength.setVisibility(View.VISIBLE);
			linPace.setVisibility(View.GONE);
			
			// The image slot ends up visible only when the entry has at least one image, and its
			// URL is built from the trace id.
			imgRunImg.setVisibility(trackEntity.getImgCount() == 0 ? View.GONE : View.VISIBLE);
			if (trackEntity.getImgCount() > 0) {
				imgRunImg.setVisibility(View.VISIBLE);
				String imgUrl = ImageUrlUtil.getTrackDakaImgUrl(trackEntity.getTraceId());
				ImageLoaderUtil.displayImage(imgUrl, imgRunImg, R.drawable.icon_image_track_map_default);
			}
			break;
		// 运动记录
		case TYPE_TRACK_RECORD:
			// An empty sportsType falls back to the run icon. Otherwise the value must be numeric
			// or parseInt throws NumberFormatException, and an unlisted code yields resource 0
			// from getStopType.
			if (!trackEntity.getSportsType().equals("")) {
				imgType.setImageResource(getStopType(Integer.parseInt(trackEntity.getSportsType())));
			} else {
				imgType.setImageResource(R.drawable.icon_track_item_run);
			}
			imgRunImg.setVisibility(View.VISIBLE);
			linWeather.setVisibility(View.GONE);
			linLength.setVisibility(View.GONE);
			linPace.setVisibility(View.GONE);
			imgRunImg.setVisibility(trackEntity.getImgCount() == 0 ? View.GONE : View.VISIBLE);
			if (trackEntity.getImgCount() > 0) {
				imgRunImg.setVisibility(View.VISIBLE);
				String imgUrl = ImageUrlUtil.getTrackRecordImgUrl(trackEntity.getTraceId());
				ImageLoaderUtil.displayImage(imgUrl, imgRunImg,
						R.drawable.icon_image_track_map_default);
			}
			
			break;
		// 计划
		case TYPE_TRACK_RUN_SIGN_UP:
			imgType.setImageResource(R.drawable.icon_track_item_run);
			linWeather.setVisibility(View.GONE);
			linLength.setVisibility(View.VISIBLE);
			linPace.setVisibility(View.VISIBLE);
			imgRunImg.setVisibility(View.VISIBLE);
			// The placeholder is shown centred inside. The listener switches to CENTER_CROP only
			// when the real bitmap arrives, so the placeholder itself is never cropped.
			imgRunImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgRunImg.setImageResource(R.drawable.no_picture_with_border);
			String planImgUrl = ImageUrlUtil.getTrackDakaImgUrl(trackEntity.getTraceId());
			ImageLoader.getInstance().displayImage(planImgUrl, imgRunImg, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					imgRunImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imgRunImg.setImageBitmap(loadedImage);
				}
			});
			break;
		// Other trace types leave imgType untouched here and show only the distance and pace
		// panels.
		default:
			linLength.setVisibility(View.VISIBLE);
			linPace.setVisibility(View.VISIBLE);
			imgRunImg.setVisibility(View.GONE);
			linWeather.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Maps sport codes 0 to 8 to their icons. Any other value returns 0, which is not a drawable
	 * id.
	 */
	public int getStopType(int typeInt) {
		int resource = 0;
		switch (typeInt) {
		case SPORT_WALK:
			resource = R.drawable.icon_track_item_walk;
			break;
		case SPORT_BIKE:
			resource = R.drawable.icon_track_item_type_bike;
			break;
		case SPORT_SWIMMING:
			resource = R.drawable.icon_track_item_type_swing;
			break;
		case SPORT_BASKETBALL:
			resource = R.drawable.icon_track_item_type_basketball;
			break;
		case SPORT_PINGPONG:
			resource = R.drawable.icon_track_item_type_pingpong;
			break;
		case SPORT_BADMINTON:
			resource = R.drawable.icon_track_item_type_badminton;
			break;
		case SPORT_TENNIS:
			resource = R.drawable.icon_track_item_type_tennis;
			break;
		case SPORT_FOOTBALL:
			resource = R.drawable.icon_track_item_type_football;
			break;
		case SPORT_YOGA:
			resource = R.drawable.icon_track_item_type_yoga;
			break;
		}
		return resource;
	}
}
