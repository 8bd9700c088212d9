package com.neusoft.app.db.dao;

/**
 * One column of an entity table, as a DAO's Properties class lists it; its conditions (eq, like, ...)
 * build the where clauses of a QueryBuilder. An alias of greenDAO's Property.
 */
public class Property extends de.greenrobot.dao.Property {

	public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
		super(ordinal, type, name, primaryKey, columnName);
	}
}
