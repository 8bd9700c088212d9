/*
 * Maps ContactsFriend objects to rows of the contacts table and back, and adds type queries and
 * batch writes for friends. Each row's text key comes from ContactsFriend.getKey(), so the friend
 * with user id 1024 sits under "0_1024"; the friend-only methods build that key themselves from
 * TYPE_FRIEND. Column order is fixed in three places that must agree: the Properties ordinals, the
 * CREATE TABLE list and the cursor offsets in readEntity, with bind indexes one higher.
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

import java.util.List;

/**
 * DAO for the contacts table: the user's friends (type 0) and phone contacts (type 1). The table
 * is emptied at logout (DaoSession.loginOut).
 */
public class ContactsDao extends AbstractDao<ContactsFriend, String> {

	public static final String TABLENAME = "contacts";

	public static final int TYPE_FRIEND = 0;
	public static final int TYPE_CONTACT = 1;

	/**
	 * Properties of entity ContactsFriend.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal is the column's place in createTable and its cursor offset in readEntity;
		 * the bindValues index is ordinal plus one, e.g. TYPE is ordinal 2, offset 2, bind index
		 * 3.
		 */
		public final static Property ID = new Property(0, String.class, "id", true, "_id");
		public final static Property FRIENDID = new Property(1, Long.class, "friendId", false, "friendId");
		public final static Property TYPE = new Property(2, Integer.class, "type", false, "type");
		public final static Property NICKNAME = new Property(3, String.class, "nickName", false, "nickName");
		public final static Property MOBILENUM = new Property(4, String.class, "mobileNum", false, "mobileNum");
		public final static Property RELATION = new Property(5, Integer.class, "relation", false, "relation");
		public final static Property LASTTIME = new Property(6, Long.class, "lastTime", false, "lastTime");
		public final static Property RACE = new Property(7, String.class, "race", false, "race");
		public final static Property RANK = new Property(8, Integer.class, "rank", false, "rank");
		public final static Property RESVERSION = new Property(9, Integer.class, "resVersion", false, "resVersion");
		public final static Property TOTALMILEAGE = new Property(10, Double.class, "totalMileage", false, "totalMileage");
		public final static Property USERGENDER = new Property(11, String.class, "userGender", false, "userGender");
		public final static Property USERSCHOOL = new Property(12, String.class, "userSchool", false, "userSchool");
	}

	public ContactsDao(DaoConfig config) {
		super(config);
	}

	public ContactsDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"'friendId' INTEGER NOT NULL ," + // 1: friendId
				"'type' INTEGER NOT NULL ," + // 2: type
				"'nickName' TEXT," + // 3: nickName
				"'mobileNum' TEXT," + // 4: mobileNum
				"'relation' INTEGER NOT NULL ," + // 5: relation
				"'lastTime' INTEGER NOT NULL ," + // 6: lastTime
				"'race' TEXT," + // 7: race
				"'rank' INTEGER NOT NULL ," + // 8: rank
				"'resVersion' INTEGER NOT NULL ," + // 9: resVersion
				"'totalMileage' REAL NOT NULL ," + // 10: totalMileage
				"'userGender' TEXT," + // 11: userGender
				"'userSchool' TEXT);"); // 12: userSchool
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ContactsFriend entity) {
		// clearBindings leaves every parameter NULL, which is what the nullable text columns keep
		// when bindString skips a null value.
		stmt.clearBindings();
		// The key is bound from getKey(), not from the id field, so an entity with no id is stored
		// under "type_friendId".
		stmt.bindString(1, entity.getKey());
		stmt.bindLong(2, entity.getFriendId());
		stmt.bindLong(3, entity.getType());
		bindString(stmt, 4, entity.getNickName());
		bindString(stmt, 5, entity.getMobileNum());
		stmt.bindLong(6, entity.getRelation());
		stmt.bindLong(7, entity.getLastTime());
		bindString(stmt, 8, entity.getRace());
		stmt.bindLong(9, entity.getRank());
		stmt.bindLong(10, entity.getResVersion());
		stmt.bindDouble(11, entity.getTotalMileage());
		bindString(stmt, 12, entity.getUserGender());
		bindString(stmt, 13, entity.getUserSchool());
	}

	private static void bindString(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected ContactsFriend readEntity(Cursor cursor, int offset) {
		ContactsFriend entity = new ContactsFriend();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ContactsFriend entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setFriendId(cursor.getLong(offset + 1));
		entity.setType(cursor.getInt(offset + 2));
		entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setMobileNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setRelation(cursor.getInt(offset + 5));
		entity.setLastTime(cursor.getLong(offset + 6));
		entity.setRace(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setRank(cursor.getInt(offset + 8));
		entity.setResVersion(cursor.getInt(offset + 9));
		entity.setTotalMileage(cursor.getDouble(offset + 10));
		entity.setUserGender(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setUserSchool(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
	}

	@Override
	protected String updateKeyAfterInsert(ContactsFriend entity, long rowId) {
		// The SQLite row id is not the key; the id field is set to the computed key so getId()
		// afterwards gives "type_friendId" rather than null.
		entity.setId(entity.getKey());
		return entity.getId();
	}

	@Override
	protected String getKey(ContactsFriend entity) {
		return entity != null ? entity.getKey() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** The phone contacts. */
	public List<ContactsFriend> queryAllContacts() {
		return queryByType(TYPE_CONTACT);
	}

	/** The friends (with the user, once it is stored as its own friend row). */
	public List<ContactsFriend> queryAllFriends() {
		return queryByType(TYPE_FRIEND);
	}

	private List<ContactsFriend> queryByType(int type) {
		// The type goes in as text and is compared as an integer because the column has INTEGER
		// affinity. Rows come sorted by nickName ascending, with NULL nickNames first in SQLite.
		return queryRaw("WHERE " + Properties.TYPE.columnName + " = ? ORDER BY " + Properties.NICKNAME.columnName,
				String.valueOf(type));
	}

	/** The user has just chatted with the friend: its lastTime becomes now (ms). */
	public void updateFriendTime(long friendId) {
		ContentValues values = new ContentValues();
		values.put(Properties.LASTTIME.columnName, System.currentTimeMillis());
		// Only the friend row matches, e.g. friendId 1024 updates "0_1024" and not a phone contact
		// row; if no row has that key nothing changes.
		getDatabase().update(TABLENAME, values, Properties.ID.columnName + " = ?",
				new String[] { TYPE_FRIEND + "_" + friendId });
		// The update goes straight to the database, not through the entity methods, so the
		// identity scope, when there is one, is cleared afterwards.
		if (identityScope != null) {
			identityScope.clear();
		}
	}

	/** Deletes the friends with these user ids, in one transaction. */
	public void deleteByKeyTx(List<Long> friendIds) {
		if (friendIds == null || friendIds.isEmpty()) {
			return;
		}
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			for (Long friendId : friendIds) {
				// Null ids inside the list are skipped; each other id becomes the friend key "0_"
				// plus the id.
				if (friendId != null) {
					deleteByKey(TYPE_FRIEND + "_" + friendId);
				}
			}
			// Only marking success before endTransaction commits the deletes; if a deleteByKey
			// throws, the transaction ends unmarked and all of them are rolled back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores the friends the server sent, replacing the rows of the same friends. The time of the
	 * last chat is local, so a friend already stored keeps it.
	 */
	public void updateOrInsertTx(List<ContactsFriend> friends) {
		if (friends == null || friends.isEmpty()) {
			return;
		}
		for (ContactsFriend friend : friends) {
			// Type and id are reset before the lookup so getKey yields the friend key, e.g.
			// "0_1024", whatever type or id the object came with.
			friend.setType(TYPE_FRIEND);
			friend.setId(null);
			ContactsFriend old = load(friend.getKey());
			// A stored friend whose incoming lastTime is 0 takes the stored value; a nonzero
			// incoming lastTime, or a friend not yet stored, keeps its own.
			if (old != null && friend.getLastTime() == 0) {
				friend.setLastTime(old.getLastTime());
			}
		}
		insertOrReplaceInTx(friends);
	}
}
