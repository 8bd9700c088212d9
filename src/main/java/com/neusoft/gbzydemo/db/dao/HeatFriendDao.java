/*
 * Caches a list of friends with their group and role in the SQLite table "heatFriend", keyed by
 * the friend's userId that the caller supplies. The AbstractDao base uses bindValues and
 * readEntity with one shared column order to write and read rows. insertWithClear swaps the whole
 * table contents inside one transaction, and queryHeatFriendWithId looks up a single friend,
 * returning an empty object rather than null when none matches.
 */
package com.neusoft.gbzydemo.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.AbstractDaoSession;
import com.neusoft.app.db.dao.Property;
import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.app.db.dao.query.QueryBuilder;

import java.util.List;

public class HeatFriendDao extends AbstractDao<HeatFriend, Long> {

    public static final String TABLENAME = "heatFriend";

    /**
     * <p/>
     * Properties of entity HeatFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property USERID = new Property(0, Long.class, "userId", true, "userId");
        public final static Property USERNAME = new Property(1, Integer.class, "userName", false, "userName");
        public final static Property GROUPID = new Property(2, Integer.class, "groupId", false, "groupId");
        public final static Property GROUPNAME = new Property(3, Long.class, "groupName", false, "groupName");
        public final static Property ROLE = new Property(4, Double.class, "role", false, "role");
    }


    public HeatFriendDao(DaoConfig config) {
        super(config);
    }

    public HeatFriendDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HeatFriend entity) {
        // Binds all five columns, the key at index 1 included, because the key is the caller's
        // userId and not generated by SQLite.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindString(2, entity.getUserName());
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindString(4, entity.getGroupName());
        stmt.bindLong(5, entity.getRole());
    }

    @Override
    protected Long getKey(HeatFriend entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected HeatFriend readEntity(Cursor cursor, int offset) {
        // Columns are read in table order: userId, userName, groupId, groupName, role, each offset
        // from the key column.
        HeatFriend hf = new HeatFriend();
        hf.setUserId(cursor.getLong(offset + 0));
        hf.setUserName(cursor.getString(offset + 1));
        hf.setGroupId(cursor.getLong(offset + 2));
        hf.setGroupName(cursor.getString(offset + 3));
        hf.setRole(cursor.getInt(offset + 4));
        return hf;
    }

    @Override
    protected void readEntity(Cursor cursor, HeatFriend entity, int offset) {
        readEntity(cursor, offset);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(HeatFriend entity, long rowId) {
        return rowId;
    }

    /**
     * 创建表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        // userId is a plain INTEGER primary key without AUTOINCREMENT, so inserting a userId that
        // is already stored fails with a constraint error.
        builder.append("CREATE TABLE ").append(constraint).append(TABLENAME).append(" ( ")
                .append("userId INTEGER primary key, ")
                .append("userName INTEGER not null,")
                .append("groupId INTEGER ,")
                .append("groupName TEXT, ")
                .append("role INTEGER ")
                .append(");");
        db.execSQL(builder.toString());
    }

    /**
     * 删除表
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }


    /**
     * Deletes every row and inserts the new list inside one outer transaction; if either step
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows
     * remain. An empty list leaves the table empty.
     */
    public void insertWithClear(List<HeatFriend> list) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            deleteAll();
            insertInTx(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the query twice, once to count and once to list, and returns the first match; with no
     * match it returns a new HeatFriend with default fields, so callers never receive null.
     */
    public HeatFriend queryHeatFriendWithId(long userId) {
        QueryBuilder<HeatFriend> qb = queryBuilder();
        qb.where(HeatFriendDao.Properties.USERID.eq(userId));
        if (qb.count() > 0) {
            return qb.list().get(0);
        }
        return new HeatFriend();
    }

}
