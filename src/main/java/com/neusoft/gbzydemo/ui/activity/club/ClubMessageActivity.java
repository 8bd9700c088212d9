/*
 * Shows the notices of one club in a list. initData attaches an adapter using
 * NoticeDetailClubViewHolder, fetches the club's messages for the id from the intent, calls
 * initTime on each message and adds them all. Leaving the screen returns RESULT_OK when the static
 * isChange flag is set.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.entity.json.MessageResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.message.NoticeDetailClubViewHolder;

/**
 * 俱乐部消息
 */
public class ClubMessageActivity extends BaseActivity {

    private           ListView      lvNotice;

    private CommonAdapter mNoticeAdapter;

    public static final String INTENT_CLUB_ID = "club_id";

    /**
     * Static, so it can be set without a reference to this activity and is shared by every
     * instance; onDestroy resets it so the next opening starts unchanged.
     */
    public  static boolean isChange;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_runth_notification);
    }

    @Override
    protected void initView() {
        initTitle("跑团通知");
        lvNotice = (ListView) findViewById(R.id.lv_notification);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mNoticeAdapter = new CommonAdapter<MessageEntity>(this,
                NoticeDetailClubViewHolder.class);
        lvNotice.setAdapter(mNoticeAdapter);

        HttpClubApi httpclubAPI = new HttpClubApi(this);
        // Defaults to 0 when the extra is absent.
        long clubId = getIntent().getLongExtra(INTENT_CLUB_ID,0);
        httpclubAPI.getClubMessage(clubId, 0, 1000, true,
                new HttpResponeListener<MessageResponse>() {

                    @Override
                    public void responeData(MessageResponse clubMessage) {
                        if (clubMessage != null) {

                            // Each message's time is prepared before it reaches the adapter.
                            for (MessageEntity item : clubMessage
                                    .getMessageList()) {
                                item.initTime();
                            }
                            
                            mNoticeAdapter.addData(clubMessage.getMessageList());
                        }
                    }
                });
    }
    
    @Override
    protected void onTitleBackPressed() {
        if(isChange){
            // RESULT_OK signals the caller that something changed.
            this.setResult(RESULT_OK);
        }
        super.onTitleBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same result logic as the title back button.
        onTitleBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isChange=false;
    }
    

}
