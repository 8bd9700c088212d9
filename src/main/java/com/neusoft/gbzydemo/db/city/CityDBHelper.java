/*
 * Builds and reads a local SQLite database of provinces and their cities. On first open, onCreate
 * reads the bundled rows from CityData and inserts each city inside one transaction, under a
 * province row that provinceId finds or creates. The two query methods return provinces, and the
 * cities of one province, ordered by row id, which keeps the order the rows were read in. Callers
 * share one instance through getInstance.
 */
package com.neusoft.gbzydemo.db.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The province and city database behind the city pickers (ProvinceWheelAdapter,
 * CityWheelAdapter). It is filled from the list that ships with the app when it is first opened.
 */
public class CityDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "city.db";
	private static final int DB_VERSION = 1;

	private static CityDBHelper instance;
	private final Context mContext;

	private CityDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	public static synchronized CityDBHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept because the instance lives for the whole process and
			// onCreate later reads assets through it.
			instance = new CityDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE province (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE)");
		db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, province_id INTEGER NOT NULL, name TEXT NOT NULL)");
		// All rows go in one transaction, so an exception thrown mid-way leaves both tables empty
		// rather than half filled, and there is a single commit instead of one per row.
		db.beginTransaction();
		try {
			for (String[] row : CityData.read(mContext)) {
				// Provinces get ids in the order they first appear: rows {A,x}, {A,y}, {B,z} give
				// A id 1 and B id 2, with x and y under 1 and z under 2.
				long provinceId = provinceId(db, row[0]);
				ContentValues city = new ContentValues();
				city.put("province_id", provinceId);
				city.put("name", row[1]);
				db.insert("city", null, city);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the id of the province with that name, inserting it only when the lookup finds none,
	 * so a second city of the same province never hits the UNIQUE name.
	 */
	private static long provinceId(SQLiteDatabase db, String name) {
		Cursor c = db.rawQuery("SELECT _id FROM province WHERE name = ?", new String[] { name });
		try {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		} finally {
			c.close();
		}
		ContentValues province = new ContentValues();
		province.put("name", name);
		return db.insert("province", null, province);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rebuilds everything from the bundled list instead of migrating, so any row not from the
		// list is lost.
		db.execSQL("DROP TABLE IF EXISTS city");
		db.execSQL("DROP TABLE IF EXISTS province");
		onCreate(db);
	}

	/** Every province, in the order of the list. */
	public List<ProvinceEntity> queryAllProvince() {
		List<ProvinceEntity> list = new ArrayList<ProvinceEntity>();
		Cursor c = getReadableDatabase().rawQuery("SELECT _id, name FROM province ORDER BY _id", null);
		try {
			while (c.moveToNext()) {
				list.add(new ProvinceEntity(c.getInt(0), c.getString(1)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The cities of a province, in the order of the list. */
	public List<CityEntity> queryCityByProvince(int provinceId) {
		List<CityEntity> list = new ArrayList<CityEntity>();
		// The id is bound as a string; the INTEGER affinity of province_id makes SQLite compare it
		// as a number.
		Cursor c = getReadableDatabase().rawQuery("SELECT _id, province_id, name FROM city WHERE province_id = ? ORDER BY _id",
				new String[] { String.valueOf(provinceId) });
		try {
			while (c.moveToNext()) {
				list.add(new CityEntity(c.getInt(0), c.getInt(1), c.getString(2)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static class ProvinceEntity {
		private final int id;
		private final String name;

		public ProvinceEntity(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public static class CityEntity {
		private final int id;
		private final int provinceId;
		private final String name;

		public CityEntity(int id, int provinceId, String name) {
			this.id = id;
			this.provinceId = provinceId;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public int getProvinceId() {
			return provinceId;
		}

		public String getName() {
			return name;
		}
	}
}
