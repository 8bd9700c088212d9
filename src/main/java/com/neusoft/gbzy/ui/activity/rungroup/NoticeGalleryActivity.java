/*
 * Shows a list of picture urls in a ViewPager, one PhotoView a page, with an indicator of the
 * current page. The adapter reads mData, which initData replaces with the list from the intent
 * before notifying the adapter and moving to the start position. onPageSelected keeps the
 * indicator in step with the pager, and each url passes through toUrl before it is loaded.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.photo.PhotoView;
import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a notice or of the photo wall, one a page. Each url is either whole or a path on
 * the album host.
 */
public class NoticeGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/** A Serializable List of ClubNoticeListEntity.Notice.ImageUrl. */
	public static final String INTENT_IMAGE_ENTITY = "image_entity";
	public static final String INTENT_IMAGE_POSITION = "image_position";

	private ViewPager vpImages;
	private IndicatorView indicatorView;
	/**
	 * Starts as an empty list so getCount is 0 before initData runs and stays 0 when the intent
	 * carries no list.
	 */
	private List<ClubNoticeListEntity.Notice.ImageUrl> mData = new ArrayList<ClubNoticeListEntity.Notice.ImageUrl>();

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_gallery);
	}

	@Override
	protected void initView() {
		vpImages = (ViewPager) findViewById(R.id.vp_imgage);
		indicatorView = (IndicatorView) findViewById(R.id.indicator);
		vpImages.setAdapter(new ImagePagerAdapter());
		vpImages.setOnPageChangeListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstance) {
		List<ClubNoticeListEntity.Notice.ImageUrl> list =
				(List<ClubNoticeListEntity.Notice.ImageUrl>) getIntent().getSerializableExtra(INTENT_IMAGE_ENTITY);
		if (list != null) {
			mData = list;
		}
		// The adapter was set in initView while the list was empty, so it must learn of the new
		// data before setCurrentItem, or the pager has no page to select.
		vpImages.getAdapter().notifyDataSetChanged();
		// A position past the end shows the last picture.
		int position = Math.max(0, Math.min(getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0), mData.size() - 1));
		// With 3 pictures a requested 5 gives min(5, 2) = 2 and -1 gives 0; with no pictures min
		// gives -1 and max lifts it to 0.
		vpImages.setCurrentItem(position);
		// One picture or none hides the indicator; otherwise it gets the total first and then the
		// start position.
		if (mData.size() <= 1) {
			indicatorView.setVisibility(View.GONE);
		} else {
			indicatorView.updateTotal(mData.size());
			indicatorView.setCurr(position);
		}
	}

	/**
	 * The address of one picture: a whole url as it is, a path on the album host otherwise.
	 */
	static String toUrl(String url) {
		// A null url gives an empty address rather than failing in startsWith.
		if (url == null) {
			return "";
		}
		// Only the exact lowercase prefixes count as whole urls; anything else, a relative path
		// included, is handed to ImageUrlUtil.getAlbumUrl.
		return url.startsWith("http://") || url.startsWith("https://") ? url : ImageUrlUtil.getAlbumUrl(url);
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is made for each page and added to the container before its image
			// loads; destroyItem removes it again, so views are not reused.
			PhotoView photoView = new PhotoView(container.getContext());
			container.addView(photoView);
			ImageLoaderUtil.displayImageDefault(toUrl(mData.get(position).getUrl()), photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		indicatorView.setCurr(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
