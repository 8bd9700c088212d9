package com.neusoft.gbzydemo.service.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound at a time (voice prompts, bundled clips); a new sound stops the one playing.
 */
public class AudioPlayer {

	private static AudioPlayer instance;

	private MediaPlayer mPlayer;

	public static synchronized AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	/** Plays a bundled asset; the descriptor is closed once it is handed to the player. */
	public synchronized void play(AssetFileDescriptor afd) throws IOException {
		MediaPlayer player = newPlayer();
		try {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		} finally {
			afd.close();
		}
		start(player);
	}

	/** Plays the sound file at path. */
	public synchronized void play(String path) throws IOException {
		MediaPlayer player = newPlayer();
		player.setDataSource(path);
		start(player);
	}

	/** Stops and releases the sound playing, if any. */
	public synchronized void stop() {
		if (mPlayer != null) {
			try {
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mPlayer.release();
			mPlayer = null;
		}
	}

	public synchronized boolean isPlaying() {
		try {
			return mPlayer != null && mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	private MediaPlayer newPlayer() {
		stop();
		MediaPlayer player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				synchronized (AudioPlayer.this) {
					mp.release();
					if (mPlayer == mp) {
						mPlayer = null;
					}
				}
			}
		});
		mPlayer = player;
		return player;
	}

	private void start(MediaPlayer player) throws IOException {
		try {
			player.prepare();
			player.start();
		} catch (IOException e) {
			stop();
			throw e;
		} catch (IllegalStateException e) {
			stop();
			throw new IOException(e);
		}
	}
}
