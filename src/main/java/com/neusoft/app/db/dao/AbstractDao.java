package com.neusoft.app.db.dao;

import android.database.Cursor;

import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.app.db.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the entity DAOs: insert, update, delete, load and queries on one table, done by greenDAO's
 * AbstractDao on the config's SQLite database.
 *
 * @param <T> entity type
 * @param <K> primary key type
 */
public abstract class AbstractDao<T, K> extends de.greenrobot.dao.AbstractDao<T, K> {

	public AbstractDao(DaoConfig config) {
		super(config.getGreenDaoConfig());
	}

	public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config.getGreenDaoConfig(), daoSession);
	}

	@Override
	public QueryBuilder<T> queryBuilder() {
		return new QueryBuilder<T>(this);
	}

	/**
	 * Every query's rows, in a list its caller may change (greenDAO answers no rows with the fixed
	 * empty list).
	 */
	@Override
	protected List<T> loadAllFromCursor(Cursor cursor) {
		List<T> list = super.loadAllFromCursor(cursor);
		return list.isEmpty() ? new ArrayList<T>() : list;
	}
}
