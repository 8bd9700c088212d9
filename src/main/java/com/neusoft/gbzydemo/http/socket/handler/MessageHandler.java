package com.neusoft.gbzydemo.http.socket.handler;

import com.neusoft.gbzydemo.http.socket.client.SystemClient;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderException;

/**
 * Handler of the socket connection: logs the user in when the session opens and hands each
 * decoded frame, and the opening and closing of the session, to the service's callback.
 */
public class MessageHandler extends IoHandlerAdapter {

	/** What the owner of the connection does on its events. */
	public interface SocketCallBack {

		void sessionClosed();

		void sessionConnected();

		/** One frame, positioned at its 2-byte message id. */
		void onReceive(IoSession session, IoBuffer ioBuffer) throws Exception;
	}

	private final SocketCallBack callBack;

	public MessageHandler(SocketCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		// The login reply leads the service on to join the chat room.
		SystemClient.login(session);
		callBack.sessionConnected();
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if (message instanceof IoBuffer) {
			callBack.onReceive(session, (IoBuffer) message);
		}
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		callBack.sessionClosed();
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		cause.printStackTrace();
		// A frame that cannot be read leaves the stream out of step, so the connection is
		// dropped and made again.
		if (cause instanceof ProtocolDecoderException) {
			session.closeNow();
		}
	}
}
