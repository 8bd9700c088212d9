/*
 * Plays short audio clips bundled in the app's assets through AudioPlayer, and fetches a chat
 * message's voice recording for playback with SpeexPlayer. playLocVoice chains the two: it starts
 * the praise clip, then starts the download for the message. The downloaded file is saved under a
 * path named after the message's chat id, and playback is posted on the caller's Handler after a
 * delay.
 */
package com.neusoft.gbzydemo.utils.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;

import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.http.response.HttpFileResponeListener;
import com.neusoft.gbzydemo.service.audio.AudioPlayer;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.File;

public class VoiceLocaUtil {
    /**
     * The file name is a path relative to the assets root; any failure (missing asset, openFd on a
     * compressed asset, or a player error) is only printed, so callers get no signal.
     */
    private static void playLocRes(Context mContext, String fileName) {
        AssetManager am = mContext.getAssets();
        try {

            AssetFileDescriptor afd = am.openFd(fileName);
            AudioPlayer.getInstance().play(afd);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playLocDog(Context mContext) {
        playLocRes(mContext, "point_voice/live/voice_dog.mp3");
    }

    public static void playLocJiayou(Context mContext) {
        playLocRes(mContext, "point_voice/live/voice_jiayou.mp3");
    }

    /**
     * The download is started right after the praise clip is handed to AudioPlayer, so both run
     * independently of each other.
     */
    public static void playLocVoice(Context mContext, ChatMessage msg, final Handler mHandler) {
        playLocRes(mContext, "point_voice/live/voice_praise.mp3");
        palyVoice(mContext, msg, mHandler);
    }


    public static void palyVoice(Context mContext, ChatMessage msg, final Handler mHandler) {
        // The message content is appended without URL encoding, followed by the app id, the
        // current user id and a fixed format value.
        String url = "http://voice.example:8081/NewDEyes/" + msg.getContent() + "&appId="
                + "YOUR_APP_ID" + "&userId=" + UserUtil.getUserId() + "&format="
                + "original";
        // The target file is named after the chat id in the chat voice folder, so two calls with
        // the same chat id write to the same path.
        new HttpHomeApi(mContext).downLoadFile(url, new HttpFileResponeListener(FileUtil.getFile(
                ConstValue.RUN_CHAT_VOICE_PATH, String.valueOf(msg.getChatId()))) {

            @Override
            public void responeData(final File file) {
                // A null file means nothing is played; mHandler is only used here, for the delayed
                // post.
                if (file != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SpeexPlayer.getInstance().startPlay(file.getAbsolutePath());
                        }
                    },4000);

                }
            }
        });
    }
}
