/*
 * Speaks run prompts. Most static entry points first check the run_voice preference, which
 * defaults to on, and read run_yy_type, which defaults to 0, to choose a clip set from
 * VoiceDataUtil. Single-clip prompts open one asset and hand its descriptor to AudioPlayer.
 * Multi-clip prompts get a list of asset names, and a new instance joins those files on a
 * background thread into one cache file and plays it. A static lock serializes that merge and
 * play, because every instance writes to the same cache path.
 */
package com.neusoft.gbzydemo.utils.voice;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.service.audio.AudioPlayer;
import com.neusoft.gbzydemo.utils.ObjectUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.List;
import java.util.Vector;

/**
 * 播放关键语音类
 */
public class RunSpeecher implements Runnable {

    /**
     * Asset paths for this instance, in playing order, set by startPlay before the thread starts.
     */
    List<String> filelist;
    /**
     * Set by startPlay to run_voice under the app cache directory; every instance uses the same
     * path.
     */
    String filePath = "";
    /**
     * Static, so one lock covers all instances and the shared cache file.
     */
    private static final Object MERGE_LOCK = new Object();

    // 播放当前路程及时间、配速等信息
    public static void playRunLength(int totalMeters, int totalTime, String realTimePace, String avgPace) {
        if (AppContext.getInstance().getPreUtils().getBoolean("run_voice", true)) {
            RunSpeecher runSpeecher = new RunSpeecher();
            runSpeecher.startPlay(VoiceDataUtil.getCurrLength(totalMeters, totalTime, realTimePace, avgPace, AppContext.getInstance().getPreUtils().getInt("run_yy_type", 0)));
        }
    }

    // 语音提示继续跑步
    public static void playRestart() {
        if (AppContext.getInstance().getPreUtils().getBoolean("run_voice", true)) {
            try {
                AssetManager assets = AppContext.getInstance().getAssets();
                AssetFileDescriptor afd = assets
                        .openFd(VoiceDataUtil.getResume(AppContext.getInstance().getPreUtils().getInt("run_yy_type", 0)));
                AudioPlayer.getInstance().play(afd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 语音提示跑步暂停
    public static void playPause() {
        if (AppContext.getInstance().getPreUtils().getBoolean("run_voice", true)) {
            try {
                AssetManager assets = AppContext.getInstance().getAssets();
                AssetFileDescriptor afd = assets
                        .openFd(VoiceDataUtil.getPause(AppContext.getInstance().getPreUtils().getInt("run_yy_type", 0)));
                AudioPlayer.getInstance().play(afd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    // 即将到达下个上次的标记点
    public static void playLastPoint(int type) {
        if (AppContext.getInstance().getPreUtils().getBoolean("run_voice", true)) {
            RunSpeecher runSpeecher = new RunSpeecher();
            runSpeecher.startPlay(VoiceDataUtil.getLastPointAhead100(type, AppContext.getInstance().getPreUtils().getInt("run_yy_type", 0)));
        }
    }

    // 已过当前标记点，前方公里是下个标记点
    public static void playCurrPointAndNext(int type, int afterMile) {
        if (AppContext.getInstance().getPreUtils().getBoolean("run_voice", true)) {
            RunSpeecher runSpeecher = new RunSpeecher();
            runSpeecher.startPlay(VoiceDataUtil.getPointAhead100WithNext(type, afterMile, AppContext.getInstance().getPreUtils().getInt("run_yy_type", 0)));
        }
    }

    /**
     * Unlike the other entry points, this one plays whether or not run_voice is enabled.
     */
    public static void playRunSet() {
        try {
            AssetManager assets = AppContext.getInstance().getAssets();
            AssetFileDescriptor afd = assets
                    .openFd(VoiceDataUtil.getRunSet(AppContext.getInstance().getPreUtils().getInt("run_yy_type", 0)));
            AudioPlayer.getInstance().play(afd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields are set before Thread.start, so the new thread sees them.
     */
    public void startPlay(List<String> fileList) {
        filelist = fileList;
        filePath = AppContext.getInstance().getCacheDir() + "/run_voice";
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // A null or empty list plays nothing; an IOException from reading assets or writing
            // the file is printed and dropped.
            if (!ObjectUtil.isNullOrEmpty(filelist)) {
                synchronized (MERGE_LOCK) {
                    mergeSoundFile();
                    // Calling play inside the lock stops another thread from deleting the file
                    // between the merge and the play call.
                    AudioPlayer.getInstance().play(filePath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the old file, opens each asset in list order and chains them with
     * SequenceInputStream, so the raw bytes are joined back to back with no header handling.
     * Copying goes 1024 bytes at a time. A read never crosses from one asset into the next, so
     * clips of 1500 and 600 bytes are read as 1024, 476 and 600, which gives a chunkCount of 3.
     */
    public void mergeSoundFile() throws IOException {
        File merged = new File(filePath);
        if (merged.exists()) {
            merged.delete();
        }
        Vector<InputStream> streams = new Vector<InputStream>();
        for (String file : filelist) {
            streams.add(AppContext.getInstance().getAssets().open(file));
        }
        SequenceInputStream in = new SequenceInputStream(streams.elements());
        FileOutputStream out = new FileOutputStream(filePath);
        int chunkCount = 0;
        byte[] buffer = new byte[1024];
        while (true) {
            int len = in.read(buffer);
            if (len == -1) {
                break;
            }
            out.write(buffer, 0, len);
            chunkCount++;
        }
        LogUtil.e("--->" + chunkCount);
        out.close();
        // Closing the sequence stream also closes whichever asset streams it has not finished.
        in.close();
    }

}
