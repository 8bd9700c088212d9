/*
 * Holds every server address the app needs as string constants, grouped by feature into nested
 * classes. Each endpoint is built the same way: the host and port in SERVER_URL_PATH, then the
 * NewDEyes/ segment, then an endpoint name ending in .do, then an appId query parameter taken from
 * APPID. Every piece is a compile-time constant, so the compiler folds each concatenation into a
 * single literal and copies it into the classes that read it. Editing a value here therefore means
 * rebuilding those callers as well. Nothing holds mutable state or needs any call order, and the
 * nested classes serve only as name spaces.
 */
package com.neusoft.core.constant;

/**
 * Has no instance state. Every field is static and every nested class only holds constants, so
 * callers read values as URLConst.UrlLogin.LOGIN_URL without creating any object.
 */
public class URLConst {


    /**
     * The four addresses below are full literals that do not start from SERVER_URL. Moving the API
     * server leaves them unchanged, and they carry no appId parameter.
     */
    public static final String APP_ABOUT = "http://articles.example/about";
    public static final String CREATE_EVENT_INTRODUCE_URL = "http://articles.example/create-event";
    public static final String CREATE_ACT_INTRODUCE_URL = "http://articles.example/create-act";
    /**
     * Shares the host name used in SERVER_URL_PATH but not its :8081 port or the NewDEyes/
     * segment. If that host moves, this literal has to be edited on its own.
     */
    public static final String QRCODE_SIGN_URL = "http://www.trackserver.example/vdeyes/WX/QRsign.html";


    /**
     * Appended as written, with no encoding step, to every endpoint in the nested classes as the
     * value of appId. Changing it changes every request address at once.
     */
    public static final String APPID = "00100202_1.9.4";
    /**
     * A bare host and port pair kept apart from the HTTP addresses. Nothing in this class joins
     * them into a URL, so changing SERVER_URL_PATH does not move them, and changing them does not
     * move SERVER_URL_PATH.
     */
    public static final String SOCKET_IP = "203.0.113.10";
    public static final int SOCKET_PORT = 8918;
    /**
     * Must keep its trailing slash. SERVER_URL appends NewDEyes/ directly, so without the slash
     * the port and the segment would run together as :8081NewDEyes/.
     */
    public static final String SERVER_URL_PATH = "http://www.trackserver.example:8081/";

    public static final String SERVER_URL = SERVER_URL_PATH+"NewDEyes/";

    /**
     * 登录界面
     */
    public class UrlLogin {
        /**
         * These are inner classes, not static nested ones, yet they may declare static fields
         * because each field is a constant variable; before Java 16, a value built from a
         * non-constant expression here would not compile. Each string already ends in a query
         * string, so any further parameter is joined with & rather than ?.
         */
        public static final String GETSMSCODE_URL = SERVER_URL+"getSMSCode.do?appId="+APPID;//获取短信验证码
        public static final String CHECKSMSCODE_URL = SERVER_URL+"checkSMSCode.do?appId="+APPID;//校验短信验证码


        public static final String CHECKPHONE_URL = SERVER_URL+"checkPhone.do?appId="+APPID;//校验手机号码
        public static final String REGISTER_URL = SERVER_URL+"register.do?appId="+APPID;//注册
        public static final String REGISTERTHIRD_URL=SERVER_URL+"registerThird.do?appId="+APPID;//第三方登陆验证注册
        public static final String LOGIN_URL = SERVER_URL+"login.do?appId="+APPID;//登陆
        public static final String UPDATEPWD_URL = SERVER_URL+"updatePwd.do?appId="+APPID;//更新密码


    }

    /**
     * Most endpoint names in this group end in _W, and that suffix is part of the server path, so
     * it has to be kept exactly as written.
     */
    public class UrlCpAct{

        public static final String EDITACTVERIFYINFOW_URL = SERVER_URL+"editActVerifyInfo_W.do?appId="+APPID;

        public static final String GETACTVERIFYINFOW_URL = SERVER_URL+"getActVerifyInfo_W.do?appId="+APPID;

        /**
         * Resolves to the addEnterpriseAct_W path, so a request to this constant reaches the add
         * endpoint, not a read.
         */
        public static final String GETADDENTERPRISEACTW_URL = SERVER_URL+"addEnterpriseAct_W.do?appId="+APPID;

        /**
         * Reaches addActUrl.do. Url here is part of the endpoint name, not a separate address.
         */
        public static final String GETADDACT_URL = SERVER_URL+"addActUrl.do?appId="+APPID;

        public static final String GETALLENTERPRISEACTSW_URL = SERVER_URL+"getAllEnterpriseActs_W.do?appId="+APPID;

        public static final String GETENTERPRISEACTW_URL = SERVER_URL+"getEnterpriseAct_W.do?appId="+APPID;

        public static final String GETMYENTERPRISEACTSW_URL = SERVER_URL+"getMyEnterpriseActs_W.do?appId="+APPID;

    }

    /**
     * Ranking and run-list endpoints. Each is a plain string, so any user or paging parameters
     * have to be appended to it with &.
     */
    public class UrlRank{
        public static final String GETRUNRANKS_URL=SERVER_URL+"getRunRanks.do?appId="+APPID;

        public static final String GETWORLDRANKLIST_URL=SERVER_URL+"getWorldRankList.do?appId="+APPID;

        /**
         * Reaches getPersonRunList1_9, while GETPERSONRUNLIST_URL below reaches getPersonRunList.
         * The numeric suffix is part of the path, so the two constants lead to distinct endpoints.
         */
        public static final String GETNEWPERSONRUNLIST_URL=SERVER_URL+"getPersonRunList1_9.do?appId="+APPID;

        public static final String GETPERSONRUNLIST_URL=SERVER_URL+"getPersonRunList.do?appId="+APPID;

        public static final String GETFRIENDWORLDRANKLIST_URL=SERVER_URL+"getFriendWorldRankList.do?appId="+APPID;

        public static final String GETRUNDETAIL_URL=SERVER_URL+"getRunDetail.do?appId="+APPID;

        public static final String LASTRUNINFO_URL = SERVER_URL+"lastRunInfo.do?appId="+APPID;



    }

    /*
    *活动
    * */
    public class UrlRunth{

        /**
         * Constant names in this group mix forms with and without the _URL suffix, as
         * CHANGEACTIVITYTEAM below shows, so callers must use each name exactly as declared.
         */
        public static final String ADDACTIVITYTEAM_URL = SERVER_URL+"addActivityTeam.do?appId="+APPID;

        public static final String CHANGEACTIVITYTEAM = SERVER_URL+"changeActivityTeam.do?appId="+APPID;

        public static final String CHECKACTIVITYANDCLUBNEWMESSAGE_URL = SERVER_URL+"checkActivityAndClubNewMessage.do?appId="+APPID;

        public static final String CREATEACTIVITY_URL = SERVER_URL+"createActivity.do?appId="+APPID;

        public static final String CREATECLUBBYACTIVITY = SERVER_URL+"createClubByActivity.do?appId="+APPID;

        public static final String DELETEACTIVITYMEMBER_URL = SERVER_URL+"deleteActivityMember.do?appId="+APPID;

        public static final String EDITACTIVITYTEAM_URL = SERVER_URL+"editActivityTeam.do?appId="+APPID;

        public static final String DELETEACTIVITYTEAM_URL = SERVER_URL+"deleteActivityTeam.do?appId="+APPID;

        public static final String DELTAGERTACTIVITYTIP = SERVER_URL+"delTagertActivityTip.do?appId="+APPID;

        public static final String DISMISSACTIVITY_URL = SERVER_URL+"dismissActivity.do?appId="+APPID;

        public static final String EDITACTIVITY_URL = SERVER_URL+"editActivity.do?appId="+APPID;

        public static final String FOLLOWACTIVITY_URL = SERVER_URL+"followActivity.do?appId="+APPID;

        public static final String GETACTCITYLIST_URL = SERVER_URL+"getActCityList.do?appId="+APPID;

        /**
         * The 1_8_16 suffix is part of the endpoint name itself. Dropping it would address a
         * different path on the server.
         */
        public static final String GETACTIVITYDETAIL_URL = SERVER_URL+"getActivityDetail1_8_16.do?appId="+APPID;

        public static final String GETACTIVITYFRIEND_URL = SERVER_URL+"getActivityFriend.do?appId="+APPID;

        /**
         * V2 sits inside the .do name rather than in the base path. The V2 member, team-member and
         * team endpoints therefore share SERVER_URL with older forms such as
         * GETACTIVITYMEMBER_URL.
         */
        public static final String GETACTIVITYMEMBERSV2 = SERVER_URL+"getActivityMembersV2.do?appId="+APPID;

        public static final String GETACTIVITYTEAMMEMBERSV2 = SERVER_URL+"getActivityTeamMembersV2.do?appId="+APPID;

        public static final String GETACTIVITYTEAMSV2 = SERVER_URL+"getActivityTeamsV2.do?appId="+APPID;

        public static final String GETACTIVITYMEMBER_URL = SERVER_URL+"getActivityMember.do?appId="+APPID;

        public static final String GETACTIVITYMESSAGE_URL = SERVER_URL+"getActivityMessage.do?appId="+APPID;

        public static final String GETACTIVITYTEAM_URL = SERVER_URL+"getActivityTeam.do?appId="+APPID;

        public static final String GETACTIVITYVERIFYINFO_URL = SERVER_URL+"getActivityVerifyInfo.do?appId="+APPID;

        public static final String GETACTTEAMPERRANK_URL = SERVER_URL+"getActTeamPerRank.do?appId="+APPID;

        public static final String GETACTTEAMRANK_URL = SERVER_URL+"getActTeamRank.do?appId="+APPID;

        /**
         * The three getAllActivitiesBy endpoints differ only in the sort word in the path. The
         * order a caller gets is chosen by which constant it uses.
         */
        public static final String GETALLACTIVITIESBYBEGIN_URL = SERVER_URL+"getAllActivitiesByBegin.do?appId="+APPID;

        public static final String GETALLACTIVITIESBYDISTANCE_URL = SERVER_URL+"getAllActivitiesByDistance.do?appId="+APPID;

        public static final String GETALLACTIVITIESBYHOT_URL = SERVER_URL+"getAllActivitiesByHot.do?appId="+APPID;

        public static final String GETALLTOPACTS_URL = SERVER_URL+"getAllTopActs.do?appId="+APPID;

        public static final String GETAPPLYACTIVITYSTATUS_URL = SERVER_URL+"getApplyActivityStatus.do?appId="+APPID;

        public static final String GETMYACTIVITY_URL = SERVER_URL+"getMyActivity.do?appId="+APPID;

        public static final String GETMYTOPACTS_URL = SERVER_URL+"getMyTopActs.do?appId="+APPID;

        public static final String GETPERACTRANK_URL = SERVER_URL+"getPerActRank.do?appId="+APPID;

        public static final String GETTAGERTACTIVITYTIPLIST = SERVER_URL+"getTagertActivityTiplist.do?appId="+APPID;

        public static final String GETTOPACTANDADS_URL = SERVER_URL+"getTopActAndAds.do?appId="+APPID;

        public static final String GETTOPACTIVITIES_URL = SERVER_URL+"getTopActivities.do?appId="+APPID;

        public static final String INVITEACTIVITY_URL = SERVER_URL+"inviteActivity.do?appId="+APPID;

        public static final String JOINACTIVITY_URL = SERVER_URL+"joinActivity.do?appId="+APPID;

        public static final String QUITACTIVITY_URL = SERVER_URL+"quitActivity.do?appId="+APPID;

        public static final String SAVEACTIVITYINTRODUCTION = SERVER_URL+"saveActivityIntroduction.do?appId="+APPID;

        public static final String GETACTIVITYINTRODUCTION = SERVER_URL+"getActivityIntroduction.do?appId="+APPID;

        public static final String SEARCHACTIVITIESBYKEYWORD_URL = SERVER_URL+"searchActivitiesByKeyword.do?appId="+APPID;

        public static final String SIGNUPACTIVITY_URL = SERVER_URL+"signupActivity.do?appId="+APPID;

        public static final String GETLIVENUMBER_URL = SERVER_URL+"getLiveNumber.do?appId="+APPID;

    }

    /*
    *跑步相关
    * */
    public class UrlRun{
        /**
         * Run-data endpoints. Raw route data and extended route data go to separate paths,
         * insertRouteInfo and insertRouteExtendInfo, so a caller sending both makes two requests.
         */
        public static final String DOWNDAYRECORD_URL = SERVER_URL+"downloadDayRecord.do?appId="+APPID;         //下载跑步记录

        public static final String GETHEARTFRIENDS_URL = SERVER_URL+"getHeartFriends.do?appId="+APPID;//获取跑友接口

        public static final String GETMYHEARTFRIENDS_URL = SERVER_URL+"getMyHeartFriends.do?appId="+APPID;//获取自己跑友接口

        public static final String GETREPLENISHRUNINFOR_URL = SERVER_URL+"getReplenishRunInfor.do?appId="+APPID;//补录列表接口

        public static final String GETMYLOCATIONSHARE_URL = SERVER_URL+"getMylocationShare.do?appId="+APPID;//所有人看自己的跑步轨迹

        public static final String GETROUTECONTENT_URL = SERVER_URL+"getRouteContent.do?appId="+APPID;//路线描述

        public static final String GETROUTEINFO_URL = SERVER_URL+"getRouteInfo.do?appId="+APPID;//路线详情

        public static final String GETRUNCOUNTANDNEARBYRUNNERS_URL = SERVER_URL+"getRunCountAndNearbyRunners.do?appId="+APPID;//跑动人数查询

        public static final String GETRUNEXTENDCOORDINATE_URL = SERVER_URL+"getRunExtendCoordinate.do?appId="+APPID;//扩展偏移量查询

        public static final String GETSTEPS_URL = SERVER_URL+"getSteps.do?appId="+APPID;//获取步数

        public static final String INSERTDAYRECORD_URL = SERVER_URL+"insertDayRecord.do?appId="+APPID;//跑步记录上传（单个）

        public static final String INSERTHEARTFRIENDS_URL = SERVER_URL+"insertHeartFriends.do?appId="+APPID;//发送当前位置

        public static final String INSERTROUTEEXTENDINFO_URL = SERVER_URL+"insertRouteExtendInfo.do?appId="+APPID;//扩展路线数据

        public static final String INSERTROUTEINFO_URL = SERVER_URL+"insertRouteInfo.do?appId="+APPID;//原始路线数据

        public static final String INSERTRUNINFOR_URL = SERVER_URL+"insertRunInfor.do?appId="+APPID;//运动数据

        public static final String SETMYLOCATIONSHARE_URL = SERVER_URL+"setMylocationShare.do?appId="+APPID;//开关共享跑步信息

        public static final String UPLOADDESCRIP_URL = SERVER_URL+"uploadDescrip.do?appId="+APPID;//跑步描述上传

        /**
         * final static and static final are the same modifiers in another order. This field is
         * still a compile-time constant like the rest.
         */
        public final static String UPLOAD_USER_STEPS = SERVER_URL+"uploadUserSteps.do?appId="+APPID;//上传自己的步数

        public final static String GETUSERSTEPSBYDATE = SERVER_URL+"getUserStepsByDate.do?appId="+APPID;//根据日期获取用户步数

        /**
         * Reporting a live stream goes through this UrlRun constant, not through the UrlLive
         * group.
         */
        public static final String UPLOADLIVESTUDIOREPORT_URL = SERVER_URL+"uploadLiveStudioReport.do?appId="+APPID;//直播 举报视频
    }

    /*
    *图片相关
    * */
    public class UrlAlbum{
        /**
         * Image endpoints. Clicking, deleting, listing and uploading each have their own path, all
         * built on the shared base.
         */
        public static final String CLICKIMAGEOK_URL = SERVER_URL+"clickImageOk.do?appId="+APPID;//点击图片

        public static final String DELPHOTOFROMALBUM_URL = SERVER_URL+"delPhotoFromAlbum.do?appId="+APPID;//删除指定用户图片

        public static final String DOWNLOADIMGFROMDB_URL = SERVER_URL+"downloadImgFromDB.do?appId="+APPID;//下载数据库中的图片

        public static final String GETALBUMBYID_URL = SERVER_URL+"getAlbumById.do?appId="+APPID;//获取指定用户图片

        public static final String GETALBUMLIST_URL = SERVER_URL+"getAlbumList.do?appId="+APPID;//获取除了勋章外的相册

        public static final String GETALLPHOTOLIST_URL = SERVER_URL+"getAllPhotoList.do?appId="+APPID;//找出图片

        public static final String GETMEDALPICBYID_URL = SERVER_URL+"getMedalPicById.do?appId="+APPID;//获取勋章照片

        /**
         * Upload to the database and upload to a file are two distinct paths, uploadImgToDb and
         * uploadImgToFile. The target is chosen only by which constant a caller picks.
         */
        public static final String UPLOADIMGTODB_URL = SERVER_URL+"uploadImgToDb.do?appId="+APPID;//上传图片到数据库

        public static final String UPLOADIMGTOFILE_URL = SERVER_URL+"uploadImgToFile.do?appId="+APPID;//上传图片到文件

        /**
         * Performs the same medal-picture read as GETMEDALPICBYID_URL, but on the _W path, which
         * is a separate endpoint.
         */
        public static final String GETMEDALPICBYID_W_URL = SERVER_URL+"getMedalPicById_W.do?appId="+APPID;//获取勋章照片

    }

    /*
    *户外活动
    * */
    public class UrlRunGroup{
        /**
         * This constant and the next one fold to identical strings, so either name reaches
         * appointAndSignActivity. Editing one does not change the other.
         */
        public static final String APPOINTANDSIGNACTIVITY_URL = SERVER_URL+"appointAndSignActivity.do?appId="+APPID;//预约或报名户外活动

        public static final String APPOINTANDSIGNACTIVITY = SERVER_URL+"appointAndSignActivity.do?appId="+APPID;//预约或报名户外活动

        public static final String CANCELACTIVITY = SERVER_URL+"cancelActivity.do?appId="+APPID;//取消户外活动

        public static final String CANCELAPPOINTMENTANDSIGN = SERVER_URL+"cancelAppointmentAndSign.do?appId="+APPID;//取消预约或者报名

        public static final String CLOSEACTIVITY = SERVER_URL+"closeActivity.do?appId="+APPID;//关闭户外活动

        public static final String EDITCLUBMANAGER = SERVER_URL+"editClubManager.do?appId="+APPID;//修改俱乐部跑协

        public static final String EDITCLUBNOTICE_URL = SERVER_URL+"editClubNotice.do?appId="+APPID;//修改俱乐部通知

        public static final String EDITOFFLINEACTIVITY = SERVER_URL+"editOffLineActivity.do?appId="+APPID;//编辑俱乐部线下活动

        public static final String EVALUATEACTIVITY = SERVER_URL+"evaluateActivity.do?appId="+APPID;//点评俱乐部活动

        public static final String GETACTAPPOINTANDSIGNLIST = SERVER_URL+"getActAppointAndSignList.do?appId="+APPID;//获取预约和报名列表

        public static final String GETACTDAYSIGNLIST_URL = SERVER_URL+"getActDaySignList.do?appId="+APPID;//获取俱乐部当天报名列表

        public static final String GETACTEVALUATIONLIST = SERVER_URL+"getActEvaluationList.do?appId="+APPID;//获取活动点评列表

        public static final String GETACTAPPOINTANDSIGNLISTBYDATE_URL = SERVER_URL+"getActAppointAndSignListByDate.do?appId="+APPID;//获取活动预约或者报名列表

        public static final String GETALBUMLISTV2_URL = SERVER_URL+"getAlbumListV2.do?appId="+APPID;//获取活动相册

        public static final String GETCLUBDETAILV2 = SERVER_URL+"getClubDetailV2.do?appId="+APPID;//获取俱乐部详情

        public static final String GETCLUBHIS_URL = SERVER_URL+"getClubHis.do?appId="+APPID;//获取俱乐部活动天数

        /**
         * Targets the getClubOnlineActHis path.
         */
        public static final String GETHISTORYEVENTS_URL = SERVER_URL+"getClubOnlineActHis.do?appId="+APPID;//获取历史往期活动

        public static final String GETCLUBLISTV2 = SERVER_URL+"getClubListV2.do?appId="+APPID;//获取俱乐部列表

        /**
         * Shares its name with UrlClub.GETCLUBMEMBER_URL but points to getClubMembersV2, not
         * getClubMember. The enclosing class decides which endpoint a caller gets.
         */
        public static final String GETCLUBMEMBER_URL = SERVER_URL+"getClubMembersV2.do?appId="+APPID;//获取俱乐部成员

        public static final String GETCLUBNOTICELIST_URL = SERVER_URL+"getClubNoticeList.do?appId="+APPID;//获取俱乐部通知列表

        public static final String GETCLUBTIMELINE_URL = SERVER_URL+"getClubTimeLine.do?appId="+APPID;//获取俱乐部时间线

        public static final String GETMYCLUBLISTV2 = SERVER_URL+"getMyClubListV2.do?appId="+APPID;//获取“我加入的俱乐部”列表信息

        public static final String GETOFFLINEACTDETAIL = SERVER_URL+"getOffLineActDetail.do?appId="+APPID;//获取单个线下活动

        public static final String GETOFFLINEACTIVITYLIST = SERVER_URL+"getOffLineActivityList.do?appId="+APPID;//获取俱乐部线下报名列表和活动

        public static final String GETONLINEACTIVITYLIST = SERVER_URL+"getOnLineActivityList.do?appId="+APPID;//获取俱乐部线上活动

        public static final String GETRUNCLUBSFROMPERSONALSPACE_URL = SERVER_URL+"getRunClubsFromPersonalSpace.do?appId="+APPID;//获取用户俱乐部

        public static final String PRAISEANDCOMMENT_URL = SERVER_URL+"praiseAndComment.do?appId="+APPID;//俱乐部活动点赞和评论

        public static final String RUNCLUBTRAININGRANK_URL = SERVER_URL+"getRunClubTrainingRank.do?appId="+APPID;//获取俱乐部训练排名

        public static final String SEARCHCLUBANDACTIVITY = SERVER_URL+"searchClubAndActivity.do?appId="+APPID;//检索俱乐部

        /**
         * Targets getRunClubTrainingRankOfWeek, the weekly form of the path in
         * RUNCLUBTRAININGRANK_URL above.
         */
        public static final String SETRUNCLUBTRAININGRANKOFWEEK_URL = SERVER_URL+"getRunClubTrainingRankOfWeek.do?appId="+APPID;//获取俱乐部周排名

        public static final String SETWEEKTRAININGAIM_URL = SERVER_URL+"setWeekTrainingAim.do?appId="+APPID;//设置每周训练目标

        /**
         * A single editClubV2 path serves both cases, while UrlClub keeps separate createClub and
         * editClub paths.
         */
        public static final String RUNGOURP_CREATE_EDIT = SERVER_URL+"editClubV2.do?appId="+APPID;//创建或编辑俱乐部

    }

    /*
    *直播模块
    * */
    public class UrlLive{
        public static final String GETLIVESTUDIOINFO_URL = SERVER_URL+"getLiveStudioInfo.do?appId="+APPID;//获取直播详情

        public static final String GETLIVESTUDIOPATH_URL = SERVER_URL+"getLiveStudioPath.do?appId="+APPID;//获取直播轨迹

        /**
         * Differs from GETLIVESTUDIOINFO_URL only by the missing suffix, yet reaches a different
         * path, getLiveStudioList.
         */
        public static final String GETLIVESTUDIOINFO = SERVER_URL+"getLiveStudioList.do?appId="+APPID;//获取人气直播详情集合

    }

    /*
    *聊天模块
    * */
    public class UrlMessage{
        public static final String GETCHATLIST_URL = SERVER_URL+"getChatList.do?appId="+APPID;//获取历史聊天信息

        public static final String SETCHATPUSHSETTING_URL = SERVER_URL+"setChatPushSetting.do?appId="+APPID;//成员中和会话设置

        /**
         * Push settings are written through setChatPushSetting above and read here through
         * getChatPushSetting, even though this constant is named GETPUSHSETTING_URL.
         */
        public static final String GETPUSHSETTING_URL = SERVER_URL+"getChatPushSetting.do?appId="+APPID;//获取聊天配置信息

        public static final String GETCHATROOMMEMBER_URL = SERVER_URL+"getChatroomMember.do?appId="+APPID;//获取聊天成员

        public static final String GETNOTICELIST = SERVER_URL+"getNoticeList.do?appId="+APPID;//活动通知


    }

    /*
    *赛事模块
    * */
    public class UrlEvent{
        /**
         * The list, my-list, info, search and wish endpoints of this group all share the Runevent
         * stem in their paths.
         */
        public static final String GETALLRUNEVENTLIST_URL = SERVER_URL+"getAllRuneventList.do?appId="+APPID;//获取全部赛事列表

        public static final String GETEVENTCITYLIST = SERVER_URL+"getEventCityList.do?appId="+APPID;//获取赛事城市列表

        public static final String GETMYRUNEVENTLIST_URL = SERVER_URL+"getMyRuneventList.do?appId="+APPID;//获取我的赛事列表

        public static final String GETRUNEVENTINFO = SERVER_URL+"getRuneventInfo.do?appId="+APPID;//获取赛事详情

        public static final String SEARCHRUNEVENTS = SERVER_URL+"searchRunevents.do?appId="+APPID;//搜索赛事

        public static final String WISHRUNEVENT_URL = SERVER_URL+"wishRunevent.do?appId="+APPID;//想参加赛事

    }
    /*
   *线路模块
   * */
    public class UrlRoute{
        /**
         * Every path in this group shares the RouteLib stem except DELRUNROUTE, which reaches
         * delRunRoute.
         */
        public static final String COMMENTROUTELIB_URL = SERVER_URL+"commentRouteLib.do?appId="+APPID;//对线路库中的线路进行评论

        public static final String EDITROUTELIB_URL = SERVER_URL+"editRouteLib.do?appId="+APPID;//编辑线路库

        public static final String GETALLROUTELIBLIST_URL = SERVER_URL+"getAllRouteLibList.do?appId="+APPID;//获取所有的线路库信息

        public static final String GETDETAILROUTELIB_URL = SERVER_URL+"getDetailRouteLib.do?appId="+APPID;//获取线路库的详细信息

        public static final String GETMYROUTELIBLIST_URL = SERVER_URL+"getMyRouteLibList.do?appId="+APPID;//获取我自己添加的线路库

        public static final String GETRANKOFROUTELIBRUN_URL = SERVER_URL+"getRankOfRouteLibRun.do?appId="+APPID;//获取线路上的排名

        public static final String GETROUTELIBCITY_URL = SERVER_URL+"getRouteLibCity.do?appId="+APPID;//获取线路库对应城市信息

        public static final String GETROUTELIBCONTENT_URL = SERVER_URL+"getRouteLibContent.do?appId="+APPID;//获取线路库的文本描述

        public static final String GETROUTELIBIMGLIST_URL = SERVER_URL+"getRouteLibImgList.do?appId="+APPID;//获取线路库的图片信息

        public static final String GETROUTELIBLISTBYTYPE_URL = SERVER_URL+"getRouteLibListByType.do?appId="+APPID;//分类别获取线路库

        /**
         * Route marks are read here and written through UPDATEROUTELIBMARKS_URL. These are two
         * paths on the same base, so they move together when the base changes.
         */
        public static final String GETROUTELIBMARKS_URL = SERVER_URL+"getRouteLibMarks.do?appId="+APPID;//获取线路库的描述信息

        public static final String GETROUTELIBTRACELIST_URL = SERVER_URL+"getRouteLibTraceList.do?appId="+APPID;//获取线路库的轨迹

        public static final String INSERTROUTELIB_URL = SERVER_URL+"insertRouteLib.do?appId="+APPID;//添加线路库信息

        public static final String SEARCHROUTELIB_URL = SERVER_URL+"searchRouteLib.do?appId="+APPID;//搜索线路库

        public static final String SEARCHROUTELIBBYDESTINATION_URL = SERVER_URL+"searchRouteLibByDestination.do?appId="+APPID;//通过出发对目的地，查询路线

        public static final String TORUNROUTELIB_URL = SERVER_URL+"toRunRouteLib.do?appId="+APPID;//开跑线路

        public static final String UPDATEROUTELIBMARKS_URL = SERVER_URL+"updateRouteLibMarks.do?appId="+APPID;//修改线路描述

        public static final String DELRUNROUTE = SERVER_URL+"delRunRoute.do?appId="+APPID;//删除线路

    }
    /*
   *活动和俱乐部模块
   * */
    public class UrlClub{
        /**
         * Club endpoints without a V2 suffix. UrlRunGroup holds V2 paths such as getClubDetailV2
         * and getClubListV2 next to these.
         */
        public static final String APPLYFORCLUB_URL = SERVER_URL+"applyForClub.do?appId="+APPID;//申请新的俱乐部

        /**
         * The constant name drops the get prefix that the path getClubAnalysis keeps.
         */
        public static final String CLUBANALYSIS_URL = SERVER_URL+"getClubAnalysis.do?appId="+APPID;//俱乐部博客时间和地点

        public static final String CREATECLUB_URL = SERVER_URL+"createClub.do?appId="+APPID;//创建俱乐部

        public static final String DELETECLUBMEMBER_URL = SERVER_URL+"deleteClubMember.do?appId="+APPID;//删除俱乐部成员

        public static final String DISMISSCLUB_URL = SERVER_URL+"dismissClub.do?appId="+APPID;//解散俱乐部

        public static final String EDITCLUBVERIFY_URL = SERVER_URL+"editClubVerify.do?appId="+APPID;//俱乐部认证

        public static final String EDITCLUB_URL = SERVER_URL+"editClub.do?appId="+APPID;//修改俱乐部资料

        public static final String EDITMYCLUBSETTING_URL = SERVER_URL+"editMyClubSetting.do?appId="+APPID;//修改我的俱乐部配置

        public static final String GETALLCLUBSBYDISTANCE_URL = SERVER_URL+"getAllClubsByDistance.do?appId="+APPID;//获取所有按照距离排序

        public static final String GETALLCLUBSBYHOT_URL = SERVER_URL+"getAllClubsByHot.do?appId="+APPID;//获取人气排序

        public static final String GETALLCLUBSBYMILE_URL = SERVER_URL+"getAllClubsByMile.do?appId="+APPID;//获取里程排序

        public static final String GETAPPLYCLUBSTATUS_URL = SERVER_URL+"getApplyClubStatus.do?appId="+APPID;//获取俱乐部申请状态

        public static final String GETCLUBACTIVITY_URL = SERVER_URL+"getClubActivity.do?appId="+APPID;//获取俱乐部的跑步

        public static final String GETCLUBDETAIL_URL = SERVER_URL+"getClubDetail.do?appId="+APPID;//俱乐部资料

        public static final String GETCLUBDIS_URL = SERVER_URL+"getClubDis.do?appId="+APPID;//获取位置

        public static final String GETCLUBFRIEND_URL = SERVER_URL+"getClubFriend.do?appId="+APPID;//约俱乐部的人

        public static final String GETCLUBMEDALDETAIL_URL = SERVER_URL+"getClubMedalDetail.do?appId="+APPID;//勋章长图

        public static final String GETCLUBMEMBER_URL = SERVER_URL+"getClubMember.do?appId="+APPID;//俱乐部成员资料接口

        public static final String GETCLUBMESSAGE_URL = SERVER_URL+"getClubMessage.do?appId="+APPID;//获取俱乐部最新通知

        public static final String GETCLUBRANK_URL = SERVER_URL+"getClubRank.do?appId="+APPID;//获取俱乐部排名

        public static final String GETCLUBVERIFYINFOR_URL = SERVER_URL+"getClubVerifyInfo.do?appId="+APPID;//俱乐部认证资料

        public static final String GETMYCLUB_URL = SERVER_URL+"getMyClub.do?appId="+APPID;//获取我加入的俱乐部

        public static final String GETTOPCLUBS_URL = SERVER_URL+"getTopClubs.do?appId="+APPID;//获取当日热度前几，人气最高

        public static final String INVITETOCLUB_URL = SERVER_URL+"inviteToClub.do?appId="+APPID;//邀请进入俱乐部

        public static final String JOINCLUB_URL = SERVER_URL+"joinClub.do?appId="+APPID;//加入俱乐部

        /**
         * Reaches the quitClub path.
         */
        public static final String QUIT_CLUE_URL = SERVER_URL+"quitClub.do?appId="+APPID;//退出俱乐部

        public static final String SAVECLUBINTRODUCTION = SERVER_URL+"saveClubIntroduction.do?appId="+APPID;//保存俱乐部介绍

        public static final String GETCLUBINTRODUCTION = SERVER_URL+"getClubIntroduction.do?appId="+APPID;//获取俱乐部介绍

        public static final String SEARCHCLUBMEMBER_URL = SERVER_URL+"searchClubMember.do?appId="+APPID;//搜索俱乐部成员

        public static final String SEARCHCLUBSBYKEYWORD_URL = SERVER_URL+"searchClubsByKeyword.do?appId="+APPID;//搜索俱乐部

        /**
         * GETTOPCLUBSV2 and GETTOPCLUBS_URL above address two separate paths, getTopClubsV2 and
         * getTopClubs.
         */
        public static final String GETTOPCLUBSV2 = SERVER_URL+"getTopClubsV2.do?appId="+APPID;//首页获取俱乐部


    }
    /*
   *第三方绑定模块
   * */
    public class UrlBindingAccount{
        /**
         * Linked-account endpoints. The official-account status has its own path, getWXGZHStatus,
         * separate from the general getThirdStatus.
         */
        public static final String DELETETHIRDUSER_URL = SERVER_URL+"deleteThirdUser.do?appId="+APPID;//删除第三方账号

        public static final String GETTHIRDSTATUS_URL = SERVER_URL+"getThirdStatus.do?appId="+APPID;//获取第三方绑定状态

        public static final String GETWXGZHSTATUS_URL = SERVER_URL+"getWXGZHStatus.do?appId="+APPID;//获取微信公众号绑定状态

        public static final String UPDATETHIRDUSER_URL = SERVER_URL+"updateThirdUser.do?appId="+APPID;//更新第三方账号

        public static final String UPDATWXINFO_URL = SERVER_URL+"updateWXInfo.do?appId="+APPID;//更新微信公众号信息

    }
    /**
     * 好友模块
     */
    public class UrlFriend{

        public static final String ADDFRIEND_URL = SERVER_URL+"addFriend.do?appId="+APPID;//加好友

        /**
         * Two friend-list constants coexist. This one reaches getRunFriendsList1_9_4 and
         * GETRUNFRIENDSLIST_URL below reaches getRunFriendsList18, so the endpoint depends on
         * which constant a caller picks.
         */
        public static final String GETFRIENDSLIST_URL = SERVER_URL+"getRunFriendsList1_9_4.do?appId="+APPID;//获取好友列表

        public static final String DELFRIENDS_URL = SERVER_URL+"delFriends.do?appId="+APPID;//删除跑友

        public static final String SEARCHFRIENDS_URL = SERVER_URL+"searchFriends.do?appId="+APPID;//搜索跑友

        public static final String RUNFRIENDSNOTIFICATION_URL = SERVER_URL+"runFriendsNotification.do?appId="+APPID;//通知设置



        public static final String GETRUNFRIENDSLIST_URL = SERVER_URL+"getRunFriendsList18.do?appId="+APPID;//获取好友列表

        public static final String GETUSERIDBYPHONE_URL = SERVER_URL+"getUserIdbyPhone.do?appId="+APPID;//通过手机号获取用户ID

        public static final String APPROVERUNFRIENDS_URL = SERVER_URL+"approveRunFriends.do?appId="+APPID;//审核跑友

        public static final String GETSUGGESTFRIENDSLIST_URL = SERVER_URL+"getSuggestFriendsList.do?appId="+APPID;//跑友推荐列表

    }

    /*
    * 用户信息模块
    * */
    public class UrlUserInfo{
        public static final String CHANGECLUBDISPLAYMEDAL_URL = SERVER_URL+"changeClubDisplayMedal.do?appId="+APPID;//修改俱乐部勋章展示顺序

        public static final String CHANGEMEDALORDER_URL = SERVER_URL+"changeMedalOrder.do?appId="+APPID;//修改勋章展示顺序

        public static final String CHECKVERSION_URL = SERVER_URL+"checkVersion.do?appId="+APPID;//检查版本更新

        /**
         * Constants with a W before _URL reach paths ending in _W, such as followerList_W, while
         * PERSONALSPACE_URL_W puts the W after _URL. The path, not the constant name, decides the
         * endpoint.
         */
        public static final String FOLLOWERLISTW_URL = SERVER_URL+"followerList_W.do?appId="+APPID;//用户人气值排行

        public static final String FRIENDLISTW_URL = SERVER_URL+"friendList_W.do?appId="+APPID;//获取我绑定的key跑友列表

        public static final String GETACTMEDALDETAIL_URL = SERVER_URL+"getActMedalDetail.do?appId="+APPID;//勋章长图

        public static final String GETAPPSHAREURL_URL = SERVER_URL+"getAppShareUrl.do?appId="+APPID;//获取分享信息

        public static final String GETAUTHENTICATION_URL = SERVER_URL+"getAuthentication.do?appId="+APPID;//获取微信分享服务器接口

        public static final String GETCLUBMEDALLIST_URL = SERVER_URL+"getClubMedalList.do?appId="+APPID;//俱乐部勋章列表

        public static final String GETCOMMONFRIENDSBYID_URL = SERVER_URL+"getCommonFriendsById.do?appId="+APPID;//获取共同好友

        public static final String GETDISPLAYMEDAL_URL = SERVER_URL+"getDisplayMedal.do?appId="+APPID;//获取展示勋章

        public static final String GETFRIENDSETTING_URL = SERVER_URL+"getFriendSetting.do?appId="+APPID;//获取好友设置

        public static final String GETMEDALDETAILINFO_URL = SERVER_URL+"getMedalDetailInfo.do?appId="+APPID;//获取勋章详细信息

        /**
         * The read paths getPersonalCard18 and getPersonalSetting18 carry a numeric suffix, but
         * the matching write paths, updatePersonalCard and updatePersonalSetting, do not. Reads
         * and writes therefore use differently named endpoints.
         */
        public static final String GETPERSONALCARD_URL = SERVER_URL+"getPersonalCard18.do?appId="+APPID;//获取个人信息card

        public static final String GETPERSONALINFOBYID_URL = SERVER_URL+"getPersonalInfoById.do?appId="+APPID;//获取用户基本信息

        public static final String GETPERSONALSETTING_URL = SERVER_URL+"getPersonalSetting18.do?appId="+APPID;//获取个人设置

        public static final String GETRACELIST_URL = SERVER_URL+"getRaceList.do?appId="+APPID;//获取员工排行

        public static final String HASNEWNOTIFICATION_URL = SERVER_URL+"hasNewNotification.do?appId="+APPID;//判断是否有新通知

        public static final String PERANALYSIS_URL = SERVER_URL+"getPerAnalysis.do?appId="+APPID;//个人博客的时间和地点

        public static final String PERMOST_URL = SERVER_URL+"getPerMost.do?appId="+APPID;//获得个人所有最长跑步信息

        public static final String PERSONALSPACE_URL = SERVER_URL+"personalSpace.do?appId="+APPID;//个人空间

        /**
         * Carries the same description as PERSONALSPACE_URL but reaches personalSpace_W instead of
         * personalSpace.
         */
        public static final String PERSONALSPACE_URL_W = SERVER_URL+"personalSpace_W.do?appId="+APPID;//个人空间

        public static final String PUSHASSISTANTMSG_URL = SERVER_URL+"pushAssistantMsg.do?appId="+APPID;//推送小助手

        public static final String SEARCHFRIENDSHIPLISTW_URL = SERVER_URL+"searchFriendshipList_W.do?appId="+APPID;//查询全部好友列表，用于推送的跑友

        public static final String SETUSERPERMISSIONW_URL = SERVER_URL+"setUserPermission_W.do?appId="+APPID;//设置我的员工权限

        public static final String SHAREEVENT_URL = SERVER_URL+"shareEvent.do?appId="+APPID;//分享事件ID

        public static final String UPDATEFRIENDSHIPW_URL = SERVER_URL+"updatefriendship_W.do?appId="+APPID;//跑友验证

        public static final String UPDATEFRIENDSSETTING_URL = SERVER_URL+"updateFriendsSetting.do?appId="+APPID;//更新好友通知设置

        public static final String UPDATEPERSONALCARD_URL = SERVER_URL+"updatePersonalCard.do?appId="+APPID;//更新个人信息

        public static final String UPDATEPERSONALSETTING_URL = SERVER_URL+"updatePersonalSetting.do?appId="+APPID;//更新个人设置

        public static final String UPLOADLOCATION_URL = SERVER_URL+"uploadLocation.do?appId="+APPID;//上传用户位置

        public static final String USERPERMISSIONW_URL = SERVER_URL+"getUserPermission_W.do?appId="+APPID;//获取员工权限

        /**
         * Three history paths, one per month index, one per day and one for the full history.
         * Which view is returned is chosen only by which constant is used.
         */
        public static final String USERRUNHISTORYINDEX_URL = SERVER_URL+"getUserRunhistoryIndex.do?appId="+APPID;//获取用户跑步历史记录索引(月)

        public static final String USERRUNHISTORYOFDAY_URL = SERVER_URL+"getUserRunhistoryOfDay.do?appId="+APPID;//获取用户某天的跑步历史记录

        public static final String USERRUNHISTORY_URL = SERVER_URL+"getUserRunhistory.do?appId="+APPID;//获取用户跑步历史记录

    }

    /*
    * 首页模块
    * */
    public class UrlHome{

        /**
         * Reaches the updateToken path.
         */
        public static final String GETUPDATETOKEN = SERVER_URL+"updateToken.do?appId="+APPID;//更新推送token

        public static final String GETUSERLIFESUMMARY_URL = SERVER_URL+"getUserLifeSummary.do?appId="+APPID;//用戶博客人生总评get

        public static final String GETUSERNOWDAYINFOR_URL = SERVER_URL+"getUserNowDayInfor.do?appId="+APPID;//用户当天轨迹

        public static final String GETPOSTERLIST_URL = SERVER_URL+"getPosterList.do?appId="+APPID;//获取活动和商家广告


        /**
         * Reaches getWeekTrainingAim, the read side of UrlRunGroup.SETWEEKTRAININGAIM_URL, which
         * writes the weekly aim.
         */
        public static final String GETWEEKRUNINFO = SERVER_URL+"getWeekTrainingAim.do?appId="+APPID;//获取本周训练目标


        /**
         * The 1_9 suffix is part of both the constant name and the path getHomePage1_9.
         */
        public static final String GETHOMEPAGE1_9 = SERVER_URL+"getHomePage1_9.do?appId="+APPID;//获取首页
    }

    /***
     * 轨迹模块
     */
    public class UrlTrace{
        /**
         * Trace, comment and praise endpoints, all on the shared base and all carrying the appId
         * query parameter.
         */
        public static final String CHECKORREPLENISH_URL = SERVER_URL+"checkOrReplenish.do?appId="+APPID;//判断是否要补录

        public static final String DELETEPRAISE_URL = SERVER_URL+"deletePraise.do?appId="+APPID;//删除点赞数

        public static final String GETCOMMENTSLIST_URL = SERVER_URL+"getCommentsList.do?appId="+APPID;//获取评论列表

        public static final String GETCOMMENTSMESSAGE_URL = SERVER_URL+"getCommentsMessage.do?appId="+APPID;//获取评论消息列表

        /**
         * Has the same description as GETCOMMENTSLIST_URL but reaches getComments, while that
         * constant reaches getCommentsList, a separate path.
         */
        public static final String GETCOMMENTS_URL = SERVER_URL+"getComments.do?appId="+APPID;//获取评论列表

        public static final String GETFRIENDSHIPCOUNT_W_URL = SERVER_URL+"getFriendshipCount_W.do?appId="+APPID;//获取员工内部跑友数

        public static final String GETOTHERINFO_URL = SERVER_URL+"getOtherInfo.do?appId="+APPID;//获取多条轨迹

        public static final String GETPRAISELIST_URL = SERVER_URL+"getPraiseList.do?appId="+APPID;//获取赞列表

        public static final String GETREPORTCOUNT_URL = SERVER_URL+"getReportCount.do?appId="+APPID;//获取补录数量

        public static final String GETTRACEBYID_URL = SERVER_URL+"getTraceById.do?appId="+APPID;//获取单条轨迹
        /**
         * GETTRACEBYID_URL above reads one trace from getTraceById, while this constant and
         * TRACESET_URL below reach two differently named paths, getTraceSet and traceSet.
         */
        public static final String GETTRACESET_URL = SERVER_URL+"getTraceSet.do?appId="+APPID;//获取轨迹

        public static final String INSERTCOMMENT_URL = SERVER_URL+"insertComment.do?appId="+APPID;//添加评论

        /**
         * The path insertTraceInfo carries the praise increment, and deletePraise above is its
         * removal side.
         */
        public static final String INSERTTRACEINFO_URL = SERVER_URL+"insertTraceInfo.do?appId="+APPID;//增加点赞次数

        public static final String MAINTRACEDISPLAY_URL = SERVER_URL+"mainTraceDisplay.do?appId="+APPID;//主轨迹显示

        public static final String REPORTPHOTO_URL = SERVER_URL+"reportPhoto.do?appId="+APPID;//补录(SETLOG表)

        /**
         * The _W trace endpoints look up data either by route id, here, or by trace id, in the
         * next constant. Each uses its own path.
         */
        public static final String SHAREBYROUTE_W_URL = SERVER_URL+"shareByRouteId_W.do?appId="+APPID;//公众号通过路线id进行查看和轨迹

        public static final String SHAREBYTRACEID_W_URL = SERVER_URL+"shareByTraceId_W.do?appId="+APPID;//通过轨迹id获得跑步轨迹(公众号)

        /**
         * Last constant of the final group. Like every other one, it folds to the base address,
         * the path name and ?appId= followed by APPID.
         */
        public static final String TRACESET_URL = SERVER_URL+"traceSet.do?appId="+APPID;//轨迹设置
    }
}
