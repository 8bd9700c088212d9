/*
 * Pages through shared image URLs in a loop by reporting twenty times the list size and mapping
 * each page back with modulo. finishUpdate jumps the pager off either end to an equivalent page
 * without animation. Returning POSITION_NONE makes the pager rebuild every page on a data change.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

import java.util.ArrayList;

public class ShareImagePagerAdapter extends PagerAdapter {
	private ArrayList<String> mStrList = null;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewPager viewPager;
	public ShareImagePagerAdapter(Context context, ArrayList<String> mStrList,ViewPager viewPager) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mStrList = mStrList;
		this.viewPager = viewPager;
	}
	
	@Override
	public int getItemPosition(Object object) {
	    // Forces all pages to be destroyed and recreated on notifyDataSetChanged.
	    return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 URLs, page 7 shows URL 1.
		int pos = position % mStrList.size();
		View v = mInflater.inflate(R.layout.item_share_img, container, false);
		ImageView image = (ImageView) v.findViewById(R.id.image);
		ImageLoaderUtil.displayImage(mStrList.get(pos), image, R.drawable.icon_image_default);
		// Tags the image with its real list index as a string.
		image.setTag(pos + "");
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// For example, 3 URLs give 60 pages, enough to scroll repeatedly in both directions.
		return mStrList.size() * 20;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
		int position = viewPager.getCurrentItem();
		// With 3 URLs, page 0 jumps to page 3 and page 59 jumps to page 2, each showing the same
		// image as before.
		if (position == 0){
			position = mStrList.size();
		} else if (position == mStrList.size() * 20 -1 ){
			position = mStrList.size() - 1;
		}
		viewPager.setCurrentItem(position, false);
	}
}
