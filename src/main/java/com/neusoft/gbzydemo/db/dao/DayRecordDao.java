/*
 * Stores one summary row per day of running data in the SQLite table "dayrecord", with id, blob
 * data, backup flag, date, mileage, step, calorie, goal, total time and user columns. The
 * AbstractDao base calls bindValues to fill write statements and readEntity/readKey to rebuild
 * rows, so those methods, the Properties ordinals and createTable must keep one column order. The
 * user column is always written from AppContext.getUserId_2 and the query methods filter on it, so
 * each user sees only their own days. The isbackup column tracks sync: insertDayRecordFromLocal
 * writes 0, updateDay sets 1 for a date, and the two query methods list or count the rows still at
 * 0.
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
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.run.RecordDataUtil;

import java.util.List;

public class DayRecordDao extends AbstractDao<DayRecord, Long> {

    public static final String TABLENAME = "dayrecord";

    /**
     * <p/>
     * Properties of entity DayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its offset in readEntity,
         * so id is read at offset + 0 and userId at offset + 9.
         */
        public final static Property DAYRECORD_ID = new Property(0, Long.class, "id", true, "id");
        public final static Property DAYRECORD_DATA = new Property(1, byte[].class, "data", false, "data");
        public final static Property DAYRECORD_ISBACKUP = new Property(2, Integer.class, "isbackup", false, "isbackup");
        public final static Property RECORD_DATE = new Property(3, Long.class, "date", false, "date");
        public final static Property RECORD_MILEAGE = new Property(4, Double.class, "mileage", false, "mileage");
        public final static Property RECORD_STEP = new Property(5, Integer.class, "step", false, "step");
        public final static Property RECORD_CALORI = new Property(6, Integer.class, "calori", false, "calori");
        public final static Property DAYRECORD_GOAL = new Property(7, Long.class, "goal", false, "goal");
        public final static Property DAYRECORD_TOTALTIME = new Property(8, Integer.class, "totaltime", false, "totaltime");
        public final static Property DAYRECORD_USERID = new Property(9, Long.class, "userId", false, "userId");
    }


    public DayRecordDao(DaoConfig config) {
        super(config);
    }

    public DayRecordDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds statement indices 2 to 10 in table column order and leaves index 1, the id column,
     * unbound here. The user column takes AppContext's current user instead of entity.getUserId(),
     * so a row carries whoever is logged in at write time.
     */
    protected void bindValues(SQLiteStatement stmt, DayRecord entity) {
        stmt.bindBlob(2, entity.getData());
        stmt.bindLong(3, entity.getIsBackUp());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getMileage());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getCaloris());
        stmt.bindLong(8, entity.getGoal());
        stmt.bindLong(9, entity.getTotalTime());
        stmt.bindLong(10, AppContext.getInstance().getUserId_2());
    }

    @Override
    protected Long getKey(DayRecord entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected DayRecord readEntity(Cursor cursor, int offset) {
        DayRecord dayRecord = new DayRecord();
        dayRecord.setId(cursor.getLong(offset));
        dayRecord.setData(cursor.getBlob(offset + 1));
        dayRecord.setIsBackUp(cursor.getInt(offset + 2));
        dayRecord.setDate(cursor.getLong(offset + 3));
        dayRecord.setMileage(cursor.getDouble(offset + 4));
        dayRecord.setStep(cursor.getInt(offset + 5));
        dayRecord.setCaloris(cursor.getInt(offset + 6));
        dayRecord.setGoal(cursor.getInt(offset + 7));
        dayRecord.setTotalTime(cursor.getInt(offset + 8));
        dayRecord.setUserId(cursor.getInt(offset + 9));
        return dayRecord;
    }

    @Override
    protected void readEntity(Cursor cursor, DayRecord entity, int offset) {
        entity.setId(cursor.getLong(offset));
        entity.setData(cursor.getBlob(offset + 1));
        entity.setIsBackUp(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setMileage(cursor.getDouble(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
        entity.setCaloris(cursor.getInt(offset + 6));
        entity.setGoal(cursor.getInt(offset + 7));
        entity.setTotalTime(cursor.getInt(offset + 8));
        entity.setUserId(cursor.getInt(offset + 9));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DayRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * 创建表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS dayrecord ( ";
        // with false, calling it on an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        // data, isbackup, date and userId are declared not null, so an insert whose entity lacks
        // data fails with a constraint error.
        builder.append("CREATE TABLE ").append(constraint).append(TABLENAME).append(" ( ")
                .append("id INTEGER primary key AUTOINCREMENT, ")
                .append(" data BLOB not null, ")
                .append("isbackup INTEGER not null,")
                .append("date INTEGER not null,")
                .append("mileage REAL, ")
                .append("step INTEGER, ")
                .append("calori INTEGER, ")
                .append("goal INTEGER, ")
                .append("totaltime INTEGER, ")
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
        // Without IF EXISTS, "DROP TABLE dayrecord" on a missing table makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    /**
     * Builds one day's summary from the given records and goal through RecordDataUtil, sets
     * isbackup to 0 so it appears in the not-backed-up queries, then inserts it; the returned
     * object holds the new id.
     */
    public DayRecord insertDayRecordFromLocal(List<Record> records, double goal) {
        DayRecord dayRecord = RecordDataUtil.getRecordByDay(records, goal);
        dayRecord.setIsBackUp(0);
        insert(dayRecord);
        return dayRecord;
    }

    /**
     * Flags rows as backed up by matching date and current user, not id, so every row of this user
     * with that date is marked; only isbackup changes and the other fields of dayRecord are
     * ignored. Date 1500 and user 7 give the clause "date = 1500 and userId= 7".
     */
    public void updateDay(DayRecord dayRecord) {
        ContentValues cValues = new ContentValues();
        String where = DayRecordDao.Properties.RECORD_DATE.columnName
                + " = " + dayRecord.getDate() + " and " +
                DayRecordDao.Properties.DAYRECORD_USERID.columnName + "= " + AppContext.getInstance().getUserId_2();
        cValues.put(DayRecordDao.Properties.DAYRECORD_ISBACKUP.columnName, Integer.valueOf(1));
        getDatabase().update(DayRecordDao.TABLENAME, cValues, where, null);
    }

    /**
     * 查询所有未备份
     *
     * @return
     */
    public List<DayRecord> quaryAllDayRecordWithNoBackUpByDate() {
        // Selects rows whose isbackup is 0 for the current user; no order is set, so rows come
        // back in whatever order SQLite returns them.
        QueryBuilder<DayRecord> qb = queryBuilder();
        qb.where(Properties.DAYRECORD_ISBACKUP.eq(0)
                , Properties.DAYRECORD_USERID.eq(AppContext.getInstance().getUserId_2()));
        return qb.list();
    }


    /**
     * 查询所有未备份
     *
     * @return
     */
    public int quaryAllDayRecordCountWithNoBackUp() {
        // Same filter as the list query but only counts, and the long count is cast to int.
        QueryBuilder<DayRecord> qb = queryBuilder();
        qb.where(Properties.DAYRECORD_ISBACKUP.eq(0)
                , Properties.DAYRECORD_USERID.eq(AppContext.getInstance().getUserId_2()));
        return (int) qb.count();
    }

    /**
     * 删除所有时间戳=0的
     */
    public void deleteDayRecordWith0() {
        // Deletes rows whose date is 0 for every user, as no user filter is applied, and leaves
        // entities already held in memory as they are.
        QueryBuilder<DayRecord> qb = queryBuilder();
        qb.where(Properties.RECORD_DATE.eq(0))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


}
