/*
 * Shows a full-screen, swipeable gallery of chat images whose URLs and starting index arrive in
 * the launching Intent. initData copies the URL list into data, builds the pager adapter over it
 * and jumps to the start index. The page listener keeps mCurr and the "n/total" title in step as
 * the user swipes. Each page is a zoomable PhotoView loaded from its URL, and tapping an image or
 * the back arrow closes the screen with no transition animation.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.photo.PhotoView;
import com.neusoft.app.photo.PhotoViewAttacher;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatImageGalleryActivity extends BaseActivity{

    /** 当前显示图片位置的Key */
    public static final String INTENT_KEY_CURRPOSITION = "curr_position";
    /** 图片所有URL集合的Key */
    public static final String INTENT_KEY_DATA = "data";

    protected ViewPager mViewPager;
    protected ImageView imgBack;
    protected TextView txtTitle;
    protected List<String> data = new ArrayList<String>();

    /** 当前显示图片位置 */
    public int mCurr = 0;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_chat_image_gallery);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_album);
        imgBack = (ImageView) findViewById(R.id.img_title_back);
        txtTitle = (TextView) findViewById(R.id.txt_title_name);
        imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
        		finish();
			}
		});
        setPageSelect();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Missing extras fall back to index 0 and a null list, which leaves data empty.
        mCurr = getIntent().getIntExtra(INTENT_KEY_CURRPOSITION, 0);
        List<String> temp = getIntent().getStringArrayListExtra(INTENT_KEY_DATA);
        updateViewPage(temp);
        // Shown as one-based position over count, e.g. index 2 of 5 URLs gives "3/5".
        txtTitle.setText(String.valueOf(mCurr + 1) + "/" + data.size());
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurr);
    }

    protected void setPageSelect(){
        /** 监听翻页事件 **/
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Keeps mCurr tracking the visible page so the title follows swipes as well as the
                // initial jump.
                mCurr = arg0;
                txtTitle.setText(String.valueOf(mCurr + 1) + "/" + data.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    protected void updateViewPage(List<String> data){

        if(data != null && data.size()>0){
            this.data.addAll(data);
            // Only the first entry is checked; a null or empty first URL is dropped, so with ["",
            // a, b] the pager shows two pages.
            if(data.get(0) == null || "".equals(data.get(0))){
                this.data.remove(0);
            }
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A fresh PhotoView for each page is both added to the container and returned as the
            // page key, which is why isViewFromObject can compare by identity and destroyItem can
            // remove it directly.
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView);
            String url = data.get(position);
            ImageLoaderUtil.displayImageDefault(url, photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v2) {
                    finish();
                }
            });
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
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition for every way of closing.
        overridePendingTransition(0, 0);
    }

}
