package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A picture of a track.
 */
public class TrackImage implements Serializable {
	private String mFilename;

	public String getmFilename() {
		return mFilename;
	}
}
