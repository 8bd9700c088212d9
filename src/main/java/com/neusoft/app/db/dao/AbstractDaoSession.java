package com.neusoft.app.db.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the DAOs of one database and maps each entity class to its DAO. An alias of greenDAO's
 * AbstractDaoSession.
 */
public class AbstractDaoSession extends de.greenrobot.dao.AbstractDaoSession {

	public AbstractDaoSession(SQLiteDatabase db) {
		super(db);
	}
}
