/*
 * Keeps one long-lived MINA TCP session to the server and routes its traffic. onCreate configures
 * the connector and starts a background thread that loops in connectT until a session exists; each
 * new session gets its own heartbeat thread that writes MSG_HEART_BEAT every 10 s. Incoming frames
 * reach mCallBack through MessageHandler, which switches on the leading short and turns each known
 * frame into a package-scoped broadcast or a reply on the session. The session, chat id and live
 * flag are static so other classes can reach them. isConnectIng keeps connect threads from
 * overlapping, and isClose stops reconnection after onDestroy.
 */
package com.neusoft.gbzydemo.http.socket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.neusoft.app.http.util.NetworkUtil;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.http.socket.client.ChatClient;
import com.neusoft.gbzydemo.http.socket.client.LiveRoomClient;
import com.neusoft.gbzydemo.http.socket.client.LocationClient;
import com.neusoft.gbzydemo.http.socket.client.SystemClient;
import com.neusoft.gbzydemo.http.socket.codec.CmccSipcCodecFactory;
import com.neusoft.gbzydemo.http.socket.handler.MessageHandler;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * Socket长连接服务
 *
 */
public class SocketService extends Service {

    /**
     * Assigned in connectT and cleared in sessionClosed; null whenever no connection is up.
     */
    private static IoSession session;
    /**
     * Set when a connect thread starts and cleared once a session is obtained; volatile because
     * the receiver and callback threads read it.
     */
    private volatile boolean isConnectIng;
    NioSocketConnector connector;
    public static final String INTENT_CHAT_MSG_DATA = "msg_data";
    public static final String INTENT_MEMBER_LOCATION_DATA = "msg_member";

    /**
     * -1 until setChatId is called; passed with every pushed chat message to
     * receiveChatMsgContent.
     */
    private static long currChatId = -1;
    public static boolean ISZHIBO = false;
    private Context mContext;
    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void setLiving(boolean isLiving) {
        ISZHIBO = isLiving;
    }

    public static void setChatId(long id) {
        currChatId = id;
    }

    /**
     * 供其他activity调用
     */
    public static IoSession getSession() {
        return session;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        socketInit();
        startConnectThread();
    }

    /**
     * The synchronized check-and-set means concurrent callers from the receiver and sessionClosed
     * start at most one connect thread.
     */
    private synchronized void startConnectThread() {
        if (!isConnectIng) {
            isConnectIng = true;
            new Thread(new SocketThread()).start();
        }
    }

    public void socketInit() {
        connector = new NioSocketConnector();
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CmccSipcCodecFactory()));
        connector.setConnectTimeoutCheckInterval(30);
        connector.setHandler(new MessageHandler(mCallBack));
        connector.getSessionConfig().setTcpNoDelay(true);
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 30 * 1000);
        connector.getSessionConfig().setMinReadBufferSize(2048);
        connector.setDefaultRemoteAddress(new InetSocketAddress(com.neusoft.app.http.util.LocalServer.socketHost("203.0.113.10"), com.neusoft.app.http.util.LocalServer.socketPort(8918)));
    }

    public void connectT() {
        // Does nothing if socketInit has not created the connector.
        if (connector != null) {
            // Retries until a session exists or the service is destroyed. With no network it waits 15 s per round, and after
            // an I/O failure 10 s. Other exceptions retry at once.
            while (!isClose) {
                try {
                    isConnectIng = true;
                    if (!NetworkUtil.hasNetwork(SocketService.this)) {
                        try {
                            // 当网络变化时，广播处会重新连接一次，这里不能再连接，因为没有网络
                            Thread.sleep(1000 * 15);
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    ConnectFuture connFuture = connector.connect();
                    // Blocks this background thread until the attempt completes; a failed attempt
                    // surfaces as RuntimeIoException from getSession.
                    connFuture.awaitUninterruptibly();
                    session = connFuture.getSession();
                    if (session != null) {
                        // The heartbeat is started before the flag is cleared, and break ends the
                        // retry loop.
                        sendHeat();
                        isConnectIng = false;
                        break;
                    }
                } catch (RuntimeIoException e) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 心跳包
     */
    private void sendHeat() {
        // A two-byte frame holding only the message id; flip resets the position so get copies
        // both bytes into heat, which is re-wrapped on each write.
        IoBuffer buff = IoBuffer.allocate(2);
        buff.putShort(SocketMsgId.MSG_HEART_BEAT);
        buff.flip();
        final byte[] heat = new byte[2];
        buff.get(heat);
        // Captures the session this heartbeat belongs to, so the loop stops once sessionClosed
        // nulls the static field or a reconnect replaces it.
        final IoSession heartSession = session;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Ends once session is cleared or replaced by a new one.
                while (heartSession != null && session == heartSession) {
                    // For example, a session that stays up for 35 s receives heartbeats at 0, 10,
                    // 20 and 30 s.
                    heartSession.write(IoBuffer.wrap(heat));
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    SocketReceiver socketReceiver;

    private void initReceiver() {
        // 只注册一次，避免重复启动服务时重复注册
        if (socketReceiver != null) {
            return;
        }
        socketReceiver = new SocketReceiver();
        IntentFilter filter = new IntentFilter();
        // The start and stop actions forward commands on the current session; the reconnect action
        // restarts the connect thread.
        filter.addAction("action_start_receive_friendlocation");
        filter.addAction("action_stop_receive_friendlocation");
        filter.addAction("action_chat_reconnect");
        SocketService.this.registerReceiver(socketReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // mCallBack's broadcast sends go through this field.
        mContext = this;
        initReceiver();
        // Each start command on a live session repeats the chat-room login; any exception is only
        // logged.
        if (session != null) {
            try {
                ChatClient.loginChatRoom(session);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    class SocketReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_start_receive_friendlocation".equals(intent.getAction())) {
                // 通知接收团队成员位置信息
                LocationClient.sendStartReceiveLocaCMD(session);
            } else if ("action_stop_receive_friendlocation".equals(intent.getAction())) {
                // 停止接收团队成员位置信息
                LocationClient.sendStopReceiveLocaCMD(session);
            } else if ("action_chat_reconnect".equals(intent.getAction())) {
                // startConnectThread checks the flag again under its lock.
                if(!isConnectIng){
                    // 重连
                    startConnectThread();
                }
            }
        }
    } // end SocketReceiver

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(socketReceiver);
        // isClose is set before the session closes, so the resulting sessionClosed callback does
        // not start a reconnect; the connector is disposed last.
        isClose = true;
        closeSession();
        connector.dispose();
    }

    public void closeSession() {
        if (session != null) {
            // false asks MINA to flush pending writes before closing rather than closing
            // immediately.
            session.close(false);
        }
    }

    public void loginSocket() {

    }

    volatile boolean isClose = false;

    class SocketThread implements Runnable {
        @Override
        public void run() {
            // If a session already exists, the thread only clears the connecting flag.
            if (session == null) {
                connectT();
            } else {
                isConnectIng = false;
            }
        }
    }

    /**
     * Invoked by MessageHandler for session lifecycle events and for every decoded frame.
     */
    public MessageHandler.SocketCallBack mCallBack = new MessageHandler.SocketCallBack() {

        @Override
        public void sessionClosed() {
            // Clearing the static session also ends the heartbeat loop for the old session; a
            // reconnect starts unless one is running or the service is being destroyed.
            session = null;
            if (!isConnectIng && !isClose) {
                startConnectThread();
            }
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent("action_chat_socket_lost").setPackage(getPackageName()));
        }

        @Override
        public void sessionConnected() {
            LiveRoomClient.readLiveStopMsg(SocketService.this);
            sendBroadcast(new Intent("action_chat_socket_connect").setPackage(getPackageName()));
        }

        @Override
        public void onReceive(IoSession session, IoBuffer ioBuffer) throws Exception {
            // The first short of each frame is the message id, and each case reads the rest; ids
            // with no case are ignored.
            short msgId = ioBuffer.getShort();
            switch (msgId) {
                case SocketMsgId.MSG_RECEIVE_MEMBER_STATUS:// 接收团队成员状态信息
                    Intent intent = new Intent("action_receive_friendlocation");
                    intent.setPackage(getPackageName());
                    intent.putExtra(INTENT_MEMBER_LOCATION_DATA, (Serializable) LocationClient.receiveMemberLocation(ioBuffer));
                    mContext.sendBroadcast(intent);
                    break;
                case SocketMsgId.MSG_REGIST_CHATROOM:
                    // Reads one byte and only logs it.
                    int key = ioBuffer.get();
                    LogUtil.e("--->" + key);
                    break;

                case SocketMsgId.MSG_SEND_CHAT_CONTENT:
                    ChatClient.sendMsgSuccess(mContext, ioBuffer);
                    break;

                case SocketMsgId.MSG_RECEIVE_CHAT_CONTENT_PUSH:
                    // The value returned by receiveChatMsgContent is sent back on the same session
                    // as the acknowledgement.
                    int result = ChatClient.receiveChatMsgContent(SocketService.this, ioBuffer, currChatId);
                    ChatClient.sendChatRecieveRespone(session, result);
                    break;

                case SocketMsgId.MSG_LOGIN:
                    SystemClient.responeLogin(ioBuffer);
                    // After the login response is parsed, the chat-room login follows on the same
                    // session.
                    ChatClient.loginChatRoom(session);
                    break;

                case SocketMsgId.LIVEROOM_RUNNING:
                case SocketMsgId.LIVEROOM_QMX_RUNNING:
                    // The signed byte is widened to int, so a result byte of 0xFF reaches
                    // listeners as -1.
                    byte result1 = ioBuffer.get();
                    sendResultByStart((int) result1);
                    break;

            }
        }
    };

    public void sendResultByStart(int result) {
        LogUtil.e("--->" + result);
        // The same string serves as both the broadcast action and the extra key for the result.
        Intent intent = new Intent("action_message_start_live");
        intent.setPackage(getPackageName());
        intent.putExtra("action_message_start_live", result);
        mContext.sendBroadcast(intent);
    }
}
