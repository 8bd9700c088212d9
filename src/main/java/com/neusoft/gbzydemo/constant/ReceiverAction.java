/*
 * Defines the action strings that tag in-app broadcasts: starting, stopping and receiving
 * friend-location updates, live-start messages, and chat events such as received and sent
 * messages, send errors, socket loss, connect and reconnect, and unread counts. Sender and
 * receiver must use the same constant, because an action matches only on its exact string.
 */
package com.neusoft.gbzydemo.constant;

/**
 * receiver action
 *
 */
public class ReceiverAction {
  public static final String ACTION_RECEIVE_FRIENDLOCATION = "action_receive_friendlocation";
  public static final String ACTION_START_RECEIVE_FRIENDLOCATION = "action_start_receive_friendlocation";
  public static final String ACTION_STOP_RECEIVE_FRIENDLOCATION = "action_stop_receive_friendlocation";

  public static final String ACTION_MESSAGE_START_LIVE = "action_message_start_live";

  /**
   * The action string is spelled differently from the constant name; receivers should register
   * with this constant rather than a retyped string.
   */
  public static final String ACTION_MESSAGE_RECEIVE_CHAT = "action_message_receice_chat";
  public static final String ACTION_CHAT_RECEIVE_MSG = "action_chat_receive_msg";
  public static final String ACTION_CHAT_SEND_MSG_SUCCESS = "action_chat_send_msg_success";
  public static final String ACTION_CHAT_SEND_MSG_ERROR = "action_chat_send_msg_error";
  public static final String ACTION_CHAT_SOCKET_LOST = "action_chat_socket_lost";
    public static final String ACTION_CHAT_SOCKET_CONNECT = "action_chat_socket_connect";
  /**
   * A different string from ACTION_CHAT_RECONNECT below, so a receiver for one does not get the
   * other.
   */
  public static final String ACTION_CHAT_SOCKET_RECONNECT = "action_chat_socket_reconnect";
  public static final String ACTION_CHAT_UNREADMSG_NUM = "action_chat_unreadmsg_num";

  /**
   * 收到当前直播房间的消息
   */
  public static final String ACTION_LIVING_CHAT_RECEIVE_MSG = "action_living_chat_receive_msg";
  /**断开后重新连接*/
  public static final String ACTION_CHAT_RECONNECT = "action_chat_reconnect";
}
