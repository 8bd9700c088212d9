package com.neusoft.app.imageloader.core.assist;

/**
 * Why an image failed to load: its {@link FailType} and the error behind it.
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

	public FailReason(FailType type, Throwable cause) {
		super(type, cause);
	}
}
