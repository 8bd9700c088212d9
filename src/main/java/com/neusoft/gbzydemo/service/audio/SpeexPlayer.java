/*
 * Plays a Speex file by decoding it on a new thread, through one shared, lazily created instance.
 * startPlay stops any current decoding, builds a decoder for the file and starts the thread. stop
 * and isPlaying rely on the decoder's own stop flag.
 */
package com.neusoft.gbzydemo.service.audio;

import com.gauss.speex.encode.SpeexDecoder;

import java.io.File;

public class SpeexPlayer {
    private String fileName = null;
    private SpeexDecoder speexdec = null;
    private static SpeexPlayer instance;

    public static SpeexPlayer getInstance() {
        if(instance == null) instance = new SpeexPlayer();
        return instance;
    }

    // 开始播放
    public void startPlay(String filename) {
    	stop();
    	
        fileName = filename;
        System.out.println(fileName);
        try {
            speexdec = new SpeexDecoder(new File(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed open leaves speexdec null, so the thread started below does nothing and
            // isPlaying reports false.
            speexdec = null;
        }
        
        RecordPlayThread rpt = new RecordPlayThread(); 
        Thread th = new Thread(rpt);
        th.start();
    }
  
    class RecordPlayThread extends Thread {
        public void run() {
            try {
            	if(speexdec != null){
            		speexdec.decode();
            	}
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    };

    // 停止播放
    public void stop() {
        if (isPlaying() && speexdec != null) {
            speexdec.stopDecoder();
        }
    }
    
    public boolean isPlaying(){
    	return speexdec != null && !(speexdec.isStop());
    }
}
