/*
 * Pages through a list of preformatted value strings in a ViewPager, one inflated card per string.
 * Each card shows the string with a title picked by its position. Pages are created on demand in
 * instantiateItem and removed in destroyItem, and the page object returned is the view itself.
 */
package com.neusoft.gbzydemo.ui.adapter.history;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

import java.util.ArrayList;

/**
 * The list is held by reference, so changes to it by the caller change what getCount and
 * instantiateItem see.
 */
public class PersonHistoryPagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;

    private Context mContext = null;

    private ViewPager viewPager;

    private ArrayList<String> mStrList = null;

    public PersonHistoryPagerAdapter(Context context, ArrayList<String> mList, ViewPager viewPager) {
        super();
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mStrList = mList;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mStrList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return (arg0 == arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the view can be added to the container explicitly just
        // below.
        View v = mInflater.inflate(R.layout.item_person_history, container, false);
        TextView txtValue = (TextView) v.findViewById(R.id.txt_grade);
        TextView txtGradeTitle = (TextView) v.findViewById(R.id.txt_grade_title);
        txtValue.setText(mStrList.get(position));
        // Titles follow list order: index 0 is the longest distance, 1 to 4 the fastest 5 km, 10
        // km, half and full marathon.
        String gradeTitle = showTitleByPosition(position);

        txtGradeTitle.setText(gradeTitle);

        // 在加载数据
        container.addView(v);
        // The same view serves as the key compared in isViewFromObject and removed in destroyItem.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be cast back and detached directly.
        container.removeView((View) object);
    }
    /**
     * 根据索引获得标题
     *
     * @return
     */
    private String showTitleByPosition(int pos) {

        // Stays null for any position above 4, leaving the title text empty.
        String gradeTitle = null;
        if (pos == 0) {
            gradeTitle = "最远里程";
        } else if (pos == 1) {
            gradeTitle = "最快5公里";
        } else if (pos == 2) {
            gradeTitle = "最快10公里";
        } else if (pos == 3) {
            gradeTitle = "最快半马";
        } else if (pos == 4) {
            gradeTitle = "最快全马";
        }
        return gradeTitle;
    }
}
