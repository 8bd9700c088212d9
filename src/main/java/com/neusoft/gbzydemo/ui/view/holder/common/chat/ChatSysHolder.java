/*
 * System rows in the chat: one ChatWeekView built from the message content, plus the time. It
 * binds neither the shared content views nor the voice views, and setData does not call
 * setContentType.
 */
package com.neusoft.gbzydemo.ui.view.holder.common.chat;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatAdapter;
import com.neusoft.gbzydemo.ui.view.friend.ChatWeekView;

public class ChatSysHolder extends AbsChatHolder {

    ChatWeekView vWeek;

    public ChatSysHolder(Context context, ChatAdapter mAdapter) {
        super(context, mAdapter);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_chat_from_sys);
    }

    @Override
    protected void initViewHolder() {
        vWeek = (ChatWeekView) findViewById(R.id.v_week);
        txtTime = (TextView) findViewById(R.id.txt_time);
    }

    @Override
    public void setData(int position, ChatMessage chat) {
        // The raw content string is handed to ChatWeekView, which does all the parsing and display
        // of it.
        vWeek.initData(chat.getContent());
        txtTime.setText(chat.getTime());
    }

}
