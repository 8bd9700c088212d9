/*
 * Feeds a share and invite picker with two lists, server friends and phone contacts, both produced
 * on one worker thread. Each list is served from the DAO cache when it is non-empty. Otherwise
 * friends come from the server and contacts from the phone's provider, and both are cached before
 * being delivered. Unlike the parent, no relation lookup is done.
 */
package com.neusoft.gbzydemo.service.async;

import android.content.Context;

import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.json.friend.FriendsListResponse;
import com.neusoft.gbzydemo.utils.StringUtil;

import java.util.List;

public class ShareContacts extends ContactsThread{

	/**
	 * A separate field from the parent's private mCallback, with both a friends method and a
	 * contacts method.
	 */
	private ICallback mCallback;
	
	public ShareContacts(Context context) {
		super(context);
	}
	
	/**
	 * 类描述：获取好友数据，前台操作type 分享邀请
	 * @param callback
	 */
	public void getFriendPickList (ICallback callback){
		this.mCallback = callback;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				requestData();
			}
		}).start();
		
	}
	
	/**
	 * 传递消息
	 */
	protected void requestData() {
		List<ContactsFriend> ftemp = mDao.queryAllFriends();
		for(ContactsFriend cf:ftemp)System.err.println(cf.getId()+"--->");
		// If the callback is null, the server is queried even when cached friends exist.
		if(ftemp.size()>0 && mCallback!=null){
			mCallback.updateFContacts(ftemp);
		}else{
			requestFriendList();
		}
		
		// The same cache-or-load choice is made for phone contacts, after the friends step has
		// finished.
		mContacts = mDao.queryAllContacts();
		if(mContacts.size()>0 && mCallback!=null){
			mCallback.updateContacts(mContacts);
		}else{
			initFisrtContact();
		}
	}
	
	/** 初始化联系人 通信录*/
	private void initFisrtContact() {
		mContacts = getPhoneContacts();
		try{
			// Insert failures are logged and skipped, so the callback still receives the freshly
			// read list.
			mDao.insertOrReplaceInTx(mContacts);
		}catch(Exception e){
			e.printStackTrace();
		}
		preUtil.put("contact_version", StringUtil.stringToMd5(getContactsVersion()));
		if(mCallback!=null){
			mCallback.updateContacts(mContacts);
		}
	}

	/** 请求强龙列表*/
	public void requestFriendList() {
		FriendsListResponse t = getFriendResponse();
		if (t != null && t.getStatus() == 0) {
			// The server timestamp is saved. The callback receives the DAO's friends even when the
			// request failed.
			preUtil.put("timestamp", t.getTimestamp());
			mDao.deleteByKeyTx(t.getDelFriendsList());
			mDao.updateOrInsertTx(t.getFriendsList());
		}
		if(mCallback!=null)mCallback.updateFContacts(mDao.queryAllFriends());
	}

	
	public interface ICallback{
		void updateFContacts(List<ContactsFriend> mList);
		void updateContacts(List<ContactsFriend> mList);
	}
	
}
