/*
 * Shows recommended activities as an auto-advancing ViewPager carousel with a page indicator.
 * loadRecActivity fetches the list over HTTP and, when it is non-empty, hands it to setRecommend.
 * setRecommend fills the RecommendAdapter, jumps to a far-forward start page and starts a Handler
 * loop, and it calls loadRecActivity itself when no list is held yet. The loop is one delayed
 * MSG_CHANGE_PHOTO message that re-posts itself, so every start first removes any pending message,
 * and attaching or detaching the view restarts or stops it. onPageSelected maps the pager position
 * back to an item index for the indicator.
 */
package com.neusoft.gbzydemo.ui.view.runth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.common.RecommendAdapter;
import com.neusoft.gbzydemo.utils.ObjectUtil;

import java.util.List;

/**
 * 
 * 首页推荐
 * 
 * 
 */
public class RunActivityRecView extends RelativeLayout implements ViewPager.OnPageChangeListener{

    private ViewPager mVpCommend;

    private RecommendAdapter mAdvAdapter;

    private IndicatorView viewIdicator;
    
    /** 推介活动列表 */
    private List<RunthEntity> mRecRunthEntityList;

    private static final int MSG_CHANGE_PHOTO = 1;

    /**
     * Delay between automatic page advances, in milliseconds.
     */
    private static final int PHOTO_CHANGE_TIME = 3000;

    /**
     * Handler built without a Looper, so it binds to the thread that constructs the view. Each
     * MSG_CHANGE_PHOTO moves one page forward and schedules the next one 3000 ms later, so a
     * single message stays in flight unless a second one is posted beside it.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_CHANGE_PHOTO:
                int index = mVpCommend.getCurrentItem();
                mVpCommend.setCurrentItem(index + 1);
                mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                        PHOTO_CHANGE_TIME);
                break;
            default:
                break;
            }
        }

    };

    public RunActivityRecView(Context context){
        super(context);
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_run_activity_recommend, this);
        initView();
    }

    public void loadRecActivity(){
        new HttpActivityApi(getContext()).getTopActivities(AppContext.getInstance().getUserId_2(), false, 
                new HttpResponeListener<RunthActivityResp>() {
            @Override
            public void responeData(RunthActivityResp topActivity) {
                // A null response or a null or empty list leaves the current list and carousel as they are.
                if(topActivity!=null && !ObjectUtil.isNullOrEmpty(topActivity.getActList())){
                    mRecRunthEntityList=topActivity.getActList();
                    // Cancel the pending advance before applying the new list, so setRecommend
                    // does not start a second loop beside the old one.
                    mHandler.removeMessages(MSG_CHANGE_PHOTO);
                    setRecommend();
                }
            }
        });
    }

    private void initView(){
        mVpCommend = (ViewPager)findViewById(R.id.vp_recommend);
        viewIdicator=(IndicatorView)findViewById(R.id.indicator);
        mAdvAdapter = new RecommendAdapter(getContext());
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // on every auto-advance.
        mVpCommend.setOffscreenPageLimit(3);
        mVpCommend.setAdapter(mAdvAdapter);
        mVpCommend.setOnPageChangeListener(this);
        // Returning true here stops the ViewPager's own touch handling. It returns false when no
        // list is held yet (null) or when two or more items are held, so those touches reach the
        // pager.
        mVpCommend.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // swallow swipes when there is at most one loaded item
                        return mRecRunthEntityList != null
                                && (mRecRunthEntityList.size() == 0
                                || mRecRunthEntityList.size() == 1);
                    }
                });
        
    }

    public void setRecommend(){
        // An empty or missing list triggers a fetch, and the fetch callback calls back into this
        // method only with a non-empty list, so the two do not call each other endlessly.
        if (mRecRunthEntityList == null || mRecRunthEntityList.size() == 0) {
            loadRecActivity();
            return;
        }

        mAdvAdapter.setData(mRecRunthEntityList);
        // Starts far forward so the pager can move in both directions. With 4 items it opens on
        // page 400, and 400 % 4 = 0 puts the indicator on the first item.
        mVpCommend.setCurrentItem(mRecRunthEntityList.size() * 100); 
        // A single item has nothing to rotate, so the indicator is hidden and any pending advance
        // is cancelled.
        if(mRecRunthEntityList.size() <= 1){
            viewIdicator.setVisibility(View.GONE);
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
        }else{
            viewIdicator.setVisibility(View.VISIBLE);
            viewIdicator.updateTotal(mRecRunthEntityList.size());
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                    PHOTO_CHANGE_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts rotation only when more than one item is held, and removing first keeps a
        // re-attach from stacking a second loop.
        if (mRecRunthEntityList != null && mRecRunthEntityList.size() > 1) {
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop so the Handler no longer advances a view that is off screen.
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        if (!ObjectUtil.isNullOrEmpty(mRecRunthEntityList)) {
            // Reduces the pager position to an item index: with 3 items, position 301 gives 1.
            viewIdicator.setCurr(position % mRecRunthEntityList.size());
        }
    }
}
