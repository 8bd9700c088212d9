package com.neusoft.app.db.dao.query;

import de.greenrobot.dao.AbstractDao;

/**
 * Builds a query on one DAO's table from where conditions, order, limit; list(), count(),
 * buildDelete() run it. An alias of greenDAO's QueryBuilder.
 */
public class QueryBuilder<T> extends de.greenrobot.dao.query.QueryBuilder<T> {

	public QueryBuilder(AbstractDao<T, ?> dao) {
		super(dao);
	}
}
