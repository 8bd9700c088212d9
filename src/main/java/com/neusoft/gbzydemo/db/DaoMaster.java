/*
 * Builds and migrates the app's SQLite database "gbzy_db" for eleven DAO-backed tables and hands
 * out DaoSession objects over it. createAllTables and dropAllTables walk the same DAO list, and
 * the constructor registers that list so DaoSession can find a config for each DAO; a new table
 * has to be added in all three places and in DaoSession. OpenHelper ties SQLiteOpenHelper's
 * version check to SCHEMA_VERSION and creates every table when the database is first made, and
 * DevOpenHelper picks, by old version, whether an upgrade wipes all data or only adds the history
 * key table.
 */
package com.neusoft.gbzydemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.neusoft.app.db.dao.AbstractDaoMaster;
import com.neusoft.app.db.dao.identityscope.IdentityScopeType;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.db.dao.ChatRoomDao;
import com.neusoft.gbzydemo.db.dao.ContactsDao;
import com.neusoft.gbzydemo.db.dao.DayRecordDao;
import com.neusoft.gbzydemo.db.dao.HeatFriendDao;
import com.neusoft.gbzydemo.db.dao.HistoryKeyDao;
import com.neusoft.gbzydemo.db.dao.NotiTLineDao;
import com.neusoft.gbzydemo.db.dao.RecordDao;
import com.neusoft.gbzydemo.db.dao.RouteAnalysisDao;
import com.neusoft.gbzydemo.db.dao.RouteInfoDao;
import com.neusoft.gbzydemo.db.dao.RunLocationDao;

public class DaoMaster extends AbstractDaoMaster {
    public static final String DATABASENAME = "gbzy_db";
    /**
     * Passed to both AbstractDaoMaster and SQLiteOpenHelper; raising it makes SQLiteOpenHelper
     * call onUpgrade on devices holding an older database, e.g. going from 1013 to 1014 takes the
     * branch that keeps data.
     */
    public static final int SCHEMA_VERSION = 1014;

    /**
     * ifNotExists is handed unchanged to each DAO, and the tables are created in the listed order.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RunLocationDao.createTable(db, ifNotExists);
        RouteAnalysisDao.createTable(db, ifNotExists);
        RecordDao.createTable(db, ifNotExists);
        DayRecordDao.createTable(db, ifNotExists);
        ContactsDao.createTable(db, ifNotExists);
        RouteInfoDao.createTable(db, ifNotExists);
        HeatFriendDao.createTable(db, ifNotExists);
        ChatMsgDao.createTable(db, ifNotExists);
        ChatRoomDao.createTable(db, ifNotExists);
        NotiTLineDao.createTable(db,ifNotExists);
        HistoryKeyDao.createTable(db,ifNotExists);
    }

    /**
     * Drops underlying database tables using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        RunLocationDao.dropTable(db, ifExists);
        RouteAnalysisDao.dropTable(db, ifExists);
        RecordDao.dropTable(db, ifExists);
        DayRecordDao.dropTable(db, ifExists);
        ContactsDao.dropTable(db, ifExists);
        RouteInfoDao.dropTable(db, ifExists);
        HeatFriendDao.dropTable(db, ifExists);
        ChatMsgDao.dropTable(db, ifExists);
        ChatRoomDao.dropTable(db, ifExists);
        NotiTLineDao.dropTable(db,ifExists);
        HistoryKeyDao.dropTable(db,ifExists);
    }

    /**
     * db and SCHEMA_VERSION go to the base class; the registered classes are the keys DaoSession
     * reads from daoConfigMap, so a DAO left out here gives DaoSession no config to build it from.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RunLocationDao.class);
        registerDaoClass(RouteAnalysisDao.class);
        registerDaoClass(RecordDao.class);
        registerDaoClass(DayRecordDao.class);
        registerDaoClass(ContactsDao.class);
        registerDaoClass(RouteInfoDao.class);
        registerDaoClass(HeatFriendDao.class);
        registerDaoClass(ChatMsgDao.class);
        registerDaoClass(ChatRoomDao.class);
        registerDaoClass(NotiTLineDao.class);
        registerDaoClass(HistoryKeyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a Session identity scope; the overload below lets the caller choose another
        // scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i("RunDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because SQLiteOpenHelper calls onCreate only when it creates the
            // database, so no tables exist yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates all tables when upgrading from a version before 1013;
     * otherwise only creates the history key table if missing.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, DATABASENAME, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i("RunDAO", "Upgrading schema from version " + oldVersion + " to "
                    + newVersion + " by dropping all tables");
            // Worked cases: an old version of 1012 drops every table and rebuilds through
            // onCreate, losing all stored rows; an old version of 1013 keeps every table and its
            // data.
            if (oldVersion<1013){
                dropAllTables(db, true);
                onCreate(db);
            }else{
                LogUtil.e("---->1013");
                // Passes true so the table is only created if absent, which lets this branch run
                // on any upgrade from 1013 onward.
                HistoryKeyDao.createTable(db,true);
            }

        }
    }

}
