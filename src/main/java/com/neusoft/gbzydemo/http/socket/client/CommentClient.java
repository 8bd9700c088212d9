/*
 * Decodes server replies about comments: the result of sending one, and incoming comment text.
 */
package com.neusoft.gbzydemo.http.socket.client;

import com.neusoft.gbzydemo.http.socket.SocketMsgId;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

public class CommentClient {

	/**
	 * 服务器返回发表评论结果
	 * @param buffer
	 * @return
	 */
	public static boolean responeCommenSend(IoBuffer buffer) {

		long commentId = buffer.getLong();

		// A comment id of zero or more means success; a negative id means failure.
		if (commentId >= 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 接收评论内容
	 * @param buffer
	 * @return
	 * @throws IOException
	 */
	public static String receiveCommentData(IoBuffer buffer) throws IOException {
		buffer.getInt();
		// After skipping a leading int, getString decodes up to a NUL byte or the buffer limit.
		String data = buffer.getString(SocketMsgId.defaultDecoder);
		return data;
	}
}
