/*
 * Lets the user pick a city from domestic and overseas lists in two tabs, or take the city found
 * by the device location. initData starts a location request, whose callback fills the
 * located-city label, and also a network request for the city lists. When that response arrives,
 * setTabSelection(0) shows the domestic tab. getChinaList and getAbroadList turn the stored
 * ActCityDetail lists into SortModel entries sorted by pinyin. A chosen located city is returned
 * to the caller through setResult with the name and code extras.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.ActCityDetail;
import com.neusoft.gbzydemo.entity.SortModel;
import com.neusoft.gbzydemo.entity.json.runth.ActCityResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.LocationService;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.common.location.LocationCityFragment;
import com.neusoft.gbzydemo.ui.fragment.common.location.SearchLocationCityFragment;
import com.neusoft.gbzydemo.utils.location.CharacterParser;
import com.neusoft.gbzydemo.utils.location.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationCityActivity extends BaseActivity {

	/**
	 * Result extra keys for the chosen city; a located city is returned with code 0.
	 */
	public static final String INTENT_RESULT_CITY_NAME = "location_city_name";
	public static final String INTENT_RESULT_CITY_CODE = "location_city_code";
	/**
	 * Values for the selection argument handed to the tab and search fragments.
	 */
	public static final String SELECTION_CHINA = "china";
	public static final String SELECTION_ABROAD = "abroad";
	private NeuImageView backImg;
	private RadioButton rbtnChina, rbtnAbroad;
	private TextView searchHint;
	protected LinearLayout linearSearch;
	protected TextView locationCity;

	/**
	 * Both are created in initData, and filledData needs them, so it must not run before initData.
	 */
	public CharacterParser characterParser;// 汉字转换为拼音类
	public PinyinComparator pinyinComparator; // 根据拼音比较器

	protected FragmentManager fragmentManager;
	/**
	 * These stay null until the server returns a non-empty list, and getChinaList and
	 * getAbroadList return null while they are null.
	 */
	protected List<ActCityDetail> chinaList = null; // 国内的list
	protected List<ActCityDetail> abroadList = null; // 海外的list
	private LocationCityFragment chinaFg;
	private LocationCityFragment abroadFg;
	/**
	 * Tracks the tab last clicked and is copied into the search fragment's arguments.
	 */
	private String selection = SELECTION_CHINA;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_location_city);
	}

	@Override
	protected void initView() {
		backImg = (NeuImageView) findViewById(R.id.location_img_back);
		rbtnChina = (RadioButton) findViewById(R.id.rbtn_inland);
		rbtnAbroad = (RadioButton) findViewById(R.id.rbtn_overseas);
		linearSearch = (LinearLayout) findViewById(R.id.linear_search);
		searchHint = (TextView) findViewById(R.id.txt_search_hint);
		locationCity = (TextView) findViewById(R.id.location_city_txt);
		
		backImg.setOnClickListener(this);
		rbtnChina.setOnClickListener(this);
		rbtnAbroad.setOnClickListener(this);
		linearSearch.setOnClickListener(this);
		locationCity.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		searchHint.setText(R.string.location_search_hint);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		fragmentManager = getSupportFragmentManager();

		// An empty city in the location result shows the placeholder 定位中. Otherwise the 市 suffix
		// is stripped, so 上海市 shows as 上海.
		AppContext.getInstance().getLocationService()
				.requestLocation(mContext, new LocationService.ILocationListener() {
					@Override
					public void onLocationSuccess(AMapLocation location) {
						locationCity.setText(TextUtils.isEmpty(location
								.getCity()) ? "定位中" : location.getCity()
								.replace("市", ""));
					}
				});

		requestData();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.location_img_back: // 返回
			finish();
			break;
		case R.id.rbtn_inland: // 国内
			selection = SELECTION_CHINA;
			setTabSelection(0);
			break;
		case R.id.rbtn_overseas: // 海外
			selection = SELECTION_ABROAD;
			setTabSelection(1);
			break;
		case R.id.linear_search: // 搜索
			SearchLocationCityFragment cityFg = new SearchLocationCityFragment();
			Bundle bundle = new Bundle();
			bundle.putString("selection", selection);
			cityFg.setArguments(bundle);
			instantiateFrament(R.id.search_fragment, cityFg);
			break;
		case R.id.location_city_txt: // 定位城市
			Intent intent = new Intent();
			// The placeholder text also acts as a not-located flag, so tapping while it shows does
			// nothing.
			if (!"定位中".equals(locationCity.getText().toString())) {
				intent.putExtra(INTENT_RESULT_CITY_NAME, locationCity
						.getText().toString());
				intent.putExtra(INTENT_RESULT_CITY_CODE, 0);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	public void requestData() {
		// Each list is replaced only when its size is above zero, so an empty part keeps its
		// previous value. The domestic tab is shown after any non-null response.
		HttpActivityApi.getInstance(mContext).getActCityList(true,
				new HttpResponeListener<ActCityResponse>() {
					@Override
					public void responeData(ActCityResponse t) {
						if (t != null) {
							if (t.getChinaCitySize() > 0)
								chinaList = t.getChinaCityList();
							if (t.getAbroadCitySize() > 0)
								abroadList = t.getAbroadCityList();
							setTabSelection(0);
						}
					}
				});
	}

	public List<SortModel> getChinaList() {
		if (chinaList != null)
			return filledData(chinaList);
		return null;
	}

	public List<SortModel> getAbroadList() {
		if (abroadList != null)
			return filledData(abroadList);

		return null;
	}

	/**
	 * Hides both fragments, then shows or lazily adds the one for index 0 (domestic) or 1
	 * (overseas), all in one transaction. Any other index just hides both.
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			// Arguments are set only when the fragment is first created, so a later change of
			// selection is not passed to an existing fragment.
			if (chinaFg == null) {
				chinaFg = new LocationCityFragment();
				Bundle bundle0 = new Bundle();
				bundle0.putString("selection", selection);
				chinaFg.setArguments(bundle0);
				transaction.add(R.id.location_fragment, chinaFg);
			} else {
				transaction.show(chinaFg);
			}
			break;
		case 1:
			if (abroadFg == null) {
				abroadFg = new LocationCityFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString("selection", selection);
				abroadFg.setArguments(bundle1);
				transaction.add(R.id.location_fragment, abroadFg);
			} else {
				transaction.show(abroadFg);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (chinaFg != null) {
			transaction.hide(chinaFg);
		}
		if (abroadFg != null) {
			transaction.hide(abroadFg);
		}
	}

	/**
	 * Builds one SortModel per city with its code, name and a section letter taken from the first
	 * pinyin letter, then sorts them with pinyinComparator.
	 */
	private List<SortModel> filledData(List<ActCityDetail> list) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < list.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setCityCode(list.get(i).getCityCode());
			sortModel.setName(list.get(i).getCityName());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(list.get(i)
					.getCityName());
			// Cities whose pinyin is null or empty are left out of the result.
			if (pinyin == null || "".equals(pinyin)) {
				continue;
			}
			// 首字母大写
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// A pinyin of beijing gives B, while a first character outside A-Z, such as a digit,
			// is grouped under #.
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		// 根据a-z进行排序源数据
		Collections.sort(mSortList, pinyinComparator);
		return mSortList;
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
