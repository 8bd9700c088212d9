package com.neusoft.gbzydemo.http.socket.client;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.http.socket.SocketMsgId;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class SystemClient {

	// 登录
	public static void login(IoSession session) {
		if (session != null) {
			// 2-byte message id and 4-byte user id, like the chat room registration.
			IoBuffer buffer = IoBuffer.allocate(6);
			buffer.putShort(SocketMsgId.MSG_LOGIN);
			buffer.putInt((int) AppContext.getInstance().getUserId_2());
			buffer.flip();
			session.write(buffer);
		}
	}

	/**
	 * 服务器返回登录结果
	 * @param buffer
	 * @return
	 */
	public static boolean responeLogin(IoBuffer buffer) {
		// One result byte; 0 means the login was accepted.
		return buffer.get() == 0;
	}
}
