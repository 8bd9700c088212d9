/*
 * Binds one event to a reused list row and keeps it in mEvent. setData fills the head image, name,
 * dates and city, the wish checkbox and count, and an action label chosen by the event's flag.
 * Clicks on the wish area, the share text and the action text all reach onClick. The wish click
 * toggles the wish through HttpEventApi, the share click opens FriendPickerActivity with the
 * Bundle from putData, and the action click opens EventDetailActivity with the event id. A
 * successful wish reply updates the entity, refreshes the row only if it still shows that entity,
 * and hands the entity to EventListActivity.needReload.
 */
package com.neusoft.gbzydemo.ui.view.holder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.event.EventEntity;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.event.EventDetailActivity;
import com.neusoft.gbzydemo.ui.activity.event.EventListActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * Row for one EventEntity. The holder is the click listener for the wish, share and action views.
 * Every click reads mEvent, so it acts on the item most recently bound to this reused row.
 */
public class EventListHolder extends ViewHolder<EventEntity> implements View.OnClickListener {
	private ImageView imgHead;
	private TextView txtName;
	private TextView txtDate;
	private TextView txtLocation;
	private TextView txtTime;
	private CheckBox cbxWish;
	private TextView txtWishCount;
	private LinearLayout linWish;
	private TextView txtShare;
	private TextView txtEventAction;
	private EventEntity mEvent;

	public EventListHolder(Context context, CommonAdapter<EventEntity> adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_event);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtDate= (TextView)findViewById(R.id.txt_date);
		txtLocation=(TextView)findViewById(R.id.txt_location);
		txtTime=(TextView)findViewById(R.id.txt_time);
		cbxWish = (CheckBox) findViewById(R.id.img_iswish);
		// Starts unchecked, but setData replaces this from the entity's isWish on every bind.
		cbxWish.setChecked(false);
		txtWishCount = (TextView) findViewById(R.id.txt_wish_count);
		linWish = (LinearLayout) findViewById(R.id.lin_wish);
		txtShare = (TextView) findViewById(R.id.txt_share);
		txtEventAction= (TextView) findViewById(R.id.txt_event_action);
		// Listeners are attached once per holder rather than per bind, so a recycled row keeps
		// them and relies on mEvent at click time.
		linWish.setOnClickListener(this);
		txtShare.setOnClickListener(this);
		txtEventAction.setOnClickListener(this);
	}

	@Override
	public void setData(int position, EventEntity data) {
		// Kept so onClick and putData use the item currently bound, not one from an earlier
		// bind.
		mEvent = data;
		String url = ImageUrlUtil.getEventHead(data.getEventId(),
				data.getEventVersion());
		ImageLoaderUtil.displayImage(url, imgHead, R.drawable.icon_activity_default);
		txtName.setText(data.getEventName());
		// Every date in this row and in putData uses format code 7, so the share bundle's
		// eventTime matches the date shown here.
		txtDate.setText(DateUtil.formatDate(data.getEventStartTime(), 7));
		txtLocation.setText(data.getCityName());
		// A sign-up start of 0 means no window is set, so a fixed label replaces the range;
		// otherwise the start and end dates are joined by a dash.
		if(data.getSignStartTime() == 0)
		{
			txtTime.setText("\u62a5\u540d\u65f6\u95f4\u5f85\u5b9a");
		}
		else 
		{
			txtTime.setText(DateUtil.formatDate(data.getSignStartTime(), 7)+"\u2014"+
					DateUtil.formatDate(data.getSignEndTime(), 7)+"(\u62a5\u540d\u65f6\u95f4)");
		}		
		txtWishCount.setText(mEvent.getWishRun() + "");
		// Flag 1 and the final branch share an orange background with white text, while flag 2
		// gets a transparent background with gray text; any flag other than 1 or 2, including 0,
		// takes the final branch.
		if (data.getFlag() ==1)
		{
			txtEventAction.setText("\u67e5\u6210\u7ee9");
			txtEventAction.setBackgroundColor(mContext.getResources().getColor(R.color.orange_btn_1));
			txtEventAction.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
		}
		else if (data.getFlag() ==2)
		{
			txtEventAction.setText("\u53bb\u770b\u770b");
			txtEventAction.setBackgroundColor(mContext.getResources().getColor(com.neusoft.library.R.color.transparent));
			txtEventAction.setTextColor(mContext.getResources().getColor(R.color.gray_text_1));
		}
		else
		{
			txtEventAction.setText("\u53bb\u62a5\u540d");
			txtEventAction.setBackgroundColor(mContext.getResources().getColor(R.color.orange_btn_1));
			txtEventAction.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
		}

		// Only isWish 1 shows as checked, so the value 2 written by wishEventAction on removal
		// shows unchecked; the count then replaces the bare number set above with a bracketed one,
		// e.g. wishRun 5 shows "(5)".
		cbxWish.setChecked(data.getIsWish() == 1 ? true : false);
		txtWishCount.setText("(" + data.getWishRun() + ")");
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so only the three views registered in initViewHolder are
		// handled; the detail screen receives the event id under the key intent_event_id.
		if (v.getId() == R.id.lin_wish)	{
			wishEventAction();
		}else if (v.getId() == R.id.txt_share) {
			onEventShareAction();
		} else if (v.getId() == R.id.txt_event_action) {
			Intent intent = new Intent(mContext,EventDetailActivity.class);
			intent.putExtra("intent_event_id", mEvent.getEventId());
			mContext.startActivity(intent);
		}
	}

	private void onEventShareAction() {
		Intent intent = new Intent();
		intent.setClass(mContext, FriendPickerActivity.class);
		intent.putExtras(putData());
		mContext.startActivity(intent);
	}

	/**
	 * Public so the same share payload can be built outside onClick; the sign-up window goes as
	 * raw long timestamps while the event start goes as formatted text, and the from value marks
	 * it as an event share.
	 */
	public Bundle putData() {
		Bundle bundle = new Bundle();
		bundle.putString("eventName", mEvent.getEventName());
		bundle.putLong("resId", mEvent.getEventId());
		bundle.putInt("eventVersion", mEvent.getEventVersion());
		bundle.putString("eventTime", DateUtil.formatDate(mEvent.getEventStartTime(), 7));
		bundle.putString("eventLocation", mEvent.getCityName());
		bundle.putLong("eventStartTime",mEvent.getSignStartTime());
		bundle.putLong("eventEndTime",mEvent.getSignEndTime());
		bundle.putInt("eventWishRun", mEvent.getWishRun());
		bundle.putInt("from", FriendPickerActivity.FROM_TYPE_RUNEVENT);
		return bundle;
	}

	private void wishEventAction() {
		// i is the state requested from the server: 2 removes a wish when isWish is 1, otherwise 1
		// adds one; e.g. isWish 1 with wishRun 5 sends 2 and, on status 0, leaves isWish 2 and
		// wishRun 4.
		final int i;
		if (mEvent.getIsWish() == 1)
			i = 2;
		else
			i = 1;
		// The entity is captured because the row may be rebound before the reply arrives; the
		// mEvent == event checks then skip view updates while this entity is still changed.
		final EventEntity event = mEvent;
		HttpEventApi api = new HttpEventApi(mContext);
		api.wishRunevent(mEvent.getEventId(), i,
				new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp response) {
						// Only a non-null reply with status 0 changes anything, so a failed
						// request leaves the checkbox, entity and count untouched.
						if ((mContext != null) && (response != null)) {
							if (response.getStatus() == 0) {
								if (mEvent == event)
									cbxWish.setChecked(i == 1 ? true : false);
								event.setIsWish(i);
								if (i == 1
										)
									event.setWishRun(event.getWishRun() + 1);
								else
									event.setWishRun(event.getWishRun() - 1);
								// Each view update checks the row still shows this event;
								// needReload then receives the updated entity, and the cast
								// requires the holder's context to be an EventListActivity.
								if (mEvent == event)
									txtWishCount.setText("(" + event.getWishRun()
											+ ")");
								((EventListActivity) mContext)
										.needReload(event);
							}
						}
					}
				});
	}

}
