/*
 * Shows one pager page per string in the list. Each string is split on commas: the first field
 * becomes the grade, the second, if present, becomes the time, and the page title is chosen by
 * position. Pages are inflated when the pager asks for them and removed when it destroys them, and
 * the page view itself serves as the key object.
 */
package com.neusoft.core.ui.adapter.history;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

import java.util.ArrayList;

public class PersonHistoryPagerAdapter extends PagerAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	
	private ArrayList<String> mStrList = null;
	private ViewPager viewPager;
	
	public PersonHistoryPagerAdapter(Context context,ArrayList<String> strList,ViewPager viewpager) {
		super();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mStrList = strList;
		this.viewPager = viewpager;
	}
	
	@Override
	public int getCount() {
		return mStrList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view as the key, so an identity check is enough to
		// match a page to its key.
		return view==object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mInflater.inflate(R.layout.item_person_history, container,false);
		TextView txt_grade = (TextView)view.findViewById(R.id.txt_grade);
		TextView txt_grade_title = (TextView)view.findViewById(R.id.txt_grade_title);
		TextView txt_grade_time = (TextView)view.findViewById(R.id.txt_grade_time);
		// For "42.2,03:10" the grade shows "42.2".
		txt_grade.setText(mStrList.get(position).split(",")[0]);
		// For "42.2" alone, or "42.2," (split drops trailing empty fields), the array has one
		// element, so the time is left empty instead of indexing past the end.
		txt_grade_time.setText(mStrList.get(position).split(",").length==1?"":mStrList.get(position).split(",")[1]);
		txt_grade_title.setText(showTitleByPosition(position));
		container.addView(view);  
		 return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 container.removeView((View)object);
	}
	
	 /**
	  * Positions 0 to 4 map to fixed titles; any other position returns null.
	  */
	 private String showTitleByPosition(int pos){
	   	 String title = null;
    	 if(pos==0){
    		 title = "最远里程";
    	 }else if(pos==1){
    		 title = "最快5公里";
    	 }else if(pos==2){
    		 title = "最快10公里";
    	 }else if(pos==3){
    		 title = "最快半马";
    	 }else if(pos==4){
    		 title = "最快全马";
    	 }
    	 return title;
      }

}
