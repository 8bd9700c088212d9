/*
 * Shared binding for chat message rows: setContentType picks text, image or voice display from the
 * message's content type, and each subclass supplies the layout and fills the view fields. Voice
 * and sound-effect clicks all end in playVoiceAnin, which keeps a single VoiceAnin in the adapter
 * as the one row currently animating. Starting a new one stops the old one first. A delayed
 * callback on this holder's Handler clears the shared VoiceAnin after the clip's length in
 * seconds. sendMessage writes the message to the socket session with the encoder that matches its
 * content type.
 */
package com.neusoft.gbzydemo.ui.view.holder.common.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.http.response.HttpFileResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatClient;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.neusoft.gbzydemo.utils.voice.VoiceLocaUtil;

import java.io.File;
import java.io.IOException;

public abstract class AbsChatHolder extends ViewHolder<ChatMessage> {

    /**
     * Record of the message that is playing now: chatId picks out the row, imgVoice is the view
     * whose drawable is animated, and type 0 (own message) or 1 (someone else's) selects the mine
     * or other drawables.
     */
    public class VoiceAnin{
        long chatId;
        ImageView imgVoice;
        long type;

        public VoiceAnin(long chatId, long type, ImageView anim) {
            this.chatId = chatId;
            this.imgVoice = anim;
            this.type = type;
        }
    }

    ImageView imgHead;
    TextView txtName;
    TextView txtMsg;
    TextView txtVoiceTime;
    TextView txtTime;
    /**
     * imgError and prbSending are looked up only by the mine layout, so in other subclasses they
     * stay null.
     */
    NeuImageView imgError;  //发送失败
    ProgressBar prbSending;
    ImageView imgAudio;
    TextView txtCTip;
    ImageView imgPhoto;
    ChatAdapter mAdapter;
    /** 语音消息时长  默认为1*/
    String voiceLength = "1";

    /**
     * The Handler is bound to the looper of the thread that builds the holder, and the delayed
     * animation stops run there.
     */
    private Handler mHandler= new Handler();

    public AbsChatHolder(Context context, ChatAdapter mAdapter) {
        super(context, mAdapter);
        this.mAdapter = mAdapter;
    }

    /**
     * Option empty, "10" or "19" means a plain text message. Any other option is read as
     * "kind,?,seconds,name", for example "14,x,3,Bob", which shows 3″ and a cheer tip for Bob.
     */
    public void showTxt(final ChatMessage chat) {
        String option = chat.getOption();
        txtVoiceTime.setText("");
        txtVoiceTime.setVisibility(View.VISIBLE);
        if ( (        ObjectUtil.isNullOrEmpty(option))
                || ("10".equals(option))
                || ("19".equals(option)) ) {
            txtMsg.setVisibility(View.VISIBLE);
            txtMsg.setText(chat.getContent());
            txtCTip.setVisibility(View.GONE);
            imgAudio.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.GONE);
        }
        else {
            txtCTip.setVisibility(View.VISIBLE);
            imgAudio.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.GONE);
            txtMsg.setVisibility(View.GONE);
            imgAudio.setVisibility(View.VISIBLE);
            
            final String[] oArr = option.split(",");
            String content = "";
            // An option that does not split into four parts is shown whole as the duration, the
            // tip stays empty, and a click on the audio icon does nothing.
            if (oArr.length == 4) {
                txtVoiceTime.setText(oArr[2] + "″");
                // Kind "14" is a cheer: its text here and its sound on click. Any other kind gets
                // the second text and the second sound.
                if ("14".equals(oArr[0])) {
                    content = "我给直播中的\"" + oArr[3] + "\"加油啦!";
                }
                else {
                    content = "我放狗追直播中的\"" + oArr[3] + "\"啦!";
                }
            }
            else {
                txtVoiceTime.setText(option + "″");
            }
            imgAudio.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    if (oArr.length == 4) {
                        if ("14".equals(oArr[0])) {
                            playLocRes_1(chat.getChatId(), chat.getCreateId(), oArr[2], 0);

                        }
                        else {
                            playLocRes_1(chat.getChatId(), chat.getCreateId(), oArr[2], 1);
                        }
                    }
                }
            });
            txtCTip.setText(content);
        }
    }

    /**
     * A click on the photo hands the content and the creator id to the adapter, which decides what
     * to open.
     */
    public void showImg(final ChatMessage chat) {
        txtMsg.setVisibility(View.GONE);
        imgAudio.setVisibility(View.GONE);
        imgPhoto.setVisibility(View.VISIBLE);
        
        txtCTip.setVisibility(View.GONE);
        txtVoiceTime.setVisibility(View.GONE);
        showPhoto(imgPhoto, chat);
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mAdapter.onClick(chat.getContent(), chat.getCreateId());
            }
        });
    }
    
    /**
     * For a four-part option the third part is the duration and the fourth is the name in the tip.
     * Any other non-empty option is taken as the duration itself. With no option the duration
     * falls back to "1".
     */
    public void showVoice(final ChatMessage chat) {
        txtMsg.setVisibility(View.GONE);
        imgAudio.setVisibility(View.VISIBLE);
        imgPhoto.setVisibility(View.GONE);
        if (!ObjectUtil.isNullOrEmpty(chat.getOption())) {
            String[] oArr = chat.getOption().split(",");
            if (oArr.length == 4) {
                txtCTip.setVisibility(View.VISIBLE);
                txtCTip.setText("我给直播中的\"" + oArr[3] + "\"千里传音啦!");
                voiceLength = oArr[2];
            }
            else {
                txtCTip.setVisibility(View.GONE);
                voiceLength = chat.getOption();
            }
        }
        else {
            txtCTip.setVisibility(View.GONE);
            voiceLength = "1";
        }
        txtVoiceTime.setText(voiceLength + "″");
        txtVoiceTime.setVisibility(View.VISIBLE);
        // voiceLength is a holder field, so the click reads whatever value the latest bind left
        // there.
        imgAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A message the current user sent is played straight from the local path stored in
                // its content. Anyone else's message is played from a file in the chat voice
                // folder named by chatId, and the file is downloaded first if it is not there yet.
                if (chat.getCreateId() == UserUtil.getUserId()) {
                    playVoice(chat.getChatId(), chat.getCreateId(), voiceLength, chat.getContent());
                }
                else {
                    String url = "http://server.example:8081/NewDEyes/" + chat.getContent() + "&appId=YOUR_APP_ID&userId=" + UserUtil.getUserId() + "&format=original";
                    if (FileUtil.isExistFile(ConstValue.RUN_CHAT_VOICE_PATH + "/" + chat.getChatId())) {
                        playVoice(chat.getChatId(), chat.getCreateId(), voiceLength, ConstValue.RUN_CHAT_VOICE_PATH + "/" + chat.getChatId());
                    }
                    else {
                        HttpHomeApi httpApi = new HttpHomeApi(mContext);
                        httpApi.downLoadFile(url, new HttpFileResponeListener(FileUtil.getFile(ConstValue.RUN_CHAT_VOICE_PATH, String.valueOf(chat.getChatId()))) {
                            @Override
                            public void responeData(File file) {
                                // A download that yields no file plays nothing and starts no
                                // animation.
                                if (file != null) {
                                    playVoice(chat.getChatId(), chat.getCreateId(), voiceLength, file.getAbsolutePath());
                                }
                            }
                        });
                    }
                }
            }
        });
    }
    
    /**
     * Content types other than 1, 2 and 3 change no visibility, so the row keeps whatever an
     * earlier bind showed.
     */
    protected void setContentType(final ChatMessage chat) {
        switch (chat.getConType()) {
            case 1:
                showTxt(chat);
                break;
            case 2:
                showImg(chat);
                break;
            case 3:
                showVoice(chat);
                break;

            default:
                break;
            
        }
        
    }
    
    /**
     * The option is read as "a,b", where b is the width in dp and a is the height. A width over
     * 100 is scaled to 100 keeping the ratio, so "300,200" gives width 100 and height 100*300/200
     * = 150. Otherwise the width is kept and the height is capped at 160, so "200,80" gives 80 by
     * 160.
     */
    private void showPhoto(ImageView imgPhoto, ChatMessage chat) {
        String option = chat.getOption();
        int height = 0, width = 0;
        try {
            String[] op = option.split(",");
            width = Integer.parseInt(op[1]);
            if (width > 100) {
                height = 100 * Integer.parseInt(op[0]) / width;
                width = 100;
            }
            else {
                if (Integer.parseInt(op[0]) < 160) {
                    height = Integer.parseInt(op[0]);
                }
                else {
                    height = 160;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        // A null option or a number that fails to parse ends in the catch with height or width
        // still 0, and then the view keeps the layout params it already had.
        if (height != 0 && width != 0) {
            imgPhoto.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(mContext, width), ScreenUtil.dp2px(mContext, height)));
        }
        // Own images load from the local file path in the content. Others load a server thumbnail
        // built from the content and the current user id.
        if (chat.getCreateId() == UserUtil.getUserId()) {
            ImageLoaderUtil.displayCornerImageProgress("file:///" + chat.getContent(), imgPhoto);
        }
        else {
            ImageLoaderUtil.displayCornerImageProgress("http://server.example:8081/NewDEyes/" + chat.getContent() 
                    + "&appId=YOUR_APP_ID&format=thumbnail6060&userId=" + UserUtil.getUserId(), imgPhoto, null, null);
        }
    }
    
    /**
     * 开始播放提示语音动画
     * @param chatId
     * @param createId
     * @param timeL
     */
    private void playVoiceAnin(long chatId, long createId, String timeL) {
        // Only one row animates at a time: any earlier animation is stopped and its view reset to
        // the still icon for its type before the new one is registered.
        VoiceAnin vn = mAdapter.getVoiceAnin();
        if (vn != null) {
            ((AnimationDrawable) vn.imgVoice.getDrawable()).stop();
            vn.imgVoice.setImageResource(vn.type == 0 ? R.drawable.icon_voice_mine_3 : R.drawable.icon_voice_other_3);
            mAdapter.setVoiceAnin(null);
        }
        final VoiceAnin vn1 = new VoiceAnin(chatId, createId == UserUtil.getUserId() ? 0 : 1, imgAudio);
        mAdapter.setVoiceAnin(vn1);
        vn1.imgVoice.setImageResource(vn1.type == 0 ? R.drawable.anim_chat_radio_mine : R.drawable.anim_chat_radio_other);
        ((AnimationDrawable) vn1.imgVoice.getDrawable()).start();
        // The length is whole seconds and falls back to 1 if it does not parse, so "5" stops after
        // 5000 ms and "abc" after 1000 ms.
        int time = 1;
        try {
            time = Integer.parseInt(timeL);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // This callback is never removed. When it fires, it stops the animation only if the
        // adapter still holds the one started here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getVoiceAnin() != vn1) {
                    return;
                }
                if (mAdapter.getVoiceAnin() != null) {
                    try {
                        ((AnimationDrawable) mAdapter.getVoiceAnin().imgVoice.getDrawable()).stop();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    mAdapter.getVoiceAnin().imgVoice.setImageResource(mAdapter.getVoiceAnin().type == 0 ? R.drawable.icon_voice_mine_3 : R.drawable.icon_voice_other_3);
                }
                mAdapter.setVoiceAnin(null);
            }
        }, time * 1000);
    }
    
    /**
     * type 0 plays the local cheer sound, and any other type plays the local dog sound. Both then
     * run the same timed animation.
     */
    private void playLocRes_1(long chatId, long createId, String timeL, int type) {
        if (type == 0) {
            VoiceLocaUtil.playLocJiayou(mContext);
        }
        else {
            VoiceLocaUtil.playLocDog(mContext);
        }
        playVoiceAnin(chatId, createId, timeL);
    }

    /**
     * Playback and the animation start together but are not linked: the animation stops on the
     * timer from option, not when the player finishes.
     */
    private void playVoice(long chatId, long createId, String option, String file) {
        SpeexPlayer.getInstance().startPlay(file);
        playVoiceAnin(chatId, createId, option);
    }
    
    /**
     * With no open socket session nothing is written and no error is raised. A write failure
     * leaves as an IOException for the caller to handle.
     */
    public void sendMessage(ChatMessage chat) throws IOException{
        if (SocketService.getSession() != null) {
            switch (chat.getConType()) {
                case 1:

                    SocketService.getSession().write(ChatClient.getTextMsgByte(chat));

                    break;
                case 2:

                    SocketService.getSession().write(ChatClient.getImageMsgByte(chat));

                    break;
                case 3:

                    SocketService.getSession().write(ChatClient.getVoiceMsgByte(chat));

                    break;

                default:
                    break;
            }
        }
    }
    
}
