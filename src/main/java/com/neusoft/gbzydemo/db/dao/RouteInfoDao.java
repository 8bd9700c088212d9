/*
 * Maps RouteInfo objects to rows of the route_info table and back, and adds queries over the
 * current user's runs that still wait for upload. bindValues writes the fields into statement
 * indexes 1 to 9 and readEntity reads them back from cursor offsets 0 to 8, so both must follow
 * the Properties ordinals and the column order of createTable. The key is the text routeId set on
 * the entity before insert, so inserting never changes it. The upload queries read the user id
 * from AppContext anew at each call.
 */
package com.neusoft.gbzydemo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.AbstractDaoSession;
import com.neusoft.app.db.dao.Property;
import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.gbzydemo.application.AppContext;

import java.util.List;

/**
 * DAO for the route_info table: finished runs, keyed by route id, kept until they reach the
 * server (isBackUp 1).
 */
public class RouteInfoDao extends AbstractDao<RouteInfo, String> {

	/**
	 * Shared by createTable, dropTable and the COUNT query, so all three always address the same
	 * table.
	 */
	public static final String TABLENAME = "route_info";

	/**
	 * Properties of entity RouteInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 8 are the cursor offsets in readEntity and, plus one, the bind indexes in
		 * bindValues; routeId is the only property flagged as primary key.
		 */
		public final static Property ROUTEID = new Property(0, String.class, "routeId", true, "routeId");
		public final static Property USERID = new Property(1, Long.class, "userId", false, "userId");
		public final static Property ISBACKUP = new Property(2, Integer.class, "isBackUp", false, "isBackUp");
		public final static Property ROUTELATLNG = new Property(3, byte[].class, "routeLatlng", false, "routeLatlng");
		public final static Property STEPBYTE = new Property(4, byte[].class, "stepByte", false, "stepByte");
		public final static Property RUNINFO = new Property(5, byte[].class, "runinfo", false, "runinfo");
		public final static Property ROUTEINFO = new Property(6, String.class, "routeInfo", false, "routeInfo");
		public final static Property ROUTEEXTENDS = new Property(7, String.class, "routeExtends", false, "routeExtends");
		public final static Property CONTENTEX = new Property(8, byte[].class, "contentEx", false, "contentEx");
	}

	public RouteInfoDao(DaoConfig config) {
		super(config);
	}

	public RouteInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement can run on every open without failing on an existing
		// table.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Only routeId, userId and isBackUp are NOT NULL, which is why readEntity null-checks
		// every other column but not those two numbers.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'routeId' TEXT PRIMARY KEY NOT NULL ," + // 0: routeId
				"'userId' INTEGER NOT NULL ," + // 1: userId
				"'isBackUp' INTEGER NOT NULL ," + // 2: isBackUp
				"'routeLatlng' BLOB," + // 3: routeLatlng
				"'stepByte' BLOB," + // 4: stepByte
				"'runinfo' BLOB," + // 5: runinfo
				"'routeInfo' TEXT," + // 6: routeInfo
				"'routeExtends' TEXT," + // 7: routeExtends
				"'contentEx' BLOB);"); // 8: contentEx
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, RouteInfo entity) {
		// Null fields are skipped rather than bound, so without clearing, a reused statement would
		// keep the previous entity's value: after binding routeInfo "x" for one run, a run with
		// null routeInfo would also be written as "x".
		stmt.clearBindings();
		String routeId = entity.getRouteId();
		// A null routeId leaves index 1 as NULL, which the NOT NULL primary key rejects.
		if (routeId != null) {
			stmt.bindString(1, routeId);
		}
		stmt.bindLong(2, entity.getUserId());
		stmt.bindLong(3, entity.getIsBackUp());
		bindBlob(stmt, 4, entity.getRouteLatlng());
		bindBlob(stmt, 5, entity.getStepByte());
		bindBlob(stmt, 6, entity.getRuninfo());
		String routeInfo = entity.getRouteInfo();
		if (routeInfo != null) {
			stmt.bindString(7, routeInfo);
		}
		String routeExtends = entity.getRouteExtends();
		if (routeExtends != null) {
			stmt.bindString(8, routeExtends);
		}
		bindBlob(stmt, 9, entity.getContentEx());
	}

	/**
	 * Skipping null leaves the index NULL after clearBindings, so an absent array is stored as a
	 * NULL column rather than an empty blob.
	 */
	private static void bindBlob(SQLiteStatement stmt, int index, byte[] value) {
		if (value != null) {
			stmt.bindBlob(index, value);
		}
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected RouteInfo readEntity(Cursor cursor, int offset) {
		RouteInfo entity = new RouteInfo();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, RouteInfo entity, int offset) {
		entity.setRouteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		// Read without isNull because the table declares both columns NOT NULL.
		entity.setUserId(cursor.getLong(offset + 1));
		entity.setIsBackUp(cursor.getInt(offset + 2));
		entity.setRouteLatlng(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
		entity.setStepByte(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
		entity.setRuninfo(cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5));
		entity.setRouteInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setRouteExtends(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setContentEx(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
	}

	@Override
	protected String updateKeyAfterInsert(RouteInfo entity, long rowId) {
		// The key is the text routeId already on the entity, so SQLite's row id is ignored and the
		// entity is left as it was.
		return entity.getRouteId();
	}

	@Override
	protected String getKey(RouteInfo entity) {
		return entity != null ? entity.getRouteId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * The id becomes a text parameter; SQLite applies the INTEGER column's affinity to it in the
	 * comparison, so "42" matches a stored 42.
	 */
	private static String userId() {
		return String.valueOf(AppContext.getInstance().getUserId_2());
	}

	/** The current user's runs not yet uploaded, oldest first. */
	public List<RouteInfo> queryAllRouteWithNoUpload() {
		// isBackUp 0 selects rows not yet on the server; the single ? is bound to the current
		// user's id.
		return queryRaw("WHERE " + Properties.ISBACKUP.columnName + " = 0 AND " + Properties.USERID.columnName
				+ " = ? ORDER BY " + Properties.ROUTEID.columnName, userId());
	}

	/** How many of the current user's runs are not yet uploaded. */
	public int queryAllRouteCountWithNoUpload() {
		// COUNT(*) always yields one row, so the 0 fallback below only guards an unexpected empty
		// cursor.
		Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLENAME + " WHERE "
				+ Properties.ISBACKUP.columnName + " = 0 AND " + Properties.USERID.columnName + " = ?",
				new String[] { userId() });
		// The finally block closes the cursor both on return and when reading throws.
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** The stored run, or null. */
	public RouteInfo queryRouteByRouteId(String routeId) {
		// A null id returns null without calling load.
		return routeId == null ? null : load(routeId);
	}

	public RouteInfo queryRouteByRouteId(long routeId) {
		// The number is turned into its decimal text, e.g. 1024 becomes "1024", so it finds only a
		// run whose stored id is exactly that text.
		return queryRouteByRouteId(String.valueOf(routeId));
	}
}
