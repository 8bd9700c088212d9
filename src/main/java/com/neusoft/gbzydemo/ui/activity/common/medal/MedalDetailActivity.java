/*
 * Pages through the medals passed in the "medal_data" extra, each page showing a large image, and
 * fills the name, time and description below from a detail request for the selected medal.
 * showMedal clears the texts and hides the share button, then picks the request by the medal's
 * status: getActMedalDetail for status 2, getMedalDetailInfo for the rest. A reply only updates
 * the screen while its position still equals mPosition. The reply builds the share extras and
 * hands them to setShare, which keeps them for onClick to open ShareBigMedalActivity.
 */
package com.neusoft.gbzydemo.ui.activity.common.medal;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.entity.json.user.ActMedalDetailResp;
import com.neusoft.gbzydemo.entity.json.user.MedalInfoResp;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The medals of a grid one by one, large, starting at "medal_posi" of "medal_data"; each page
 * loads the medal's detail (an activity medal, status 2, its activity and dates; any other its
 * description and when it was won). A won medal can be shared when "share" is true.
 */
public class MedalDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager vpMedal;
	private TextView txtName, txtTime, txtDesc;
	private NeuButton btnShare;

	/**
	 * Filled once from the intent extra; it stays empty when the extra is missing, so the pager
	 * then has no pages.
	 */
	private List<MedalEntity> mMedals = new ArrayList<MedalEntity>();
	private boolean canShare;
	/**
	 * Index of the page on screen; every detail reply compares its own position against it.
	 */
	private int mPosition;
	/** Extras for the share screen, filled by the detail of the page shown. */
	private Bundle mShareBundle;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_medal_detail);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.title_activity_medal));
		vpMedal = (ViewPager) findViewById(R.id.vp_medal);
		txtName = (TextView) findViewById(R.id.txt_medal_name);
		txtTime = (TextView) findViewById(R.id.txt_medal_time);
		txtDesc = (TextView) findViewById(R.id.txt_medal_desc);
		btnShare = (NeuButton) findViewById(R.id.btn_medal_share);
		btnShare.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstance) {
		// The extra comes back as Serializable, hence the unchecked cast to the list type.
		List<MedalEntity> medals = (List<MedalEntity>) getIntent().getSerializableExtra("medal_data");
		if (medals != null) {
			mMedals.addAll(medals);
		}
		canShare = getIntent().getBooleanExtra("share", false);
		mPosition = getIntent().getIntExtra("medal_posi", 0);
		vpMedal.setAdapter(new MedalPagerAdapter());
		// An index outside the list, such as 5 with 3 medals, leaves the pager on its first page,
		// and no detail is requested until the user swipes.
		if (mPosition >= 0 && mPosition < mMedals.size()) {
			vpMedal.setCurrentItem(mPosition);
			showMedal(mPosition);
		}
		// The listener is added after setCurrentItem, so the first page is loaded only by the
		// showMedal call above, not a second time.
		vpMedal.addOnPageChangeListener(this);
	}

	/**
	 * Shows the medal at the position from the grid's entry, then asks for its detail.
	 */
	private void showMedal(final int position) {
		final MedalEntity medal = mMedals.get(position);
		txtName.setText(medal.getName());
		// Clearing first keeps the previous page's time, description and share button from showing
		// while this page's reply is pending.
		txtTime.setText("");
		txtDesc.setText("");
		mShareBundle = null;
		btnShare.setVisibility(View.GONE);
		if (medal.getStatus() == 2) {
			new HttpUserApi(this).getActMedalDetail(medal.getMedalId(), false, new HttpResponeListener<ActMedalDetailResp>() {
				@Override
				public void responeData(ActMedalDetailResp t) {
					// Drops stale replies: swiping from 0 to 1 before page 0's reply arrives sets
					// mPosition to 1, so that reply is ignored.
					if (t != null && t.getStatus() == 0 && position == mPosition) {
						txtName.setText(t.getName());
						DateUtil.setBetweenDate(t.getStartTime(), t.getEndTime(), txtTime);
						Bundle b = shareBundle(medal, t.getName());
						b.putLong("medal_getTime", t.getStartTime());
						b.putLong("medal_endTime", t.getEndTime());
						setShare(b);
					}
				}
			});
		} else {
			new HttpUserApi(this).getMedalDetailInfo(medal.getMedalId(), false, new HttpResponeListener<MedalInfoResp>() {
				@Override
				public void responeData(MedalInfoResp t) {
					if (t != null && t.getStatus() == 0 && position == mPosition) {
						if (t.getName() != null) {
							txtName.setText(t.getName());
						}
						txtDesc.setText(t.getDescribe());
						// Status 0, or a won time of 0, shows the "not won" text instead of a
						// date.
						if (medal.getStatus() != 0 && t.getGetTime() > 0) {
							txtTime.setText(getString(R.string.medal_won_on,
									DateUtil.formatDate(t.getGetTime(), "yyyy.MM.dd")));
						} else {
							txtTime.setText(R.string.medal_not_won);
						}
						// The grid's name is the fallback when the detail carries none.
						Bundle b = shareBundle(medal, t.getName() != null ? t.getName() : medal.getName());
						b.putLong("medal_getTime", t.getGetTime());
						b.putString("medal_describe", t.getDescribe());
						setShare(b);
					}
				}
			});
		}
	}

	/**
	 * Only the shared keys go in here. The status is the grid entry's, which setShare checks.
	 */
	private Bundle shareBundle(MedalEntity medal, String name) {
		Bundle b = new Bundle();
		b.putString("medal_id", medal.getMedalId());
		b.putInt("medal_status", medal.getStatus());
		b.putString("medal_name", name);
		return b;
	}

	/**
	 * Only a won medal of one's own can be shared.
	 */
	private void setShare(Bundle b) {
		// A status of 0 is taken as not won, so such a medal never gets a share button, even when
		// "share" is true.
		if (canShare && b.getInt("medal_status") != 0) {
			mShareBundle = b;
			btnShare.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// mShareBundle is null until a shareable detail reply has arrived for the current page.
		if (view.getId() == R.id.btn_medal_share && mShareBundle != null) {
			startActivity(this, ShareBigMedalActivity.class, mShareBundle);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// mPosition must change before showMedal so that the new request's reply passes its
		// position check.
		mPosition = position;
		showMedal(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class MedalPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mMedals.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(mContext).inflate(R.layout.view_item_medal_img, container, false);
			ImageView img = (ImageView) page.findViewById(R.id.img_medal_big);
			MedalEntity medal = mMedals.get(position);
			ImageLoaderUtil.displayImageDefault(
					ImageUrlUtil.getMedalImageUrl(medal.getStatus() == 2 ? 2 : 0, medal.getMedalId()), img);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Undoes the addView of instantiateItem.
			container.removeView((View) object);
		}
	}
}
