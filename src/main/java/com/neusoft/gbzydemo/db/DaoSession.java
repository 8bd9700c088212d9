/*
 * Provides one unit of work over the database: for each of the eleven DAO types it takes the
 * config DaoMaster registered, gives the cloned config an identity scope of the requested type,
 * builds the DAO on it and registers that DAO against its entity class. Callers then reach the
 * DAOs through the getters, all sharing this session's database and scopes. clear empties every
 * identity scope without touching stored rows, while loginOut deletes all contact rows and then
 * clears the scopes.
 */
package com.neusoft.gbzydemo.db;

import android.database.sqlite.SQLiteDatabase;

import com.neusoft.app.db.dao.AbstractDao;
import com.neusoft.app.db.dao.AbstractDaoSession;
import com.neusoft.app.db.dao.identityscope.IdentityScopeType;
import com.neusoft.app.db.dao.internal.DaoConfig;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.db.dao.ChatRoomDao;
import com.neusoft.gbzydemo.db.dao.ContactsDao;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.db.dao.DayRecordDao;
import com.neusoft.gbzydemo.db.dao.HeatFriend;
import com.neusoft.gbzydemo.db.dao.HeatFriendDao;
import com.neusoft.gbzydemo.db.dao.HistoryKeyDao;
import com.neusoft.gbzydemo.db.dao.HistorySeachKey;
import com.neusoft.gbzydemo.db.dao.NotiTLineDao;
import com.neusoft.gbzydemo.db.dao.NotiTimeLine;
import com.neusoft.gbzydemo.db.dao.Record;
import com.neusoft.gbzydemo.db.dao.RecordDao;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.db.dao.RouteAnalysisDao;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.db.dao.RouteInfoDao;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.db.dao.RunLocationDao;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs; each holds the identity scope that clear() empties.
     */
    private final DaoConfig runLocationCfig;
    private final DaoConfig routeAnalysisCfig;
    private final DaoConfig dayRecordCfig;
    private final DaoConfig recordCfig;
    private final DaoConfig contactCfig;
    private final DaoConfig routeInfoCfig;
    private final DaoConfig heatFriendCfig;
    private final DaoConfig chatCfig;
    private final DaoConfig chatRoomCfig;
    private final DaoConfig notiLineCfig;
    private final DaoConfig historyKeyCfig;

    /**
     * DAOs built from the configs above; final, so each stays the same object for the session's
     * lifetime.
     */
    private final RunLocationDao runLocationDao;
    private final RouteAnalysisDao routeAnalysisDao;
    private final DayRecordDao dayRecordDao;
    private final RecordDao recordDao;
    private final ContactsDao contactDao;
    private final RouteInfoDao routeInfoDao;
    private final HeatFriendDao heatFriendDao;
    private final ChatMsgDao chatDao;
    private final ChatRoomDao chatRoomDao;
    private final NotiTLineDao notiLinDao;
    private final HistoryKeyDao historyKeyDao;
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // initIdentityScope is called on the clone, not the map entry, so the scope belongs to
        // this session and not to the config DaoMaster keeps for later sessions; a DAO class never
        // registered in DaoMaster would have no entry here to clone.
        runLocationCfig = daoConfigMap.get(RunLocationDao.class).clone();
        runLocationCfig.initIdentityScope(type);

        routeAnalysisCfig = daoConfigMap.get(RouteAnalysisDao.class).clone();
        routeAnalysisCfig.initIdentityScope(type);

        dayRecordCfig = daoConfigMap.get(DayRecordDao.class).clone();
        dayRecordCfig.initIdentityScope(type);

        recordCfig = daoConfigMap.get(RecordDao.class).clone();
        recordCfig.initIdentityScope(type);

        contactCfig = daoConfigMap.get(ContactsDao.class).clone();
        contactCfig.initIdentityScope(type);

        routeInfoCfig = daoConfigMap.get(RouteInfoDao.class).clone();
        routeInfoCfig.initIdentityScope(type);

        heatFriendCfig = daoConfigMap.get(HeatFriendDao.class).clone();
        heatFriendCfig.initIdentityScope(type);

        chatCfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatCfig.initIdentityScope(type);

        chatRoomCfig = daoConfigMap.get(ChatRoomDao.class).clone();
        chatRoomCfig.initIdentityScope(type);

        notiLineCfig=daoConfigMap.get(NotiTLineDao.class).clone();
        notiLineCfig.initIdentityScope(type);

        historyKeyCfig=daoConfigMap.get(HistoryKeyDao.class).clone();
        historyKeyCfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO receives
        // its config and this session.
        runLocationDao = new RunLocationDao(runLocationCfig, this);
        routeAnalysisDao = new RouteAnalysisDao(routeAnalysisCfig, this);
        dayRecordDao = new DayRecordDao(dayRecordCfig, this);
        recordDao = new RecordDao(recordCfig, this);
        contactDao = new ContactsDao(contactCfig, this);
        routeInfoDao = new RouteInfoDao(routeInfoCfig, this);
        heatFriendDao = new HeatFriendDao(heatFriendCfig, this);
        chatDao = new ChatMsgDao(chatCfig, this);
        chatRoomDao = new ChatRoomDao(chatRoomCfig, this);

        notiLinDao=new NotiTLineDao(notiLineCfig,this);
        historyKeyDao=new HistoryKeyDao(historyKeyCfig,this);

        // Entity-to-DAO pairs; names differ in places (ContactsFriend to ContactsDao, ChatMessage
        // to ChatMsgDao, NotiTimeLine to NotiTLineDao, HistorySeachKey to HistoryKeyDao), so a new
        // entry must pair each entity with its own DAO.
        registerDao(RunLocation.class, runLocationDao);
        registerDao(RouteAnalysis.class, routeAnalysisDao);
        registerDao(DayRecord.class, dayRecordDao);
        registerDao(Record.class, recordDao);
        registerDao(ContactsFriend.class, contactDao);
        registerDao(RouteInfo.class, routeInfoDao);
        registerDao(HeatFriend.class, heatFriendDao);
        registerDao(ChatMessage.class, chatDao);
        registerDao(ChatRoom.class, chatRoomDao);
        registerDao(NotiTimeLine.class,notiLinDao);
        registerDao(HistorySeachKey.class,historyKeyDao);
    }

    /**
     * Only empties the in-memory identity scopes of all eleven configs; rows in the database are
     * untouched.
     */
    public void clear() {
        runLocationCfig.getIdentityScope().clear();
        routeAnalysisCfig.getIdentityScope().clear();
        dayRecordCfig.getIdentityScope().clear();
        recordCfig.getIdentityScope().clear();
        contactCfig.getIdentityScope().clear();
        routeInfoCfig.getIdentityScope().clear();
        heatFriendCfig.getIdentityScope().clear();
        chatCfig.getIdentityScope().clear();
        chatRoomCfig.getIdentityScope().clear();

        notiLineCfig.getIdentityScope().clear();
        historyKeyCfig.getIdentityScope().clear();
    }

    /**
     * 退出应用时，删除数据
     */
    public void loginOut() {
        // Only the contacts table is emptied; rows in the other ten tables remain after this call.
        contactDao.deleteAll();

        // Runs after the delete so that no contact entity held in an identity scope outlives its
        // deleted row.
        clear();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls give the same
     * object.
     */
    public RunLocationDao getRunLocationDao() {
        return runLocationDao;
    }

    public RouteAnalysisDao getRouteAnalysisDao() {
        return routeAnalysisDao;
    }

    public DayRecordDao getDayRecordDao() {
        return dayRecordDao;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public ContactsDao getContactDao() {
        return contactDao;
    }

    public RouteInfoDao getRouteInfoDao() {
        return routeInfoDao;
    }

    public HeatFriendDao getHeatFriendDao() {
        return heatFriendDao;
    }

    public ChatMsgDao getChatDao() {
        return chatDao;
    }

    public ChatRoomDao getChatRoomDao() {
        return chatRoomDao;
    }

    public NotiTLineDao getNotiLinDao() {
        return notiLinDao;
    }

    public HistoryKeyDao getHistoryKeyDao() {
        return historyKeyDao;
    }
}
