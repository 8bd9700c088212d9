// Stand-in for the Speex decoder (com.gauss.speex.encode.SpeexDecoder, a native codec): reads the voice file through without sound, so playback runs and ends.
package com.gauss.speex.encode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The native codec is not here, so nothing is heard. decode() reads the file to its end (or until
 * stopDecoder), and then the decoder counts as stopped, as after a real playback.
 */
public class SpeexDecoder {

	private final File file;
	private volatile boolean stopped;

	/**
	 * @throws FileNotFoundException when there is no such file
	 */
	public SpeexDecoder(File file) throws Exception {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.file = file;
	}

	/** Plays the file through; returns when it ends or is stopped. */
	public void decode() throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			byte[] packet = new byte[1024];
			while (!stopped && in.read(packet) != -1) {
				// each packet would be decoded and written to the audio track here
			}
		} finally {
			in.close();
			stopped = true;
		}
	}

	public void stopDecoder() {
		stopped = true;
	}

	public boolean isStop() {
		return stopped;
	}
}
