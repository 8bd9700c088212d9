/*
 * Parses a JSON object holding a chatList array into ChatMessage objects, one per element, in
 * array order.
 */
package com.neusoft.gbzydemo.http.socket.client;

import com.neusoft.gbzydemo.db.dao.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static List<ChatMessage> getChatList(String message) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		ChatMessage chat = null;
		try {
			JSONObject jobj = new JSONObject(message);
			JSONArray ja = jobj.getJSONArray("chatList");
			JSONObject jo = null;
			for (int i = 0; i < ja.length(); i++) {
				jo = ja.getJSONObject(i);
				chat = new ChatMessage();
				chat.setChatId(jo.getLong("chatId"));
				chat.setChatType(jo.getInt("chatType"));
				chat.setConType(jo.getInt("conType"));
				chat.setContent(jo.getString("content"));
				chat.setCreateId(jo.getLong("createId"));
				chat.setCreateName(jo.getString("createName"));
				// format is the only optional field; if it is missing or not an int, the message
				// gets format 0.
				try {
					chat.setFormat(jo.getInt("format"));
				} catch (Exception e) {
					chat.setFormat(0);
					e.printStackTrace();
				}
				chat.setGroupId(jo.getLong("groupId"));
				chat.setGroupType(jo.getInt("groupType"));
				chat.setImageVersion(jo.getInt("imageVersion"));
				chat.setOption(jo.getString("option"));
				chat.setTime(jo.getString("time"));
				chat.setType(jo.getInt("type"));
				
				// A message is added only after every field is read, so an entry missing any other
				// field ends the loop at the outer catch and the list keeps just the entries
				// before it.
				list.add(chat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
