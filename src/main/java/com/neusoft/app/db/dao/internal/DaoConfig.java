package com.neusoft.app.db.dao.internal;

import android.database.sqlite.SQLiteDatabase;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.identityscope.IdentityScopeType;

import de.greenrobot.dao.identityscope.IdentityScope;

/**
 * The table data of one DAO class (table name, columns, prepared statements, identity scope),
 * read from the DAO's TABLENAME and Properties. It holds greenDAO's DaoConfig, which does the work.
 */
public final class DaoConfig implements Cloneable {

	private final de.greenrobot.dao.internal.DaoConfig config;

	public DaoConfig(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
		this(new de.greenrobot.dao.internal.DaoConfig(db, daoClass));
	}

	private DaoConfig(de.greenrobot.dao.internal.DaoConfig config) {
		this.config = config;
	}

	/** A copy sharing the statements, without the identity scope (each session sets its own). */
	@Override
	public DaoConfig clone() {
		return new DaoConfig(config.clone());
	}

	public void initIdentityScope(IdentityScopeType type) {
		config.initIdentityScope(type.toGreenDao());
	}

	public IdentityScope<?, ?> getIdentityScope() {
		return config.getIdentityScope();
	}

	/** greenDAO's config, which the DAO base is built on. */
	public de.greenrobot.dao.internal.DaoConfig getGreenDaoConfig() {
		return config;
	}
}
