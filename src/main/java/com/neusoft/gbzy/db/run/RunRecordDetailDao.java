/*
 * Maps RunRecordDetail to RUN_RECORD_DETAIL for greenDAO. The Properties ordinals 0 to 10 set the
 * column order that createTable, bindValues (at ordinal plus one) and readEntity (at offset plus
 * ordinal) all follow, so a column must be added or moved in all of them together. Only id,
 * routeId and provider may be null; each primitive field is stored in a NOT NULL column and is
 * always bound. loadByRouteId gives one run's points sorted by time.
 */
package com.neusoft.gbzy.db.run;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.neusoft.gbzy.db.DaoSession;

import java.util.List;

/**
 * DAO for table RUN_RECORD_DETAIL: the points the device recorded during its runs.
 */
public class RunRecordDetailDao extends AbstractDao<RunRecordDetail, Long> {

	public static final String TABLENAME = "RUN_RECORD_DETAIL";

	public static class Properties {
		/**
		 * The primary key _id; when an entity's id is null, SQLite assigns the row id on insert.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property RouteId = new Property(1, String.class, "routeId", false, "ROUTE_ID");
		public final static Property Time = new Property(2, long.class, "time", false, "TIME");
		public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
		public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
		public final static Property Mileage = new Property(5, double.class, "mileage", false, "MILEAGE");
		public final static Property Steps = new Property(6, int.class, "steps", false, "STEPS");
		public final static Property Altitude = new Property(7, double.class, "altitude", false, "ALTITUDE");
		public final static Property Accuracy = new Property(8, float.class, "accuracy", false, "ACCURACY");
		public final static Property Provider = new Property(9, String.class, "provider", false, "PROVIDER");
		public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
	}

	public RunRecordDetailDao(DaoConfig config) {
		super(config);
	}

	public RunRecordDetailDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Each primitive field gets a NOT NULL column; only the three object fields may hold NULL.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" //
				+ "'_id' INTEGER PRIMARY KEY ," // 0: id
				+ "'ROUTE_ID' TEXT," // 1: routeId
				+ "'TIME' INTEGER NOT NULL ," // 2: time
				+ "'LATITUDE' REAL NOT NULL ," // 3: latitude
				+ "'LONGITUDE' REAL NOT NULL ," // 4: longitude
				+ "'MILEAGE' REAL NOT NULL ," // 5: mileage
				+ "'STEPS' INTEGER NOT NULL ," // 6: steps
				+ "'ALTITUDE' REAL NOT NULL ," // 7: altitude
				+ "'ACCURACY' REAL NOT NULL ," // 8: accuracy
				+ "'PROVIDER' TEXT," // 9: provider
				+ "'STATUS' INTEGER NOT NULL );"); // 10: status
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, RunRecordDetail entity) {
		// Bindings are cleared first because the statement is reused; a null routeId or provider
		// would otherwise keep the last entity's value.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String routeId = entity.getRouteId();
		if (routeId != null) {
			stmt.bindString(2, routeId);
		}
		stmt.bindLong(3, entity.getTime());
		stmt.bindDouble(4, entity.getLatitude());
		stmt.bindDouble(5, entity.getLongitude());
		stmt.bindDouble(6, entity.getMileage());
		stmt.bindLong(7, entity.getSteps());
		stmt.bindDouble(8, entity.getAltitude());
		// The float accuracy is stored as a REAL and read back with getFloat, so it keeps float
		// precision.
		stmt.bindDouble(9, entity.getAccuracy());
		String provider = entity.getProvider();
		if (provider != null) {
			stmt.bindString(10, provider);
		}
		// Status is bound as a long; its codes 1 to 4 are not checked here.
		stmt.bindLong(11, entity.getStatus());
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected RunRecordDetail readEntity(Cursor cursor, int offset) {
		RunRecordDetail entity = new RunRecordDetail();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, RunRecordDetail entity, int offset) {
		// Each column is read at offset plus its ordinal, so the entity's columns may start
		// anywhere in the cursor.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setRouteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setTime(cursor.getLong(offset + 2));
		entity.setLatitude(cursor.getDouble(offset + 3));
		entity.setLongitude(cursor.getDouble(offset + 4));
		entity.setMileage(cursor.getDouble(offset + 5));
		entity.setSteps(cursor.getInt(offset + 6));
		entity.setAltitude(cursor.getDouble(offset + 7));
		entity.setAccuracy(cursor.getFloat(offset + 8));
		entity.setProvider(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setStatus(cursor.getInt(offset + 10));
	}

	@Override
	protected Long updateKeyAfterInsert(RunRecordDetail entity, long rowId) {
		// The row id is written back into the entity, so the same object can later be updated or
		// deleted by key.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(RunRecordDetail entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** The points of one run, oldest first. */
	public List<RunRecordDetail> loadByRouteId(String routeId) {
		// Rows are sorted by TIME ascending; points with equal times come back in no fixed order.
		return queryBuilder().where(Properties.RouteId.eq(routeId)).orderAsc(Properties.Time).list();
	}
}
