/*
 * Maps RunLocation objects to rows of run_location, whose _id SQLite assigns on insert, and adds
 * queries over the points of one run. Every per-run query orders by _id, so "first" and "last"
 * mean first and last inserted. insertMyPausePosition reads the last point and inserts a copy of
 * it, so it adds nothing until the run has a point. deleteByRouteId removes a run's rows with
 * plain SQL and then empties identityScope, so its entries cannot outlive the deleted rows.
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
 * DAO for the run_location table: the GPS points of the runs in progress, in the order they came.
 * They are deleted once the run is saved.
 */
public class RunLocationDao extends AbstractDao<RunLocation, Long> {

	/**
	 * Shared by createTable, dropTable, the COUNT query and deleteByRouteId.
	 */
	public static final String TABLENAME = "run_location";

	/**
	 * Properties of entity RunLocation.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The field id maps to the column "_id"; it is the only primary key and the sort column of
		 * all per-run queries.
		 */
		public final static Property ID = new Property(0, Long.class, "id", true, "_id");
		public final static Property ROUTEID = new Property(1, String.class, "routeId", false, "routeId");
		public final static Property RUNNERID = new Property(2, Long.class, "runnerId", false, "runnerId");
		public final static Property LATITUDE = new Property(3, Double.class, "latitude", false, "latitude");
		public final static Property LONGITUDE = new Property(4, Double.class, "longitude", false, "longitude");
		public final static Property ALTITUDE = new Property(5, Double.class, "altitude", false, "altitude");
		public final static Property UPLOADTIME = new Property(6, Long.class, "uploadTime", false, "uploadTime");
		public final static Property COSTTIME = new Property(7, Integer.class, "costTime", false, "costTime");
		public final static Property ACCURACY = new Property(8, Integer.class, "accuracy", false, "accuracy");
		public final static Property LACCURACY = new Property(9, Integer.class, "lAccuracy", false, "lAccuracy");
		public final static Property SPEED = new Property(10, Float.class, "speed", false, "speed");
		public final static Property STEP = new Property(11, Integer.class, "step", false, "step");
		public final static Property LENGTH = new Property(12, Double.class, "length", false, "length");
	}

	public RunLocationDao(DaoConfig config) {
		super(config);
	}

	public RunLocationDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT makes SQLite hand out ids that only grow and never reuse those of deleted
		// rows, so ordering by _id follows insert order even after deleteByRouteId; routeId is the
		// only nullable column.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'routeId' TEXT," + // 1: routeId
				"'runnerId' INTEGER NOT NULL ," + // 2: runnerId
				"'latitude' REAL NOT NULL ," + // 3: latitude
				"'longitude' REAL NOT NULL ," + // 4: longitude
				"'altitude' REAL NOT NULL ," + // 5: altitude
				"'uploadTime' INTEGER NOT NULL ," + // 6: uploadTime
				"'costTime' INTEGER NOT NULL ," + // 7: costTime
				"'accuracy' INTEGER NOT NULL ," + // 8: accuracy
				"'lAccuracy' INTEGER NOT NULL ," + // 9: lAccuracy
				"'speed' REAL NOT NULL ," + // 10: speed
				"'step' INTEGER NOT NULL ," + // 11: step
				"'length' REAL NOT NULL );"); // 12: length
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, RunLocation entity) {
		// id and routeId are bound only when non-null, so clearing stops a reused statement from
		// carrying the previous point's values.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves index 1 NULL, and SQLite then assigns the next _id; a non-null id is
		// written as given.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String routeId = entity.getRouteId();
		if (routeId != null) {
			stmt.bindString(2, routeId);
		}
		stmt.bindLong(3, entity.getRunnerId());
		stmt.bindDouble(4, entity.getLatitude());
		stmt.bindDouble(5, entity.getLongitude());
		stmt.bindDouble(6, entity.getAltitude());
		stmt.bindLong(7, entity.getUploadTime());
		// Int fields widen to long and the float speed widens exactly to double, so reading them
		// back with getInt and getFloat returns the same values.
		stmt.bindLong(8, entity.getCostTime());
		stmt.bindLong(9, entity.getAccuracy());
		stmt.bindLong(10, entity.getlAccuracy());
		stmt.bindDouble(11, entity.getSpeed());
		stmt.bindLong(12, entity.getStep());
		stmt.bindDouble(13, entity.getLength());
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected RunLocation readEntity(Cursor cursor, int offset) {
		RunLocation entity = new RunLocation();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, RunLocation entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setRouteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		// Every column from runnerId on is NOT NULL, so these reads skip the isNull check.
		entity.setRunnerId(cursor.getLong(offset + 2));
		entity.setLatitude(cursor.getDouble(offset + 3));
		entity.setLongitude(cursor.getDouble(offset + 4));
		entity.setAltitude(cursor.getDouble(offset + 5));
		entity.setUploadTime(cursor.getLong(offset + 6));
		entity.setCostTime(cursor.getInt(offset + 7));
		entity.setAccuracy(cursor.getInt(offset + 8));
		entity.setlAccuracy(cursor.getInt(offset + 9));
		entity.setSpeed(cursor.getFloat(offset + 10));
		entity.setStep(cursor.getInt(offset + 11));
		entity.setLength(cursor.getDouble(offset + 12));
	}

	@Override
	protected Long updateKeyAfterInsert(RunLocation entity, long rowId) {
		// Storing the generated row id on the entity lets later updates and deletes by key find
		// the row; the first insert into a new table gets 1.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(RunLocation entity) {
		// Null for a point never inserted.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** Every point of the run, in the order they came. */
	public List<RunLocation> queryByRouteId(String routeId) {
		// Ascending _id gives the points in the order they were inserted, pause copies included.
		return queryRaw("WHERE " + Properties.ROUTEID.columnName + " = ? ORDER BY " + Properties.ID.columnName,
				routeId);
	}

	/** The run's first point, or null when it has none. */
	public RunLocation queryFirstByRouteId(String routeId) {
		// LIMIT 1 reads a single row; an empty result becomes null.
		List<RunLocation> list = queryRaw("WHERE " + Properties.ROUTEID.columnName + " = ? ORDER BY "
				+ Properties.ID.columnName + " LIMIT 1", routeId);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The run's last point. For a run without points it is an empty point (length 0, time 0), so
	 * a restart reads "nothing run yet".
	 */
	public RunLocation queryLastByRouteId(String routeId) {
		List<RunLocation> list = queryRaw("WHERE " + Properties.ROUTEID.columnName + " = ? ORDER BY "
				+ Properties.ID.columnName + " DESC LIMIT 1", routeId);
		// The empty point has id null and every number 0, so a caller can tell it from a stored
		// point only by getId() being null.
		return list.isEmpty() ? new RunLocation() : list.get(0);
	}

	/** Number of points of the run. */
	public int queryGPSCount(String routeId) {
		// Pause copies are rows too, so ten points with one pause count as eleven.
		Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLENAME + " WHERE "
				+ Properties.ROUTEID.columnName + " = ?", new String[] { routeId });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Marks a pause: the run's last point is stored once more. Two equal points in a row end a
	 * line of the route, so the way covered while paused is not drawn.
	 */
	public void insertMyPausePosition(String routeId) {
		// Same query as queryLastByRouteId, but an empty result returns here, so no pause copy is
		// made for a run without points.
		List<RunLocation> list = queryRaw("WHERE " + Properties.ROUTEID.columnName + " = ? ORDER BY "
				+ Properties.ID.columnName + " DESC LIMIT 1", routeId);
		if (list.isEmpty()) {
			return;
		}
		RunLocation last = list.get(0);
		// A new object keeps id null, so the copy gets a fresh _id after the last one and becomes
		// the run's new last point; all other values, time included, are copied unchanged.
		RunLocation pause = new RunLocation();
		pause.setRouteId(last.getRouteId());
		pause.setRunnerId(last.getRunnerId());
		pause.setLatitude(last.getLatitude());
		pause.setLongitude(last.getLongitude());
		pause.setAltitude(last.getAltitude());
		pause.setUploadTime(last.getUploadTime());
		pause.setCostTime(last.getCostTime());
		pause.setAccuracy(last.getAccuracy());
		pause.setlAccuracy(last.getlAccuracy());
		pause.setSpeed(last.getSpeed());
		pause.setStep(last.getStep());
		pause.setLength(last.getLength());
		insert(pause);
	}

	/** Deletes every point of the run. */
	public void deleteByRouteId(String routeId) {
		getDatabase().delete(TABLENAME, Properties.ROUTEID.columnName + " = ?", new String[] { routeId });
		// identityScope may be null; clear() drops all its entries, not only those of this run.
		if (identityScope != null) {
			identityScope.clear();
		}
	}
}
