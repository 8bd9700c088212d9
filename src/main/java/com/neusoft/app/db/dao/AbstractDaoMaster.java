/*
 * Ties one open SQLiteDatabase and its schema version to a map of DaoConfig objects, one per DAO
 * class. A subclass registers its DAO classes through registerDaoClass, then implements newSession
 * to build sessions on that shared state.
 */
package com.neusoft.app.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.neusoft.app.db.dao.identityscope.IdentityScopeType;
import com.neusoft.app.db.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry to one database: keeps a DaoConfig for each registered DAO class and opens sessions
 * that use them.
 */
public abstract class AbstractDaoMaster {

	protected final SQLiteDatabase db;
	protected final int schemaVersion;
	protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;

	public AbstractDaoMaster(SQLiteDatabase db, int schemaVersion) {
		this.db = db;
		this.schemaVersion = schemaVersion;
		daoConfigMap = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
	}

	protected void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
		// Registering the same class again replaces its config with a new one built on the same
		// database.
		daoConfigMap.put(daoClass, new DaoConfig(db, daoClass));
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	public abstract AbstractDaoSession newSession();

	public abstract AbstractDaoSession newSession(IdentityScopeType type);
}
