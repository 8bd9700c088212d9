/*
 * Row for messages the current user sent: it adds a head image, a sending spinner and a retry icon
 * to the shared chat binding. setData fills the text, then the content by type, then the send
 * status. It then matches this row's voice icon to the adapter's shared VoiceAnin so that a
 * recycled view does not keep animating for another message. A tap on the retry icon resends
 * through the socket, or asks for a reconnect by broadcast when there is no session.
 */
package com.neusoft.gbzydemo.ui.view.holder.common.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatAdapter;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.IOException;

public class ChatMineHolder extends AbsChatHolder{

    public ChatMineHolder(Context context, final ChatAdapter mAdapter) {
        super(context, mAdapter);
        
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_chat_from_mine);
    }

    @Override
    protected void initViewHolder() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMsg = (TextView) findViewById(R.id.txt_context);
        txtTime = (TextView) findViewById(R.id.txt_time);
        imgError = (NeuImageView) findViewById(R.id.img_error);
        prbSending = (ProgressBar) findViewById(R.id.prb_jdu);
        imgAudio = (ImageView) findViewById(R.id.img_voice);
        imgPhoto = (ImageView) findViewById(R.id.img_photo);
        txtVoiceTime = (TextView) findViewById(R.id.txt_voice_time);
        txtCTip= (TextView) findViewById(R.id.txt_context_tip);
    }

    @Override
    public void setData(int position, final ChatMessage chat) {
        
        txtTime.setText(chat.getTime());
        txtName.setText(chat.getCreateName());
        // Own messages take the head image version from the current user rather than from the
        // message.
        ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(chat.getCreateId(), UserUtil.getUserImgVersion()), "", imgHead);
        setContentType(chat);
        msgStatus(chat);
        
        // Rows are recycled, so every bind must either restart the animation for the message that
        // is playing or stop whatever this view was showing before.
        if (mAdapter.getVoiceAnin() == null) {
            stopAnin();
        }
        else {
            // This starts the drawable of this row's imgAudio, whichever holder started the playback,
            // and points the playback at it so that its end stops this row.
            if (mAdapter.getVoiceAnin().chatId == chat.getChatId()) {
                // This row's imgAudio replaces the view in the shared VoiceAnin, so the delayed
                // stop in playVoiceAnin acts on the view now on screen.
                imgAudio.setImageResource(R.drawable.anim_chat_radio_mine);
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
    }
    
    /**
     * The animated drawable is put back in place and then stopped, so the icon stays the mine
     * animation but is not running.
     */
    public void stopAnin() {
        imgAudio.setImageResource(R.drawable.anim_chat_radio_mine);
        if (((AnimationDrawable) imgAudio.getDrawable()).isRunning()) {
            ((AnimationDrawable) imgAudio.getDrawable()).stop();
        }
    }
    
    /**
     * Read, unread and any status not listed hide both the spinner and the error icon. Only
     * sending shows the spinner, and only error shows the clickable error icon.
     */
    protected void msgStatus(final ChatMessage chat) {
        switch (chat.getStatus()) {
            case ChatMsgDao.STATUS_READ:
                imgError.setVisibility(View.GONE);
                prbSending.setVisibility(View.GONE);
                break;
            case ChatMsgDao.STATUS_UNREAD:
                imgError.setVisibility(View.GONE);
                prbSending.setVisibility(View.GONE);
                break;
            case ChatMsgDao.STATUS_SENDING:
                imgError.setVisibility(View.GONE);
                prbSending.setVisibility(View.VISIBLE);
                break;
            case ChatMsgDao.STATUS_ERROR:
                imgError.setVisibility(View.VISIBLE);
                prbSending.setVisibility(View.GONE);
                imgError.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // With no session the message status is left at error and only the
                        // reconnect broadcast is sent.
                        if (SocketService.getSession() == null) {
                            mContext.sendBroadcast(new Intent("action_chat_socket_reconnect"));
                        }
                        else {
                            try {
                                // The status is set to sending and the list refreshed before the
                                // write, so the spinner shows while sending. A write error leaves
                                // the status at 3 again.
                                chat.setStatus(ChatMsgDao.STATUS_SENDING);
                                mAdapter.notifyDataSetChanged();
                                sendMessage(chat);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                chat.setStatus(ChatMsgDao.STATUS_ERROR);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                break;

            default:
                imgError.setVisibility(View.GONE);
                prbSending.setVisibility(View.GONE);
                break;
        }
    }
}
