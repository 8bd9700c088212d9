package com.neusoft.app.http.util;

/**
 * A {@link LoadDatahandler} that does nothing by itself: override only the callbacks you need.
 */
public class SimpleLoadDatahandler extends LoadDatahandler {

	@Override
	public void onSuccess(String data) {
	}

	@Override
	public void onFailure(String error, String message) {
	}
}
