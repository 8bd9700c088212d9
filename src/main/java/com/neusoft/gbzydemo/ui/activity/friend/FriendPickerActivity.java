/*
 * Lets the user pick app friends and phone contacts to receive an invitation for a friend,
 * activity, club, route, run event or live room, and shares the same link to WeChat. initData
 * reads the intent, builds the share title, content and thumbnail in getIntentData, then builds
 * the link and SMS text in getWebUrl, which reads that title, so the two must run in this order.
 * ShareContacts delivers both lists through mCallback, and the search box filters them into the
 * adapter. On finish, selected friends get an in-app share through HttpUserApi, and selected
 * contacts get an SMS.
 */
package com.neusoft.gbzydemo.ui.activity.friend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.button.NeuAlphaButton;
import com.neusoft.app.ui.listview.stickylist.StickyListView;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.TelephoneUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.UserLifeSummaryResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.ShareContacts;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendPickerAdapter;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendPickerHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.EditTextUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;
import com.neusoft.gbzydemo.utils.share.ShareUrlUtil;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FriendPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private NeuButton btnBack;
    private NeuTextView txtFinish;
    private StickyListView lvFriend;
    private EditText edtSearch;
    private NeuAlphaButton wxFriendBtn, wxCircleBtn;
    /**
     * Both lists are replaced wholesale by the callback; the adapter shows friendList rows first
     * and uses setFriendNum to know where the contacts start.
     */
    protected List<ContactsFriend> friendList = new ArrayList<ContactsFriend>();
    protected List<ContactsFriend> contactList = new ArrayList<ContactsFriend>();

    public static final String INTENT_DATA_FROM = "from";
    public static final String INTENT_DATA_PICKED = "picked";
    public static final int FROM_TYPE_ACTIVITY = 2;
    public static final int FROM_TYPE_FRIEND = 1;
    public static final int FROM_TYPE_CLUB = 3;
    public static final int FROM_TYPE_ROUTELIB = 4;
    public static final int FROM_TYPE_RUNEVENT = 5;
    public static final int FROM_TYPE_LIVESTUDIO = 7;
    /** 选择好友 */
    @Deprecated
    public static final String INTENT_RESULT_PICKER_ID = "picker_userId";
    /** 选择好友 */
    @Deprecated
    public static final String INTENT_RESULT_PICKER_HEAD = "picker_head";

    public static final String INTENT_DATA_RESID = "resId";

    /**
     * Comma-separated friend ids passed in as already picked; resetFriendData marks the matching
     * friends as selected.
     */
    private String ids = "";
    /**
     * Chooses the share branch in onShare, getIntentData and getWebUrl; with the default 0 none of
     * those branches runs, so finishing the pick shares nothing.
     */
    protected int from = 0;
    /**
     * Id of the shared resource (user, activity, club, route library, event or studio), used in
     * the share URL and the server share call.
     */
    protected long resId = 0;

    /**
     * SMS body built by getWebUrl; while it is empty, onFinishPick rebuilds it instead of sending.
     */
    protected String msgContent = "";

    /**
     * Receives the contact and friend lists from ShareContacts and reposts each update onto the
     * Handler created with the activity, so list fields and the adapter are touched only from that
     * thread.
     */
    private ShareContacts.ICallback mCallback = new ShareContacts.ICallback() {
        private Handler cHandler = new Handler();

        @Override
        public void updateContacts(final List<ContactsFriend> cList) {
            cHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (cList != null) {
                        contactList = cList;
                        resetContactData();
                    }
                }
            });

        }

        @Override
        public void updateFContacts(final List<ContactsFriend> fList) {
            cHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The friend list is skipped when the resource is the current user's own
                    // profile, so a user sharing themselves sees only phone contacts.
                    if (fList != null && resId != AppContext.getInstance().getUserId_2()) {
                        friendList = fList;
                        resetFriendData();
                    }
                }
            });

        }

    };

    /**
     * Adapter over both lists; selection state lives on the ContactsFriend objects it holds, which
     * onFinishPick later reads back.
     */
    FriendPickerAdapter fAdapter;

    private String[] activitySlogans, clubSlogans;
    /**
     * Index into both slogan arrays, drawn from 0 to 7, so each array must hold at least eight
     * entries or the lookup throws.
     */
    private int randomInt;
    /**
     * url is the full share link with query parameters; universalUrl is the base from ShareUrlUtil
     * and serves as the "link is available" flag for the WeChat buttons.
     */
    private String url, slogan, universalUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_friend_picker);
    }

    @Override
    protected void initView() {
        btnBack = (NeuButton) findViewById(R.id.txt_cancel_left);
        txtFinish = (NeuTextView) findViewById(R.id.txt_action_name);
        lvFriend = (StickyListView) findViewById(R.id.lv_friend);
        edtSearch = (EditText) findViewById(R.id.edt_friend_search);
        wxFriendBtn = (NeuAlphaButton) this.findViewById(R.id.btn_wx_py);
        wxCircleBtn = (NeuAlphaButton) this.findViewById(R.id.btn_wx_pyq);
        edtSearch.addTextChangedListener(txtW);
        txtFinish.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        lvFriend.setOnItemClickListener(this);
        wxFriendBtn.setOnClickListener(this);
        wxCircleBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        ids = getIntent().getStringExtra(INTENT_DATA_PICKED);
        from = getIntent().getIntExtra(INTENT_DATA_FROM, 0);
        resId = getIntent().getLongExtra(INTENT_DATA_RESID, 0);

        fAdapter = new FriendPickerAdapter(this, FriendPickerHolder.class);
        lvFriend.setAdapter(fAdapter);

        activitySlogans = getResources().getStringArray(R.array.activity_slogans);
        clubSlogans = getResources().getStringArray(R.array.club_slogans);
        Random random = new Random();
        // One slogan is picked per screen, so the title from getIntentData and the slogan encoded
        // in the URL by getWebUrl match.
        randomInt = random.nextInt(8);
        // Must run before getWebUrl, because getWebUrl copies title and liveStudioTitle into the
        // SMS text.
        getIntentData(from);
        // Passing -1 only builds url and msgContent without sharing.
        getWebUrl(from, -1);

        ShareContacts mSrvice = new ShareContacts(mContext);
        mSrvice.getFriendPickList(mCallback);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Search focus is cleared on every click, so the keyboard is dismissed before finishing,
        // cancelling or sharing.
        EditTextUtil.clearEditFoucus(this, edtSearch);
        if (id == R.id.txt_action_name) {
            onFinishPick();
        } else if (id == R.id.txt_cancel_left) {
            finish();
        }else if(id==R.id.btn_wx_py){
            // With a base link available, the prepared url, title, content and thumbnail go
            // straight to WeChat; target 0 is the friend chat button.
            if(universalUrl!=null){
                ShareUtil.shareWebToWX(mContext, url, 0, title, content, bitmap);
            }else{
                showToast("网络异常,请稍后再试！");
                // Retries building the link; passing 0 makes getWebUrl share right away if the
                // base URL is now available.
                getWebUrl(from, 0);
            }
        }else if(id==R.id.btn_wx_pyq){
            if(universalUrl!=null){
                // Same as the chat button but with target 1, the moments button.
                ShareUtil.shareWebToWX(mContext, url, 1, title, content, bitmap);
            }else{
                showToast("网络异常,请稍后再试！");
                getWebUrl(from, 1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection toggling is left to the adapter, which updates the isSelect flag read later by
        // onFinishPick.
        fAdapter.setSelection(position);
    }

    /**
     * Rebuilds the adapter contents on each keystroke into one reused list: friends matched by
     * nickname come first, then contacts matched by nickname or phone number.
     */
    private TextWatcher txtW = new TextWatcher() {
        private List<ContactsFriend> tempF = new ArrayList<ContactsFriend>();

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // tempF is shared across calls, so it is emptied first; otherwise earlier matches
            // would pile up.
            tempF.clear();
            if ("".equals(s)) {
                fAdapter.clearData(false);
                if (friendList != null) {
                    fAdapter.setFriendNum(friendList.size());
                    fAdapter.addData(friendList);
                }
                fAdapter.addData(contactList);
            } else {
                if (friendList != null) {
                    for (ContactsFriend fe : friendList) {
                        if (fe.getNickName().contains(s)) {
                            tempF.add(fe);
                        }
                    }
                }
                // p marks how many leading matches are friends; for example, two friend matches
                // and three contact matches give p = 2 and five rows, so the adapter treats rows 0
                // and 1 as friends.
                int p = tempF.size();
                for (ContactsFriend fe : contactList) {
                    if (fe.getNickName().contains(s) || fe.getMobileNum().contains(s)) {
                        tempF.add(fe);
                        // The continue keeps a contact from being added twice when both its
                        // nickname and its number match.
                        continue;
                    }
                }

                fAdapter.clearData(false);
                fAdapter.setFriendNum(p);
                fAdapter.addData(tempF);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Keeps only contacts whose relation is -1 and appends them after the friends. Contacts with
     * any other relation value are dropped before the adapter sees them.
     */
    public void resetContactData() {
        List<ContactsFriend> temp = new ArrayList<ContactsFriend>();
        for (ContactsFriend fe : contactList) {
            if (fe.getRelation() != -1) {
                temp.add(fe);
            }
        }
        // Removal is done after the loop through a separate list, because removing inside the
        // for-each would throw ConcurrentModificationException.
        contactList.removeAll(temp);
        fAdapter.addData(contactList);
    }

    /**
     * Marks friends whose ids appear in ids as selected, then places the friend list at the top of
     * the adapter. For example, ids "12,34" selects friends 12 and 34 and leaves the rest
     * untouched.
     */
    public void resetFriendData() {
        if (ids != null && ids.trim().length() > 0) {
            String[] idArr = ids.split(",");
            for (int i = 0; i < idArr.length; i++) {
                for (ContactsFriend fe : friendList) {
                    if (idArr[i].equals(String.valueOf(fe.getFriendId()))) {
                        // Preselected friends are also marked enabled (1) when a share type is
                        // set; onFinishPick skips enabled friends, so they are not sent the share
                        // a second time.
                        if (from != 0) {
                            // 假设 转发不能重复
                            fe.setEnable(1);
                        }
                        fe.setSelect(true);
                        // Stops at the first friend with that id, so a duplicate entry in
                        // friendList stays unselected.
                        break;
                    }
                }
            }
        }
        // addFirstData puts friends ahead of any contacts already added, whichever callback
        // arrived first.
        fAdapter.setFriendNum(friendList.size());
        fAdapter.addFirstData(friendList);
    }

    /**
     * Collects selected friends whose enable is 0 into a comma list and selected contacts into a
     * semicolon list of numbers, then hands both to onShare.
     */
    protected void onFinishPick() {
        if (!"".equals(msgContent)) {
            StringBuilder result = new StringBuilder();

            StringBuilder msgNum = new StringBuilder();
            for (ContactsFriend fe : friendList) {
                if (fe.isSelect()) {
                    if (fe.getEnable() == 0) {
                        result.append(fe.getFriendId());
                        result.append(",");
                    }
                }
            }

            for (ContactsFriend fe : contactList) {
                if (fe.isSelect()) {
                    msgNum.append(fe.getMobileNum());
                    msgNum.append(";");
                }
            }

            // Drops the trailing separator: selecting friends 12 and 34 gives "12,34," and then
            // "12,34"; with nothing selected the builder stays empty.
            if (result.length() > 0) {
                result.delete(result.length() - 1, result.length());
            }

            if (msgNum.length() > 0) {
                msgNum.delete(msgNum.length() - 1, msgNum.length());
            }

            onShare(result.toString(), msgNum.toString());
        } else {
            getWebUrl(from, -1);
            // Retry only when the message could be built, otherwise this would recurse forever
            if (!"".equals(msgContent)) {
                onFinishPick();
            }
        }

    }

    /**
     * Dispatches on from; each branch sends the SMS first, then tells the server with its own
     * share type: activity 1, club 2, friend 3, route 4, event 5, live 6.
     */
    public void onShare(String result, String msgNum) {
        if (from == FROM_TYPE_ACTIVITY) {
            shareActivity(result, msgNum);
        } else if (from == FROM_TYPE_CLUB) {
            shareClub(result, msgNum);
        } else if (from == FROM_TYPE_FRIEND) {
            shareFriend(result, msgNum);
        } else if (from == FROM_TYPE_ROUTELIB) {
            shareRoute(result, msgNum);
        } else if (from == FROM_TYPE_RUNEVENT) {
            shareEvent(result, msgNum);
        } else if (from == FROM_TYPE_LIVESTUDIO) {
            shareLive(result, msgNum);
        }

    }

    /**
     * Live-room share uses type 6 on the same shareEvent call; like the others, the server call is
     * made only when at least one friend id was collected.
     */
    protected void shareLive(String ids, String msgNum) {
        sendMessage(ids, msgNum);
        if (ids.length() > 0) {
            HttpUserApi.getInstance(this).shareEvent(ids, 6, resId, true, respone);
        }

    }

    /**
     * Run-event share, type 5; finishing waits for the server reply when friends were picked.
     */
    protected void shareEvent(String ids, String msgNum) {
        sendMessage(ids, msgNum);
        if (ids.length() > 0) {
            HttpUserApi.getInstance(this).shareEvent(ids, 5, resId, true, respone);
        }
    }

    /**
     * Route-library share, type 4.
     */
    protected void shareRoute(String ids, String msgNum) {
        sendMessage(ids, msgNum);
        if (ids.length() > 0) {
            HttpUserApi.getInstance(this).shareEvent(ids, 4, resId, true, respone);
        }
    }

    /**
     * Friend-profile share, type 3.
     */
    protected void shareFriend(String ids, String msgNum) {
        sendMessage(ids, msgNum);
        if (ids.length() > 0) {
            HttpUserApi.getInstance(this).shareEvent(ids, 3, resId, true, respone);
        }
    }

    /**
     * Activity share, type 1.
     */
    protected void shareActivity(String ids, String msgNum) {
        sendMessage(ids, msgNum);
        if (ids.length() > 0) {
            HttpUserApi.getInstance(this).shareEvent(ids, 1, resId, true, respone);
        }
    }

    /**
     * Club share, type 2.
     */
    protected void shareClub(String ids, String msgNum) {
        sendMessage(ids, msgNum);
        if (ids.length() > 0) {
            HttpUserApi.getInstance(this).shareEvent(ids, 2, resId, true, respone);
        }
    }

    /**
     * Opens an SMS to the semicolon-separated numbers with msgContent as the body. It closes the
     * screen itself only when no friend ids were picked; otherwise respone closes it after the
     * server replies.
     */
    public void sendMessage(String ids, String msgNum) {
        if (msgNum.length() > 0) {
            TelephoneUtil.sendMsg(mContext, msgNum.toString(), msgContent);
            if (ids.length() == 0) {
                finish();
            }
        }
    }

    /**
     * Shared by every shareX call: a non-null reply closes the picker, while a null reply keeps it
     * open with an error dialog so the user can retry.
     */
    HttpResponeListener<CommonResp> respone = new HttpResponeListener<CommonResp>() {
        @Override
        public void responeData(CommonResp t) {
            if (t != null) {
                finish();
            } else {
                showCommonDialog("跑友信息发送失败，请稍后重试");
            }

        }
    };
    /**
     * Share description for WeChat; in the friend case it stays null until loadData's reply
     * arrives.
     */
    protected String content;
    protected String title;
    /**
     * Club name for the live-room case, used in the SMS text in place of title, which for that
     * case carries an extra suffix.
     */
    private String liveStudioTitle;

    /**
     * Reads the extras for the given share type into title, content and an avatar URL, using
     * different keys for each type. Types not listed leave title and content unchanged. With no
     * extras nothing is set, and bitmap stays null.
     */
    private void getIntentData(int from) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String headUrl = null;
            if (from == FROM_TYPE_FRIEND) {
                title = bundle.getString("nickName") + "在用戈壁之眼App记录运动,一起来吧！";
                loadData();
                headUrl = ImageUrlUtil.getUserHeadUrl(resId, bundle.getInt("resVersion"));
            } else if (from == FROM_TYPE_ACTIVITY) {
                // The activity title is the name plus a random slogan on a new line.
                title = bundle.getString("activityName") + "\n" + activitySlogans[randomInt];
                long startTime = bundle.getLong("startTime");
                long endTime = bundle.getLong("endTime");
                String loaction = bundle.getString("location");
                int isRepeat = bundle.getInt("isRepeat");
                String repeatDay = bundle.getString("repeatDay");
                if (TextUtils.isEmpty(loaction)) {
                    loaction = "不限";
                }
                String targetMile = bundle.getString("targetMile");

                SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd HH:mm");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
                String timeStr;
                if (isRepeat == 1) {
                    timeStr = RunthUtil.getActivityRepeatTime(startTime, endTime, repeatDay);
                } else {
                    // Start and end are multiplied by 1000, so the extras must hold seconds.
                    // Within one calendar year the "MM.dd HH:mm" form is used, for example "03.05
                    // 08:00-03.05 10:00"; across years the date-only "yyyy.MM.dd" form is used.
                    if (sdfYear.format(startTime * 1000).equals(sdfYear.format(endTime * 1000))) {
                        timeStr = sdf1.format(startTime * 1000) + "-" + sdf1.format(endTime * 1000);
                    } else {
                        timeStr = sdf2.format(startTime * 1000) + "-" + sdf2.format(endTime * 1000);
                    }
                }

                content = "时间:" + timeStr + "\n地点:" + loaction + "\n目标里程:" + targetMile + "公里";

                headUrl = ImageUrlUtil.getActivityHeadUrl(resId, bundle.getInt("avatarVersion"));

            } else if (from == FROM_TYPE_CLUB) {
                title = bundle.getString("clubName") + "\n" + clubSlogans[randomInt];
                String declaration = bundle.getString("declaration");
                if (TextUtils.isEmpty(declaration)) {
                    declaration = "一起来吧，为梦想而跑";
                }
                String location = bundle.getString("location");
                if (TextUtils.isEmpty(location)) {
                    location = "不限";
                }
                String clubSumMiles = bundle.getString("clubSumMiles");
                content = "宣言：" + declaration + "\n地点：" + location + "\n总跑量：" + clubSumMiles + "公里";
                headUrl = ImageUrlUtil.getClubHeadUrl(resId, bundle.getInt("avatarVersion"));

            } else if (from == FROM_TYPE_ROUTELIB) {
                title = bundle.getString("routeLibName");
                long routeId = bundle.getLong("route_id");
                String startPlace = bundle.getString("start_place");
                String endPlace = bundle.getString("end_place");
                String length = bundle.getString("length");
                String tag = bundle.getString("route_tag");
                float startLevel = bundle.getFloat("start_level");
                int runCount = bundle.getInt("run_count");

                content = "起点:" + startPlace + "\n终点:" + endPlace + "\n长度:" + length + "公里(" + tag + ")\n" + startLevel
                        + "    " + runCount + "人跑过";

                headUrl = ImageUrlUtil.getRouteHeadUrl(routeId);

            } else if (from == FROM_TYPE_RUNEVENT) {
                title = bundle.getString("eventName");
                String time = bundle.getString("eventTime");
                String location = bundle.getString("eventLocation");
                long startTime = bundle.getLong("eventStartTime", 0);
                long endTime = bundle.getLong("eventEndTime", 0);
                String duringTime;
                // A zero start time, which is also the default when the extra is missing, shows
                // the sign-up period as undecided instead of formatting epoch dates.
                if (startTime == 0) {
                    duringTime = "待定";
                } else {
                    duringTime = DateUtil.formatDate(startTime, 7) + "-"
                            + DateUtil.formatDate(endTime, 7);
                }

                int wishRun = bundle.getInt("eventWishRun");

                content = "时间:" + time + "\n地点:" + location + "\n报名时间:" + duringTime + "\n" + wishRun + "人想跑";

                headUrl = ImageUrlUtil.getEventHead(resId, bundle.getInt("eventVersion"));
            } else if (from == FROM_TYPE_LIVESTUDIO) {
                title = bundle.getString("clubName") + "俱乐部的跑步直播";
                liveStudioTitle = bundle.getString("clubName");
                int size = bundle.getInt("size");
                int themeImgVersion = bundle.getInt("themeImgVersion");
                content = "ID:" + resId + "\n人数:" + size + "人";
                // A negative theme image version leaves headUrl null, so the live share keeps the
                // default icon.
                if (themeImgVersion >= 0) {
                    headUrl = ImageUrlUtil.getClubCoverUrl(resId, themeImgVersion);
                }
            }
            
            // The app icon is set as the thumbnail first, so a WeChat share made before the avatar
            // download finishes, or after it fails, still has an image.
            setWXDefaultImage(from);
            
            if (!TextUtils.isEmpty(headUrl)) {
                // The avatar is requested at 64x64 and converted to bytes for the WeChat
                // thumbnail; it replaces the default icon only when loading completes.
                ImageLoader.getInstance().loadImage(headUrl, new ImageSize(64, 64),
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                bitmap = Util.bmpToByteArray(loadedImage, true);
                            }
                        });
            }
        }

    }

    /**
     * Encodes the launcher icon into bitmap for every share type; the from argument does not
     * change the result.
     */
    private void setWXDefaultImage(int from){
        bitmap=Util.bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon), true);
    }
    
    /**
     * Thumbnail bytes shared with WeChat, written by setWXDefaultImage and later by the async
     * avatar callback.
     */
    private byte[] bitmap;

    /**
     * Builds universalUrl, url and msgContent for the share type, reading the title and resId
     * fields. i selects the follow-up: -1 only builds, while 0 or 1 also sends the link to that
     * WeChat target when a base URL was obtained.
     */
    public void getWebUrl(int type, int i) {

        if (type == FROM_TYPE_FRIEND) {
            universalUrl = ShareUrlUtil.getFriendShareUrl(mContext);
            url = universalUrl+"?appId=00100202_1.9.0&userId=" + resId;
            // When the profile is the user's own, the SMS is a personal invite; otherwise it names
            // the shared runner using title.
            if (resId == AppContext.getInstance().getUserId_2()) {
                msgContent = "我邀请你成为我的戈壁之眼的跑友，点击链接 " + url + " 来与我一决高下吧 ";
            } else {
                msgContent = "我在戈壁之眼中人时了跑友\"" + title + "\"，点击链接 " + url + " 来与他一决高下吧 ";
            }
        } else if (type == FROM_TYPE_ACTIVITY) {
            slogan = activitySlogans[randomInt];
            try {
                // The slogan goes into a query parameter, so it is URL-encoded as UTF-8; if
                // encoding fails, the raw slogan read just above is used instead.
                slogan = URLEncoder.encode(activitySlogans[randomInt], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            universalUrl = ShareUrlUtil.getActivityShareUrl(mContext);
            url = universalUrl+"?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&activityId=" + resId
                    + "&slogan=" + slogan;
            msgContent = "我邀请你参加" + title + "，可以点击链接下载安装“戈壁之眼”，然后在约跑模块中搜索我们的活动：" + title + ",点击链接 "
                    + url + " 即刻加入吧 ";
        } else if (type == FROM_TYPE_CLUB) {
            slogan = clubSlogans[randomInt];
            try {
                slogan = URLEncoder.encode(clubSlogans[randomInt], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            universalUrl = ShareUrlUtil.getClubShareUrl(mContext);
            url = universalUrl+"?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&clubId=" + resId
                    + "&slogan=" + slogan;
            msgContent = "我邀请你参加" + title + "俱乐部，可以点击链接下载安装“戈壁之眼”，然后在俱乐部中搜索我们的俱乐部：" + title + ",点击链接 "
                    + url + " 即刻加入吧 ";
        } else if (type == FROM_TYPE_ROUTELIB) {
            universalUrl = ShareUrlUtil.getRouteLibShareUrl(mContext);
            url = universalUrl+"?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&routeLibId=" + resId;
            msgContent = "我邀请你一起跑最近超火的跑步路线" + title + "，可以点击链接下载安装“戈壁之眼”，然后在路线中搜索" + title + ",点击链接 "
                    + url + " 即刻加入吧 ";

        } else if (type == FROM_TYPE_RUNEVENT) {
            universalUrl = ShareUrlUtil.getRunEventShareUrl(mContext);
            url = universalUrl+"?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&eventId=" + resId;
            msgContent = "我向你推荐" + title + "赛事，可以点击链接下载安装“戈壁之眼”，然后在赛事中搜索" + title + ",点击链接 " + url + " 即刻加入吧 ";
        } else if(type == FROM_TYPE_LIVESTUDIO){
            universalUrl = ShareUrlUtil.getLiveClubShareUrl(mContext);
            url = universalUrl+"?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2() + "&studioId=" + resId;
            msgContent = "我向你推荐" + liveStudioTitle + "直播间，可以点击链接下载安装“戈壁之眼”，然后在赛事中搜索" + liveStudioTitle + ",点击链接 " + url + " 即刻加入吧 ";
        }

        // Sharing is skipped when ShareUrlUtil returned no base URL; the caller in onClick has
        // already shown the network toast for that case.
        if (i!= -1 && universalUrl != null) {
            ShareUtil.shareWebToWX(mContext, url, i, title, content, bitmap);
        }

    }

    /**
     * Fetches the current user's lifetime summary and fills content for the friend share. Mileage
     * divided by 1000 is shown as kilometres: 9999 gives 9.999, under 10, so a beginner line is
     * used, while 25000 gives "25.00" along with the day count.
     */
    private void loadData() {
        HttpLoginApi.getInstance(this).getUserLifeSummary(false, new HttpResponeListener<UserLifeSummaryResponse>() {
            @Override
            public void responeData(UserLifeSummaryResponse t) {
                // A null reply leaves content unset, so the friend share goes out without a
                // description.
                if (t != null) {
                    if ((t.getMileage() / 1000.0) < 10) {
                        content = "虽然刚开始用,但是感觉很棒,值得一试";
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        content = "见证我跑了" + String.valueOf(t.getDays()) + "天\n累计"
                                + decimalFormat.format(t.getMileage() / 1000d) + "公里";
                    }
                }
            }
        });

    }

}
