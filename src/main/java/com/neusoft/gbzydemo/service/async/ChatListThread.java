/*
 * Fetches the current user's chat room list from the server on a worker thread and reconciles it
 * with the rooms stored locally for that user. Which path runs depends on whether a Handler was
 * supplied. Without one, called through init, the fetched rooms are only inserted. With one,
 * called through start, stored rooms are deleted, updated or added to match the server, their
 * unread counts are refreshed, and the handler gets a status message. Every successful fetch also
 * carries two fixed rooms: one with receiver id 108604 and a group room with receiver id 0.
 */
package com.neusoft.gbzydemo.service.async;

import android.os.Handler;

import com.google.gson.Gson;
import com.neusoft.app.http.sync.SyncHttpRequest;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.db.dao.ChatRoomDao;
import com.neusoft.gbzydemo.entity.json.message.ChatListResponse;
import com.neusoft.gbzydemo.ui.fragment.message.ChatListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatListThread implements Runnable {
	
	private ChatRoomDao mChatRoom;
	private ChatMsgDao mChatMsg;
	
	private Handler mHandler;
	/**
	 * Read once in the constructor; every query and every room inserted by this instance uses this
	 * id.
	 */
	private long userId;
	
	public ChatListThread(){
		mChatRoom = AppContext.getDaoSession().getChatRoomDao();
		mChatMsg = AppContext.getDaoSession().getChatDao();
		userId = AppContext.getInstance().getUserId_2();
	}
	
	/**
	 * The handler must be stored before the thread starts, because run picks its branch by whether
	 * mHandler is null.
	 */
	public void start(Handler mHandler){
		this.mHandler = mHandler;
		new Thread(this).start();
	}
	
	/**
	 * If start has not been called, mHandler is still null here, so run only inserts rooms. The
	 * fetch happens only when this user has no stored rooms yet.
	 */
	public void init(){
		List<ChatRoom> mData = mChatRoom.queryAllRoomByUserID(userId);
		if(mData == null || mData.size() == 0){
			new Thread(this).start();
		}
	}
	
	/**
	 * Returns the stored room with receiver id 0, or else builds a new type-2 room in memory only.
	 * The caller decides whether to insert it.
	 */
	public ChatRoom getQMXGroupChatRoom(){
		ChatRoom chatr = mChatRoom.queryRoomByRecieverId(0L);
		if(chatr == null){
			chatr = new ChatRoom();
			chatr.setType(2);
			chatr.setReceiverId(0L);
			chatr.setxId(0L);
			chatr.setxName("全明星直播");
			chatr.setIsPush(1);
			chatr.setUserId(userId);
		}
		return chatr;
	}
	
	/**
	 * Same pattern for receiver id 108604, as a type-0 room with avatar version 0. A newly built
	 * room is not persisted here.
	 */
	public ChatRoom getKFChatRoom(){
		ChatRoom chatr = mChatRoom.queryRoomByRecieverId(108604L);
		if(chatr == null){
			chatr = new ChatRoom();
			chatr.setType(0);
			chatr.setReceiverId(108604L);
			chatr.setxId(108604L);
			chatr.setxName("戈壁助手");
			chatr.setIsPush(1);
			chatr.setAvatarVersion(0);
			chatr.setUserId(userId);
		}
		return chatr;
	}
	
	@Override
	public void run() {
		// Stays null when requestList throws or the response body is null; both cases report
		// UPDATE_CHATROOMLIST_NULL.
		List<ChatRoom> questData = null;
		try {
			questData = requestList();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(questData == null ){
			if(mHandler != null)
				mHandler.sendEmptyMessage(ChatListFragment.UPDATE_CHATROOMLIST_NULL);
		}else{
			// Insert-only path. Each room is stamped with the current userId before the batch
			// insert, and the group room is added too. Because requestList always appends one
			// room, the size check passes on every successful fetch.
			if(mHandler == null ){
				if(questData != null && questData.size() > 0){
					for(ChatRoom cr : questData){
						cr.setUserId(userId);
					}
					questData.add(getQMXGroupChatRoom());
					mChatRoom.insertInTx(questData);
				}
			}else{
				List<ChatRoom> mData = mChatRoom.queryAllRoomByUserID(userId);
				Map<Long, Integer> unReadMap = mChatMsg.queryUnReadMsg();
				questData.add(getQMXGroupChatRoom());
				// Changes mData in place: missing rooms are removed and new rooms are appended, so
				// the loop below covers the merged list.
				checkDataOrDelete(mData ,questData ,unReadMap);
				// Every room's unread count is reset from the map, and a room with no map entry
				// gets 0.
				for(ChatRoom chatRoom : mData){
					if(unReadMap.containsKey(chatRoom.getReceiverId())){
						chatRoom.setUnReadMsg(unReadMap.get(chatRoom.getReceiverId()));
					}else{
						chatRoom.setUnReadMsg(0);
					}
				}
				mChatRoom.updateWithData(mData);
				mHandler.sendEmptyMessage(ChatListFragment.UPDATE_CHATROOMLIST);
			}
		}
	}
	
	/**
	 * 类描述：聊天好友相互匹配
	 * @param oldFromDB
	 * @param newFromNet
	 * @param unReadMap
	 */
	public void checkDataOrDelete(List<ChatRoom> oldFromDB, List<ChatRoom> newFromNet, Map<Long, Integer> unReadMap){
		// Matches rooms by receiverId. Example: stored {1,2}, fetched {2,3}. Room 1 is deleted,
		// room 2 takes isPush and memberCount from the fetched copy, and room 3 is inserted.
		// oldFromDB ends as {2,3}.
		if(newFromNet != null){
			List<ChatRoom> delList = new ArrayList<ChatRoom>();
			List<ChatRoom> addList = new ArrayList<ChatRoom>();
			
			Set<Long> oldMap = new HashSet<Long>(oldFromDB.size());
			for(ChatRoom chatRoom : oldFromDB){
				oldMap.add(chatRoom.getReceiverId());
			}
			// If the fetched list repeats a receiverId, the map keeps the last room with that id.
			Map<Long, ChatRoom> newMap = new HashMap<Long, ChatRoom>(newFromNet.size());
			for(ChatRoom chatRoom : newFromNet){
				newMap.put(chatRoom.getReceiverId(), chatRoom);
			}
			
			for(ChatRoom chatRoom : oldFromDB){
				if(!newMap.containsKey(chatRoom.getReceiverId())){
					delList.add(chatRoom);
				}else{
					ChatRoom newCR = newMap.get(chatRoom.getReceiverId());
					chatRoom.setIsPush(newCR.getIsPush());
					chatRoom.setMemberCount(newCR.getMemberCount());
					if(unReadMap.containsKey(chatRoom.getReceiverId()))
						chatRoom.setUnReadMsg(unReadMap.get(chatRoom.getReceiverId()));
				}
			}
			
			for(ChatRoom chatRoom : newFromNet){
				if(!oldMap.contains(chatRoom.getReceiverId())){
					chatRoom.setUserId(userId);
					addList.add(chatRoom);
				}
			}
			
			if(delList.size()>0){
				mChatRoom.deleteInTx(delList);
				// delList holds the same instances that are in oldFromDB, so removeAll finds them
				// even if only identity equality applies.
				oldFromDB.removeAll(delList);
			}
			
			if(addList.size() >0){
				mChatRoom.insertInTx(addList);
				oldFromDB.addAll(addList);
			}
		}
		
	}
	
	/**
	 * Returns null when the body is null. Network or Gson failures propagate to run, which logs
	 * them.
	 */
	public List<ChatRoom> requestList() throws Exception {
		List<ChatRoom> chatList=null;
		String url = "http://api.service.example:8081/NewDEyes/getChatList.do?appId=YOUR_APP_ID&userId=" + userId;
		String result = SyncHttpRequest.get(url).body();
		if(result != null){
			ChatListResponse cr = new Gson().fromJson(result, ChatListResponse.class);
			chatList = cr.getChatList();
			// The helper room is appended here, and run then appends the group room, so both end
			// up in every fetched list.
			chatList.add(getKFChatRoom());
		}
		return chatList;
	}
	
}
