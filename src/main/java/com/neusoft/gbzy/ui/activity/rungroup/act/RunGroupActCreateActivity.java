/*
 * Collects the fields of a new run-group offline activity into one ActivityCreateRequest and
 * submits it. initData fills the request from intent extras and the current location, then hides
 * the time row that does not fit the chosen mode. Each picker callback or onActivityResult writes
 * straight into that shared request and mirrors the value into a TextView. The finish button runs
 * isDataPrepare, and createActivity posts the request only if it passes, returning to the group
 * detail screen on success. initData hides rows that initView looks up, so it relies on initView
 * having run first.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpSimpleRequestListener;
import com.neusoft.gbzy.http.request.rungroup.ActivityCreateRequest;
import com.neusoft.gbzy.ui.activity.rungroup.common.RunGroupDestActivity;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzy.ui.dialog.common.MileagePickDialog;
import com.neusoft.gbzy.ui.dialog.common.PacePickDialog;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.WeekDayPickActivity;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDatePickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RunGroupActCreateActivity extends BaseActivity {
    /**
     * Intent extra key holding ACT_TYPE_SINGLE or ACT_TYPE_REPEAT; initData falls back to single
     * when the extra is absent.
     */
    public static final String INTENT_ACT_TYPE = "intent_act_type";

    /**
     * Single activities have one dated start time and repeatDay "0"; repeat activities store
     * chosen weekdays in repeatDay plus a time from the day-type time picker.
     */
    public static final int ACT_TYPE_SINGLE = 0;
    public static final int ACT_TYPE_REPEAT = 1;

    protected RelativeLayout relLocation;
    protected LinearLayout relRepeat;
    protected RelativeLayout relPace;
    protected LinearLayout relStartTime;
    protected LinearLayout relTogetherTime;
    protected RelativeLayout relTarget;
    protected RelativeLayout relShowMore;

    protected CheckBox cbxExpand;
    protected Button btnFinish;

    protected LinearLayout linMore;
    protected TextView txtRepeat;
    protected EditText edtName;
    protected TextView txtLocation;
    protected TextView txtPace;
    protected TextView txtStartTime;
    protected TextView txtTime;
    protected TextView txtTarget;

    /**
     * Copied from the intent in initData; it decides which rows are hidden, which title is shown
     * and which checks isDataPrepare runs.
     */
    protected int mType = 0;
    /**
     * The form's single store: every picker and result handler writes here, and createActivity
     * sends this same object.
     */
    protected ActivityCreateRequest mActCreateRequest;

    protected long mClubId = 0;


    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_group_act_create);
    }

    protected void initView() {
        edtName = (EditText) findViewById(R.id.edt_name);
        relRepeat = (LinearLayout) findViewById(R.id.rel_repeat);
        relRepeat.setOnClickListener(this);
        txtRepeat = (TextView) findViewById(R.id.txt_repeat);

        relLocation = (RelativeLayout) findViewById(R.id.rel_location);
        relLocation.setOnClickListener(this);
        txtLocation = (TextView) findViewById(R.id.txt_location);

        relStartTime = (LinearLayout) findViewById(R.id.rel_start_time);
        relStartTime.setOnClickListener(this);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);

        relTogetherTime = (LinearLayout) findViewById(R.id.rel_together_time);
        relTogetherTime.setOnClickListener(this);
        txtTime = (TextView) findViewById(R.id.txt_time);


        relShowMore = (RelativeLayout) findViewById(R.id.rel_show_more);
        relShowMore.setOnClickListener(this);
        cbxExpand = (CheckBox) findViewById(R.id.cbx_expand);

        relTarget = (RelativeLayout) findViewById(R.id.rel_target);
        relTarget.setOnClickListener(this);
        txtTarget = (TextView) findViewById(R.id.txt_target);

        relPace = (RelativeLayout) findViewById(R.id.rel_pace);
        relPace.setOnClickListener(this);
        txtPace = (TextView) findViewById(R.id.txt_pace);

        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        linMore = (LinearLayout) findViewById(R.id.lin_more);
        // Starts collapsed; the rel_show_more branch in onClick shows it only while cbxExpand is
        // checked.
        linMore.setVisibility(View.GONE);
    }

    protected void initData(Bundle savedInstance) {
        mType = getIntent().getIntExtra(INTENT_ACT_TYPE, ACT_TYPE_SINGLE);
        // Club the new activity belongs to; 0 when the extra is missing.
        mClubId = getIntent().getLongExtra("intent_rungroup_id",0);

        mActCreateRequest = new ActivityCreateRequest();
        // Default target of 50000, which onTargetKmPickAction divides by 1000 to preset the picker
        // at 50 km.
        mActCreateRequest.tarMileage = 50000;
        mActCreateRequest.clubId = mClubId;
        // City and coordinates are read from LatlngUtil once, at screen start; a later location
        // pick changes only tarLocation.
        mActCreateRequest.city = LatlngUtil.getCityName();
        mActCreateRequest.latitude = LatlngUtil.getLat();
        mActCreateRequest.longitude = LatlngUtil.getLng();
        if (mType == ACT_TYPE_SINGLE){
            initTitle("单次线下活动");
            relTogetherTime.setVisibility(View.GONE);
            relRepeat.setVisibility(View.GONE);
            // Marks the request as non-repeating, the same "0" that RunGroupActDetailActivity
            // tests to choose its single-activity fragment. Repeat mode leaves repeatDay empty
            // until the weekday picker returns, and isDataPrepare rejects it while empty.
            mActCreateRequest.repeatDay = "0";
        }
        else {
            initTitle("重复线下活动");
            // Repeat mode uses the together-time row instead, which writes the same startTime
            // field.
            relStartTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row id maps to one picker or child screen; any other id does nothing beyond
        // super.onClick.
        switch (v.getId()){
            case R.id.btn_finish:
                onFinishAction();
                break;
            case R.id.rel_repeat:
                String repeat = mActCreateRequest.repeatDay;
                // Passes the current selection under "days_repeat" so the weekday picker can start
                // from it; onActivityResult reads the answer back under the same key.
                if (!TextUtils.isEmpty(repeat)){
                    Bundle b = new Bundle();
                    b.putString("days_repeat",repeat);
                    startActivityForResult(this,WeekDayPickActivity.class,ACTIVITY_REQUEST_FOR_REPEAT,b);
                }
                else {
                    startActivityForResult(this,WeekDayPickActivity.class,ACTIVITY_REQUEST_FOR_REPEAT);
                }
                break;
            case R.id.rel_location:
                Intent intent = new Intent();
                intent.setClass(mContext, RunGroupDestActivity.class);
                // The chosen place comes back in onActivityResult under
                // ACTIVITY_REQUEST_FOR_LOCATION.
                startActivityForResult(intent, ACTIVITY_REQUEST_FOR_LOCATION);
                break;
            case R.id.rel_start_time:
                onSingleTimePick();
                break;
            case R.id.rel_target:
                onTargetKmPickAction();
                break;
            case R.id.rel_pace:
                onPacePickAction();
                break;
            case R.id.rel_show_more:
                // Flips the checkbox first and then derives visibility from its new state, so each
                // click on the row alternately opens and closes the section.
                cbxExpand.setChecked(!cbxExpand.isChecked());
                linMore.setVisibility(cbxExpand.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.rel_together_time:
                onRepeatTimePick();
                break;

        }
    }

    /**
     * Repeat-mode time picker: presets the dialog with the current startTime, which is 0 before
     * anything is chosen. On a pick it stores the returned value and shows it formatted to
     * minutes.
     */
    private void onRepeatTimePick() {
        final NeuTimePickDialog timePickDialog = new NeuTimePickDialog(this, NeuTimePickDialog.TimePickType.DAY);
        timePickDialog.setTime(mActCreateRequest.startTime);
        timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
            @Override
            public void onTimePick(long time) {
                String timeShow = TimeUtil.timeFormateByMin(time);
                txtTime.setText(timeShow);
                mActCreateRequest.startTime = time;
                timePickDialog.dismiss();
            }

            @Override
            public void onCancle() {
                timePickDialog.dismiss();
            }
        });
        timePickDialog.show();

    }

    /**
     * Presets the dialog only once a pace has been picked, so it keeps its own default while
     * tarPace is 0. The picked label is shown as is, and its integer form goes into the request.
     */
    private void onPacePickAction() {
        final PacePickDialog numPickDialog = new PacePickDialog(this);
        if (mActCreateRequest.tarPace != 0){
            numPickDialog.setPace(mActCreateRequest.tarPace);
        }
        numPickDialog.setOnPacePickListener(new PacePickDialog.OnPacePickListener() {
            @Override
            public void onPacePick(String pace, int paceInt) {
                txtPace.setText(pace);
                mActCreateRequest.tarPace = paceInt;
            }

            @Override
            public void onCancle() {

            }
        });
        numPickDialog.show();
    }



    private void onTargetKmPickAction(){
        final MileagePickDialog numPickDialog = new MileagePickDialog(this);
        numPickDialog.setTitle("目标里程");
        numPickDialog.setNumRank(300,1);
        // Stored tarMileage is 1000 times the kilometres shown; the default 50000 becomes 50.0
        // here.
        float mile = (float)(mActCreateRequest.tarMileage / 1000.0);
        numPickDialog.setNum(mile);
        numPickDialog.setOnNumPickListener(new MileagePickDialog.OnNumPickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onNumPick(float num) {
                // The fraction is truncated before scaling: picking 12.7 stores 12000 and shows
                // "12 km".
                mActCreateRequest.tarMileage = ((int)num) * 1000;
                txtTarget.setText(((int)num) + " km");
            }
        });
        numPickDialog.show();
    }

    private void onSingleTimePick() {
        final NeuDatePickDialog datePickDialog = new NeuDatePickDialog(this);
        // Presets the date dialog only once a start time exists, so a fresh form opens at the
        // dialog's own default.
        if (mActCreateRequest.startTime != 0){
            datePickDialog.setTime(mActCreateRequest.startTime);
        }
        datePickDialog.setOnDatePickerListener(new NeuDatePickDialog.OnDatePickerListener() {
            @Override
            public void onDatePick(int year, int month, int day, int hour, int min) {
                String timeShow =  DateUtil.getDateFormated(year,month,day,hour,min);
                // Display text and stored value are both built from the same picked fields, so the
                // label always matches the request.
                long time = DateUtil.getDateTime(year,month,day,hour,min);
                txtStartTime.setText(timeShow);
                mActCreateRequest.startTime = time;
                datePickDialog.dismiss();
            }

            @Override
            public void onCancle() {
                datePickDialog.dismiss();
            }
        });
        datePickDialog.show();
    }

    /**
     * Nothing is sent unless isDataPrepare returns true.
     */
    protected void onFinishAction(){
        if (isDataPrepare()){
            createActivity();
        }
    }


    /**
     * 数据是否齐全
     */
    protected boolean isDataPrepare(){
        // The name is copied into the request before it is checked, so the request always holds
        // the field's current text. Checks run in form order and stop at the first missing value
        // with a toast and false.
        String name = edtName.getText().toString();
        mActCreateRequest.name = name;
        if (TextUtils.isEmpty(name)){
            showToast("请输入活动名称");
            return false;
        }

        if (TextUtils.isEmpty(mActCreateRequest.tarLocation)){
            showToast("请设置集合地点");
            return false;
        }

        // A weekday selection is required only in repeat mode; single mode already set "0" in
        // initData.
        if (mType == ACT_TYPE_REPEAT && TextUtils.isEmpty(mActCreateRequest.repeatDay)){
            showToast("请设置重复天数");
            return false;
        }

        if (mType == ACT_TYPE_REPEAT){
            // Repeat activities only need some time chosen; no expiry check applies to them.
            if (mActCreateRequest.startTime == 0){
                showToast("请设置集合时间");
                return false;
            }

        }
        else {
            // Current time in whole seconds; startTime is compared with it directly, so a start
            // time equal to now still passes.
            long currTime = System.currentTimeMillis()/1000;
            if (mActCreateRequest.startTime == 0){
                showToast("请设置开始时间");
                return false;
            }
            if (currTime > mActCreateRequest.startTime){
                showToast("开始时间已经过期");
                return false;
            }
        }

        return true;
    }

    //==============================================================================================
    //
    // Network Request
    //
    //==============================================================================================

    private void createActivity(){
        // onStart shows a loading indicator, and onResponse dismisses it before reading the reply.
        HttpRunGroupApi.createRunGroupActivity(mActCreateRequest, new HttpSimpleRequestListener(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    JSONObject jo = new JSONObject(response);
                    // status 0 means created, 2 means the name is taken, and any other value is a
                    // generic failure. A reply that is not valid JSON or lacks status is only
                    // logged, so the user sees no message.
                    int status = jo.getInt("status");
                    if (status == 0){
                        RunGroupActCreateActivity.this.showToast("活动创建成功");
                        // The 500 ms delay lets the success toast appear before this screen
                        // finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent= new Intent();
                                // SINGLE_TOP with CLEAR_TOP reuses an existing
                                // RunGroupDetailActivity in the task and removes the screens above
                                // it instead of stacking a new copy; finish then closes this
                                // screen as well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setClass(mContext,RunGroupDetailActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        },500);

                    }
                    else if (status == 2){
                        RunGroupActCreateActivity.this.showToast("该活动名已存在，请更换活动名");
                    }
                    else {
                        RunGroupActCreateActivity.this.showToast("活动创建失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Request codes for startActivityForResult; onActivityResult tells the two replies apart by
     * them.
     */
    private final int ACTIVITY_REQUEST_FOR_REPEAT = 0;
    public static final int ACTIVITY_REQUEST_FOR_LOCATION = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a null data intent skips the update.
        if (requestCode == ACTIVITY_REQUEST_FOR_REPEAT
                && data != null){
            String result = data.getStringExtra("days_repeat");
            mActCreateRequest.repeatDay = result;
            // Stores the raw weekday string for the request and shows RunGroupUtil's readable form
            // of it.
            txtRepeat.setText(RunGroupUtil.getRepeatDaySet(result));
        }
        else if (requestCode == ACTIVITY_REQUEST_FOR_LOCATION
                && data != null){
            LocationListEntity le = (LocationListEntity) data.getSerializableExtra("intent_dest_location");
            // Only the place name is kept as tarLocation, which is what isDataPrepare's location
            // check tests.
            if (le != null) {
                txtLocation.setText("" + le.getName());
                mActCreateRequest.tarLocation = le.getName();
            }
        }
    }
}
