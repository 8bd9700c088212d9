/*
 * Keeps a file-cached JSON list of live-stop location records and sends them once a socket session
 * exists. saveLiveStopMsg reads the cache, appends one record and writes the list back;
 * readLiveStopMsg sends every cached record with a stop message id chosen by its group and then
 * empties the cache. Each record goes out as a 38-byte packet built by sendRunLoc.
 */
package com.neusoft.gbzydemo.http.socket.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.msgentity.LiveRoomMsg;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class LiveRoomClient {

	/**
	 * Name of the cache file that saveLiveStopMsg writes and readLiveStopMsg reads and clears.
	 */
	private static final String CACHE_LIVEMEG_NAME = "cache_livemsg_stop";

	/**
	 * 构建开始直播信息
	 * 
	 * @param context
	 * @param rl
	 */
	public static void saveLiveStartMsg(Context context, RunLocation rl, int groupId) {

		LiveRoomMsg liveRMsg = new LiveRoomMsg();
		liveRMsg.setGroupId(groupId);

		long rI = 0;
		try {
			rI = Long.parseLong(rl.getRouteId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		liveRMsg.setRouteId(rI);
		liveRMsg.setLat(rl.getLatitude());
		liveRMsg.setLng(rl.getLongitude());
		// 时间单位为秒
		liveRMsg.setTime(System.currentTimeMillis() / 1000);
	}

	/**
	 * 缓存结束直播信息
	 * 
	 * @param context
	 * @param rl
	 */
	public static void saveLiveStopMsg(Context context, RunLocation rl, int groupId) {

		LiveRoomMsg liveRMsg = new LiveRoomMsg();
		liveRMsg.setGroupId(groupId);

		long rI = 0;
		try {
			// A null or non-numeric route id makes parseLong throw, and the record keeps route id
			// 0.
			rI = Long.parseLong(rl.getRouteId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		liveRMsg.setRouteId(rI);
		liveRMsg.setLat(rl.getLatitude());
		liveRMsg.setLng(rl.getLongitude());
		// 时间单位为秒
		liveRMsg.setTime(System.currentTimeMillis() / 1000);

		// 保存结束直播的位置
		// 先从cache读取数据
		String cache = FileUtil.readCacheFile(context, CACHE_LIVEMEG_NAME);

		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<LiveRoomMsg>>() {
		}.getType();

		// Gson returns null for empty input, hence the fresh list; after readLiveStopMsg stores an
		// empty string, the next save starts a new list.
		List<LiveRoomMsg> list = gson.fromJson(cache, type);

		if (list == null)
			list = new ArrayList<LiveRoomMsg>();

		list.add(liveRMsg);

		FileUtil.saveCacheFile(context, CACHE_LIVEMEG_NAME, gson.toJson(list));

	}

	/**
	 * 发送缓存中的数据
	 * 
	 * @param context
	 */
	public static void readLiveStopMsg(Context context) {

		String cache = FileUtil.readCacheFile(context, CACHE_LIVEMEG_NAME);

		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<LiveRoomMsg>>() {
		}.getType();

		List<LiveRoomMsg> list = gson.fromJson(cache, type);

		if (!ObjectUtil.isNullOrEmpty(list)) {
			if (SocketService.getSession() == null) {
				return;
			}
			for (LiveRoomMsg liveMsg : list) {
				// Group id 0 selects the QMX stop message id; any other group id selects the
				// regular live-room stop id.
				if (liveMsg.getGroupId() == 0) {
					sendRunLoc(liveMsg, SocketMsgId.LIVEROOM_QMX_RUNNING_STOP);
				} else {
					sendRunLoc(liveMsg, SocketMsgId.LIVEROOM_RUNNING_STOP);
				}
			}

			// The cache is emptied once every record has been written; without a session it is kept
			// for the next connection.
			FileUtil.saveCacheFile(context, CACHE_LIVEMEG_NAME, "");
		}
	}

	private static void sendRunLoc(LiveRoomMsg liveMsg, short msgId) {
		IoSession session = SocketService.getSession();
		if (session != null && liveMsg != null) {

			LogUtil.e("--直播间结束消息-->" + msgId);

			// 38 bytes: id 2, user id 4, route id 8, latitude 8, longitude 8 and time 8; the
			// timestamp is taken at send time, not from the record's time field.
			IoBuffer buffer = IoBuffer.allocate(38);
			buffer.putShort(msgId);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			buffer.putLong(liveMsg.getRouteId());
			buffer.putDouble(liveMsg.getLat());
			buffer.putDouble(liveMsg.getLng());
			// 时间单位为秒
			buffer.putLong(System.currentTimeMillis() / 1000);
			buffer.flip();
			session.write(buffer);
		}
	}
}
