/*
 * Shows a user's run history in year, month, week and day tabs, each a fragment in one container
 * that setTabSelection switches by hiding all and showing or adding one. The user id and whether
 * to open on the day tab come from intent extras. The "补录" right action, which opens
 * InputRunDataActivity, is offered only for the signed-in user's own history. requestIndex asks
 * the server which tab and offset to jump to, and passes the offset to setTabSelection as sp,
 * which forces a fresh fragment carrying sp in its arguments. A banner counts locally stored
 * routes not yet uploaded and links to RunCacheActivity.
 */
package com.neusoft.gbzydemo.ui.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.user.UserHistoryIndexResponse;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.fragment.history.DayHistoryFragment;
import com.neusoft.gbzydemo.ui.fragment.history.MonthHistoryFragment;
import com.neusoft.gbzydemo.ui.fragment.history.WeekHistoryFragment;
import com.neusoft.gbzydemo.ui.fragment.history.YearHistoryFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 个人跑步历史数据
 *
 */
public class PersonHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	//布局内控件
	private RadioGroup rgDateHistory;
	private RadioButton rbYear;
	private RadioButton rbMonth;
	private RadioButton rbWeek;
	private RadioButton rbDay;
	private NeuTextView txtAction;
	private NeuRelativeLayout relativeNoUpload;
	private TextView txtNoUpload;
	private NeuImageView imgClose;
	
	//个人历史数据 子Fragment
	private YearHistoryFragment yearFg;
	private MonthHistoryFragment monthFg;
	private WeekHistoryFragment weekFg;
	private DayHistoryFragment dayFg;

	private FragmentManager fragmentManager;
	/**
	 * Starts as the signed-in user; initData replaces it with the intent_user_id extra when extras
	 * exist. getUserId_2 returns this value.
	 */
	private long userId = UserUtil.getUserId();
	private int isTodayHistory = 0;//是否指定跳转到每日历史界面 0:否 1:是
	/**
	 * InputRunDataActivity passes this as its resultCode on success, and onActivityResult here
	 * matches on resultCode, not requestCode.
	 */
	public static final int ACTIVITY_FOR_RESULT_INPUT_DATA = 20;
	
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_person_history);
	}

	@Override
	protected void initView() {
		txtAction = (NeuTextView) findViewById(R.id.txt_action_name);
		rgDateHistory = (RadioGroup) findViewById(R.id.rg_date_history);
		rbYear = (RadioButton) findViewById(R.id.rb_year);
		rbMonth = (RadioButton) findViewById(R.id.rb_month);
		rbWeek = (RadioButton) findViewById(R.id.rb_week);
		rbDay = (RadioButton) findViewById(R.id.rb_day);
		relativeNoUpload = (NeuRelativeLayout) findViewById(R.id.relative_no_upload);
		txtNoUpload = (TextView) findViewById(R.id.txt_no_upload);
		imgClose = (NeuImageView) findViewById(R.id.img_close);
		rgDateHistory.setOnCheckedChangeListener(this);
		relativeNoUpload.setOnClickListener(this);
		imgClose.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		int tabIndex = 0;
		if(getIntent().getExtras() != null){
			userId = getIntent().getExtras().getLong("intent_user_id", UserUtil.getUserId());
			isTodayHistory = getIntent().getExtras().getInt("is_today_history", 0);
		}
			
		txtAction.setTextColor(getResources().getColor(R.color.orange_FF6600));
		if(userId == UserUtil.getUserId()){
			initTitle("跑步历史", "补录");
		}else{
			initTitle("跑步历史");
		}
		fragmentManager = getSupportFragmentManager();
		// Fragments still attached under these tags are picked up again, so setTabSelection shows
		// them instead of adding a second fragment with the same tag.
		yearFg = (YearHistoryFragment) fragmentManager.findFragmentByTag("year");
		monthFg = (MonthHistoryFragment) fragmentManager.findFragmentByTag("month");
		weekFg = (WeekHistoryFragment) fragmentManager.findFragmentByTag("week");
		dayFg = (DayHistoryFragment) fragmentManager.findFragmentByTag("day");
		
		if(isTodayHistory == 1){
			tabIndex = 3;
		}
		// sp -1 means no server offset, so any fragment that already exists is reused as is.
		setTabSelection(tabIndex, -1);
		
		isShowNoUploadView();
	}

	/**
	 * 是否有待上传数据 有的话显示提示布局
	 */
	private void isShowNoUploadView() {
		// The count comes from the local route table, not the server.
		int size = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteCountWithNoUpload();
		if(size > 0){
			txtNoUpload.setText("您有"+size+"条待上传记录");
			relativeNoUpload.setVisibility(View.VISIBLE);
		}else{
			relativeNoUpload.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.rb_year){
			setTabSelection(0, -1);
		}else if(checkedId == R.id.rb_month){
			setTabSelection(1, -1);
		}else if(checkedId == R.id.rb_week){
			setTabSelection(2, -1);
		}else if(checkedId == R.id.rb_day){
			setTabSelection(3, -1);
		}
	}

	
	/**
	 * 请求服务器 是否需要切换跳转日、周、月历史数据界面
	 * @param type 历史类型
	 * @param day 查询日期
	 */
	public void requestIndex(int type, long day){
		// The day is sent as yyyyMMdd; response type 2 opens the month tab, 1 the week tab and 0
		// the day tab, and other types are ignored. Status 1 shows the server's message, and any
		// other status does nothing.
		new HttpUserApi(mContext).getUserRunhistoryIndex(userId, type, DateUtil.formatDate(day, "yyyyMMdd"), true, new HttpResponeListener<UserHistoryIndexResponse>() {

			@Override
			public void responeData(UserHistoryIndexResponse t) {
				if(t != null){
					if(t.getStatus() == 0){
						if(t.getType() == 2){
							setTabSelection(1, t.getSp());
						}else if(t.getType() == 1){
							setTabSelection(2, t.getSp());
						}else if(t.getType() == 0){
							setTabSelection(3, t.getSp());
						}
					}else if(t.getStatus() == 1){
						showToast(t.getErrorMsg());
					}
				}
			}
		});
	}
	
	/***
	 * 设置Fragment标签选择
	 * @param index 对应年月周日集合的索引(显示对应fragment)
	 * @param sp 最近的月、日、周历史获取
	 */
	private void setTabSelection(int index, int sp) {  
        // All fragments are hidden first, then one is shown or added, so at most one tab's
        // fragment is visible after commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();  
        hideFragments(transaction);// 隐藏所有Fragment  
        hideAllRadioButton();//设置所有按钮为未选择状态
        switch (index) {  
        case 0:  
            rbYear.setChecked(true);
            // The year tab ignores sp: once created, its fragment is only shown again.
            if (yearFg == null) {  
            	yearFg = new YearHistoryFragment();  
                transaction.add(R.id.fragment_container, yearFg, "year");  
            } else {  
                transaction.show(yearFg);  
            }  
            break;  
        case 1:  
            // Any sp other than -1 builds and adds a new fragment. The earlier instance is
            // removed from the container.
            if (monthFg == null || sp != -1) {
            	if (monthFg != null) transaction.remove(monthFg);
            	monthFg = new MonthHistoryFragment(); 
            	Bundle bundle = new Bundle();
            	bundle.putInt("sp", sp);
            	monthFg.setArguments(bundle);
            	transaction.add(R.id.fragment_container, monthFg, "month");
            }else{
            	transaction.show(monthFg);
            } 
            rbMonth.setChecked(true);
            break;  
        case 2:  
            if (weekFg == null || sp != -1) { 
            	if (weekFg != null) transaction.remove(weekFg);
            	weekFg = new WeekHistoryFragment();  
            	Bundle bundle = new Bundle();
            	bundle.putInt("sp", sp);
            	weekFg.setArguments(bundle);  
                transaction.add(R.id.fragment_container, weekFg, "week");  
            } else { 
                transaction.show(weekFg);  
            } 
            rbWeek.setChecked(true);
            break;  
        case 3:  
            if (dayFg == null || sp != -1) {  
            	if (dayFg != null) transaction.remove(dayFg);
            	dayFg = new DayHistoryFragment();  
            	Bundle bundle = new Bundle();
            	bundle.putInt("sp", sp);
            	dayFg.setArguments(bundle); 
                transaction.add(R.id.fragment_container, dayFg, "day");  
            } else {  
                transaction.show(dayFg);  
            } 
            rbDay.setChecked(true);
            break;  
        default:  
            break;  
        }  
        transaction.commit();  
    }  
	
	/*** 
     * 隐藏Fragment 
     */ 
    private void hideFragments(FragmentTransaction transaction) {  
        if (yearFg != null) {  
            transaction.hide(yearFg);  
        }  
        if (monthFg != null) {  
            transaction.hide(monthFg);
        }  
        if (weekFg != null) {  
            transaction.hide(weekFg);  
        } 
        if (dayFg != null) {  
            transaction.hide(dayFg);  
        }
    }  
    
    /**
     * Clears all four buttons so only the one checked in setTabSelection stays selected.
     */
    private void hideAllRadioButton(){
    	rbYear.setChecked(false);
    	rbMonth.setChecked(false);
    	rbWeek.setChecked(false);
    	rbDay.setChecked(false);
    }

	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		// The request code 0 is never checked; the result is recognised by its resultCode.
		startActivityForResult(this, InputRunDataActivity.class, 0);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("--------->");
		// InputRunDataActivity sets this result code after a successful submit.
		if(resultCode == ACTIVITY_FOR_RESULT_INPUT_DATA){
			// Passing -2 rather than -1 forces a new day fragment with sp -2, so the day view is
			// rebuilt after a new entry.
			setTabSelection(3, -2);//补录后数据刷新
			// Reports RESULT_OK to this activity's own caller once an entry was added.
			setResult(RESULT_OK);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id == R.id.relative_no_upload){
			// The banner is hidden before opening the cache screen, and its count is checked again
			// only when initData runs.
			relativeNoUpload.setVisibility(View.GONE);
			startActivity(this, RunCacheActivity.class);
		}else if(id == R.id.img_close){
			relativeNoUpload.setVisibility(View.GONE);
		}
	}
	
	public long getUserId_2() {
		return userId;
	}
	
	
	
	
	
}
