/*
 * Maps RouteAnalysis splits to rows of route_analysis, keyed by a text id the caller builds, and
 * adds a per-run query and a per-run delete. Reads filter by routeId and type and come back in
 * time order; deleting by routeId removes every kind of split of a run at once. Nothing here fills
 * the id, so each entity must carry one before it is written.
 */
package com.neusoft.gbzydemo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.AbstractDaoSession;
import com.neusoft.app.db.dao.Property;
import com.neusoft.app.db.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for the route_analysis table: the splits of the runs in progress. They are deleted once
 * the run is saved.
 */
public class RouteAnalysisDao extends AbstractDao<RouteAnalysis, String> {

	public static final String TABLENAME = "route_analysis";

	/**
	 * Properties of entity RouteAnalysis.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property ID = new Property(0, String.class, "id", true, "_id");
		public final static Property TYPE = new Property(1, Integer.class, "type", false, "type");
		public final static Property LENGTH = new Property(2, Double.class, "length", false, "length");
		public final static Property TIME = new Property(3, Integer.class, "time", false, "time");
		public final static Property STEP = new Property(4, Integer.class, "step", false, "step");
		public final static Property ROUTEID = new Property(5, String.class, "routeId", false, "routeId");
	}

	public RouteAnalysisDao(DaoConfig config) {
		super(config);
	}

	public RouteAnalysisDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"'type' INTEGER NOT NULL ," + // 1: type
				"'length' REAL NOT NULL ," + // 2: length
				"'time' INTEGER NOT NULL ," + // 3: time
				"'step' INTEGER NOT NULL ," + // 4: step
				"'routeId' TEXT);"); // 5: routeId
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, RouteAnalysis entity) {
		stmt.clearBindings();
		String id = entity.getId();
		// A null id leaves the key parameter NULL, which the PRIMARY KEY NOT NULL column rejects,
		// so that insert fails.
		if (id != null) {
			stmt.bindString(1, id);
		}
		stmt.bindLong(2, entity.getType());
		stmt.bindDouble(3, entity.getLength());
		stmt.bindLong(4, entity.getTime());
		stmt.bindLong(5, entity.getStep());
		String routeId = entity.getRouteId();
		// A null routeId is stored as NULL, and such a split never matches the "= ?" comparisons
		// in queryAnalysis or deleteByRouteId.
		if (routeId != null) {
			stmt.bindString(6, routeId);
		}
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected RouteAnalysis readEntity(Cursor cursor, int offset) {
		RouteAnalysis entity = new RouteAnalysis();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, RouteAnalysis entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setType(cursor.getInt(offset + 1));
		entity.setLength(cursor.getDouble(offset + 2));
		entity.setTime(cursor.getInt(offset + 3));
		entity.setStep(cursor.getInt(offset + 4));
		entity.setRouteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	}

	@Override
	protected String updateKeyAfterInsert(RouteAnalysis entity, long rowId) {
		// The SQLite row id is ignored; the key stays the text id the entity already holds.
		return entity.getId();
	}

	@Override
	protected String getKey(RouteAnalysis entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** The splits of one kind of a run, in the order they were reached. */
	public List<RouteAnalysis> queryAnalysis(String routeId, int type) {
		// type is passed as text and compared as an integer because of the column's INTEGER
		// affinity; splits with equal time are ordered by length.
		return queryRaw("WHERE " + Properties.ROUTEID.columnName + " = ? AND " + Properties.TYPE.columnName
				+ " = ? ORDER BY " + Properties.TIME.columnName + ", " + Properties.LENGTH.columnName,
				routeId, String.valueOf(type));
	}

	/** Deletes every split of the run. */
	public void deleteByRouteId(String routeId) {
		// The delete goes straight to the database, so the identity scope, when present, is
		// cleared afterwards; a run with no splits deletes nothing.
		getDatabase().delete(TABLENAME, Properties.ROUTEID.columnName + " = ?", new String[] { routeId });
		if (identityScope != null) {
			identityScope.clear();
		}
	}
}
