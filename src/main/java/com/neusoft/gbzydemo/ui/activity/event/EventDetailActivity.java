/*
 * Loads an event by the id in the launching intent and fills fragment_container with either a
 * countdown or the event web page. HttpEventApi returns the detail to a listener, and a null
 * detail leaves the container empty. Only events with flag 1 whose start time, in epoch seconds,
 * is still ahead get the countdown; every other event opens the web page. Key presses go to the
 * web fragment when one exists.
 */
package com.neusoft.gbzydemo.ui.activity.event;

import android.os.Bundle;
import android.view.KeyEvent;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.event.EventDetailEntity;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class EventDetailActivity extends BaseActivity {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_event_detail);
	}

	@Override
	protected void initView() {
		
		initTitle("");
		
	}

	@Override
	protected void initData(Bundle savedInstance) {
		
		// Callers put a long under INTENT_EVENT_ID; without it the request asks for event 0.
		long eventId = getIntent().getLongExtra(INTENT_EVENT_ID, 0);
		
		HttpEventApi api = new HttpEventApi(this);
		api.getEventDetail(eventId, new HttpResponeListener<EventDetailEntity>() {

			@Override
			public void responeData(EventDetailEntity eventDetailEntity) {
				
				if(null != eventDetailEntity){
					deliverUI(eventDetailEntity);
				}
				
			}
		});
		
	}

	private void deliverUI(EventDetailEntity entity){
		
		if(entity.getFlag() == 1){
			
			//判断活动是否开始
			if(entity.getEventStartTime() < System.currentTimeMillis()/1000){
				//活动已经开始
				eventWebFragment = EventWebFragment.newInstance(entity.getUrl());
				instantiateFrament(R.id.fragment_container,eventWebFragment);
			}else{
				//活动还未开始
				EventCountDownFragment countDownFragment = EventCountDownFragment.newInstance(entity.getEventStartTime());
				instantiateFrament(R.id.fragment_container,countDownFragment);
			}
			
		}else{
			eventWebFragment = EventWebFragment.newInstance(entity.getUrl());
			instantiateFrament(R.id.fragment_container,eventWebFragment);
		}
		
	}
	
	/**
	 * Set only when a web fragment is shown, so on the countdown path it stays null and keys go
	 * straight to super.
	 */
	EventWebFragment eventWebFragment;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(null != eventWebFragment){
			// The fragment's return value is ignored; super.onKeyDown always runs after it.
			eventWebFragment.onKeyDown(keyCode, event);
		}
		
		return super.onKeyDown(keyCode, event);
	}

	public static final String INTENT_EVENT_ID = "intent_event_id";
	
}
