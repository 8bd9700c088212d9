/*
 * Keeps each user's past search strings in the SQLite table "historyKey", and every query and
 * write here uses type 1, for route searches. insertRouteKey avoids duplicates: an existing key
 * for the user only has its lasttime refreshed through updateLastTime, otherwise a new row is
 * inserted. queryRouteHistoryKey returns up to 20 matching keys newest first,
 * queryAllRouteHistoryKey reuses it with an empty filter, and clearRouteHistoryKey removes the
 * user's route keys; the user id always comes from UserUtil.
 */
package com.neusoft.gbzydemo.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.AbstractDaoSession;
import com.neusoft.app.db.dao.Property;
import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.app.db.dao.query.QueryBuilder;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

public class HistoryKeyDao extends AbstractDao<HistorySeachKey, Long> {

    public static final String TABLENAME = "historyKey";


    /**
     * <p/>
     * Properties of entity HistorySeachKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _ID = new Property(0, Integer.class, "_id", true, "_id");
        public final static Property TYPE = new Property(1, Integer.class, "type", false, "type");
        public final static Property KEY = new Property(2, String.class, "key", false, "key");
        public final static Property USERID = new Property(3, Long.class, "userId", false, "userId");
        public final static Property LASTTIME = new Property(4, Long.class, "lasttime", false, "lasttime");
    }


    public HistoryKeyDao(DaoConfig config) {
        super(config);
    }

    public HistoryKeyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds indices 2 to 5; index 1, the autoincrement _id column, is not bound here.
     */
    protected void bindValues(SQLiteStatement stmt, HistorySeachKey entity) {
        stmt.bindLong(2, entity.getType());
        stmt.bindString(3, entity.getKey());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getLastTime());
    }

    @Override
    protected Long getKey(HistorySeachKey entity) {
        // The entity's int id is boxed to the Long key type.
        return entity != null ? Long.valueOf(entity.get_id()) : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected HistorySeachKey readEntity(Cursor cursor, int offset) {
        HistorySeachKey hk = new HistorySeachKey();
        hk.set_id(cursor.getInt(offset));
        hk.setType(cursor.getInt(offset + 1));
        hk.setKey(cursor.getString(offset + 2));
        hk.setUserId(cursor.getLong(offset + 3));
        hk.setLastTime(cursor.getLong(offset + 4));
        return hk;
    }

    @Override
    protected void readEntity(Cursor cursor, HistorySeachKey entity, int offset) {
        readEntity(cursor, offset);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(HistorySeachKey entity, long rowId) {
        entity.set_id((int) rowId);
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
        // Every column is not null, so an entity must have type, key, userId and lasttime set
        // before insert.
        builder.append("CREATE TABLE ").append(constraint).append(TABLENAME).append(" ( ")
                .append("_id INTEGER primary key AUTOINCREMENT, ")
                .append("type INTEGER not null,")
                .append("key TEXT not null,")
                .append("userId INTEGER not null ,")
                .append("lasttime INTEGER not null ")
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
     * Keys that ObjectUtil.isNullOrEmpty flags are ignored. The duplicate check matches user,
     * exact key text and type 1; a match only refreshes its timestamp, so the same search typed
     * twice stays one row that moves to the top of the newest-first list.
     */
    public void insertRouteKey(String key) {
        if (!ObjectUtil.isNullOrEmpty(key)) {
            QueryBuilder<HistorySeachKey> qb = queryBuilder();
            qb.where(HistoryKeyDao.Properties.USERID.eq(UserUtil.getUserId())
                    , HistoryKeyDao.Properties.KEY.eq(key)
                    , HistoryKeyDao.Properties.TYPE.eq(1));
            // qb.list() runs the query again each time it is called, here once for the size check
            // and once for the update.
            if (qb.list().size() > 0) {
                updateLastTime(qb.list());
            } else {
                HistorySeachKey hs = new HistorySeachKey();
                hs.setKey(key);
                hs.setType(1);
                hs.setUserId(UserUtil.getUserId());
                hs.setLastTime(System.currentTimeMillis());
                insert(hs);
            }
        }
    }

    /**
     * Only the first element is used, so the list must not be empty or get(0) throws; the row is
     * matched by _id and only lasttime is rewritten.
     */
    public void updateLastTime(List<HistorySeachKey> list) {
        HistorySeachKey hs = list.get(0);
        ContentValues cValues = new ContentValues();
        cValues.put(HistoryKeyDao.Properties.LASTTIME.columnName, System.currentTimeMillis());
        getDatabase().update(HistoryKeyDao.TABLENAME, cValues, HistoryKeyDao.Properties._ID.columnName + " = " + hs.get_id(), null);
    }

    public List<HistorySeachKey> queryRouteHistoryKey(String key) {
        QueryBuilder<HistorySeachKey> qb = queryBuilder();
        // The key is wrapped in % for a substring LIKE match, so "park" matches "city park east";
        // % or _ inside the key also act as LIKE wildcards.
        qb.where(HistoryKeyDao.Properties.USERID.eq(UserUtil.getUserId())
                , HistoryKeyDao.Properties.TYPE.eq(1)
                , HistoryKeyDao.Properties.KEY.like("%" + key + "%"));
        // The limit of 20 is applied after sorting by lasttime descending, so the 20 most recently
        // used matches are returned.
        qb.limit(20);
        qb.orderDesc(HistoryKeyDao.Properties.LASTTIME);
        return qb.list();
    }

    public List<HistorySeachKey> queryAllRouteHistoryKey() {
        // An empty filter gives the pattern "%%", which matches every non-null key.
        return queryRouteHistoryKey("");
    }

    public void clearRouteHistoryKey() {
        // Builds the clause from values, for user 7 "userId = 7 and type = 1", so other users'
        // keys and other types stay.
        getDatabase().delete(HistoryKeyDao.TABLENAME,
                HistoryKeyDao.Properties.USERID.columnName + " = " + UserUtil.getUserId()
                        + " and " +
                        HistoryKeyDao.Properties.TYPE.columnName + " = " + 1, null);
    }
}
