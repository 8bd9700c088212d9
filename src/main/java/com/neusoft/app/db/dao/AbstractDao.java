package com.neusoft.app.db.dao;

import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.app.db.dao.query.QueryBuilder;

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
}
