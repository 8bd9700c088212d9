/*
 * Maps ChatRoom objects to rows of the chat_room table, where each row is one conversation in a
 * user's chat list. Writes and reads go through the AbstractDao base using the bind and read
 * methods here, whose column order must match createTable. The targeted queries and updates are
 * raw SQL restricted to the current user's rows, and only queryAllRoomByUserID takes the user as
 * an argument. After each raw update the cached entities are dropped so later reads return fresh
 * values.
 */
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DAO for the chat_room table: the conversations of each user's chat list.
 */
public class ChatRoomDao extends AbstractDao<ChatRoom, Long> {

	/**
	 * Table name shared by createTable, dropTable and every raw query and update below.
	 */
	public static final String TABLENAME = "chat_room";

	/**
	 * Properties of entity ChatRoom.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal equals the column's position in createTable and the offset readEntity
		 * reads. Statement bind indexes are one higher, so TIME has ordinal 10, is read at offset
		 * + 10 and is bound at index 11.
		 */
		public final static Property ID = new Property(0, Long.class, "id", true, "_id");
		public final static Property USERID = new Property(1, Long.class, "userId", false, "userId");
		public final static Property RECEIVERID = new Property(2, Long.class, "receiverId", false, "receiverId");
		public final static Property TYPE = new Property(3, Integer.class, "type", false, "type");
		public final static Property XID = new Property(4, Long.class, "xId", false, "xId");
		public final static Property XNAME = new Property(5, String.class, "xName", false, "xName");
		public final static Property ISPUSH = new Property(6, Integer.class, "isPush", false, "isPush");
		public final static Property AVATARVERSION = new Property(7, Integer.class, "avatarVersion", false, "avatarVersion");
		public final static Property MEMBERCOUNT = new Property(8, Integer.class, "memberCount", false, "memberCount");
		public final static Property UNREADMSG = new Property(9, Integer.class, "unReadMsg", false, "unReadMsg");
		public final static Property TIME = new Property(10, Long.class, "time", false, "time");
	}

	public ChatRoomDao(DaoConfig config) {
		super(config);
	}

	public ChatRoomDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'userId' INTEGER NOT NULL ," + // 1: userId
				"'receiverId' INTEGER NOT NULL ," + // 2: receiverId
				"'type' INTEGER NOT NULL ," + // 3: type
				"'xId' INTEGER NOT NULL ," + // 4: xId
				"'xName' TEXT," + // 5: xName
				"'isPush' INTEGER NOT NULL ," + // 6: isPush
				"'avatarVersion' INTEGER NOT NULL ," + // 7: avatarVersion
				"'memberCount' INTEGER NOT NULL ," + // 8: memberCount
				"'unReadMsg' INTEGER NOT NULL ," + // 9: unReadMsg
				"'time' INTEGER NOT NULL );"); // 10: time
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ChatRoom entity) {
		// Clearing the bindings stops a reused statement from keeping an earlier row's values. A
		// null id is left unbound, so it goes in as NULL and AUTOINCREMENT assigns the row id.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// The owner is taken from the entity itself, so a caller must set userId before inserting
		// or the room belongs to user 0.
		stmt.bindLong(2, entity.getUserId());
		stmt.bindLong(3, entity.getReceiverId());
		stmt.bindLong(4, entity.getType());
		stmt.bindLong(5, entity.getxId());
		String xName = entity.getxName();
		if (xName != null) {
			// A null xName stays unbound and is stored as NULL, which the nullable TEXT column
			// allows.
			stmt.bindString(6, xName);
		}
		stmt.bindLong(7, entity.getIsPush());
		stmt.bindLong(8, entity.getAvatarVersion());
		stmt.bindLong(9, entity.getMemberCount());
		stmt.bindLong(10, entity.getUnReadMsg());
		stmt.bindLong(11, entity.getTime());
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected ChatRoom readEntity(Cursor cursor, int offset) {
		ChatRoom entity = new ChatRoom();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ChatRoom entity, int offset) {
		// Only id and xName can be NULL in the table; the other columns are NOT NULL and are read
		// directly.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserId(cursor.getLong(offset + 1));
		entity.setReceiverId(cursor.getLong(offset + 2));
		entity.setType(cursor.getInt(offset + 3));
		entity.setxId(cursor.getLong(offset + 4));
		entity.setxName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setIsPush(cursor.getInt(offset + 6));
		entity.setAvatarVersion(cursor.getInt(offset + 7));
		entity.setMemberCount(cursor.getInt(offset + 8));
		entity.setUnReadMsg(cursor.getInt(offset + 9));
		entity.setTime(cursor.getLong(offset + 10));
	}

	@Override
	protected Long updateKeyAfterInsert(ChatRoom entity, long rowId) {
		// Stores the new row id in the entity so later updates and deletes by key find this row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(ChatRoom entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** Forgets the cached entities after an UPDATE made in SQL, so the next read sees the new values. */
	private void clearIdentityScope() {
		// The session may be configured without an identity scope, in which case there is no cache
		// to clear.
		if (identityScope != null) {
			identityScope.clear();
		}
	}

	private static String userId() {
		// Reads the logged-in user on every call, so results follow the current login, not the
		// user at construction.
		return String.valueOf(AppContext.getInstance().getUserId_2());
	}

	/** The rooms of a user's chat list, latest activity first. */
	public List<ChatRoom> queryAllRoomByUserID(long userId) {
		// Rooms with equal time are ordered by ascending row id, which keeps the order stable
		// between calls.
		return queryRaw("WHERE " + Properties.USERID.columnName + " = ? ORDER BY " + Properties.TIME.columnName
				+ " DESC, " + Properties.ID.columnName, String.valueOf(userId));
	}

	/** The current user's room with that receiver, or null. */
	public ChatRoom queryRoomByRecieverId(long receiverId) {
		List<ChatRoom> list = queryRaw("WHERE " + Properties.RECEIVERID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ?", String.valueOf(receiverId), userId());
		// Only the first row the query returns is used when several rows match that receiver for
		// the current user.
		return list.isEmpty() ? null : list.get(0);
	}

	/** Name of the current user's room with that receiver, "" when there is none. */
	public String queryRoomNameByRecieverId(long receiverId) {
		ChatRoom room = queryRoomByRecieverId(receiverId);
		// A missing room and a room without a name both give "", so callers never get null.
		return room == null || room.getxName() == null ? "" : room.getxName();
	}

	/** Receivers of the current user's muted rooms (isPush 0). */
	public Set<Long> queryAllWithNoNotice() {
		Set<Long> set = new HashSet<Long>();
		// Collects the receiver ids of the current user's rooms with isPush 0; a room with any
		// other value counts as not muted.
		Cursor cursor = getDatabase().rawQuery("SELECT " + Properties.RECEIVERID.columnName + " FROM " + TABLENAME
				+ " WHERE " + Properties.ISPUSH.columnName + " = 0 AND " + Properties.USERID.columnName + " = ?",
				new String[] { userId() });
		try {
			while (cursor.moveToNext()) {
				set.add(cursor.getLong(0));
			}
		} finally {
			cursor.close();
		}
		return set;
	}

	/** Turns the notifications of the room on (1) or off (0). */
	public void updatePushStatus(long receiverId, int isPush) {
		updateColumn(receiverId, Properties.ISPUSH.columnName, isPush);
	}

	/** The room's messages have been read: its unread count goes back to 0. */
	public void updateUnReadMsgByGroupId(long receiverId) {
		updateColumn(receiverId, Properties.UNREADMSG.columnName, 0);
	}

	/** Writes the rooms back as they are now. */
	public void updateWithData(List<ChatRoom> rooms) {
		// Updates by primary key, so each room must carry the id it got on insert.
		updateInTx(rooms);
	}

	/**
	 * Sets one integer column on every current-user row with that receiver, then drops cached
	 * entities, which would otherwise still show the old value.
	 */
	private void updateColumn(long receiverId, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		getDatabase().update(TABLENAME, values, Properties.RECEIVERID.columnName + " = ? AND "
				+ Properties.USERID.columnName + " = ?", new String[] { String.valueOf(receiverId), userId() });
		clearIdentityScope();
	}
}
