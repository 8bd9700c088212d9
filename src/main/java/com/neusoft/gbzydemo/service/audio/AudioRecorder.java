/*
 * Wraps a single MediaRecorder that writes microphone audio to an AMR narrow-band file at 8000 Hz.
 * Calls go in the order prepareRecord, start, stop. prepareRecord checks external storage and
 * clears any old file at the path; start creates the parent folder and configures and starts the
 * recorder; stop releases it. The recorder is created once with the object and released in stop,
 * so each instance can record only once.
 */
package com.neusoft.gbzydemo.service.audio;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

@Deprecated 
public class AudioRecorder {
    private static int SAMPLE_RATE_IN_HZ = 8000;
    final MediaRecorder recorder = new MediaRecorder();
    public static int RECORD_MAX_TIME = 60 * 1000;
    /**
     * Shorter limit paired with RECORD_MAX_TIME; neither is read inside this class.
     */
    public static int RECORD_MIX_TIME = 1 * 1000;
    private String mPath;
    // 开始录音的时间
    private long startTime;
   
    public static final int STATE_RECORDING = 0;
    public static final int STATE_NONE = 1;
    /**
     * Shares the value 1 with STATE_NONE, so getTime cannot tell a finished recording from one not
     * yet started.
     */
    public static final int STATE_STOP = 1;
    private int currState = STATE_NONE;
  
    /** 
     * 准备录音，删除已存在的同名文件
     * @return 外部存储不可用时返回false
     */  
    public boolean prepareRecord(String filePath) {
        currState = STATE_NONE;
        boolean isPrepare = true;
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return false;
        }
        
        mPath = filePath;
        File file = new File(mPath);
        if (file.exists()) {
            file.delete();
        }
        
        return isPrepare;
    }
  
    /**
     * 开始录音 使用amr格式 采样率为8000
     * @throws IOException 
     */  
    public void start() throws IOException {
        // Must follow prepareRecord, which sets mPath.
        File directory = new File(mPath).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Path to file could not be created");
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
        recorder.setOutputFile(mPath);
        recorder.prepare(); 
        recorder.start();  
        // Set only after prepare and start have both returned without throwing.
        currState = STATE_RECORDING;
        startTime = System.currentTimeMillis();
    }  
    
    /**
     * 停止录音
     */
    public void stop() {
        recorder.stop();
        recorder.release(); 
        currState = STATE_STOP;
    }
    
    /**
     * 获取录音时间
     */
    public long getTime(){
        if(currState == STATE_NONE || currState == STATE_STOP){
            // Measures from startTime, which stays 0 until start runs, so before the first start
            // this yields the whole current epoch time in milliseconds.
            return System.currentTimeMillis() - startTime;
        }else{
            return 0;
        }
    }
    
    /**
     * 获取当前录音声音振幅 
     */
    public double getAmplitude(){
        if(recorder != null){
            // MediaRecorder reports the peak amplitude sampled since the previous call.
            return recorder.getMaxAmplitude();
        }else{
            return 0;
        }
    }
}
