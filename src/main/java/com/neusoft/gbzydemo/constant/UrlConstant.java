/*
 * Holds the HTTP endpoint addresses the client calls, plus a separate socket host and port, as
 * string constants grouped into nested classes by feature area. Each endpoint is built the same
 * way: SERVER_URL, then an endpoint name ending in .do, then the query key appId= and the APPID
 * value. Every piece is itself a constant, so each field is a compile-time constant expression
 * that javac folds into one literal and copies into any class that reads it. Nothing here has
 * behaviour or mutable state, and callers read the fields directly, for example as
 * UrlConstant.UrlLogin.LOGIN_URL.
 */
package com.neusoft.gbzydemo.constant;

/**
 * Holds constants only: it declares no methods and keeps no state, and every value is reached
 * statically, so callers need no instance. The top-level fields are the parts that the nested
 * classes put together. Because the values are inlined where they are used, a class that reads one
 * keeps the old text until that class is recompiled too.
 */
public class UrlConstant {
	/**
	 * Scheme, host and port of the HTTP server. It must keep its trailing slash, because
	 * SERVER_URL appends the next path segment directly without adding one.
	 */
	public static final String SERVER_URL_PATH = "http://www.app-server.example:8081/";
	/**
	 * Base of every constant in the nested classes: SERVER_URL_PATH followed by one path segment,
	 * ending again in a slash so endpoint names can be appended directly. For example, LOGIN_URL
	 * is the concatenation of SERVER_URL_PATH, NewDEyes/, login.do?appId= and the APPID value, in
	 * that order.
	 */
	public static final String SERVER_URL = SERVER_URL_PATH + "NewDEyes/";
	/**
	 * Bare host for a socket connection, with no scheme or port. It is not derived from
	 * SERVER_URL_PATH, so moving the HTTP server leaves this address unchanged, and the two must
	 * be edited separately.
	 */
	public static final String SOCKET_IP = "203.0.113.50";
	/**
	 * Port paired with SOCKET_IP. It is a plain int, so it must stay within the TCP port range of
	 * 0 to 65535.
	 */
	public static final int SOCKET_PORT = 8918;
		/**
		 * Value appended after appId= on each endpoint in the nested classes. It is concatenated
		 * without URL encoding, so it may contain only characters that are legal in a query
		 * string. Editing it changes every endpoint at once.
		 */
		public static final String APPID = "00100202_1.9.0";
		/**
		 * Full address of a separate page. It is not built from SERVER_URL_PATH and carries no
		 * appId parameter, so changes to the base constants above do not reach it. It names no
		 * port, so the scheme's default port applies.
		 */
		public static final String QRCODE_SIGN_URL = "http://www.app-server.example/vdeyes/WX/QRsign.html";

		/**
		 * Endpoints for account entry: phone check, SMS code request and check, login,
		 * registration, password update and third-party registration. This and the other nested
		 * classes are non-static inner classes. Under older Java rules, such classes may declare
		 * static fields only when each is a constant variable, as every field here is. A static
		 * field initialised from a method call or other non-constant expression would fail to
		 * compile there.
		 */
		public class UrlLogin {
			/**
			 * Each value already holds a question mark before appId. Any further parameter a
			 * caller adds must therefore start with an ampersand; a second question mark would
			 * simply become part of the appId value.
			 */
			public static final String CHECKPHONE_URL = SERVER_URL + "checkPhone.do?appId=" + APPID;
			public static final String GETSMSCODE_URL = SERVER_URL + "getSMSCode.do?appId=" + APPID;
			public static final String CHECKSMSCODE_URL = SERVER_URL + "checkSMSCode.do?appId=" + APPID;
			/**
			 * Worked composition: SERVER_URL plus login.do?appId= plus APPID gives one literal.
			 * The appId parameter is the only query parameter, and it is the last thing in the
			 * string, so anything appended lands directly after the APPID text.
			 */
			public static final String LOGIN_URL = SERVER_URL + "login.do?appId=" + APPID;
			public static final String REGISTER_URL = SERVER_URL + "register.do?appId=" + APPID;
			public static final String UPDATEPWD_URL = SERVER_URL + "updatePwd.do?appId=" + APPID;
			public static final String REGISTERTHIRD_URL = SERVER_URL + "registerThird.do?appId=" + APPID;
		}
		
		/**
		 * Endpoints that supply home-screen data: posters, weekly training aim, life summary, the
		 * home page payload and the current day's information. Two of these constants omit the
		 * _URL suffix that most others carry, so a search by suffix alone misses them.
		 */
		public class UrlHome {
			public static final String GETPOSTERLIST_URL = SERVER_URL + "getPosterList.do?appId=" + APPID;
			/**
			 * Resolves to getWeekTrainingAim.do. The constant name and the endpoint name differ,
			 * so finding its uses means searching for the constant name, not the path text.
			 */
			public static final String GETWEEKRUNINFO = SERVER_URL + "getWeekTrainingAim.do?appId=" + APPID;
			public static final String GETUSERLIFESUMMARY_URL = SERVER_URL + "getUserLifeSummary.do?appId=" + APPID;
			/**
			 * The underscore and digits belong to the endpoint path itself, not to a query
			 * parameter. Renaming them changes which path is requested.
			 */
			public static final String GETHOMEPAGE1_9 = SERVER_URL + "getHomePage1_9.do?appId=" + APPID;
			
			public static final String GETUSERNOWDAYINFOR_URL = SERVER_URL + "getUserNowDayInfor.do?appId=" + APPID;
		}

		/**
		 * Endpoints for a user's own data: medals, races, run history, personal space and
		 * settings, version check, share address, notifications, friend settings, personal card,
		 * analysis, common friends, sharing and authentication. Some paths carry digits inside the
		 * name, such as getPersonalSetting18.do and getPersonalCard18.do. The matching constant
		 * names leave the digits out, so the exact path is visible only in the string.
		 */
		public class UrlUserInfo {
			public static final String GETDISPLAYMEDAL_URL = SERVER_URL + "getDisplayMedal.do?appId=" + APPID;
			public static final String GETRACELIST_URL = SERVER_URL + "getRaceList.do?appId=" + APPID;
			public static final String GETMEDALDETAILINFO_URL = SERVER_URL + "getMedalDetailInfo.do?appId=" + APPID;
			/**
			 * The medal constants are paired as reads and changes. Reordering medals and changing
			 * the displayed club medal each use their own path rather than sharing one with the
			 * read calls.
			 */
			public static final String CHANGEMEDALORDER_URL = SERVER_URL + "changeMedalOrder.do?appId=" + APPID;
			public static final String GETCLUBMEDALLIST_URL = SERVER_URL + "getClubMedalList.do?appId=" + APPID;
			public static final String GETACTMEDALDETAIL_URL = SERVER_URL + "getActMedalDetail.do?appId=" + APPID;
			public static final String CHANGECLUBDISPLAYMEDAL_URL = SERVER_URL + "changeClubDisplayMedal.do?appId=" + APPID;
			public static final String UPLOADLOCATION_URL = SERVER_URL + "uploadLocation.do?appId=" + APPID;
			/**
			 * Three history paths sit side by side: the whole history, an index and a single day.
			 * Each is a distinct literal, so changing one leaves the others unchanged.
			 */
			public static final String USERRUNHISTORY_URL = SERVER_URL + "getUserRunhistory.do?appId=" + APPID;
			public static final String USERRUNHISTORYINDEX_URL = SERVER_URL + "getUserRunhistoryIndex.do?appId=" + APPID;
			public static final String USERRUNHISTORYOFDAY_URL = SERVER_URL + "getUserRunhistoryOfDay.do?appId=" + APPID;
			public static final String PERSONALSPACE_URL = SERVER_URL + "personalSpace.do?appId=" + APPID;
			public static final String UPDATEPERSONALSETTING_URL = SERVER_URL + "updatePersonalSetting.do?appId=" + APPID;
			/**
			 * Path getPersonalSetting18.do, whose digits do not appear in the constant name.
			 * UPDATEPERSONALSETTING_URL, the write partner, points at updatePersonalSetting.do,
			 * which has no digits.
			 */
			public static final String GETPERSONALSETTING_URL = SERVER_URL + "getPersonalSetting18.do?appId=" + APPID;
			public static final String CHECKVERSION_URL = SERVER_URL + "checkVersion.do?appId=" + APPID;
			public static final String GETAPPSHAREURL_URL = SERVER_URL + "getAppShareUrl.do?appId=" + APPID;
			public static final String HASNEWNOTIFICATION_URL = SERVER_URL + "hasNewNotification.do?appId=" + APPID;
			public static final String GETFRIENDSETTING_URL = SERVER_URL + "getFriendSetting.do?appId=" + APPID;
			public static final String UPDATEFRIENDSSETTING_URL = SERVER_URL + "updateFriendsSetting.do?appId=" + APPID;
			/**
			 * Path getPersonalCard18.do. Like the setting pair above, its update partner on the
			 * next line uses a name without digits.
			 */
			public static final String GETPERSONALCARD_URL = SERVER_URL + "getPersonalCard18.do?appId=" + APPID;
			public static final String UPDATEPERSONALCARD_URL = SERVER_URL + "updatePersonalCard.do?appId=" + APPID;
			public static final String GETPERSONALINFOBYID_URL = SERVER_URL + "getPersonalInfoById.do?appId=" + APPID;
			public static final String PUSHASSISTANTMSG_URL = SERVER_URL + "pushAssistantMsg.do?appId=" + APPID;
			public static final String PERANALYSIS_URL = SERVER_URL + "getPerAnalysis.do?appId=" + APPID;
			public static final String GETCOMMONFRIENDSBYID_URL = SERVER_URL + "getCommonFriendsById.do?appId=" + APPID;
			public static final String PERMOST_URL = SERVER_URL + "getPerMost.do?appId=" + APPID;
			public static final String SHAREEVENT_URL = SERVER_URL + "shareEvent.do?appId=" + APPID;
			public static final String GETAUTHENTICATION_URL = SERVER_URL + "getAuthentication.do?appId=" + APPID;
		}

		/**
		 * Endpoints for recording and reviewing runs, routes, step counts, descriptions, live
		 * studio reports, daily records, location sharing and heart-friend lists. The paired
		 * insert/get and set/get names point at distinct paths, so each direction must be changed
		 * on its own.
		 */
		public class UrlRun {
			public static final String INSERTRUNINFOR_URL = SERVER_URL + "insertRunInfor.do?appId=" + APPID;
			public static final String GETREPLENISHRUNINFOR_URL = SERVER_URL + "getReplenishRunInfor.do?appId=" + APPID;
			public static final String GETRUNCOUNTANDNEARBYRUNNERS_URL = SERVER_URL + "getRunCountAndNearbyRunners.do?appId=" + APPID;
			public static final String GETRUNEXTENDCOORDINATE_URL = SERVER_URL + "getRunExtendCoordinate.do?appId=" + APPID;
			public static final String GETROUTECONTENT_URL = SERVER_URL + "getRouteContent.do?appId=" + APPID;
			public static final String INSERTROUTEINFO_URL = SERVER_URL + "insertRouteInfo.do?appId=" + APPID;
			public static final String INSERTROUTEEXTENDINFO_URL = SERVER_URL + "insertRouteExtendInfo.do?appId=" + APPID;
			public static final String GETSTEPS_URL = SERVER_URL + "getSteps.do?appId=" + APPID;
			public static final String UPLOADDESCRIP_URL = SERVER_URL + "uploadDescrip.do?appId=" + APPID;
			public static final String GETROUTEINFO_URL = SERVER_URL + "getRouteInfo.do?appId=" + APPID;
			public static final String UPLOADLIVESTUDIOREPORT_URL = SERVER_URL + "uploadLiveStudioReport.do?appId=" + APPID;
			/**
			 * The constant name begins with DOWN, but the path is downloadDayRecord.do.
			 * INSERTDAYRECORD_URL on the next line is the insert path for the same daily records.
			 */
			public static final String DOWNDAYRECORD_URL = SERVER_URL + "downloadDayRecord.do?appId=" + APPID;
			public static final String INSERTDAYRECORD_URL = SERVER_URL + "insertDayRecord.do?appId=" + APPID;
			/**
			 * Setting and reading location sharing use two separate paths: setMylocationShare.do
			 * and getMylocationShare.do. Both spell Mylocation with a lower-case l, and URL paths
			 * are case-sensitive.
			 */
			public static final String SETMYLOCATIONSHARE_URL = SERVER_URL + "setMylocationShare.do?appId=" + APPID;
			public static final String GETMYLOCATIONSHARE_URL = SERVER_URL + "getMylocationShare.do?appId=" + APPID;
			public static final String GETHEARTFRIENDS_URL = SERVER_URL + "getHeartFriends.do?appId=" + APPID;
			public static final String GETMYHEARTFRIENDS_URL = SERVER_URL + "getMyHeartFriends.do?appId=" + APPID;
			public static final String INSERTHEARTFRIENDS_URL = SERVER_URL + "insertHeartFriends.do?appId=" + APPID;
		}

		/**
		 * Endpoints for run groups in their V2 form, with their offline and online activities,
		 * sign-up lists, evaluations, timeline, praise and comments, albums, notices, members,
		 * managers, history and training ranks. Some field names here also appear in UrlClub with
		 * different values, so references need the enclosing class name.
		 */
		public class UrlRunGroup {
			/**
			 * A single editClubV2.do path serves the constant named for both creating and editing.
			 * Requests to it are told apart only by what the caller sends with them.
			 */
			public static final String RUNGOURP_CREATE_EDIT = SERVER_URL + "editClubV2.do?appId=" + APPID;
			public static final String GETMYCLUBLISTV2 = SERVER_URL + "getMyClubListV2.do?appId=" + APPID;
			public static final String GETCLUBLISTV2 = SERVER_URL + "getClubListV2.do?appId=" + APPID;
			public static final String SEARCHCLUBANDACTIVITY = SERVER_URL + "searchClubAndActivity.do?appId=" + APPID;
			/**
			 * Appointment and sign-up for an activity. The cancel, close, list and evaluation
			 * paths on the following lines act on the same activity records through their own
			 * endpoints.
			 */
			public static final String APPOINTANDSIGNACTIVITY = SERVER_URL + "appointAndSignActivity.do?appId=" + APPID;
			public static final String CANCELACTIVITY = SERVER_URL + "cancelActivity.do?appId=" + APPID;
			public static final String CANCELAPPOINTMENTANDSIGN = SERVER_URL + "cancelAppointmentAndSign.do?appId=" + APPID;
			public static final String CLOSEACTIVITY = SERVER_URL + "closeActivity.do?appId=" + APPID;
			public static final String GETACTAPPOINTANDSIGNLIST = SERVER_URL + "getActAppointAndSignList.do?appId=" + APPID;
			public static final String EVALUATEACTIVITY = SERVER_URL + "evaluateActivity.do?appId=" + APPID;
			public static final String GETACTEVALUATIONLIST = SERVER_URL + "getActEvaluationList.do?appId=" + APPID;
			/**
			 * Offline activities have their own edit, list and detail paths. These are separate
			 * from the online activity list further down.
			 */
			public static final String EDITOFFLINEACTIVITY = SERVER_URL + "editOffLineActivity.do?appId=" + APPID;
			public static final String GETOFFLINEACTIVITYLIST = SERVER_URL + "getOffLineActivityList.do?appId=" + APPID;
			public static final String GETOFFLINEACTDETAIL = SERVER_URL + "getOffLineActDetail.do?appId=" + APPID;
			public static final String APPOINTANDSIGNACTIVITY_URL = SERVER_URL + "appointAndSignActivity.do?appId=" + APPID;
			public static final String GETACTAPPOINTANDSIGNLISTBYDATE_URL = SERVER_URL + "getActAppointAndSignListByDate.do?appId=" + APPID;
			public static final String GETCLUBTIMELINE_URL = SERVER_URL + "getClubTimeLine.do?appId=" + APPID;
			public static final String PRAISEANDCOMMENT_URL = SERVER_URL + "praiseAndComment.do?appId=" + APPID;
			
			public static final String GETALBUMLISTV2_URL = SERVER_URL + "getAlbumListV2.do?appId=" + APPID;
			
			public static final String EDITCLUBNOTICE_URL = SERVER_URL + "editClubNotice.do?appId=" + APPID;
			public static final String GETCLUBNOTICELIST_URL = SERVER_URL + "getClubNoticeList.do?appId=" + APPID;
			/**
			 * Resolves to getClubDetailV2.do. The plain getClubDetail.do path is held separately
			 * in UrlClub as GETCLUBDETAIL_URL.
			 */
			public static final String GETCLUBDETAILV2 = SERVER_URL + "getClubDetailV2.do?appId=" + APPID;
			
			/**
			 * This field name also exists in UrlClub, but there it resolves to getClubMember.do,
			 * while here it resolves to getClubMembersV2.do. Statically importing both classes
			 * would make the unqualified name ambiguous.
			 */
			public static final String GETCLUBMEMBER_URL = SERVER_URL + "getClubMembersV2.do?appId=" + APPID;
			public static final String EDITCLUBMANAGER = SERVER_URL + "editClubManager.do?appId=" + APPID;
			public static final String GETCLUBHIS_URL = SERVER_URL + "getClubHis.do?appId=" + APPID;
			public static final String GETRUNCLUBSFROMPERSONALSPACE_URL = SERVER_URL + "getRunClubsFromPersonalSpace.do?appId=" + APPID;
			
			/**
			 * Two training-rank paths follow: one overall (getRunClubTrainingRank.do) and one per
			 * week (getRunClubTrainingRankOfWeek.do). SETWEEKTRAININGAIM_URL after them writes the
			 * weekly aim that UrlHome.GETWEEKRUNINFO reads.
			 */
			public static final String RUNCLUBTRAININGRANK_URL = SERVER_URL + "getRunClubTrainingRank.do?appId=" + APPID;
			public static final String SETRUNCLUBTRAININGRANKOFWEEK_URL = SERVER_URL + "getRunClubTrainingRankOfWeek.do?appId=" + APPID;
			public static final String SETWEEKTRAININGAIM_URL = SERVER_URL + "setWeekTrainingAim.do?appId=" + APPID;
			public static final String GETONLINEACTIVITYLIST = SERVER_URL + "getOnLineActivityList.do?appId=" + APPID;
			public static final String GETACTDAYSIGNLIST_URL = SERVER_URL + "getActDaySignList.do?appId=" + APPID;
			/**
			 * Resolves to getClubOnlineActHis.do. The constant name does not contain that text, so
			 * a search by path finds this line only through the string.
			 */
			public static final String GETHISTORYEVENTS_URL = SERVER_URL + "getClubOnlineActHis.do?appId=" + APPID;
		}

		/**
		 * Endpoints for reading, updating and deleting third-party account links, and for the
		 * WXGZH status and WX info paths. Each operation has its own path under SERVER_URL.
		 */
		public class UrlBindingAccount {
			public static final String GETTHIRDSTATUS_URL = SERVER_URL + "getThirdStatus.do?appId=" + APPID;
			public static final String UPDATETHIRDUSER_URL = SERVER_URL + "updateThirdUser.do?appId=" + APPID;
			public static final String DELETETHIRDUSER_URL = SERVER_URL + "deleteThirdUser.do?appId=" + APPID;
			public static final String GETWXGZHSTATUS_URL = SERVER_URL + "getWXGZHStatus.do?appId=" + APPID;
			public static final String UPDATWXINFO_URL = SERVER_URL + "updateWXInfo.do?appId=" + APPID;
		}

		/**
		 * Endpoints for live studio data. GETLIVESTUDIOINFO and GETLIVESTUDIOINFO_URL differ only
		 * by the suffix, yet they resolve to getLiveStudioList.do and getLiveStudioInfo.do
		 * respectively. The suffix therefore decides which data is requested.
		 */
		public class UrlLive {
			public static final String GETLIVESTUDIOPATH_URL = SERVER_URL + "getLiveStudioPath.do?appId=" + APPID;
			public static final String GETLIVESTUDIOINFO_URL = SERVER_URL + "getLiveStudioInfo.do?appId=" + APPID;
			/**
			 * Resolves to the list path getLiveStudioList.do, not to the info path held by the
			 * constant above it.
			 */
			public static final String GETLIVESTUDIOINFO = SERVER_URL + "getLiveStudioList.do?appId=" + APPID;
		}

		/**
		 * Endpoints for images and albums. UPLOADIMGTODB_URL and UPLOADIMGTOFILE_URL are separate
		 * upload paths, and DOWNLOADIMGFROMDB_URL is a separate download path. The album list here
		 * is the plain getAlbumList.do, while UrlRunGroup holds getAlbumListV2.do.
		 */
		public class UrlAlbum {
			public static final String GETMEDALPICBYID_URL = SERVER_URL + "getMedalPicById.do?appId=" + APPID;
			public static final String UPLOADIMGTODB_URL = SERVER_URL + "uploadImgToDb.do?appId=" + APPID;
			public static final String DOWNLOADIMGFROMDB_URL = SERVER_URL + "downloadImgFromDB.do?appId=" + APPID;
			public static final String UPLOADIMGTOFILE_URL = SERVER_URL + "uploadImgToFile.do?appId=" + APPID;
			public static final String GETALBUMLIST_URL = SERVER_URL + "getAlbumList.do?appId=" + APPID;
			public static final String GETALBUMBYID_URL = SERVER_URL + "getAlbumById.do?appId=" + APPID;
			public static final String CLICKIMAGEOK_URL = SERVER_URL + "clickImageOk.do?appId=" + APPID;
			public static final String DELPHOTOFROMALBUM_URL = SERVER_URL + "delPhotoFromAlbum.do?appId=" + APPID;
			public static final String GETALLPHOTOLIST_URL = SERVER_URL + "getAllPhotoList.do?appId=" + APPID;
		}

		/**
		 * Endpoints for friend notifications and approval, lookup by phone, the friend and
		 * suggestion lists, deletion, adding and search. Every one appends appId in the same way
		 * as the other classes.
		 */
		public class UrlFriend {
			public static final String RUNFRIENDSNOTIFICATION_URL = SERVER_URL + "runFriendsNotification.do?appId=" + APPID;
			public static final String APPROVERUNFRIENDS_URL = SERVER_URL + "approveRunFriends.do?appId=" + APPID;
			public static final String GETUSERIDBYPHONE_URL = SERVER_URL + "getUserIdbyPhone.do?appId=" + APPID;
			/**
			 * Path getRunFriendsList18.do. The digits are part of the path, while the constant
			 * name leaves them out.
			 */
			public static final String GETRUNFRIENDSLIST_URL = SERVER_URL + "getRunFriendsList18.do?appId=" + APPID;
			public static final String GETSUGGESTFRIENDSLIST_URL = SERVER_URL + "getSuggestFriendsList.do?appId=" + APPID;
			public static final String DELFRIENDS_URL = SERVER_URL + "delFriends.do?appId=" + APPID;
			public static final String ADDFRIEND_URL = SERVER_URL + "addFriend.do?appId=" + APPID;
			public static final String SEARCHFRIENDS_URL = SERVER_URL + "searchFriends.do?appId=" + APPID;
		}

		/**
		 * Endpoints for clubs: joining, listing, top clubs, detail, messages, friends, members,
		 * verification, creation and editing, distance and rank data, member removal, sorted club
		 * lists, settings, activities, applying, quitting, dismissal, introductions, medals,
		 * analysis, search and invitations. These values are independent of UrlRunGroup, so
		 * editing a path here never changes the V2 path there.
		 */
		public class UrlClub {
			public static final String JOINCLUB_URL = SERVER_URL + "joinClub.do?appId=" + APPID;
			public static final String GETMYCLUB_URL = SERVER_URL + "getMyClub.do?appId=" + APPID;
			public static final String GETTOPCLUBS_URL = SERVER_URL + "getTopClubs.do?appId=" + APPID;
			/**
			 * The V2 top-clubs path sits next to the plain getTopClubs.do path in this class
			 * rather than in UrlRunGroup.
			 */
			public static final String GETTOPCLUBSV2 = SERVER_URL + "getTopClubsV2.do?appId=" + APPID;
			public static final String GETCLUBDETAIL_URL = SERVER_URL + "getClubDetail.do?appId=" + APPID;
			public static final String GETCLUBMESSAGE_URL = SERVER_URL + "getClubMessage.do?appId=" + APPID;
			public static final String GETCLUBFRIEND_URL = SERVER_URL + "getClubFriend.do?appId=" + APPID;
			public static final String GETCLUBMEMBER_URL = SERVER_URL + "getClubMember.do?appId=" + APPID;
			public static final String GETCLUBVERIFYINFOR_URL = SERVER_URL + "getClubVerifyInfo.do?appId=" + APPID;
			public static final String EDITCLUBVERIFY_URL = SERVER_URL + "editClubVerify.do?appId=" + APPID;
			public static final String CREATECLUB_URL = SERVER_URL + "createClub.do?appId=" + APPID;
			public static final String EDITCLUB_URL = SERVER_URL + "editClub.do?appId=" + APPID;
			public static final String GETCLUBDIS_URL = SERVER_URL + "getClubDis.do?appId=" + APPID;
			public static final String GETCLUBRANK_URL = SERVER_URL + "getClubRank.do?appId=" + APPID;
			public static final String DELETECLUBMEMBER_URL = SERVER_URL + "deleteClubMember.do?appId=" + APPID;
			/**
			 * Three club listings follow, ordered by distance, popularity and mileage. Each is its
			 * own path, not one path with a sort parameter added by this class.
			 */
			public static final String GETALLCLUBSBYDISTANCE_URL = SERVER_URL + "getAllClubsByDistance.do?appId=" + APPID;
			public static final String GETALLCLUBSBYHOT_URL = SERVER_URL + "getAllClubsByHot.do?appId=" + APPID;
			public static final String EDITMYCLUBSETTING_URL = SERVER_URL + "editMyClubSetting.do?appId=" + APPID;
			public static final String GETCLUBACTIVITY_URL = SERVER_URL + "getClubActivity.do?appId=" + APPID;
			public static final String GETALLCLUBSBYMILE_URL = SERVER_URL + "getAllClubsByMile.do?appId=" + APPID;
			public static final String GETAPPLYCLUBSTATUS_URL = SERVER_URL + "getApplyClubStatus.do?appId=" + APPID;
			public static final String APPLYFORCLUB_URL = SERVER_URL + "applyForClub.do?appId=" + APPID;
			public static final String QUIT_CLUE_URL = SERVER_URL + "quitClub.do?appId=" + APPID;
			public static final String DISMISSCLUB_URL = SERVER_URL + "dismissClub.do?appId=" + APPID;
			public static final String GETCLUBINTRODUCTION = SERVER_URL + "getClubIntroduction.do?appId=" + APPID;
			public static final String SAVECLUBINTRODUCTION = SERVER_URL + "saveClubIntroduction.do?appId=" + APPID;
			public static final String GETCLUBMEDALDETAIL_URL = SERVER_URL + "getClubMedalDetail.do?appId=" + APPID;
			public static final String CLUBANALYSIS_URL = SERVER_URL + "getClubAnalysis.do?appId=" + APPID;
			public static final String SEARCHCLUBSBYKEYWORD_URL = SERVER_URL + "searchClubsByKeyword.do?appId=" + APPID;
			public static final String SEARCHCLUBMEMBER_URL = SERVER_URL + "searchClubMember.do?appId=" + APPID;
			public static final String INVITETOCLUB_URL = SERVER_URL + "inviteToClub.do?appId=" + APPID;
		}

		/**
		 * Endpoints for the route library. They cover lists of all routes, the user's own routes,
		 * routes by type and by city; marks and their updates; images, content and traces;
		 * comments, editing and inserting; detail; search by keyword and by destination; and run
		 * ranking. Every path here contains the text RouteLib.
		 */
		public class UrlRoute {
			public static final String GETALLROUTELIBLIST_URL = SERVER_URL + "getAllRouteLibList.do?appId=" + APPID;
			public static final String GETMYROUTELIBLIST_URL = SERVER_URL + "getMyRouteLibList.do?appId=" + APPID;
			public static final String GETROUTELIBMARKS_URL = SERVER_URL + "getRouteLibMarks.do?appId=" + APPID;
			/**
			 * Resolves to toRunRouteLib.do. It is the only route path here whose name begins with
			 * to rather than a get, set, edit or search word.
			 */
			public static final String TORUNROUTELIB_URL = SERVER_URL + "toRunRouteLib.do?appId=" + APPID;
			public static final String GETROUTELIBIMGLIST_URL = SERVER_URL + "getRouteLibImgList.do?appId=" + APPID;
			public static final String GETROUTELIBCONTENT_URL = SERVER_URL + "getRouteLibContent.do?appId=" + APPID;
			public static final String GETROUTELIBLISTBYTYPE_URL = SERVER_URL + "getRouteLibListByType.do?appId=" + APPID;
			public static final String GETROUTELIBTRACELIST_URL = SERVER_URL + "getRouteLibTraceList.do?appId=" + APPID;
			public static final String COMMENTROUTELIB_URL = SERVER_URL + "commentRouteLib.do?appId=" + APPID;
			public static final String EDITROUTELIB_URL = SERVER_URL + "editRouteLib.do?appId=" + APPID;
			public static final String INSERTROUTELIB_URL = SERVER_URL + "insertRouteLib.do?appId=" + APPID;
			public static final String UPDATEROUTELIBMARKS_URL = SERVER_URL + "updateRouteLibMarks.do?appId=" + APPID;
			public static final String GETDETAILROUTELIB_URL = SERVER_URL + "getDetailRouteLib.do?appId=" + APPID;
			public static final String GETROUTELIBCITY_URL = SERVER_URL + "getRouteLibCity.do?appId=" + APPID;
			public static final String SEARCHROUTELIB_URL = SERVER_URL + "searchRouteLib.do?appId=" + APPID;
			public static final String SEARCHROUTELIBBYDESTINATION_URL = SERVER_URL + "searchRouteLibByDestination.do?appId=" + APPID;
			public static final String GETRANKOFROUTELIBRUN_URL = SERVER_URL + "getRankOfRouteLibRun.do?appId=" + APPID;
		}

		/**
		 * Endpoints for activities: listings by start, distance and popularity; detail; members
		 * and teams in plain and V2 forms; creation, verification and editing; search, invitation,
		 * joining, sign-up, quitting and dismissal; introductions, ranks and city lists; tips;
		 * following; creating a club from an activity; and checking for new activity and club
		 * messages.
		 */
		public class UrlRunth {
			public static final String GETALLTOPACTS_URL = SERVER_URL + "getAllTopActs.do?appId=" + APPID;
			public static final String GETMYTOPACTS_URL = SERVER_URL + "getMyTopActs.do?appId=" + APPID;
			public static final String GETTOPACTANDADS_URL = SERVER_URL + "getTopActAndAds.do?appId=" + APPID;
			public static final String JOINACTIVITY_URL = SERVER_URL + "joinActivity.do?appId=" + APPID;
			public static final String GETALLACTIVITIESBYBEGIN_URL = SERVER_URL + "getAllActivitiesByBegin.do?appId=" + APPID;
			public static final String GETALLACTIVITIESBYDISTANCE_URL = SERVER_URL + "getAllActivitiesByDistance.do?appId=" + APPID;
			/**
			 * Path getActivityDetail1_8_16.do. The suffix after the base name is part of the path
			 * and does not appear in the constant name.
			 */
			public static final String GETACTIVITYDETAIL_URL = SERVER_URL + "getActivityDetail1_8_16.do?appId=" + APPID;
			public static final String GETACTIVITYMEMBER_URL = SERVER_URL + "getActivityMember.do?appId=" + APPID;
			/**
			 * Plain and V2 member paths exist side by side: getActivityMember.do, held above in
			 * GETACTIVITYMEMBER_URL, and getActivityMembersV2.do here. The team-member path on the
			 * next line has only a V2 form.
			 */
			public static final String GETACTIVITYMEMBERSV2 = SERVER_URL + "getActivityMembersV2.do?appId=" + APPID;
			public static final String GETACTIVITYTEAMMEMBERSV2 = SERVER_URL + "getActivityTeamMembersV2.do?appId=" + APPID;
			
			public static final String GETACTIVITYMESSAGE_URL = SERVER_URL + "getActivityMessage.do?appId=" + APPID;
			public static final String GETALLACTIVITIESBYHOT_URL = SERVER_URL + "getAllActivitiesByHot.do?appId=" + APPID;
			public static final String GETACTIVITYFRIEND_URL = SERVER_URL + "getActivityFriend.do?appId=" + APPID;
			public static final String GETTOPACTIVITIES_URL = SERVER_URL + "getTopActivities.do?appId=" + APPID;
			public static final String CREATEACTIVITY_URL = SERVER_URL + "createActivity.do?appId=" + APPID;
			public static final String GETMYACTIVITY_URL = SERVER_URL + "getMyActivity.do?appId=" + APPID;
			public static final String GETACTIVITYVERIFYINFO_URL = SERVER_URL + "getActivityVerifyInfo.do?appId=" + APPID;
			public static final String EDITACTIVITY_URL = SERVER_URL + "editActivity.do?appId=" + APPID;
			public static final String SEARCHACTIVITIESBYKEYWORD_URL = SERVER_URL + "searchActivitiesByKeyword.do?appId=" + APPID;
			public static final String INVITEACTIVITY_URL = SERVER_URL + "inviteActivity.do?appId=" + APPID;
			public static final String QUITACTIVITY_URL = SERVER_URL + "quitActivity.do?appId=" + APPID;
			public static final String SIGNUPACTIVITY_URL = SERVER_URL + "signupActivity.do?appId=" + APPID;
			public static final String DISMISSACTIVITY_URL = SERVER_URL + "dismissActivity.do?appId=" + APPID;
			public static final String GETAPPLYACTIVITYSTATUS_URL = SERVER_URL + "getApplyActivityStatus.do?appId=" + APPID;
			public static final String GETACTIVITYINTRODUCTION = SERVER_URL + "getActivityIntroduction.do?appId=" + APPID;
			public static final String SAVEACTIVITYINTRODUCTION = SERVER_URL + "saveActivityIntroduction.do?appId=" + APPID;
			public static final String GETPERACTRANK_URL = SERVER_URL + "getPerActRank.do?appId=" + APPID;
			public static final String GETACTCITYLIST_URL = SERVER_URL + "getActCityList.do?appId=" + APPID;
			/**
			 * Team edits use separate paths for editing, adding, deleting and reading.
			 * GETACTIVITYTEAMSV2 follows as a V2 list path next to the plain getActivityTeam.do.
			 */
			public static final String EDITACTIVITYTEAM_URL = SERVER_URL + "editActivityTeam.do?appId=" + APPID;
			public static final String ADDACTIVITYTEAM_URL = SERVER_URL + "addActivityTeam.do?appId=" + APPID;
			public static final String DELETEACTIVITYTEAM_URL = SERVER_URL + "deleteActivityTeam.do?appId=" + APPID;
			public static final String GETACTIVITYTEAM_URL = SERVER_URL + "getActivityTeam.do?appId=" + APPID;
			public static final String GETACTIVITYTEAMSV2 = SERVER_URL + "getActivityTeamsV2.do?appId=" + APPID;
			
			public static final String GETTAGERTACTIVITYTIPLIST = SERVER_URL + "getTagertActivityTiplist.do?appId=" + APPID;
			public static final String DELTAGERTACTIVITYTIP = SERVER_URL + "delTagertActivityTip.do?appId=" + APPID;
			/**
			 * Team ranking has two paths: one ranks teams against each other and the next ranks
			 * people within a team.
			 */
			public static final String GETACTTEAMRANK_URL = SERVER_URL + "getActTeamRank.do?appId=" + APPID;
			public static final String GETACTTEAMPERRANK_URL = SERVER_URL + "getActTeamPerRank.do?appId=" + APPID;
			public static final String CHANGEACTIVITYTEAM = SERVER_URL + "changeActivityTeam.do?appId=" + APPID;
			public static final String DELETEACTIVITYMEMBER_URL = SERVER_URL + "deleteActivityMember.do?appId=" + APPID;
			public static final String FOLLOWACTIVITY_URL = SERVER_URL + "followActivity.do?appId=" + APPID;
			
			public static final String CREATECLUBBYACTIVITY = SERVER_URL + "createClubByActivity.do?appId=" + APPID;
			/**
			 * A single path that covers both activity and club messages, placed in this class
			 * rather than in UrlClub.
			 */
			public static final String CHECKACTIVITYANDCLUBNEWMESSAGE_URL = SERVER_URL + "checkActivityAndClubNewMessage.do?appId=" + APPID;
		}

		/**
		 * Endpoints for traces: inserting and listing comments, the main trace display, reading a
		 * trace by id, trace settings, other information, inserting trace data, the
		 * check-or-replenish call, reporting photos and the report count, and praise lists and
		 * removal.
		 */
		public class UrlTrace {
			public static final String INSERTCOMMENT_URL = SERVER_URL + "insertComment.do?appId=" + APPID;
			public static final String GETCOMMENTS_URL = SERVER_URL + "getComments.do?appId=" + APPID;
			public static final String GETCOMMENTSMESSAGE_URL = SERVER_URL + "getCommentsMessage.do?appId=" + APPID;
			public static final String GETCOMMENTSLIST_URL = SERVER_URL + "getCommentsList.do?appId=" + APPID;
			public static final String MAINTRACEDISPLAY_URL = SERVER_URL + "mainTraceDisplay.do?appId=" + APPID;
			
			public static final String GETTRACEBYID_URL = SERVER_URL + "getTraceById.do?appId=" + APPID;
			public static final String GETTRACESET_URL = SERVER_URL + "getTraceSet.do?appId=" + APPID;
			/**
			 * GETTRACESET_URL reads the trace settings and TRACESET_URL writes them, through
			 * getTraceSet.do and traceSet.do respectively.
			 */
			public static final String TRACESET_URL = SERVER_URL + "traceSet.do?appId=" + APPID;
			public static final String GETOTHERINFO_URL = SERVER_URL + "getOtherInfo.do?appId=" + APPID;
			public static final String INSERTTRACEINFO_URL = SERVER_URL + "insertTraceInfo.do?appId=" + APPID;
			public static final String CHECKORREPLENISH_URL = SERVER_URL + "checkOrReplenish.do?appId=" + APPID;
			public static final String GETREPORTCOUNT_URL = SERVER_URL + "getReportCount.do?appId=" + APPID;
			public static final String REPORTPHOTO_URL = SERVER_URL + "reportPhoto.do?appId=" + APPID;
			public static final String GETPRAISELIST_URL = SERVER_URL + "getPraiseList.do?appId=" + APPID;
			public static final String DELETEPRAISE_URL = SERVER_URL + "deletePraise.do?appId=" + APPID;
		}

		/**
		 * Endpoints for rankings and run records: world and friend rank lists, a person's run
		 * list, run detail, run ranks and the last run's information.
		 */
		public class UrlRank {
			public static final String GETWORLDRANKLIST_URL = SERVER_URL + "getWorldRankList.do?appId=" + APPID;
			public static final String GETFRIENDWORLDRANKLIST_URL = SERVER_URL + "getFriendWorldRankList.do?appId=" + APPID;
			public static final String GETPERSONRUNLIST_URL = SERVER_URL + "getPersonRunList.do?appId=" + APPID;
			public static final String GETRUNDETAIL_URL = SERVER_URL + "getRunDetail.do?appId=" + APPID;
			public static final String GETRUNRANKS_URL = SERVER_URL + "getRunRanks.do?appId=" + APPID;
			public static final String LASTRUNINFO_URL = SERVER_URL + "lastRunInfo.do?appId=" + APPID;
		}

		/**
		 * Endpoints for chat lists, chat room members, push settings and the notice list.
		 */
		public class UrlMessage {
			public static final String GETCHATLIST_URL = SERVER_URL + "getChatList.do?appId=" + APPID;
			public static final String GETCHATROOMMEMBER_URL = SERVER_URL + "getChatroomMember.do?appId=" + APPID;
			/**
			 * Resolves to getChatPushSetting.do. The constant name drops the word Chat that the
			 * path and its set partner on the next line both contain.
			 */
			public static final String GETPUSHSETTING_URL = SERVER_URL + "getChatPushSetting.do?appId=" + APPID;
			public static final String SETCHATPUSHSETTING_URL = SERVER_URL + "setChatPushSetting.do?appId=" + APPID;
			/**
			 * Written without spaces around the plus signs, but it is built the same way as the
			 * other endpoints and gives the same kind of literal.
			 */
			public static final String GETNOTICELIST = SERVER_URL +"getNoticeList.do?appId="+APPID;
		}

		/**
		 * Endpoints for run events: the city list, all events, the user's own events, search,
		 * wishing for an event and event information.
		 */
		public class UrlEvent {
			public static final String GETEVENTCITYLIST = SERVER_URL + "getEventCityList.do?appId=" + APPID;
			/**
			 * The path spells Runevent with a lower-case e. URL paths are case-sensitive, so
			 * recasing this text would request a different path.
			 */
			public static final String GETALLRUNEVENTLIST_URL = SERVER_URL + "getAllRuneventList.do?appId=" + APPID;
			public static final String GETMYRUNEVENTLIST_URL = SERVER_URL + "getMyRuneventList.do?appId=" + APPID;
			public static final String SEARCHRUNEVENTS = SERVER_URL + "searchRunevents.do?appId=" + APPID;
			public static final String WISHRUNEVENT_URL = SERVER_URL + "wishRunevent.do?appId=" + APPID;
			/**
			 * Some constants in this class carry the _URL suffix and some do not, so references
			 * must use each name exactly as declared.
			 */
			public static final String GETRUNEVENTINFO = SERVER_URL + "getRuneventInfo.do?appId=" + APPID;
		}

}
