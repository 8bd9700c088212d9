/*
 * Builds and parses the location packets of the socket protocol: single and batch position
 * uploads, commands to start and stop receiving team-member positions, and 38-byte run packets for
 * starting a run, live rooms and QMX. Senders take or fetch an IoSession and do nothing when it is
 * null. Parsers read fields in a fixed order, and member coordinates pass through GpsTransform
 * before being returned.
 */
package com.neusoft.gbzydemo.http.socket.client;

import com.amap.api.maps.model.LatLng;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.utils.run.GpsTransform;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class LocationClient {

	public static void sendMyLocation(RunLocation location) {
		IoSession session = SocketService.getSession();
		if (session != null && location != null) {
			// 31 bytes: id 2, latitude 8, longitude 8, upload time 8, speed as a 4-byte float,
			// then a trailing byte 1.
			IoBuffer buffer = IoBuffer.allocate(31);
			buffer.putShort(SocketMsgId.MSG_SEND_USER_LOCATION);
			buffer.putDouble(location.getLatitude());
			buffer.putDouble(location.getLongitude());
			buffer.putLong(location.getUploadTime());
			buffer.putFloat(location.getSpeed());
			buffer.put((byte) 1);
			buffer.flip();
			session.write(buffer);
		}
	}

	/**
	 * 服务返回上传位置信息
	 * @param buffer
	 * @return
	 */
	public static boolean responeMyLocation(IoBuffer buffer) {

		long syncKey = buffer.getLong();

		// Any non-negative sync key counts as a successful upload.
		if (syncKey >= 0) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * 批量上传位置点
	 * @param session
	 * @param list
	 */
	public static void sendMyBatchLocation(IoSession session, List<RunLocation> list) {
		if (session != null) {
			// Each point takes 29 bytes after a 6-byte header (id plus count), so 3 points need 93
			// bytes; list must be non-null even when empty.
			IoBuffer buffer = IoBuffer.allocate(list.size() * 29 + 6);
			buffer.putShort(SocketMsgId.MSG_SEND_USER_LOCATION_BATCH);
			buffer.putInt(list.size());
			// 每个点29字节
			for (RunLocation rl : list) {
				buffer.putDouble(rl.getLatitude());
				buffer.putDouble(rl.getLongitude());
				buffer.putLong(rl.getUploadTime());
				buffer.putFloat(rl.getSpeed());
				buffer.put((byte) 1);
			}
			buffer.flip();
			session.write(buffer);
		}
	}

	/**
	 * 接收队友位置信息
	 * @param buffer
	 */
	public static List<MemberLocation> receiveMemberLocation(IoBuffer buffer) {
		
		List<MemberLocation> list = new ArrayList<MemberLocation>();
		// 如果返回队友位置信息
		int total = buffer.getInt();
		// A count of zero or less gives an empty list; each entry reads 29 bytes: user id 8,
		// latitude 8, longitude 8, speed as a 4-byte int and a status byte.
		if (total > 0) {
			for (int i = 0; i < total; i++) {
				MemberLocation ml = new MemberLocation();
				ml.setUserId(buffer.getLong());
				double lat = buffer.getDouble();
				double lng = buffer.getDouble();

				LatLng loc = new LatLng(lat, lng);

				// Coordinates are converted with GpsTransform.transformFromWGSToGCJ before being
				// stored.
				LatLng locW = GpsTransform.transformFromWGSToGCJ(loc);
				ml.setLat(locW.latitude);
				ml.setLng(locW.longitude);
				ml.setSpeed(buffer.getInt());
				ml.setStatus(buffer.get());
				list.add(ml);
			}
		}
		
		return list;
	}
	
	/**
	 * 开始接收位置监测
	 * @param session
	 */
	public static void sendStartReceiveLocaCMD(IoSession session) {
		if (session != null) {
			IoBuffer buffer = IoBuffer.allocate(2);
			buffer.putShort(SocketMsgId.MSG_START_RECEIVE_MEMBER);
			buffer.flip();
			session.write(buffer);
		}
	}
	
	/**
	 * 停止接收位置检测
	 * @param session
	 */
	public static void sendStopReceiveLocaCMD(IoSession session) {
		if (session != null) {
			IoBuffer buffer = IoBuffer.allocate(2);
			buffer.putShort(SocketMsgId.MSG_STOP_RECEIVE_MEMBER);
			buffer.flip();
			session.write(buffer);
		}
	}
	
	public static boolean responeMemberStatus(IoBuffer buffer) {
		// A status byte of 0 means success; any other value means failure.
		if (buffer.get() == 0) {
			return true;
		} else {
			return false;
		}
		
	}

	/**
	 * 	终端定位开始，发送连续定位开始的指令。
	 * @param runLoc
	 */
	public static void sendStartRunLoc(RunLocation runLoc) {
		IoSession session = SocketService.getSession();
		if (session != null && runLoc != null) {
			// Same 38-byte layout as sendRunLoc, but the route id comes from the location itself
			// and the message id is RUN_START_SEND.
			IoBuffer buffer = IoBuffer.allocate(38);
			buffer.putShort(SocketMsgId.RUN_START_SEND);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			
			long rI = 0;
			try {
				rI = Long.parseLong(runLoc.getRouteId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			buffer.putLong(rI);
			buffer.putDouble(runLoc.getLatitude());
			buffer.putDouble(runLoc.getLongitude());
			// 时间单位为秒
			buffer.putLong(System.currentTimeMillis() / 1000);
			buffer.flip();
			session.write(buffer);
		}
	}
	
	/**
	 * Shared by the live-room and QMX senders: writes id, user id as an int, route id, latitude,
	 * longitude and the send time in seconds, 38 bytes in all.
	 */
	private static void sendRunLoc(RunLocation runLoc, String routeId, short msgId) {
		IoSession session = SocketService.getSession();
		if (session != null && runLoc != null) {
			IoBuffer buffer = IoBuffer.allocate(38);
			buffer.putShort(msgId);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			
			long rI = 0;
			try {
				// An empty, null or non-numeric routeId is sent as 0.
				rI = Long.parseLong(routeId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			buffer.putLong(rI);
			buffer.putDouble(runLoc.getLatitude());
			buffer.putDouble(runLoc.getLongitude());
			// 时间单位为秒
			buffer.putLong(System.currentTimeMillis() / 1000);
			buffer.flip();
			session.write(buffer);
		}
	}
	
	/**
	 * 直播间定位上传
	 * @param runLoc
	 * @param routeId
	 */
	public static void sendLiveRoomRunning(RunLocation runLoc, String routeId) {
		sendRunLoc(runLoc, routeId, SocketMsgId.LIVEROOM_RUNNING);
	}
	/**
	 * 直播间结束上传
	 * @param runLoc
	 * @param routeId
	 */
	public static void sendLiveRoomRunningStop(RunLocation runLoc, String routeId) {
		sendRunLoc(runLoc, routeId, SocketMsgId.LIVEROOM_RUNNING_STOP);
	}
	/**
	 * 直播间定位上传，routeId为0
	 * @param runLoc
	 */
	public static void sendLiveRoomLoc(RunLocation runLoc) {
		sendRunLoc(runLoc, "0", SocketMsgId.LIVEROOM_LOCATION_UPDATE);
	}
	
	/**
	 * Qmx定位上传
	 * @param runLoc
	 * @param routeId
	 */
	public static void sendQmxRunning(RunLocation runLoc, String routeId) {
		sendRunLoc(runLoc, routeId, SocketMsgId.LIVEROOM_QMX_RUNNING);
	}
	/**
	 * Qmx结束上传
	 * @param runLoc
	 * @param routeId
	 */
	public static void sendQmxRunningStop(RunLocation runLoc, String routeId) {
		sendRunLoc(runLoc, routeId, SocketMsgId.LIVEROOM_QMX_RUNNING_STOP);
	}
}
