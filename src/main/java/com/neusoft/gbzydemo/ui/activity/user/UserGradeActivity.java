/*
 * Shows a user's grades. An embedded UserGradeFragment holds the period analysis, and this
 * activity fetches the personal records into the single-run and fastest-distance fields. The share
 * icon packs the fragment's current period type and totals, plus the fetched records, into a
 * Bundle under the keys that ShareUserGradeActivity reads. The two screens must therefore agree on
 * those keys and their formats.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.user.PerMostResponse;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.user.UserGradeFragment;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

public class UserGradeActivity extends BaseActivity{

    /**
     * Intent extra key for the user id; a missing value reads as 0.
     */
    public final static String INTENT_USER_ID = "user_id";

    private ImageView imgBack, imgShare;
    private TextView txtTitle;

    private long mUserId;
    
    private TextView txtSigalLength, txtSigalTime, txtSigalSteps, txtSigalCalorie;
    private TextView txtFast5KM, txtFast10KM, txtHalfMara, txtMara;
    private UserGradeFragment mUserGradeInfo;
    
    /**
     * The last records received, kept so the share action can send them; null until the request
     * answers.
     */
    private PerMostResponse mPerMost;
    
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_grade);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		
		imgShare = (ImageView) findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);
		
		txtTitle = (TextView) findViewById(R.id.txt_name);
		
		mUserGradeInfo = (UserGradeFragment) findFragmentById(R.id.fragment_grade_info);
		
		txtSigalLength = (TextView) findViewById(R.id.txt_sigal_length);
		txtSigalTime = (TextView) findViewById(R.id.txt_sigal_time);
		txtSigalSteps = (TextView) findViewById(R.id.txt_sigal_steps);
		txtSigalCalorie = (TextView) findViewById(R.id.txt_sigal_calorie);
		
		txtFast5KM = (TextView) findViewById(R.id.txt_fast_5_km);
		txtFast10KM = (TextView) findViewById(R.id.txt_fast_10_km);
		txtHalfMara = (TextView) findViewById(R.id.txt_fast_half_marathon);
		txtMara = (TextView) findViewById(R.id.txt_fast_marathon);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
		mUserId = getIntent()
				.getLongExtra(INTENT_USER_ID, 0L);
		
		HttpUserApi.getInstance(this).getPerMost(mUserId, new HttpResponeListener<PerMostResponse>() {
			@Override
			public void responeData(PerMostResponse perMost) {
				if(perMost != null){
					mPerMost = perMost;
					txtSigalLength.setText(DecimalUtil.format2decimal(perMost.getFarthest() / 1000.0));
					txtSigalTime.setText(TimeUtil.timeFormate(perMost.getLongest()));
					txtSigalSteps.setText(perMost.getMostStep() + "");
					// Calories are cut to an integer by the cast, e.g. 352.8 shows as 352.
					txtSigalCalorie.setText((int)perMost.getMostCalorie() + "");
					txtFast5KM.setText(TimeUtil.timeFormate(perMost.getMost5()));
					txtFast10KM.setText(TimeUtil.timeFormate(perMost.getMost10()));
					txtHalfMara.setText(TimeUtil.timeFormate(perMost.getMost50()));
					txtMara.setText(TimeUtil.timeFormate(perMost.getMost100()));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();
		if (id == R.id.img_back) {
			finish();
		}
		// The period type and totals are read from the fragment at click time, so the share screen
		// shows whichever period is selected then.
		if (id == R.id.img_share) {
			MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Records_Share);
				Bundle bundle = new Bundle();
				bundle.putInt("type", mUserGradeInfo.getCurrentDateType());
				bundle.putLong("all_time", mUserGradeInfo.getAnalyseData()
						.getnDuration());
				// Mileage is divided by 1000 and formatted to two decimals here, and the share
				// screen shows that string unchanged.
				bundle.putString(
						"all_distance",
						DecimalUtil.format2decimal(mUserGradeInfo
								.getAnalyseData().getnMileage() / 1000.0));
				bundle.putString("all_calorie", (int)mUserGradeInfo
						.getAnalyseData().getnCalorie() + "");
				// If no records have arrived, mPerMost is null and Gson writes the JSON null; the
				// share screen turns that back into null and skips the record fields.
				String strPerMost = new Gson().toJson(mPerMost);
				bundle.putString("pre_most", strPerMost);
                startActivity(this, ShareUserGradeActivity.class, bundle);
		}
	}
}
