/*
 * Reads and writes Record rows in the record table and adds day-level queries used to pack past
 * days into DayRecords. Every write takes its userId from AppContext at bind time, and every
 * custom query and delete filters on that same id through userId(), so which rows are seen depends
 * on who is logged in at the moment of the call. The grouped read and the per-day delete pair up:
 * the first returns the days before a date, the second removes one such day by its date.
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
import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO for the record table: the sports of the current user not yet packed into a DayRecord.
 * Rows are written for the current user (AppContext.getUserId_2()) and only theirs are read.
 */
public class RecordDao extends AbstractDao<Record, Long> {

	public static final String TABLENAME = "record";

	/**
	 * Properties of entity Record.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property ID = new Property(0, Long.class, "id", true, "_id");
		public final static Property TYPE = new Property(1, Integer.class, "type", false, "type");
		public final static Property STARTTIME = new Property(2, Long.class, "startTime", false, "startTime");
		public final static Property ENDTIME = new Property(3, Long.class, "endTime", false, "endTime");
		public final static Property ROUTEID = new Property(4, String.class, "routeId", false, "routeId");
		public final static Property STEP = new Property(5, Integer.class, "step", false, "step");
		public final static Property CALORI = new Property(6, Integer.class, "calori", false, "calori");
		public final static Property DATE = new Property(7, Long.class, "date", false, "date");
		public final static Property MILEAGE = new Property(8, Double.class, "mileage", false, "mileage");
		public final static Property USERID = new Property(9, Long.class, "userId", false, "userId");
	}

	public RecordDao(DaoConfig config) {
		super(config);
	}

	public RecordDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'type' INTEGER NOT NULL ," + // 1: type
				"'startTime' INTEGER NOT NULL ," + // 2: startTime
				"'endTime' INTEGER NOT NULL ," + // 3: endTime
				"'routeId' TEXT," + // 4: routeId
				"'step' INTEGER NOT NULL ," + // 5: step
				"'calori' INTEGER NOT NULL ," + // 6: calori
				"'date' INTEGER NOT NULL ," + // 7: date
				"'mileage' REAL NOT NULL ," + // 8: mileage
				"'userId' INTEGER NOT NULL );"); // 9: userId
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}

	/**
	 * The Record's own userId field is not bound; column 10 always takes AppContext's current id,
	 * whatever getUserId() holds.
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, Record entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves parameter 1 NULL after clearBindings, so SQLite's AUTOINCREMENT picks
		// the row id, which updateKeyAfterInsert then writes back into the entity.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getType());
		stmt.bindLong(3, entity.getStartTime());
		stmt.bindLong(4, entity.getEndTime());
		String routeId = entity.getRouteId();
		// A null routeId, as for a record that is not a run, stays NULL in the column.
		if (routeId != null) {
			stmt.bindString(5, routeId);
		}
		stmt.bindLong(6, entity.getStep());
		stmt.bindLong(7, entity.getCalori());
		stmt.bindLong(8, entity.getDate());
		stmt.bindDouble(9, entity.getMileage());
		// The row belongs to the current user.
		stmt.bindLong(10, AppContext.getInstance().getUserId_2());
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected Record readEntity(Cursor cursor, int offset) {
		Record entity = new Record();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, Record entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setType(cursor.getInt(offset + 1));
		entity.setStartTime(cursor.getLong(offset + 2));
		entity.setEndTime(cursor.getLong(offset + 3));
		entity.setRouteId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setStep(cursor.getInt(offset + 5));
		entity.setCalori(cursor.getInt(offset + 6));
		entity.setDate(cursor.getLong(offset + 7));
		entity.setMileage(cursor.getDouble(offset + 8));
		entity.setUserId(cursor.getLong(offset + 9));
	}

	@Override
	protected Long updateKeyAfterInsert(Record entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(Record entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Gives the current user's id as text for selection arguments; it is read again on every call.
	 */
	private static String userId() {
		return String.valueOf(AppContext.getInstance().getUserId_2());
	}

	/**
	 * Today's totals: "length" in metres, "caloris", and "time" in seconds (end minus start of
	 * each record). All three are 0 on a day without records.
	 */
	public Map<String, Integer> queryTodayAllInfo() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		// One aggregate row over the current user's records whose date equals DateUtil's first
		// second of today.
		Cursor cursor = getDatabase().rawQuery("SELECT SUM(" + Properties.MILEAGE.columnName + "), SUM("
				+ Properties.CALORI.columnName + "), SUM(" + Properties.ENDTIME.columnName + " - "
				+ Properties.STARTTIME.columnName + ") FROM " + TABLENAME + " WHERE " + Properties.DATE.columnName
				+ " = ? AND " + Properties.USERID.columnName + " = ?",
				new String[] { String.valueOf(DateUtil.getTodayFirstSecond()), userId() });
		try {
			boolean row = cursor.moveToFirst();
			// The mileage sum is a double in metres and the cast truncates it, e.g. 1234.9 becomes
			// 1234. The time sum adds endTime minus startTime per record, e.g. records of 600 s
			// and 900 s give 1500.
			map.put("length", row ? (int) cursor.getDouble(0) : 0);
			map.put("caloris", row ? cursor.getInt(1) : 0);
			map.put("time", row ? cursor.getInt(2) : 0);
		} finally {
			// Closing in finally releases the cursor even when reading a column throws.
			cursor.close();
		}
		return map;
	}

	/**
	 * The records of the days before the given one (first second of a day), one list per day,
	 * oldest day first: the days ready to be packed into DayRecords.
	 */
	public List<List<Record>> quaryAllRecordWithOutBackUpByDateFromDb(long date) {
		// Only dates strictly before the argument match, so the given day itself is left out;
		// sorting by date then startTime keeps each day's records together and in start order.
		List<Record> records = queryRaw("WHERE " + Properties.DATE.columnName + " < ? AND "
				+ Properties.USERID.columnName + " = ? ORDER BY " + Properties.DATE.columnName + ", "
				+ Properties.STARTTIME.columnName, String.valueOf(date), userId());
		List<List<Record>> days = new ArrayList<List<Record>>();
		List<Record> day = null;
		for (Record record : records) {
			// Since rows are sorted by date, comparing with the first record of the current list
			// detects a new day: dates D1, D1, D2 give [[r1, r2], [r3]]. No rows give an empty
			// list.
			if (day == null || day.get(0).getDate() != record.getDate()) {
				day = new ArrayList<Record>();
				days.add(day);
			}
			day.add(record);
		}
		return days;
	}

	/** Deletes the day's records once they are packed into a DayRecord. */
	public void deleteRecordWithBackUpToDayRecord(long date) {
		// Removes only rows with exactly this date for the current user; other days and users
		// stay.
		getDatabase().delete(TABLENAME, Properties.DATE.columnName + " = ? AND " + Properties.USERID.columnName
				+ " = ?", new String[] { String.valueOf(date), userId() });
		// The delete bypasses the entity methods, so the identity scope, when present, is cleared
		// afterwards.
		if (identityScope != null) {
			identityScope.clear();
		}
	}
}
