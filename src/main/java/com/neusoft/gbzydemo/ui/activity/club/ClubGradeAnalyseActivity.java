/*
 * Shows a club's member analysis screen. initData reads the club id from the intent and requests
 * the member distribution for it. The callback fills a grid of name/count cells and sets a gender
 * seek bar and two percentage labels from the male and female fractions. It also keeps the
 * response, because the share button later sends it as JSON to ShareClubGradeActivity. The share
 * bundle also carries the totals and date type read from the embedded grade fragment at the moment
 * of the click.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberDistributeResponse;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberDistributeResponse.CompetionDist;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.club.ClubGradeFragment;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.umeng.analytics.MobclickAgent;

public class ClubGradeAnalyseActivity extends BaseActivity {

	public static final String INTENT_CLUB_ID = "club_id";

	private ImageView imgBack;
	private ImageView imgShare;
	private TextView txtTitle;

	private GridView gvCompetionDist;

	private SeekBar skbGender;
	private TextView txtMale;
	private TextView txtFemale;

	private ClubGradeFragment mClubGradeFragment;

	private ClubMemberDistAdapter memberDistAdapter;

	/**
	 * Last non-null distribution response. The share button serializes it into the share bundle,
	 * so sharing before the request returns sends whatever is stored at that point.
	 */
	private ClubMemberDistributeResponse clubResponse;

	private long mClubId;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_club_grade_analyse);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		imgShare = (ImageView) findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);
		txtTitle = (TextView) findViewById(R.id.txt_name);
		skbGender = (SeekBar) findViewById(R.id.skb_gender_rate);
		
		txtMale = (TextView) findViewById(R.id.txt_male_per);
		txtFemale = (TextView) findViewById(R.id.txt_female_per);
		mClubGradeFragment = (ClubGradeFragment) findFragmentById(R.id.fragment_grade_info);

		gvCompetionDist = (GridView) findViewById(R.id.gv_member_distribute);
		memberDistAdapter = new ClubMemberDistAdapter(this);
		gvCompetionDist.setAdapter(memberDistAdapter);

	}

	@Override
	protected void initData(Bundle savedInstance) {
		// A missing extra gives club id 0, and that id is still sent to the server.
		mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);

		new HttpClubApi(this).getClubDis(mClubId,
				new HttpResponeListener<ClubMemberDistributeResponse>() {
					@Override
					public void responeData(
							ClubMemberDistributeResponse response) {
						if (response != null) {
							LogUtil.e("------------>"
									+ new Gson().toJson(response));
							clubResponse = response;
							// The distribution entries are appended to the adapter's list. Each
							// entry becomes one grid cell that shows its name and count.
							memberDistAdapter.addData(response.getGeYouDistArr());

							// The seek bar range is the sum of both fractions scaled to whole
							// percent, with each product truncated to int. For example, female 0.4
							// and male 0.6 give a total of 40 + 60 = 100.
							int totalPercent = (int) (response
									.getMaleOrFemaleDist().getFemale() * 100 + response
									.getMaleOrFemaleDist().getMale() * 100);

							skbGender.setMax(totalPercent);

							// Progress is the male share on that same scale. The filled part of
							// the bar is therefore the male portion and the rest is female, e.g.
							// 60 out of 100.
							skbGender.setProgress((int) (response
									.getMaleOrFemaleDist().getMale() * 100));

							// The labels truncate instead of rounding, so a male fraction of 0.456
							// shows as "45%".
							txtMale.setText((int) (response
									.getMaleOrFemaleDist().getMale() * 100)
									+ "%");
							txtFemale.setText((int) (response
									.getMaleOrFemaleDist().getFemale() * 100)
									+ "%");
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
		} else if (id == R.id.img_share) {
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Analysis_Share);
			Bundle bundle = new Bundle();
			// The date type and totals come from whatever the grade fragment currently holds, so
			// the shared figures match the period the user is viewing.
			bundle.putInt("type", mClubGradeFragment.getCurrentDateType());
			bundle.putLong("all_time", mClubGradeFragment.getAnalyseData().getnDuration());
			// Mileage is divided by 1000.0 before it is formatted to two decimals, e.g. 12345
			// becomes 12.345 before formatting.
			bundle.putString("all_distance", DecimalUtil.format2decimal(mClubGradeFragment.getAnalyseData().getnMileage()/1000.0));
			// Calories are truncated to a whole number and sent as a string.
			bundle.putString("all_calorie", (int)mClubGradeFragment.getAnalyseData().getnCalorie() +"");
			String response = new Gson().toJson(clubResponse);
			bundle.putString("clubResponse",response);
			startActivity(this, ShareClubGradeActivity.class, bundle);
		}
	}

	/**
	 * Grid adapter over the distribution entries. It reads the inherited mData list directly by
	 * position.
	 */
	private class ClubMemberDistAdapter extends
			CommonAdapter<CompetionDist> {

		public ClubMemberDistAdapter(Context context) {
			super(context);
		}

		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder;
			// A new cell is inflated and tagged with its holder only when no recycled view is
			// passed in. Otherwise the holder stored in the tag is reused.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.view_griditem_club_member_distribute, null);
				holder.txtName = (TextView) view.findViewById(R.id.txt_name);
				holder.txtCount = (TextView) view.findViewById(R.id.txt_count);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.txtName
					.setText(mData.get(position).getName());
			holder.txtCount.setText(""
					+ mData.get(position).getCount());

			return view;
		}

		private class ViewHolder {
			public TextView txtName;
			public TextView txtCount;
		}
	}

}
