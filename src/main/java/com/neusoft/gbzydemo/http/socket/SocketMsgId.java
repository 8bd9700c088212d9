/*
 * Holds the 16-bit message identifiers that lead each socket frame, plus a shared UTF-8 decoder.
 * SocketService reads a short from the front of each incoming buffer and switches on these values,
 * and its heartbeat writes MSG_HEART_BEAT as a two-byte frame.
 */
package com.neusoft.gbzydemo.http.socket;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class SocketMsgId {

    /**
     * One decoder instance shared by every user of this class.
     */
    public static final CharsetDecoder defaultDecoder = Charset.forName("utf-8").newDecoder();

    public static final short MSG_SEND_USER_LOCATION = 0x01; // 发送用户定位信息

    public static final short MSG_SEND_USER_LOCATION_BATCH = 0x02; // 信息批量发送

    public static final short MSG_RECEIVE_MEMBER_STATUS = 0x03; // 接收团队成员状态信息

    public static final short MSG_HEART_BEAT = 0x07; // 心跳

    public static final short MSG_LOGIN = 0x08; // 登陆

    public static final short MSG_START_RECEIVE_MEMBER = 0x09; // 开始接收成员位置信息

    public static final short MSG_STOP_RECEIVE_MEMBER = 0x0A; // 停止接收成员位置信息

    public static final short MSG_RECEIVE_RESCUETEAM_INFO = 0x0B; // 接收救援队状态信息

    public static final short MSG_RECEIVE_GATHER_LOCATION_INFO = 0x0D;// 接收集结点地理位置信息

    public static final short MSG_RECEIVE_STOP_RESCUE = 0x11; // 接收救援结束信息

    public static final short MSG_RECEIVE_RESCUE_REQUEST = 0x12; // 接收求救请求

    public static final short MSG_REGIST_GROUP_CHATROOM = 0x16;// 注册讨论组信息

    @Deprecated
    public static final short MSG_LOGOUT_GROUP_CHATROOM = 0x17;// 注销讨论组信息(使用MSG_LOGOUT_CHATROOM)

    public static final short MSG_REGIST_CHATROOM = 0x18;// 注册讨论组信息

    public static final short MSG_LOGOUT_CHATROOM = 0x19;// 注销讨论组信息

    public static final short RUN_START_SEND = 0x1A;// 开始发送同行信息

    /**
     * 接收直播是否开始结束广播 根据 类型来区分认证同行和直播
     */
    public static final short LIVEROOM_LOCATION_UPDATE = 0x1C; //定位回报
    /**
     * SocketService handles this and LIVEROOM_QMX_RUNNING in the same branch, each followed by a
     * single result byte.
     */
    public static final short LIVEROOM_RUNNING = 0x1D;//申请直播结果
    public static final short LIVEROOM_RUNNING_STOP = 0x1E;//直播结束通报
    public static final short LIVEROOM_QMX_RUNNING = 0x1F;//认证同行成功
    public static final short LIVEROOM_QMX_RUNNING_STOP = 0x20;//认证同行停止

    /**
     * 聊天相关
     */
    public static final short MSG_SEND_CHAT_CONTENT = 0x0105;//发送消息
    /**
     * This and MSG_SEND_CHAT_CONTENT do not fit in one byte, so IDs always take a full two-byte
     * short on the wire.
     */
    public static final short MSG_RECEIVE_CHAT_CONTENT_PUSH = 0x0142;//消息推送

}
