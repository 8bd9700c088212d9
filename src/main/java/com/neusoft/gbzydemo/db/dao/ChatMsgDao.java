package com.neusoft.gbzydemo.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.AbstractDaoSession;
import com.neusoft.app.db.dao.Property;
import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.gbzydemo.application.AppContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO for the chat_msg table. Rows belong to the user logged in when they were written; every
 * query reads only the current user's rows. A message is unread while its status is 1.
 */
public class ChatMsgDao extends AbstractDao<ChatMessage, Long> {

	public static final String TABLENAME = "chat_msg";

	/** Messages shown per page of a conversation. */
	public static final int PAGE_SIZE = 20;

	public static final int STATUS_READ = 0;
	public static final int STATUS_UNREAD = 1;
	public static final int STATUS_SENDING = 2;
	public static final int STATUS_ERROR = 3;

	/**
	 * Properties of entity ChatMessage.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property ID = new Property(0, Long.class, "id", true, "_id");
		public final static Property CHATID = new Property(1, Long.class, "chatId", false, "chatId");
		public final static Property CHATTYPE = new Property(2, Integer.class, "chatType", false, "chatType");
		public final static Property GROUPTYPE = new Property(3, Integer.class, "groupType", false, "groupType");
		public final static Property TYPE = new Property(4, Integer.class, "type", false, "type");
		public final static Property GROUPID = new Property(5, Long.class, "groupId", false, "groupId");
		public final static Property CONTYPE = new Property(6, Integer.class, "conType", false, "conType");
		public final static Property FORMAT = new Property(7, Integer.class, "format", false, "format");
		public final static Property CONTENT = new Property(8, String.class, "content", false, "content");
		public final static Property STATUS = new Property(9, Integer.class, "status", false, "status");
		public final static Property TIME = new Property(10, String.class, "time", false, "time");
		public final static Property CREATEID = new Property(11, Long.class, "createId", false, "createId");
		public final static Property CREATENAME = new Property(12, String.class, "createName", false, "createName");
		public final static Property OPTION = new Property(13, String.class, "option", false, "option");
		public final static Property IMAGEVERSION = new Property(14, Integer.class, "imageVersion", false, "imageVersion");
		public final static Property USERID = new Property(15, Long.class, "userId", false, "userId");
	}

	public ChatMsgDao(DaoConfig config) {
		super(config);
	}

	public ChatMsgDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'chatId' INTEGER NOT NULL ," + // 1: chatId
				"'chatType' INTEGER NOT NULL ," + // 2: chatType
				"'groupType' INTEGER NOT NULL ," + // 3: groupType
				"'type' INTEGER NOT NULL ," + // 4: type
				"'groupId' INTEGER NOT NULL ," + // 5: groupId
				"'conType' INTEGER NOT NULL ," + // 6: conType
				"'format' INTEGER NOT NULL ," + // 7: format
				"'content' TEXT," + // 8: content
				"'status' INTEGER NOT NULL ," + // 9: status
				"'time' TEXT," + // 10: time
				"'createId' INTEGER NOT NULL ," + // 11: createId
				"'createName' TEXT," + // 12: createName
				"'option' TEXT," + // 13: option
				"'imageVersion' INTEGER NOT NULL ," + // 14: imageVersion
				"'userId' INTEGER NOT NULL );"); // 15: userId
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getChatId());
		stmt.bindLong(3, entity.getChatType());
		stmt.bindLong(4, entity.getGroupType());
		stmt.bindLong(5, entity.getType());
		stmt.bindLong(6, entity.getGroupId());
		stmt.bindLong(7, entity.getConType());
		stmt.bindLong(8, entity.getFormat());
		bindString(stmt, 9, entity.getContent());
		stmt.bindLong(10, entity.getStatus());
		bindString(stmt, 11, entity.getTime());
		stmt.bindLong(12, entity.getCreateId());
		bindString(stmt, 13, entity.getCreateName());
		bindString(stmt, 14, entity.getOption());
		stmt.bindLong(15, entity.getImageVersion());
		// The row belongs to the current user.
		stmt.bindLong(16, AppContext.getInstance().getUserId_2());
	}

	private static void bindString(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected ChatMessage readEntity(Cursor cursor, int offset) {
		ChatMessage entity = new ChatMessage();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ChatMessage entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setChatId(cursor.getLong(offset + 1));
		entity.setChatType(cursor.getInt(offset + 2));
		entity.setGroupType(cursor.getInt(offset + 3));
		entity.setType(cursor.getInt(offset + 4));
		entity.setGroupId(cursor.getLong(offset + 5));
		entity.setConType(cursor.getInt(offset + 6));
		entity.setFormat(cursor.getInt(offset + 7));
		entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setStatus(cursor.getInt(offset + 9));
		entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setCreateId(cursor.getLong(offset + 11));
		entity.setCreateName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setOption(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setImageVersion(cursor.getInt(offset + 14));
	}

	@Override
	protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(ChatMessage entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** Forgets the cached entities after an UPDATE made in SQL, so the next read sees the new values. */
	private void clearIdentityScope() {
		if (identityScope != null) {
			identityScope.clear();
		}
	}

	private static String userId() {
		return String.valueOf(AppContext.getInstance().getUserId_2());
	}

	public void insertChatMsg(ChatMessage chat) {
		insert(chat);
	}

	/** Stores the messages in one transaction. */
	public void insertChatMsgInx(List<ChatMessage> list) {
		insertInTx(list);
	}

	/**
	 * The newest page of a conversation, oldest first.
	 */
	public List<ChatMessage> queryHistory(long groupId) {
		return queryHistoryMore(groupId, 0);
	}

	/**
	 * The page of a conversation that comes before the offset newest messages, oldest first.
	 * Example: with 20 shown, offset 20 gives messages 21 to 40 counted from the newest.
	 */
	public List<ChatMessage> queryHistoryMore(long groupId, int offset) {
		List<ChatMessage> list = queryRaw("WHERE " + Properties.GROUPID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ? ORDER BY " + Properties.TIME.columnName + " DESC, "
				+ Properties.ID.columnName + " DESC LIMIT " + PAGE_SIZE + " OFFSET ?",
				String.valueOf(groupId), userId(), String.valueOf(Math.max(offset, 0)));
		List<ChatMessage> result = new ArrayList<ChatMessage>(list);
		Collections.reverse(result);
		return result;
	}

	/** Every image message of a conversation, oldest first. */
	public List<ChatMessage> queryAllImageMsg(long groupId) {
		return queryRaw("WHERE " + Properties.GROUPID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ? AND " + Properties.CONTYPE.columnName + " = 2 ORDER BY "
				+ Properties.TIME.columnName + ", " + Properties.ID.columnName,
				String.valueOf(groupId), userId());
	}

	/** Marks the unread messages of a conversation read. */
	public void updateAllMsgStatus(long groupId) {
		ContentValues values = new ContentValues();
		values.put(Properties.STATUS.columnName, STATUS_READ);
		getDatabase().update(TABLENAME, values, Properties.GROUPID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ? AND " + Properties.STATUS.columnName + " = ?",
				new String[] { String.valueOf(groupId), userId(), String.valueOf(STATUS_UNREAD) });
		clearIdentityScope();
	}

	/** Marks the message with that chat id (a client id while sending) as not sent. */
	public void sendMsgError(long chatId) {
		ContentValues values = new ContentValues();
		values.put(Properties.STATUS.columnName, STATUS_ERROR);
		getDatabase().update(TABLENAME, values, Properties.CHATID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ?", new String[] { String.valueOf(chatId), userId() });
		clearIdentityScope();
	}

	/** The server has taken the message sent under clientId: it gets the server's id and counts as sent. */
	public void updateClientId(long clientId, long chatId) {
		ContentValues values = new ContentValues();
		values.put(Properties.CHATID.columnName, chatId);
		values.put(Properties.STATUS.columnName, STATUS_READ);
		getDatabase().update(TABLENAME, values, Properties.CHATID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ?", new String[] { String.valueOf(clientId), userId() });
		clearIdentityScope();
	}

	/** Unread messages in all conversations. */
	public int queryAllUnReadMsgNum() {
		return count(Properties.STATUS.columnName + " = ? AND " + Properties.USERID.columnName + " = ?",
				String.valueOf(STATUS_UNREAD), userId());
	}

	/** Unread messages of one conversation. */
	public int queryUnReadMsg(long groupId) {
		return count(Properties.GROUPID.columnName + " = ? AND " + Properties.STATUS.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ?", String.valueOf(groupId), String.valueOf(STATUS_UNREAD), userId());
	}

	/** Unread messages per conversation (groupId to count); conversations with none are left out. */
	public Map<Long, Integer> queryUnReadMsg() {
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		Cursor cursor = getDatabase().rawQuery("SELECT " + Properties.GROUPID.columnName + ", COUNT(*) FROM "
				+ TABLENAME + " WHERE " + Properties.STATUS.columnName + " = ? AND " + Properties.USERID.columnName
				+ " = ? GROUP BY " + Properties.GROUPID.columnName, new String[] { String.valueOf(STATUS_UNREAD), userId() });
		try {
			while (cursor.moveToNext()) {
				map.put(cursor.getLong(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		return map;
	}

	/**
	 * The messages others sent while a run went on, from startTime to stopTime (seconds): the
	 * cheers of a live run.
	 */
	public List<ChatMessage> getRunLiveMsgData(long startTime, long stopTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return queryRaw("WHERE " + Properties.TIME.columnName + " >= ? AND " + Properties.TIME.columnName
				+ " <= ? AND " + Properties.CREATEID.columnName + " <> ? AND " + Properties.USERID.columnName
				+ " = ? ORDER BY " + Properties.TIME.columnName,
				sdf.format(new Date(startTime * 1000)), sdf.format(new Date(stopTime * 1000)), userId(), userId());
	}

	private int count(String where, String... args) {
		Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLENAME + " WHERE " + where, args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
