package com.neusoft.gbzydemo.service.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.neusoft.gbzydemo.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a voice message from the microphone into a file, on the thread that runs it: run()
 * waits for setRecording(true) and records until setRecording(false). The Speex encoder is a
 * native codec that is not here, so the file holds the 8 kHz mono 16-bit samples as recorded;
 * SpeexPlayer plays such a file through.
 */
public class SpeexRecorder implements Runnable {

	private static final int SAMPLE_RATE = 8000;

	private final String fileName;
	private final Object lock = new Object();
	private volatile boolean isRecording;
	private volatile double amplitude;
	private volatile long startTime;
	private volatile long stopTime;

	public SpeexRecorder(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public void run() {
		synchronized (lock) {
			while (!isRecording) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5 * 2);
		AudioRecord record = null;
		FileOutputStream out = null;
		try {
			File file = FileUtil.getFile(fileName);
			if (file == null) {
				throw new IOException("cannot create the folder of " + fileName);
			}
			out = new FileOutputStream(file);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			record.startRecording();
			short[] samples = new short[bufferSize / 2];
			byte[] bytes = new byte[samples.length * 2];
			while (isRecording) {
				int n = record.read(samples, 0, samples.length);
				if (n <= 0) {
					continue;
				}
				int peak = 0;
				for (int i = 0; i < n; i++) {
					peak = Math.max(peak, Math.abs((int) samples[i]));
					bytes[2 * i] = (byte) samples[i];
					bytes[2 * i + 1] = (byte) (samples[i] >> 8);
				}
				amplitude = peak;
				out.write(bytes, 0, 2 * n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// no microphone or no permission to use it
			e.printStackTrace();
		} finally {
			synchronized (lock) {
				if (isRecording) {
					stopTime = System.currentTimeMillis();
				}
				isRecording = false;
			}
			amplitude = 0;
			if (record != null) {
				try {
					record.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				record.release();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** true starts the recording (run() must be running on its thread), false ends it. */
	public void setRecording(boolean recording) {
		synchronized (lock) {
			if (recording && !isRecording) {
				startTime = System.currentTimeMillis();
				stopTime = 0;
			} else if (!recording && isRecording) {
				stopTime = System.currentTimeMillis();
			}
			isRecording = recording;
			lock.notifyAll();
		}
	}

	public boolean isRecording() {
		return isRecording;
	}

	/** Length of the current or last recording in ms. */
	public long getTime() {
		if (startTime == 0) {
			return 0;
		}
		return (stopTime != 0 ? stopTime : System.currentTimeMillis()) - startTime;
	}

	/** Peak level (0..32767) of the sound just recorded. */
	public double getAmplitude() {
		return amplitude;
	}
}
