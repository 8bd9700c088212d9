/*
 * Supplies image pages to a pager by folding each page position onto the data list with position %
 * size. Each page is a new ImageView that loads its entry's large image and, when tapped, opens
 * RunthDetailActivity for that entry's activity id. The page view itself is the key object
 * returned to the pager, which is why isViewFromObject compares it with the view and destroyItem
 * removes it directly.
 */
package com.neusoft.gbzydemo.ui.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends PagerAdapter {
    List<RunthEntity> mData;

    private Context mContext;

    public RecommendAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<RunthEntity> mRecRunthEntityList) {
        // Keeps the caller's list reference, and pages already built keep their old image because
        // getItemPosition leaves them unchanged.
        mData = mRecRunthEntityList;
        notifyDataSetChanged();
    }

    // Effectively endless so the pages loop around
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved here or restored in restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ImageView mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = "";
        // With no data no index is computed, which avoids a modulo by zero, and the loader gets
        // the unset URL. With three entries, position 7 maps to entry 7 % 3 = 1.
        if (mData.size() != 0) {
            url = ImageUrlUtil.getTopActivityImg(mData.get(position % mData.size()).getActivityId(), mData.get(position % mData.size()).getBigImageVersion());
        }
        ImageLoaderUtil.displayImageDefault(url, mImageView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The page is inserted at index 0 of the container and fills it in both directions.
        container.addView(mImageView, 0, params);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is checked again at tap time because setData may have swapped in a
                // different list since the page was built.
                if (mData != null && mData.size() != 0) {
                    // Opens the detail screen with the id under "runth_id" and request code 11,
                    // and mContext is cast to Activity, so the adapter must be built with an
                    // Activity.
                    Intent intent = new Intent(mContext, RunthDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("runth_id", mData.get(position % mData.size()).getActivityId());
                    intent.putExtras(bundle);
                    ((Activity) mContext).startActivityForResult(intent, 11);
                }
            }
        });
        return mImageView;
    }
}
