/*
 * Shows the chat-partner picking screen from its own layout with a fixed title; initData is empty,
 * so nothing is loaded yet.
 */
package com.neusoft.gbzydemo.ui.activity.message;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class ChatPickActivity extends BaseActivity{


	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_chat_pick);
	}

	@Override
	protected void initView() {
		initTitle("选择聊天对象");
	}

	@Override
	protected void initData(Bundle savedInstance) {
		
	}

	

}
