/*
 * Maps RunRecord to RUN_RECORD for greenDAO. The Properties ordinals fix the column order, and the
 * CREATE statement, the bind positions (ordinal plus one) and the cursor offsets (offset plus
 * ordinal) all follow it, so a new column must go in at the same index in all three. A null object
 * field is left unbound and read back as null. The key is read from _id and written back into the
 * entity after an insert. deleteByRouteID removes the runs recorded under a given route id.
 */
package com.neusoft.gbzy.db.run;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.neusoft.gbzy.db.DaoSession;

/**
 * DAO for table RUN_RECORD: the runs the device recorded.
 */
public class RunRecordDao extends AbstractDao<RunRecord, Long> {

	public static final String TABLENAME = "RUN_RECORD";

	public static class Properties {
		/**
		 * The primary key _id; when an entity's id is null, SQLite assigns the row id on insert.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property RouteId = new Property(1, String.class, "routeId", false, "ROUTE_ID");
		public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
		public final static Property StartLocation = new Property(3, String.class, "startLocation", false, "START_LOCATION");
	}

	public RunRecordDao(DaoConfig config) {
		super(config);
	}

	public RunRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" //
				+ "'_id' INTEGER PRIMARY KEY ," // 0: id
				+ "'ROUTE_ID' TEXT," // 1: routeId
				+ "'START_TIME' INTEGER NOT NULL ," // 2: startTime
				+ "'START_LOCATION' TEXT);"); // 3: startLocation
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, RunRecord entity) {
		// Bindings are cleared first because the statement is reused; a null field left unbound
		// would otherwise keep the previous entity's value.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String routeId = entity.getRouteId();
		if (routeId != null) {
			stmt.bindString(2, routeId);
		}
		stmt.bindLong(3, entity.getStartTime());
		String startLocation = entity.getStartLocation();
		if (startLocation != null) {
			stmt.bindString(4, startLocation);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected RunRecord readEntity(Cursor cursor, int offset) {
		RunRecord entity = new RunRecord();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, RunRecord entity, int offset) {
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setRouteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		// START_TIME is NOT NULL and the field is a primitive, so it is read without a null check.
		entity.setStartTime(cursor.getLong(offset + 2));
		entity.setStartLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	@Override
	protected Long updateKeyAfterInsert(RunRecord entity, long rowId) {
		// The row id is written back so that a later update or delete of the same object finds its
		// row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(RunRecord entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** Deletes the runs recorded under the route id. */
	public void deleteByRouteID(String routeId) {
		// Runs as a single DELETE; RunRecord objects already loaded are not detached from the
		// session, so its cache may still return them.
		queryBuilder().where(Properties.RouteId.eq(routeId)).buildDelete().executeDeleteWithoutDetachingEntities();
	}
}
