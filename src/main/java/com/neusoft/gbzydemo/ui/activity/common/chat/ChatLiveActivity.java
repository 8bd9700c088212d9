/*
 * A chat screen variant that always hides the push button, after base setup and on every
 * setPushSet call, whatever its argument.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import android.os.Bundle;
import android.view.View;

public class ChatLiveActivity extends ChatActivity{
	
	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		imgPush.setVisibility(View.GONE);
	}

	@Override
	public void setPushSet(boolean isGone) {
		imgPush.setVisibility(View.GONE);
	}
}
