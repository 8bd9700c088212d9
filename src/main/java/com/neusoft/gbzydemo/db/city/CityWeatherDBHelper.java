package com.neusoft.gbzydemo.db.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The city to weather code database: the weather service names a city by its code
 * (HttpHomeApi.getWeatherInfo). It is filled from the list that ships with the app when it is
 * first opened.
 */
public class CityWeatherDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "city_weather.db";
	private static final int DB_VERSION = 1;

	/** The app's default city, Shanghai, used for a city the list does not hold. */
	public static final String DEFAULT_CITY = "上海";

	private static CityWeatherDBHelper instance;
	private final Context mContext;

	private CityWeatherDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	public static synchronized CityWeatherDBHelper getInstatnce(Context context) {
		if (instance == null) {
			instance = new CityWeatherDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE city_weather (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, code TEXT NOT NULL)");
		db.beginTransaction();
		try {
			for (String[] row : CityData.read(mContext)) {
				ContentValues values = new ContentValues();
				values.put("name", row[1]);
				values.put("code", row[2]);
				db.insert("city_weather", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS city_weather");
		onCreate(db);
	}

	/**
	 * The weather code of the city ("上海", "上海市" or "上海 " all give 101020100); the default
	 * city's code for a city not in the list or an empty name.
	 */
	public String queryCityWeatherCode(String cityName) {
		String code = query(CityData.normalize(cityName));
		return code != null ? code : query(DEFAULT_CITY);
	}

	private String query(String name) {
		Cursor c = getReadableDatabase().rawQuery("SELECT code FROM city_weather WHERE name = ?", new String[] { name });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
