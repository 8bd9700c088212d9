/*
 * Switches the event list between "all events" and "my events" tabs by swapping fragments in one
 * container. A search fragment can be laid over them in a second container. needReload keeps the
 * two tab lists in step after an event changes. The back key closes the search overlay first, then
 * the screen.
 */
package com.neusoft.gbzydemo.ui.activity.event;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.event.EventEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.event.EventAllFragment;
import com.neusoft.gbzydemo.ui.fragment.event.EventSearchFragment;
import com.neusoft.gbzydemo.ui.fragment.event.EventUserFragment;

public class EventListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	
	public final static int TAB_USER_EVENT = 0; 
	public final static int TAB_ALL_EVENT = 1; 

	private RadioGroup rgFilter;
	private ImageView imgBack;
	
	private EventSearchFragment mSearchFragment;
	private EventAllFragment mAllFragment;
	private EventUserFragment mUserFragment;
	
	private int mCurrTab = TAB_ALL_EVENT; 
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_event_list);
	}

	@Override
	protected void initView() {
		rgFilter = (RadioGroup) findViewById(R.id.rg_event_filter);
		// The "all" button is checked before the listener is set, so no callback fires here;
		// initData shows the all-events fragment to match.
		rgFilter.getChildAt(1).performClick();
		rgFilter.setOnCheckedChangeListener(this);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) { 
		mAllFragment = new EventAllFragment();
		mUserFragment = new EventUserFragment();
		instantiateFrament(R.id.fragment_event_container,mAllFragment);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.img_back){
			finish();
		}
	}
	
	public void turnEventSearch(){
		findViewById(R.id.fragment_search_container).setVisibility(View.VISIBLE);
		if(mSearchFragment == null){
			// The search fragment is built once from both tabs' current lists and kept until
			// finishEventSearch drops it, so the next search picks up fresh lists.
			mSearchFragment = EventSearchFragment.newInstance(mUserFragment.getUserEvenList(), mAllFragment.getAllEvenList());
		}
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_search_container, mSearchFragment).show(mSearchFragment).commit();
	}
	
	public void finishEventSearch(){
		if(mSearchFragment != null){
			getSupportFragmentManager().beginTransaction().remove(mSearchFragment).commit();
			findViewById(R.id.fragment_search_container).setVisibility(View.GONE);
			mSearchFragment = null;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both fragments are re-created here if missing, so either tab can be shown.
		if(mUserFragment == null){
			mUserFragment = new EventUserFragment();
		}
		if(mAllFragment == null){
			mAllFragment = new EventAllFragment();
		}
		if (checkedId == R.id.rbtn_event_all) {
			mCurrTab = TAB_ALL_EVENT;
			instantiateFrament(R.id.fragment_event_container,mAllFragment);
		} else if (checkedId == R.id.rbtn_event_my) {
			mCurrTab = TAB_USER_EVENT;
			instantiateFrament(R.id.fragment_event_container,mUserFragment);
		}
	}

	public void needReload(EventEntity event) {
		try{
			// From the user tab, the changed event is updated in the all list and dropped from the
			// user list; from the all tab, the user list is cleared. Any exception is only
			// printed.
			if(mCurrTab == TAB_USER_EVENT){
				if(mAllFragment != null){
					mAllFragment.changeItem(event);
					mUserFragment.removeItem(event);
				}
			}else if(mCurrTab == TAB_ALL_EVENT){
				if(mUserFragment != null){
					mUserFragment.clearData();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if(mSearchFragment != null){
			finishEventSearch();
		}else{
			finish();
		}
	}
}
