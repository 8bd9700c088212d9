package com.neusoft.core.db.steps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.neusoft.library.util.LogUtil;

/**
 * The step store: one row a day, the day as "yyyyMMdd" (DateUtil.getToday()), with that day's
 * step count as SensorListener last wrote it.
 */
public class StepsDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "steps.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "steps";

	private static StepsDBHelper instance;

	private StepsDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized StepsDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new StepsDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (date TEXT PRIMARY KEY, steps INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** The steps of the day, 0 for a day with no row. */
	public int getSteps(String date) {
		Cursor c = getReadableDatabase().rawQuery("SELECT steps FROM " + TABLE + " WHERE date = ?", new String[] { date });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** Adds the day's row; a row already there for the day is replaced. */
	public void insertNewDay(String date, int steps) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("steps", steps);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateSteps(String date, int steps) {
		ContentValues values = new ContentValues();
		values.put("steps", steps);
		getWritableDatabase().update(TABLE, values, "date = ?", new String[] { date });
	}

	/** Logs every stored day with its steps. */
	public void logState() {
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "date", "steps" }, null, null, null, null, "date DESC");
		try {
			LogUtil.e("steps db: " + c.getCount() + " days");
			while (c.moveToNext()) {
				LogUtil.e(c.getString(0) + ": " + c.getInt(1));
			}
		} finally {
			c.close();
		}
	}
}
