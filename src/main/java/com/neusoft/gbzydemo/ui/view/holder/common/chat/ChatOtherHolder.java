/*
 * Row for messages from other users. It builds on the shared chat binding with the other-side
 * layout and drawables, and has no send-status views. setData fills the text, the head image from
 * the message's image version, and the content by type. It then syncs the voice animation with the
 * adapter's shared VoiceAnin. A tap on the head opens the sender's profile, and a long press
 * passes the sender's name to the adapter's mAccessUser callback.
 */
package com.neusoft.gbzydemo.ui.view.holder.common.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatAdapter;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class ChatOtherHolder extends AbsChatHolder{

    public ChatOtherHolder(Context context, final ChatAdapter mAdapter) {
        super(context, mAdapter);
      
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_chat_from_other);
    }

    @Override
    protected void initViewHolder() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMsg = (TextView) findViewById(R.id.txt_context);
        txtTime = (TextView) findViewById(R.id.txt_time);
        imgAudio = (ImageView) findViewById(R.id.img_voice);
        imgPhoto = (ImageView) findViewById(R.id.img_photo);
        txtVoiceTime = (TextView) findViewById(R.id.txt_voice_time);
        txtCTip= (TextView) findViewById(R.id.txt_context_tip);
    }

    @Override
    public void setData(int position, final ChatMessage chat) {
        txtTime.setText(chat.getTime());
        txtName.setText(chat.getCreateName());
        ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(chat.getCreateId(),
                chat.getImageVersion()), "", imgHead);
        setContentType(chat);
        
        // Recycled rows are reset unless this message is the one whose voice is playing. In that
        // case the shared VoiceAnin is pointed at this row's icon and the animation restarts here.
        if (mAdapter.getVoiceAnin() == null) {
            stopAnin();
        }
        else {
            if (mAdapter.getVoiceAnin().chatId == chat.getChatId()) {
                imgAudio.setImageResource(R.drawable.anim_chat_radio_other);
                mAdapter.getVoiceAnin().imgVoice = imgAudio;
                ((AnimationDrawable) imgAudio.getDrawable()).start();
                
            }
            else {
                stopAnin();
            }
        }

        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, GzoneActivity.class);
                intent.putExtra("user_id", chat.getCreateId());
                mContext.startActivity(intent);
            }
        });
        // Returning true consumes the long press, so the click that opens the profile does not
        // fire as well.
        imgHead.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{0, 0}, -1);
                // mAccessUser is optional, and with no callback set the long press only vibrates.
                if (mAdapter.mAccessUser != null) {
                    mAdapter.mAccessUser.onAccessUser(chat.getCreateName());
                }
                return true;
            }
        });
    }
    
    /**
     * Same reset as the mine row, but with the other-side animation drawable.
     */
    public void stopAnin() {
        imgAudio.setImageResource(R.drawable.anim_chat_radio_other);
        if (((AnimationDrawable) imgAudio.getDrawable()).isRunning()) {
            ((AnimationDrawable) imgAudio.getDrawable()).stop();
        }
    }
    
    /**
     * startAnin only starts the drawable if it is not already running, and it assumes the icon
     * already holds an AnimationDrawable.
     */
    public void startAnin() {
        if (!((AnimationDrawable) imgAudio.getDrawable()).isRunning()) {
            ((AnimationDrawable) imgAudio.getDrawable()).start();
        }
        
    }
    
}
