/*
 * Records, per user, the last time seen for activities and clubs in the SQLite table "noti_tLine",
 * one row per resource and type. The key is a string built as type + "_" + resId, so
 * insertOrReplace overwrites the earlier row for the same resource instead of adding one. Writes
 * go through insertClubTimeLine or insertOrUpdate, which stamp times in seconds; reads either join
 * all rows of a type into a "resId:time" list or return one resource's time as a string, with
 * different defaults for activities and clubs.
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
import com.neusoft.gbzydemo.application.AppContext;

import java.util.List;

public class NotiTLineDao extends AbstractDao<NotiTimeLine, String> {

    public static final String TABLENAME = "noti_tLine";

    /**
     * Stored in the type column and used as the prefix of _id, e.g. "100_42" for activity 42.
     */
    public static final int TYPE_ACTIVITY = 100;

    public static final int TYPE_CLUB = 200;

    /**
     * <p/>
     * Properties of entity NotiTimeLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _ID = new Property(0, String.class, "_id", true, "_id");
        public final static Property TYPE = new Property(1, Integer.class, "type", false, "type");
        public final static Property RESID = new Property(2, Long.class, "resid", false, "resid");
        public final static Property TIME = new Property(3, Long.class, "time", false, "time");
        public final static Property USERID = new Property(4, Long.class, "userId", false, "userId");
    }


    public NotiTLineDao(DaoConfig config) {
        super(config);
    }

    public NotiTLineDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NotiTimeLine entity) {
        // The string key is bound at index 1 because it is built in code, not generated by SQLite.
        stmt.bindString(1, entity.get_id());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getResId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    protected String getKey(NotiTimeLine entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected NotiTimeLine readEntity(Cursor cursor, int offset) {
        // Reads _id, type, resid, time and userId in table order from offset onward.
        NotiTimeLine hf = new NotiTimeLine();
        hf.set_id(cursor.getString(offset));
        hf.setType(cursor.getInt(offset + 1));
        hf.setResId(cursor.getLong(offset + 2));
        hf.setTime(cursor.getLong(offset + 3));
        hf.setUserId(cursor.getLong(offset + 4));
        return hf;
    }

    @Override
    protected void readEntity(Cursor cursor, NotiTimeLine entity, int offset) {
        readEntity(cursor, offset);
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // A NULL key column gives null instead of an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected String updateKeyAfterInsert(NotiTimeLine entity, long rowId) {
        return entity.get_id();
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
        // _id is a text primary key, which makes insertOrReplace a replace whenever type and resId
        // repeat.
        builder.append("CREATE TABLE ").append(constraint).append(TABLENAME).append(" ( ")
                .append("_id text primary key , ")
                .append("type INTEGER not null,")
                .append("resid INTEGER ,")
                .append("time INTEGER, ")
                .append("userId INTEGER not null")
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
     * Unlike insertOrUpdate, the time comes from the caller; club 42 gets the key "200_42".
     */
    public void insertClubTimeLine(long resId, long time) {
        NotiTimeLine nT = new NotiTimeLine();
        nT.set_id(TYPE_CLUB + "_" + resId);
        nT.setResId(resId);
        nT.setTime(time);
        nT.setType(TYPE_CLUB);
        nT.setUserId(AppContext.getInstance().getUserId_2());
        insertOrReplace(nT);
    }

    private String queryAllTLByType(int type) {
        // Joins the current user's rows of one type as "resId:time" pairs with commas; rows 5 at
        // 1000 and 9 at 2000 give "5:1000,9:2000" after the trailing comma is removed, and no rows
        // give "".
        QueryBuilder<NotiTimeLine> qb = queryBuilder();
        qb.where(Properties.TYPE.eq(type), Properties.USERID.eq(AppContext.getInstance().getUserId_2()));
        List<NotiTimeLine> list = qb.list();
        StringBuilder tL = new StringBuilder();
        if (list != null) {
            for (NotiTimeLine nt : list) {
                tL.append(nt.getResId() + ":" + nt.getTime() + ",");
            }
        }
        if (tL.length() > 0) {
            tL.deleteCharAt(tL.length() - 1);
        }
        return tL.toString();
    }

    public String queryAllActivityTimeLine() {
        return queryAllTLByType(TYPE_ACTIVITY);
    }

    public String queryAllClubTimeLine() {
        String tl = queryAllTLByType(TYPE_CLUB);
        // queryAllTLByType returns a StringBuilder's text, so the result is never null and an
        // empty one stays "".
        if (tl == null || tl.length() <= 0) {
            tl = "";
        }
        return tl;
    }

    public void insertOrUpdateActivityTL(long resId) {
        insertOrUpdate(resId, TYPE_ACTIVITY);
    }

    public void insertOrUpdateClubTL(long resId) {
        insertOrUpdate(resId, TYPE_CLUB);
    }

    private void insertOrUpdate(long resId, int type) {
        NotiTimeLine nT = new NotiTimeLine();
        nT.set_id(type + "_" + resId);
        nT.setResId(resId);
        // The time is stored in seconds, not milliseconds.
        nT.setTime(System.currentTimeMillis() / 1000);
        nT.setType(type);
        nT.setUserId(AppContext.getInstance().getUserId_2());
        insertOrReplace(nT);
    }

    public String getActivityTimeLine(long activityId) {
        QueryBuilder<NotiTimeLine> qb = queryBuilder();
        qb.where(Properties.TYPE.eq(TYPE_ACTIVITY)
                , Properties.RESID.eq(activityId)
                , Properties.USERID.eq(AppContext.getInstance().getUserId_2()));
        List<NotiTimeLine> list = qb.list();
        // An activity with no row for this user reports "0".
        return list.size() > 0 ? list.get(0).getTime() + "" : "0";
    }

    public String getClubTimeLine(long clubID) {
        QueryBuilder<NotiTimeLine> qb = queryBuilder();
        qb.where(Properties.TYPE.eq(TYPE_CLUB)
                , Properties.RESID.eq(clubID)
                , Properties.USERID.eq(AppContext.getInstance().getUserId_2()));
        List<NotiTimeLine> list = qb.list();
        // A club with no row reports the current time in seconds, unlike activities, which report
        // "0".
        return list.size() > 0 ? list.get(0).getTime() + "" : (System.currentTimeMillis() / 1000) + "";
    }
}
