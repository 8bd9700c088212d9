/*
 * Full-screen pager for a track's images. The image list, start position and track id come from
 * intent extras. Each page's URL is built from the track id and the image's file name. An
 * indicator mirrors the current page and is hidden when there is a single image.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.photo.PhotoView;
import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackImage;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹类型图片浏览
 */
public class TrackGalleryActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	public static final String INTENT_IMGAGE_ENTITY = "image_entity";
	public static final String INTENT_IMAGE_POSITION = "image_position";
	public static final String INTENT_TRACK_ID = "track_id";
	private ViewPager vpImages;
	private ImagePagerAdapter mAdapter;
	/**
	 * Starts as an empty list so the adapter attached in initView reports 0 pages until initData
	 * replaces it.
	 */
	private List<TrackImage> mData = new ArrayList<TrackImage>();
	private int mPosition;
	private long mTrackId;
	private IndicatorView indicatorView;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_gallery);
	}

	@Override
	protected void initView() {
		vpImages = (ViewPager) findViewById(R.id.vp_imgage);
		mAdapter = new ImagePagerAdapter();
		vpImages.setAdapter(mAdapter);
		vpImages.setOnPageChangeListener(this);
		indicatorView = (IndicatorView) findViewById(R.id.indicator);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstance) {
		// With no extras the list stays empty and the pager shows nothing.
		if (getIntent().getExtras() != null) {
			mData = (List<TrackImage>) getIntent().getExtras().getSerializable(
					INTENT_IMGAGE_ENTITY);
			mPosition = getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0);
			mTrackId = getIntent().getLongExtra(INTENT_TRACK_ID, 0);
			vpImages.setCurrentItem(mPosition);
			mAdapter.notifyDataSetChanged();
			// Exactly one image hides the indicator. Any other count, including 0, sets its total
			// and current position.
			if (mData.size() == 1) {
				indicatorView.setVisibility(View.GONE);
			} else {
				indicatorView.updateTotal(mData.size());
				indicatorView.setCurr(mPosition);
			}
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is created for each page and returned as the page key. That is why
			// isViewFromObject compares by identity and destroyItem removes that same view.
			PhotoView photoView = new PhotoView(container.getContext());
			container.addView(photoView);
			String url = ImageUrlUtil.getTrackImageUrl(mTrackId, mData.get(
					position).getmFilename());
			ImageLoaderUtil.displayImageDefault(url, photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator in step with swipes once the start position has been set in
		// initData.
		indicatorView.setCurr(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
