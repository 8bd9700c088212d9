package com.neusoft.gbzydemo.http.socket.codec;

import com.neusoft.gbzydemo.http.socket.SocketMsgId;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Codec of the chat and live socket. A frame is a 2-byte message id (big-endian) and a body
 * whose size the id fixes, or that a count or length field at the start of the body gives:
 * the clients build each frame whole, so writing passes the buffers on as they are, and reading
 * cuts the stream into frames and hands each on as one buffer that starts at its message id.
 * Some ids carry other bodies in each direction (a login request holds the user id, its reply a
 * result byte), so the side that reads is chosen when the factory is made.
 */
public class CmccSipcCodecFactory implements ProtocolCodecFactory {

	private final ProtocolEncoder encoder = new FrameEncoder();
	private final ProtocolDecoder decoder;

	/** The app's side: reads the frames a server sends. */
	public CmccSipcCodecFactory() {
		this(false);
	}

	/**
	 * @param serverSide true to read the frames a client sends (a server's side), false for those
	 *                   a server sends
	 */
	public CmccSipcCodecFactory(boolean serverSide) {
		decoder = new FrameDecoder(serverSide);
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

	/** Frames are built whole by the clients; a buffer or byte array goes out unchanged. */
	static class FrameEncoder extends ProtocolEncoderAdapter {

		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
			if (message instanceof IoBuffer) {
				out.write(message);
			} else if (message instanceof byte[]) {
				out.write(IoBuffer.wrap((byte[]) message));
			} else {
				throw new IllegalArgumentException("Not a frame: " + message);
			}
		}
	}

	/** Cuts the received bytes into frames, waiting for the rest of a frame that is not all in. */
	static class FrameDecoder extends CumulativeProtocolDecoder {

		/** Size of one position in the location and member status frames. */
		private static final int POINT = 29;

		private final boolean serverSide;

		FrameDecoder(boolean serverSide) {
			this.serverSide = serverSide;
		}

		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
			if (in.remaining() < 2) {
				return false;
			}
			int start = in.position();
			short msgId = in.getShort(start);
			int body = bodyLength(msgId, in, start + 2);
			if (body < 0 || in.remaining() < 2 + body) {
				// Not all in yet: keep the bytes and wait for more.
				return false;
			}
			byte[] frame = new byte[2 + body];
			in.get(frame);
			out.write(IoBuffer.wrap(frame));
			return true;
		}

		/**
		 * Size of the body after the message id, or -1 while the field that gives it has not
		 * arrived.
		 */
		private int bodyLength(short msgId, IoBuffer in, int at) throws ProtocolDecoderException {
			switch (msgId) {
				case SocketMsgId.MSG_HEART_BEAT:
					return 0;
				case SocketMsgId.MSG_SEND_CHAT_CONTENT:
				case SocketMsgId.MSG_RECEIVE_CHAT_CONTENT_PUSH:
					// A 4-byte length of the rest of the body leads.
					return field(in, at, 1, 4);
				default:
					break;
			}
			if (serverSide) {
				switch (msgId) {
					case SocketMsgId.MSG_START_RECEIVE_MEMBER:
					case SocketMsgId.MSG_STOP_RECEIVE_MEMBER:
						return 0;
					case SocketMsgId.MSG_LOGIN:
					case SocketMsgId.MSG_REGIST_CHATROOM:
					case SocketMsgId.MSG_LOGOUT_CHATROOM:
						// user id
						return 4;
					case SocketMsgId.MSG_SEND_USER_LOCATION:
						return POINT;
					case SocketMsgId.MSG_SEND_USER_LOCATION_BATCH:
						return field(in, at, POINT, 4);
					case SocketMsgId.MSG_REGIST_GROUP_CHATROOM:
					case SocketMsgId.MSG_LOGOUT_GROUP_CHATROOM:
						// terminal id, user id, timestamp
						return 16;
					case SocketMsgId.RUN_START_SEND:
					case SocketMsgId.LIVEROOM_LOCATION_UPDATE:
					case SocketMsgId.LIVEROOM_RUNNING:
					case SocketMsgId.LIVEROOM_RUNNING_STOP:
					case SocketMsgId.LIVEROOM_QMX_RUNNING:
					case SocketMsgId.LIVEROOM_QMX_RUNNING_STOP:
						// user id, route id, latitude, longitude, time
						return 36;
					default:
						break;
				}
			} else {
				switch (msgId) {
					case SocketMsgId.MSG_RECEIVE_MEMBER_STATUS:
						return field(in, at, POINT, 4);
					case SocketMsgId.MSG_SEND_USER_LOCATION:
						// sync key
						return 8;
					case SocketMsgId.MSG_LOGIN:
					case SocketMsgId.MSG_REGIST_CHATROOM:
					case SocketMsgId.MSG_START_RECEIVE_MEMBER:
					case SocketMsgId.MSG_STOP_RECEIVE_MEMBER:
					case SocketMsgId.LIVEROOM_RUNNING:
					case SocketMsgId.LIVEROOM_QMX_RUNNING:
						// result byte
						return 1;
					default:
						break;
				}
			}
			throw new ProtocolDecoderException("Unknown message id " + msgId);
		}

		/**
		 * A body of a 4-byte field and that field's value times unit bytes (a count of points or
		 * a length in bytes), or -1 while the field is not in.
		 */
		private static int field(IoBuffer in, int at, int unit, int fieldSize) throws ProtocolDecoderException {
			if (in.limit() - at < fieldSize) {
				return -1;
			}
			int value = in.getInt(at);
			if (value < 0 || (long) value * unit > Integer.MAX_VALUE - fieldSize - 2) {
				throw new ProtocolDecoderException("Bad frame length " + value);
			}
			return fieldSize + value * unit;
		}
	}
}
