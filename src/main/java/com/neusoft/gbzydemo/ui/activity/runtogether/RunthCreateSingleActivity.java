/*
 * Builds a single-unit "runth" activity from a form and sends it to the server, either as a new
 * activity or as an edit of a loaded one. Clicks on settings rows open picker screens or time
 * dialogs, and onActivityResult writes their answers into mRunthCreateRequest, the one request
 * object that the whole screen shares. When the title's right action is pressed, create runs
 * prepareForRequest to copy the text fields in and validate them, then posts the request and
 * uploads the header image held in mActImageUrl if there is one. The edit path needs fillEditData
 * to run first, because that method takes the snapshot that edit compares against.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.EditActivityResponse;
import com.neusoft.gbzydemo.entity.request.runth.RunthCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;
import com.neusoft.gbzydemo.ui.activity.common.FriendsInviteActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.home.HomeRunthActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendAddAdapter;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDatePickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * The activity implements the three listener interfaces so that settings rows, check toggles and
 * the member grid can all register it directly; plain view clicks reach it through the onClick
 * override.
 */
public class RunthCreateSingleActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener,
        SettingsItemView.OnSettingsCheckListener, AdapterView.OnItemClickListener {

    protected EditText edtName;
    protected EditText edtLength;
    protected EditText edtDesc;
    /**
     * The club-visible toggle sets clubVisible to 2 when checked and 0 when unchecked; see
     * onChanged.
     */
    protected SettingsItemView mSettingsClubVisible;
    protected SettingsItemView mSettingsLocation;
    /**
     * The header-image row shows the picked photo; the photo's path is kept in mActImageUrl.
     */
    protected SettingsItemView mSettingsHead;
    protected SettingsItemView mSettingsStartTime;
    protected SettingsItemView mSettingsEndTime;
    protected SettingsItemView mSettingsEnrollEndTime;
    /**
     * The repeat row's label and the enroll-end row's enabled state are both set in onRepeatSet
     * from the request's comma-separated weekday list.
     */
    protected SettingsItemView mSettingsRepeat;
    protected SettingsItemView mSettingsJoined;


    /**
     * The verify row is labelled by setVerifyDisPlay from the request's verify flag and verifyItem
     * text.
     */
    protected SettingsItemView mSettingsVerify;
    protected LinearLayout linEditNotice;

    /**
     * Local path of the picked header photo, or null; when it is non-null, a successful create or
     * edit is followed by uploadAcitivityHead.
     */
    protected String mActImageUrl;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so the
     * values must stay distinct.
     */
    protected final int ACTIVITY_RESULT_FOR_PHOTO = 0;
    protected final int ACTIVITY_RESULT_FOR_REPEAT = 1;
    protected final int ACTIVITY_RESULT_FOR_LOCATION = 2;
    protected final int ACTIVITY_RESULT_FOR_VERIFY = 3;
    private final int ACTIVITY_RESULT_FOR_FRIENDS = 4;

    /**
     * Working request: picker results, dialog callbacks and prepareForRequest all write here, and
     * fillEditData replaces it with a clone of the loaded activity.
     */
    protected RunthCreateRequest mRunthCreateRequest = new RunthCreateRequest();
    /**
     * Snapshot of the activity as loaded for editing; it stays null until fillEditData runs, and
     * edit compares the working request against it.
     */
    protected RunthCreateRequest mRunthEditRequest;
    protected NeuGridView gvFriends;
    protected FriendAddAdapter friendAddAdapter;
    protected ScrollView scvBackground;

    protected RelativeLayout relShowMore;
    protected CheckBox cbxShowMore;
    protected LinearLayout linMoreSettings;
    protected RelativeLayout relTarget;
    protected TextView txtAddMember;
    protected TextView txtLeft;
    /**
     * Keeps the counter under the description box current: the number shown is MAX minus the
     * current length, so 120 characters display 380.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private final int MAX = 500;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            txtLeft.setText("还可以输入" + (MAX - s.length()) + "字");
        }
    };

    /**
     * Sets the layout and a title whose right-hand action, labelled "完成", leads to
     * onRightActionPressed.
     */
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_runth_single_create);
        initTitle("以个人为单位", "完成");
    }

    /**
     * Wires the shared form first, then the member grid, whose item clicks come back to
     * onItemClick.
     */
    protected void initView() {
        initBaseInfos();
        txtAddMember = (TextView) findViewById(R.id.txt_add_member);

        gvFriends = (NeuGridView) findViewById(R.id.gv_friends);
        friendAddAdapter = new FriendAddAdapter(this);
        gvFriends.setAdapter(friendAddAdapter);
        gvFriends.setOnItemClickListener(this);
    }

    /**
     * Looks up every shared form view and registers this activity as its listener; it is protected
     * so that screens extending this one can reuse the same form.
     */
    protected void initBaseInfos() {
        linEditNotice = (LinearLayout) findViewById(R.id.lin_edit_notice);
        edtName = (EditText) findViewById(R.id.edt_runth_name);
        edtLength = (EditText) findViewById(R.id.edt_runth_length);
        mSettingsRepeat = (SettingsItemView) findViewById(R.id.settings_repeat);
        mSettingsRepeat.setOnSettingsItemClickListener(this);
        mSettingsVerify = (SettingsItemView) findViewById(R.id.settings_verify);
        mSettingsVerify.setOnSettingsItemClickListener(this);
        mSettingsHead = (SettingsItemView) findViewById(R.id.settings_head);
        mSettingsHead.setOnSettingsItemClickListener(this);
        mSettingsStartTime = (SettingsItemView) findViewById(R.id.settings_start_time);
        mSettingsStartTime.setOnSettingsItemClickListener(this);
        mSettingsStartTime.setSettingsStar(true);
        mSettingsEndTime = (SettingsItemView) findViewById(R.id.settings_end_time);
        mSettingsEndTime.setOnSettingsItemClickListener(this);


        mSettingsEnrollEndTime = (SettingsItemView) findViewById(R.id.settings_enroll_end_time);
        mSettingsEnrollEndTime.setOnSettingsItemClickListener(this);
        mSettingsLocation = (SettingsItemView) findViewById(R.id.settings_location);
        mSettingsLocation.setOnSettingsItemClickListener(this);
        mSettingsVerify = (SettingsItemView) findViewById(R.id.settings_verify);
        mSettingsVerify.setOnSettingsItemClickListener(this);
        edtDesc = (EditText) findViewById(R.id.edt_runth_desc);

        // The watcher only fires on text changes, and txtLeft is assigned on the next line before
        // any user typing can reach it.
        edtDesc.addTextChangedListener(mTextWatcher);
        txtLeft = (TextView) findViewById(R.id.txt_left_count);
        scvBackground = (ScrollView) findViewById(R.id.scv_create_runth);

        // Any touch-down on the scroll area hides the soft keyboard, so tapping outside a text
        // field dismisses it.
        scvBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UItools.hideSoftInput(mContext, scvBackground);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });

        mSettingsClubVisible = (SettingsItemView) findViewById(R.id.settings_club_visible);
        mSettingsClubVisible.setOnSettingsCheckListener(this);

        relShowMore = (RelativeLayout) findViewById(R.id.rel_show_more);
        relShowMore.setOnClickListener(this);
        cbxShowMore = (CheckBox) findViewById(R.id.cbx_expand);
        linMoreSettings = (LinearLayout) findViewById(R.id.lin_more_settings);
        relTarget = (RelativeLayout) findViewById(R.id.rel_target);
        mSettingsJoined = (SettingsItemView) findViewById(R.id.settings_joined_me);
        mSettingsJoined.setSettingsStar(true);
        // Keeps isCreatorJoin in step with the toggle as 1 or 0; prepareForRequest reads the
        // toggle again before sending, so the final value comes from there.
        mSettingsJoined.setOnSettingsCheckListener(new SettingsItemView.OnSettingsCheckListener() {

            @Override
            public void onChanged(SettingsItemView view, boolean isChecked) {
                mRunthCreateRequest.setIsCreatorJoin(isChecked ? 1 : 0);
            }
        });
        // Creator participation defaults to on for a new activity; fillEditData later overrides it
        // from the loaded data.
        mSettingsJoined.setChecked(true);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Type 2 with one team is this screen's mode; fillEditData maps isPK 0 to type 2 and any
        // other value to 3.
        mRunthCreateRequest.setType(2);
        mRunthCreateRequest.setTeams(1);
    }


    @Override
    public void onChanged(SettingsItemView view, boolean isChecked) {
        // Only the club-visible row uses this activity as its check listener, because the joined
        // row has its own anonymous listener.
        if (view.getId() == R.id.settings_club_visible) {
            mRunthCreateRequest.setClubVisible(isChecked ? 2 : 0);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rel_show_more:
                // Toggles the extra-settings section, and the checkbox is then set from the
                // resulting visibility so that the two cannot drift apart.
                linMoreSettings.setVisibility(linMoreSettings.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                cbxShowMore.setChecked(linMoreSettings.getVisibility() == View.VISIBLE ? true : false);
                break;
        }
    }

    /**
     * Every branch except verify acts whenever data is non-null, without looking at resultCode;
     * verify additionally requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_RESULT_FOR_PHOTO && data != null) {
            mActImageUrl = data.getStringExtra("photo_result");
            mSettingsHead.setImage("file://" + mActImageUrl);
        } else if (requestCode == ACTIVITY_RESULT_FOR_REPEAT && data != null) {
            String result = data.getStringExtra("days_repeat");
            mRunthCreateRequest.setRepeat(result);
            // Refreshes the repeat label and the enroll-end row's enabled state to match the new
            // weekday list.
            onRepeatSet();
        } else if (requestCode == ACTIVITY_RESULT_FOR_LOCATION && data != null) {
            LocationListEntity le = (LocationListEntity) data
                    .getSerializableExtra("location");
            if (le != null) {
                mRunthCreateRequest.setLocation(le.getAddress());
                mRunthCreateRequest.setCity(le.getCity());
                mRunthCreateRequest.setLatitude(le.getLat());
                mRunthCreateRequest.setLongitude(le.getLng());
                mSettingsLocation.setValue(le.getAddress());
            } else {
                mRunthCreateRequest.setLocation("");
                mRunthCreateRequest.setCity("");
                mRunthCreateRequest.setLatitude(LatlngUtil.getLat());
                mRunthCreateRequest.setLongitude(LatlngUtil.getLng());
                mSettingsLocation.setValue("不显示位置");
            }
        } else if (requestCode == ACTIVITY_RESULT_FOR_VERIFY) {
            if (resultCode == RESULT_OK && data != null) {
                int verify = data.getIntExtra("approve", 0);
                String verifyItem = data.getStringExtra("approve_info");
                mRunthCreateRequest.setVerify(verify);
                mRunthCreateRequest.setVerifyItem(verifyItem);
                setVerifyDisPlay();
            }
        } else if (requestCode == ACTIVITY_RESULT_FOR_FRIENDS && data != null) {
            // ids and vers are parallel comma lists in which index i of each belongs to the same
            // friend; for example, "12,34" with "5,7" adds user 12 with head 5 and user 34 with
            // head 7. If either list is empty, the grid is cleared.
            String ids = data.getStringExtra("ids");
            String heads = data.getStringExtra("vers");
            // Stores the picked ids exactly as returned; the creator's own id is appended only
            // later, in prepareForRequest.
            mRunthCreateRequest.setMembers(ids);
            if (ids.equals("") || heads.equals("")) {
                friendAddAdapter.clearUser();
            } else {
                String[] idsArr = ids.split(",");
                String[] headsArr = heads.split(",");
                friendAddAdapter.clearUser();
                for (int i = 0; i < idsArr.length; i++) {
                    friendAddAdapter.addUserId(Long.parseLong(idsArr[i]));
                    friendAddAdapter.addHeadId(Integer.parseInt(headsArr[i]));
                }
            }
            friendAddAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightActionPressed() {
        // The right action always runs the create path here; edit has to be called with an
        // activity id.
        create();
    }

    /**
     * Chooses one of four labels from verify (1 means approval is required, 0 means it is not) and
     * from whether verifyItem is empty; any other verify value leaves the label as it was.
     */
    protected void setVerifyDisPlay() {
        int verify = mRunthCreateRequest.getVerify();
        String verifyItem = mRunthCreateRequest.getVerifyItem();
        if (verify == 1 && verifyItem.length() > 0) {//提交信息 && 需要我批准
            mSettingsVerify.setValue("需身份验证");
        } else if (verify == 1 && verifyItem.length() == 0) {//不需要提交信息 && 需要我批准
            mSettingsVerify.setValue("需要我批准");
        } else if (verify == 0 && verifyItem.length() > 0) {//提交信息 && 不需要我批准
            mSettingsVerify.setValue("要求用户提交信息");
        } else if (verify == 0 && verifyItem.length() == 0) {//居然啥都不需要
            mSettingsVerify.setValue("无需身份验证");
        }
    }

    /**
     * Repeat is a comma list of weekday numbers. An empty string shows "永不" and enables
     * enroll-end; exactly 7 entries shows "每天" and leaves enroll-end as it was; anything else
     * lists each day and disables enroll-end. For example, "1,3" gives "每周" followed by day 1, "、"
     * and day 3.
     */
    protected void onRepeatSet() {
        String repeat = mRunthCreateRequest.getRepeat();
        String[] repeadArr = repeat.split(",");
        // "".split(",") gives a one-element array, so the equals("") test is what actually catches
        // an empty repeat.
        if (repeadArr.length == 0 || repeat.equals("")) {
            mSettingsRepeat.setValue("永不");
            mSettingsEnrollEndTime.setEnabled(true);
        } else if (repeadArr.length == 7) {
            mSettingsRepeat.setValue("每天");
        } else {
            StringBuffer repeatTip = new StringBuffer();
            for (int i = 0; i < repeadArr.length; i++) {
                String weekday = StringUtil.switchNumberForWeek(Integer.parseInt(repeadArr[i]));
                repeatTip.append(weekday + "、");
            }
            // Removes the separator left after the last weekday.
            if (repeatTip.toString().endsWith("、")) {
                repeatTip.deleteCharAt(repeatTip.toString().length() - 1);
            }
            mSettingsRepeat.setValue("每周" + repeatTip.toString());
            mSettingsEnrollEndTime.setEnabled(false);
        }
    }

    /**
     * Copies the text fields into the request and validates them in this order: name, length,
     * times, location, participation, description, then the description's length. It returns false
     * after the first failure's toast, and any fields already written stay in the request.
     */
    protected boolean prepareForRequest() {
        // The creator id comes from AppContext, while the member id appended below comes from
        // UserUtil.
        mRunthCreateRequest.setCreatorId(AppContext.getInstance().getUserId_2());
        if (!edtName.getText().toString().equals("")) {
            mRunthCreateRequest.setName(edtName.getText().toString());
        } else {
            showToast("请输入约跑名称");
            return false;
        }

        //长度
        if (!edtLength.getText().toString().equals("")) {
            // The length is typed as a number and multiplied by 1000 before sending, so 5.5
            // becomes 5500. fillEditData divides by 1000 to show it again. Input that does not
            // parse as a double is rejected with a toast.
            try {
                mRunthCreateRequest.setTargetMiles(
                        Double.parseDouble(edtLength.getText().toString()) * 1000);
            } catch (NumberFormatException e) {
                showToast("请输入正确的约跑长度");
                return false;
            }
        } else {
            // An empty length field sends a target of 0.
            mRunthCreateRequest.setTargetMiles(0);
        }

        // 时间
        if (!prepareActTime()) {
            return false;
        }

        //地点
        if (TextUtils.isEmpty(mRunthCreateRequest.getLocation())) {
            mRunthCreateRequest.setLocation("");
            mRunthCreateRequest.setCity("");
            mRunthCreateRequest.setLatitude(LatlngUtil.getLat());
            mRunthCreateRequest.setLongitude(LatlngUtil.getLng());
        }

        //      自己参加
        mRunthCreateRequest.setIsCreatorJoin(mSettingsJoined.isChecked() ? 1 : 0);
        mRunthCreateRequest.setDescription(edtDesc.getText().toString());


        if (mSettingsJoined.isChecked()) {
            //自己参加时，把自己加入成员
            String memberIds = mRunthCreateRequest.getMembers();
            String creatorId = String.valueOf(UserUtil.getUserId());
            // The value sent is the picked ids (none at first) followed by the creator, once: a
            // retry finds the creator already there.
            if (TextUtils.isEmpty(memberIds)) {
                mRunthCreateRequest.setMembers(creatorId);
            } else if (!("," + memberIds + ",").contains("," + creatorId + ",")) {
                mRunthCreateRequest.setMembers(memberIds + "," + creatorId);
            }
        }

        // Only the lower bound is checked at this point: an empty description passes, and 1 to 9
        // characters is rejected.
        if (!TextUtils.isEmpty(edtDesc.getText().toString())
                && edtDesc.getText().toString().length() < 10) {
            showToast("约跑详情，请输入10-50字");
            return false;
        }

        return true;
    }

    /**
     * 时间设置
     */
    protected boolean prepareActTime() {
        if (TextUtils.isEmpty(mRunthCreateRequest.getRepeat())) {//非循环
            if (mRunthCreateRequest.getStartTime() != 0 && mRunthCreateRequest
                    .getStartTime() < System.currentTimeMillis() / 1000) {
                showToast("约跑开始时间已经过期，请重新设置");
                return false;
            } else if (mRunthCreateRequest.getStopTime() != 0
                    && mRunthCreateRequest.getStartTime() == 0) {
                showToast("需要设置开始时间");
                return false;
            } else if (mRunthCreateRequest.getStartTime() > mRunthCreateRequest.getStopTime()
                    && mRunthCreateRequest.getStopTime() != 0) {
                showToast("约跑结束时间须在开始时间之后");
                return false;
            } else if (mRunthCreateRequest.getDeadline() > mRunthCreateRequest.getStopTime()
                    && mRunthCreateRequest.getStopTime() != 0) {
                showToast("报名截止时间需在结束时间之前");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSettingsItemClick(SettingsItemView view) {
        int id = view.getId();
        if (id == R.id.settings_repeat) {
            String repeat = mRunthCreateRequest.getRepeat();
            if (repeat != null) {
                Bundle bundle = new Bundle();
                bundle.putString("days_repeat", repeat);
                startActivityForResult(this, WeekDayPickActivity.class,
                        ACTIVITY_RESULT_FOR_REPEAT, bundle);
            } else {
                startActivityForResult(this, WeekDayPickActivity.class,
                        ACTIVITY_RESULT_FOR_REPEAT);
            }
        } else if (id == R.id.settings_head) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("photo_crop", true);
            startActivityForResult(this, PhotoPickActivity.class,
                    ACTIVITY_RESULT_FOR_PHOTO, bundle);
        } else if (id == R.id.settings_start_time) {
            onSetTime(mSettingsStartTime);
        } else if (id == R.id.settings_end_time) {
            onSetTime(mSettingsEndTime);
        } else if (id == R.id.settings_enroll_end_time) {
            onSetTime(mSettingsEnrollEndTime);
        } else if (id == R.id.settings_location) {
            startActivityForResult(this, LocationListActivity.class,
                    ACTIVITY_RESULT_FOR_LOCATION);
        } else if (id == R.id.settings_verify) {
            Bundle bundle = new Bundle();
            bundle.putInt("approve", mRunthCreateRequest.getVerify());
            bundle.putString("approve_info", mRunthCreateRequest.getVerifyItem());
            startActivityForResult(this, CreateIDVerifyActivity.class,
                    ACTIVITY_RESULT_FOR_VERIFY, bundle);
        }
    }

    /**
     * 统一处理时间设置
     */
    private void onSetTime(SettingsItemView mSettingsItem) {
        // Time rows use a time-of-day dialog for repeating activities and a full date dialog
        // otherwise.
        if (isRepeat()) {
            onRepeatTimePick(mSettingsItem);
        } else {
            onSingleTimePick(mSettingsItem);
        }
    }

    /**
     * Both conditions are needed: if the repeat row is not shown, times are picked as dates even
     * when a repeat value is set.
     */
    private boolean isRepeat() {
        return mSettingsRepeat.isShown() &&
                !TextUtils.isEmpty(mRunthCreateRequest.getRepeat());
    }


    /**
     * 属于循环活动的选择时间
     */
    private void onRepeatTimePick(final SettingsItemView mSettingsItem) {
        // The DAY dialog picks a time of day. A stored non-zero value for the tapped row is
        // preloaded, and the picked number is stored unchanged in that row's field and shown
        // through TimeUtil.timeFormateByMin.
        final int id = mSettingsItem.getId();
        final NeuTimePickDialog timePickDialog = new NeuTimePickDialog(this,
                NeuTimePickDialog.TimePickType.DAY);
        if (id == R.id.settings_start_time
                && mRunthCreateRequest.getStartTime() != 0) {
            timePickDialog.setTime(mRunthCreateRequest.getStartTime());
        } else if (id == R.id.settings_end_time
                && mRunthCreateRequest.getStopTime() != 0) {
            timePickDialog.setTime(mRunthCreateRequest.getStopTime());
        } else if (id == R.id.settings_enroll_end_time
                && mRunthCreateRequest.getDeadline() != 0) {
            timePickDialog.setTime(mRunthCreateRequest.getDeadline());
        }
        timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
            @Override
            public void onCancle() {
                timePickDialog.dismiss();
            }

            @Override
            public void onTimePick(long num) {
                String timeShow = TimeUtil.timeFormateByMin(num);
                mSettingsItem.setValue(timeShow);
                if (id == R.id.settings_start_time) {
                    mRunthCreateRequest.setStartTime(num);
                } else if (id == R.id.settings_end_time) {
                    mRunthCreateRequest.setStopTime(num);
                } else if (id == R.id.settings_enroll_end_time) {
                    mRunthCreateRequest.setDeadline(num);
                }
                timePickDialog.dismiss();
            }
        });
        timePickDialog.show();
    }

    /**
     * 非循环活动的时间选择
     */
    private void onSingleTimePick(final SettingsItemView mSettingsItem) {
        // Picks a full date and time. DateUtil.getDateTime turns the parts into the stored value,
        // which prepareActTime compares in seconds for non-repeating activities.
        final int id = mSettingsItem.getId();
        final NeuDatePickDialog datePickDialog = new NeuDatePickDialog(this);
        if (id == R.id.settings_start_time
                && mRunthCreateRequest.getStartTime() != 0) {
            datePickDialog.setTime(mRunthCreateRequest.getStartTime());
        } else if (id == R.id.settings_end_time
                && mRunthCreateRequest.getStopTime() != 0) {
            datePickDialog.setTime(mRunthCreateRequest.getStopTime());
        } else if (id == R.id.settings_enroll_end_time
                && mRunthCreateRequest.getDeadline() != 0) {
            datePickDialog.setTime(mRunthCreateRequest.getDeadline());
        }

        datePickDialog.setOnDatePickerListener(new NeuDatePickDialog.OnDatePickerListener() {
            @Override
            public void onCancle() {
                datePickDialog.dismiss();
            }

            @Override
            public void onDatePick(int year, int month, int day, int hour,
                                   int minute) {
                String timeShow = DateUtil.getDateFormated(year, month, day,
                        hour, minute);
                long time = DateUtil.getDateTime(year, month, day, hour, minute);
                mSettingsItem.setValue(timeShow);
                if (id == R.id.settings_start_time) {
                    mRunthCreateRequest.setStartTime(time);
                } else if (id == R.id.settings_end_time) {
                    mRunthCreateRequest.setStopTime(time);
                } else if (id == R.id.settings_enroll_end_time) {
                    mRunthCreateRequest.setDeadline(time);
                }
                datePickDialog.dismiss();
            }
        });

        datePickDialog.show();
    }

    /**
     * 创建活动（共用）
     */
    protected void create() {
        // The result is read from the raw content in onSuccess: status 0 means created, 2 means
        // the name is taken, anything else means failure. A JSON parse error is only printed, so
        // the screen stays open with no toast.
        if (prepareForRequest()) {
            LogUtil.e(new Gson().toJson(mRunthCreateRequest));
            new HttpActivityApi(this).createActivity(mRunthCreateRequest,
                    new HttpResponeListener<CommonResp>() {
                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                if (obj.getInt("status") == 0) {
                                    showToast("创建成功");
                                    // The upload is started, and returnActivity then finishes this
                                    // screen at once; the upload's own callback may call finish
                                    // again.
                                    if (mActImageUrl != null) {//上传头图
                                        uploadAcitivityHead(obj.getLong("activityId"));
                                    }
                                    returnActivity();
                                } else if (obj.getInt("status") == 2) {
                                    showToast("活动名称已经存在");
                                } else {
                                    showToast("创建失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void responeData(CommonResp commonResponse) {
                        }
                    });
        }
    }

    /**
     * 创建成功后跳转约跑列表
     */
    protected void returnActivity() {
        // CLEAR_TOP together with SINGLE_TOP brings an existing list screen to the front and
        // removes everything above it, handing the intent to that instance. RunthActivity is
        // preferred and is told the screen came from create; otherwise HomeRunthActivity is used.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (ActivityManager.getActivityManager().activityIsExist(RunthActivity.class)) {
            intent.setClass(mContext, RunthActivity.class);
            intent.putExtra("intent_from", RunthActivity.ACTIVITY_NEW_INTENT_FROM_CREATE);
        } else if (ActivityManager.getActivityManager().activityIsExist(HomeRunthActivity.class)) {
            intent.setClass(mContext, HomeRunthActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 编辑活动（共用）
     */
    public void edit(final long activityId) {
        if (prepareForRequest()) {
            // Requires fillEditData to have run first. The edit call is only made when the form
            // differs from the snapshot taken there; otherwise only a new header image is sent.
            if (!mRunthCreateRequest.equals(mRunthEditRequest)) {
                showLoadingDialog();
                new HttpActivityApi(this).editActivity(activityId, mRunthCreateRequest, true,
                        new HttpResponeListener<EditActivityResponse>() {
                            @Override
                            public void responeData(EditActivityResponse commonResponse) {
                                if (commonResponse != null) {
                                    if (commonResponse.getStatus() == 0) {
                                        if (mActImageUrl != null) {//上传头图
                                            uploadAcitivityHead(activityId);
                                        } else {
                                            showToast("修改成功");
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    } else if (commonResponse.getStatus() == 2) {
                                        showToast("活动名称已经存在");
                                    } else {
                                        showToast("修改失败");
                                    }
                                } else {
                                    showToast("修改失败");
                                }

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();

                            }
                        });
            } else if (mActImageUrl != null) {//上传头图
                showLoadingDialog();
                uploadAcitivityHead(activityId);
            }
        }
    }

    /**
     * Uploads the photo at mActImageUrl for the given id. Status 0 sets RESULT_OK and closes the
     * screen; any other status leaves it open. The loading dialog is dismissed when the request
     * finishes.
     */
    protected void uploadAcitivityHead(long activityId) {
        ImageUploadUtil.uploadActivityHeadImage(this, activityId, mActImageUrl,
                new HttpResponeListener() {
                    @Override
                    public void responeData(Object obj) {

                    }

                    @Override
                    public void onSuccess(String content) {
                        JSONObject abj = null;
                        try {
                            abj = new JSONObject(content);
                            if (abj.getInt("status") == 0) {
                                setResult(RESULT_OK);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            MobclickAgent.onEvent(this, MobclickAgentConst.Clubs_ClubsInfo_Photos_Upload);
        }
        if (mRunthCreateRequest.getMembers() != null) {
            Bundle b = new Bundle();
            b.putString("ids", mRunthCreateRequest.getMembers());
            startActivityForResult(this, FriendsInviteActivity.class, ACTIVITY_RESULT_FOR_FRIENDS, b);
        } else {
            startActivityForResult(this, FriendsInviteActivity.class, ACTIVITY_RESULT_FOR_FRIENDS);
        }

    }

    /**
     * Builds a snapshot of the loaded activity, clones it into the working request so that later
     * changes can be diffed, then fills every view from it. Members start empty and clubVisible is
     * fixed at 1 in the snapshot.
     */
    protected void fillEditData(ActDetailResp mRunthDetail) {
        mRunthEditRequest = new RunthCreateRequest();
        mRunthEditRequest.setCreatorId(mRunthDetail.getCreatorId());
        mRunthEditRequest.setType(mRunthDetail.getIsPK() == 0 ? 2 : 3);
        mRunthEditRequest.setTargetMiles(mRunthDetail.getTargetMiles());
        mRunthEditRequest.setLongitude(mRunthDetail.getLongitude());
        mRunthEditRequest.setLatitude(mRunthDetail.getLatitude());
        mRunthEditRequest.setStartTime(mRunthDetail.getStartTime());
        mRunthEditRequest.setStopTime(mRunthDetail.getEndTime());
        mRunthEditRequest.setDeadline(mRunthDetail.getDeadline());
        mRunthEditRequest.setRepeat(mRunthDetail.getRepeatDay());
        mRunthEditRequest.setMembers("");
        mRunthEditRequest.setVerifyItem(mRunthDetail.getVerifyItem());
        mRunthEditRequest.setVerify(mRunthDetail.getVerify());
        mRunthEditRequest.setLocation(mRunthDetail.getLocation());
        mRunthEditRequest.setClubVisible(1);
        mRunthEditRequest.setCity("");
        mRunthEditRequest.setName(mRunthDetail.getActivityName());
        mRunthEditRequest.setIsCreatorJoin(mRunthDetail.getIsCreatorJoin());
        mRunthEditRequest.setTeams(mRunthDetail.getTeamCount());
        mRunthEditRequest.setDescription(mRunthDetail.getDescription());
        mRunthEditRequest.setLocation(mRunthDetail.getLocation());
        mRunthEditRequest.setCity(mRunthDetail.getCity());
        mRunthEditRequest.setLatitude(mRunthDetail.getLatitude());
        mRunthEditRequest.setLongitude(mRunthDetail.getLongitude());
        mRunthEditRequest.setTeamIndex("" + mRunthDetail.getTeamIndex());
        // Later form writes go to the clone, leaving mRunthEditRequest as the unchanged basis for
        // comparison in edit.
        mRunthCreateRequest = mRunthEditRequest.clone();


        edtName.setText(mRunthEditRequest.getName());
        mSettingsHead.setRuleImage(ImageUrlUtil.getActivityHeadUrl(mRunthDetail.getActivityId(),
                mRunthDetail.getAvatarVersion()), R.drawable.icon_activity_default);
        // The stored target is divided back by 1000 for display, so 5500 is shown as 5.5 after
        // DecimalUtil.format2decimal.
        edtLength.setText(DecimalUtil.format2decimal(mRunthEditRequest.getTargetMiles() / 1000.0));
        mSettingsLocation.setValue(mRunthEditRequest.getLocation());
        edtDesc.setText(mRunthEditRequest.getDescription());

        // Runs before the time labels so that the repeat label and the enroll-end state match the
        // loaded repeat list.
        onRepeatSet();
        // Repeating activities show times of day and a blank enroll end; the others show dates
        // using DateUtil format 6, with a deadline of 0 shown as blank.
        if (!TextUtils.isEmpty(mRunthCreateRequest.getRepeat())) {//循环
            mSettingsStartTime.setValue(TimeUtil.timeFormateByMin(mRunthCreateRequest.getStartTime()));
            mSettingsEndTime.setValue(TimeUtil.timeFormateByMin(mRunthCreateRequest.getStopTime()));
            mSettingsEnrollEndTime.setValue("");
        } else {
            mSettingsStartTime.setValue(DateUtil.formatDate(mRunthCreateRequest.getStartTime(), 6));
            mSettingsEndTime.setValue(DateUtil.formatDate(mRunthCreateRequest.getStopTime(), 6));
            if (mRunthCreateRequest.getDeadline() != 0) {
                mSettingsEnrollEndTime.setValue(DateUtil.formatDate(mRunthCreateRequest.getDeadline(), 6));
            } else {
                mSettingsEnrollEndTime.setValue("");
            }
        }

        mSettingsLocation.setValue(mRunthCreateRequest.getLocation());
        setVerifyDisPlay();
        // Sets the participation toggle from the loaded flag, where 1 means the creator takes
        // part.
        mSettingsJoined.setChecked(mRunthCreateRequest.getIsCreatorJoin() == 1);
    }
}
