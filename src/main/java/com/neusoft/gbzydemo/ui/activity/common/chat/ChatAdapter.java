/*
 * Feeds chat messages to a ListView and picks one of three row holders for each: the current
 * user's own messages, system messages, and messages from others. Each row's holder is created
 * once, stored as the view's tag and reused. Holders get the adapter itself, so they reach the
 * shared voice animation and the image-click callback through it.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.common.chat.AbsChatHolder;
import com.neusoft.gbzydemo.ui.view.holder.common.chat.ChatMineHolder;
import com.neusoft.gbzydemo.ui.view.holder.common.chat.ChatOtherHolder;
import com.neusoft.gbzydemo.ui.view.holder.common.chat.ChatSysHolder;

import java.util.List;

/**
 * 聊天内容适配器
 */
public class ChatAdapter extends CommonAdapter<ChatMessage> {
	
	/**
	 * View-type ids; ListView requires them to lie between 0 and getViewTypeCount() - 1, so they
	 * are kept at 0, 1 and 2.
	 */
	private final int TYPE_OTHER = 1 ;
	private final int TYPE_MINE = 0;
	private final int TYPE_SYS = 2;
	
	LayoutInflater inflater;
	OnImageClickListener l;
	public AccessUser mAccessUser;
	AbsChatHolder.VoiceAnin voiceAnin;
	
	public ChatAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	public void setAccessUserListener(AccessUser userListener){
		this.mAccessUser = userListener;
	}
	
	@Override
    public int getViewTypeCount() {
        return 3;
    }
	
	@Override
    public int getItemViewType(int position) {
        // The sender check wins: a message whose createId equals the current user's id is
        // TYPE_MINE even if its conType is 4; otherwise conType 4 gives TYPE_SYS and anything else
        // TYPE_OTHER.
        return mData.get(position).getCreateId() == AppContext.getInstance().getUserId_2() ? TYPE_MINE : mData.get(position).getConType() == 4 ? TYPE_SYS:TYPE_OTHER;
    }
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AbsChatHolder th = null;
		ChatMessage chat = mData.get(position);
		if(view == null){
			if(getItemViewType(position) == TYPE_OTHER){
				th = new ChatOtherHolder(mContext, this);
			}else if(getItemViewType(position) == TYPE_MINE){
				th = new ChatMineHolder(mContext, this);
			}else if(getItemViewType(position) == TYPE_SYS){
				th = new ChatSysHolder(mContext, this);
			}
			view = th.getConverView();
			view.setTag(th);
		}else{
			// ListView only hands back a recycled view of the same view type, so the tag is always
			// the matching holder kind.
			th = (AbsChatHolder) view.getTag();
		}
		th.setData(position,chat);
		return view;
	}
	
	

	/**
	 * 添加历史
	 * @param list
	 */
	public void addHistory(List<ChatMessage> list) {
		// Inserts the batch ahead of existing messages, keeping its order, so older history sits
		// above.
		mData.addAll(0, list);
	}

	/**
	 * 图片点击监听
	 * @param l
	 */
	public void setOnImageClickListener(OnImageClickListener l) {
		this.l = l;
	}
	public interface AccessUser{
		void onAccessUser(String nickName);
	}
	public interface OnImageClickListener{
		void onImageClick(String content, long createId);
	}

	public void onClick(String content, long createId) {
		if(l != null)
			l.onImageClick(content, createId);
	}
	
	public void setVoiceAnin(AbsChatHolder.VoiceAnin va){
		this.voiceAnin = va;
	}
	
	public AbsChatHolder.VoiceAnin getVoiceAnin(){
		return voiceAnin;
	}
}
