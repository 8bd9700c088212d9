/*
 * Shows the notices of one run. initData sends the time line that RunthUtil stores for the run.
 * When messages come back, it saves a new time line, prepares each message's time with initTime
 * and appends the list to the adapter. The public static isChange flag, which is never set to true
 * here, makes the title back action return RESULT_OK. onDestroy resets the flag.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.entity.json.MessageResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.message.NoticeDetailRunthViewHolder;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * 活动通知
 */
public class RunthMessageActivity extends BaseActivity {
	private ListView lvNotice;

	private CommonAdapter mNoticeAdapter;
	/** 活动id */
	public static final String INTENT_RUNTH_ID = "intent_runth_id";
	/**
	 * Static, so the flag is shared by every instance and can be set from outside before the user
	 * leaves.
	 */
	public static boolean isChange;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_notification);
	}

	@Override
	protected void initView() {
		initTitle("活动通知");
		lvNotice = (ListView) findViewById(R.id.lv_notification);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The id is 0 when the extra is missing; the same id is used for the request and for the
		// stored time line.
		final long activityId = getIntent().getLongExtra(INTENT_RUNTH_ID, 0);
		mNoticeAdapter = new CommonAdapter<MessageEntity>(this, NoticeDetailRunthViewHolder.class);
		lvNotice.setAdapter(mNoticeAdapter);
		new HttpActivityApi(this).getActivityMessage(activityId, RunthUtil.getTimeLine(activityId), 0, 1000, true,
				new HttpResponeListener<MessageResponse>() {

					@Override
					public void responeData(MessageResponse actMessageResponse) {
						if (actMessageResponse != null && actMessageResponse.getMessageList() != null) {
							// The time line is saved only when a message list came back, so a null
							// response leaves the stored value unchanged.
							RunthUtil.saveTimeLine(activityId);
							for (MessageEntity actMessage : actMessageResponse.getMessageList()) {
								// Each message is prepared before being added, so the view holder
								// finds its time ready.
								actMessage.initTime();
							}
							mNoticeAdapter.addData(actMessageResponse.getMessageList());
						}
					}
				});
	}

	@Override
	protected void onTitleBackPressed() {
		if(isChange){
			// Only the title back path sets the result here.
			setResult(RESULT_OK);
		}
		super.onTitleBackPressed();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the page is destroyed, so a later instance starts with no pending change.
        isChange = false;
    }
}
