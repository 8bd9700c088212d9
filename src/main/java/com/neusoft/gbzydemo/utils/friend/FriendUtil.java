/*
 * Converts two kinds of friend records into FriendPickEntity lists for the friend picker, copying
 * the friend id, avatar version and nickname of each one. Both methods return a raw List typed at
 * runtime as FriendPickEntity.
 */
package com.neusoft.gbzydemo.utils.friend;

import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;

import java.util.ArrayList;
import java.util.List;

public class FriendUtil {

	
	/**
	 * 将好友实体转换为选择好友实体
	 * @param contactList
	 * @return
	 */
	public static List formatFriend(List<ContactsFriend> contactList) {
		// Output keeps the input order, and an empty input gives an empty list.
		List<FriendPickEntity> result = new ArrayList<FriendPickEntity>();
		FriendPickEntity entity;

		// A null list throws NullPointerException in this loop.
		for(ContactsFriend contacts : contactList){
			entity = new FriendPickEntity();
			entity.setId(contacts.getFriendId());
			entity.setAvatarVersion(contacts.getResVersion());
			entity.setName(contacts.getNickName());
			result.add(entity);
		}
		
		return result;
	}
	
	/**
	 * 将搜索到的好友实体转换为选择好友实体
	 * @param friendsList
	 * @return
	 */
	public static List formatFriendSearch(List<FriendSuggestEntity> friendsList) {
		List<FriendPickEntity> result = new ArrayList<FriendPickEntity>();
		FriendPickEntity entity;

		// Same mapping as formatFriend, applied to search results.
		for(FriendSuggestEntity contacts : friendsList){
			entity = new FriendPickEntity();
			entity.setId(contacts.getFriendId());
			entity.setAvatarVersion(contacts.getResVersion());
			entity.setName(contacts.getNickName());
			result.add(entity);
		}
		
		return result;
	}
}
