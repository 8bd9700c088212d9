/*
 * Runs the ranking screen: one radio group picks a world or friend ranking, the other picks a day,
 * week, month, year or total period, and each choice sends a period type and query value to
 * RankListFragment through onMainAction. The previous and next buttons compute a candidate period
 * with DateUtil and request it from the fragment. The fragment answers through onFragmentAction,
 * and only then are the candidate's values committed to the label, the per-period cursor and day.
 * The search entry copies the fragment's current rows and the current type and day into a new
 * SearchFriendFragment.
 */
package com.neusoft.gbzydemo.ui.activity.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.rank.SearchFriendInfo;
import com.neusoft.gbzydemo.entity.json.rank.WordRankResponse;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.rank.ChooseFriendsFragment;
import com.neusoft.gbzydemo.ui.fragment.rank.RankListFragment;
import com.neusoft.gbzydemo.ui.fragment.rank.SearchFriendFragment;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * int getType();// 0今天 1本周 2本月 3今年 4所有 
 * 
 * String getDay();
 * 
 * 
 */
public class RankHomeActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, RankListFragment.OnFragmentListener {
	private NeuImageView imgBack;
	private ImageView imgPre, imgNext;
	private RadioGroup rgTitle, rgType;
	private TextView txtSearch, txtTime;
	private LinearLayout linSearch;
	private RadioButton rbtnDay, rbtnWeek, rbtnMonth, rbtnYear, rbtnAll;
	private RelativeLayout relPreNext;

	/**
	 * Also indexes timeArray for the period label; type 4 hides the previous/next bar, so no label
	 * lookup or paging happens for it.
	 */
	private int type = 0;// 0今天 1本周 2本月 3今年 4所有
	/**
	 * Query value of the period on screen; getDay exposes it and searchClick passes it on.
	 */
	private String day = DateUtil.formatCurrentDate();

	/**
	 * Each candidate array from DateUtil holds the query value at index 0 and the display text at
	 * index 1; it is copied into the cursor fields only when the fragment reports data.
	 */
	private String[] sPre = null;// 获取的之前前一天时间
	private String[] sNext = null;// 获取的之前后一天时间

	private String[] sPreWeek = null;// 获取的之前前一周时间
	private String[] sNextWeek = null;// 获取的之前后一周时间
	private String[] sCurrentWeek = null;// 获取的当前周时间

	private String[] sPreMonth = null;// 获取的之前前一月时间
	private String[] sNextMonth = null;// 获取的之前后一月时间
	private String[] sCurrentMonth = null;// 获取的当前月时间

	private String[] sPreYear = null;// 获取的之前前一年时间
	private String[] sNextYear = null;// 获取的之前后一年时间
	private String[] sCurrentYear = null;// 获取的当前年时间

	/**
	 * Last committed query value per period kind, used as the base for the next previous/next
	 * step.
	 */
	private String strCurrentTime, strCurrentTimeWeek, strCurrentTimeMonth,
			strCurrentTimeYear;
	/**
	 * Tells onFragmentAction whether to commit the previous or the next candidate.
	 */
	private boolean isClickPre = true;// 是否点击了前一天的按钮

	/**
	 * Default period labels from R.array.rbtn_time, indexed by type; while txtTime shows one of
	 * them, the screen is on the current period.
	 */
	private String[] timeArray = null;
	private boolean isWorldRank = true;

	private RankListFragment rankFg;
	private SearchFriendFragment searchFg;
	private List<SearchFriendInfo> cacheListData;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_rank_home);
	}

	@Override
	protected void initView() {
		imgPre = (ImageView) findViewById(R.id.img_pre);
		imgNext = (ImageView) findViewById(R.id.img_next);
		rgTitle = (RadioGroup) findViewById(R.id.rg_rank_title);
		rgType = (RadioGroup) findViewById(R.id.rg_rank_type);
		txtSearch = (TextView) findViewById(R.id.txt_search);
		linSearch = (LinearLayout) findViewById(R.id.lin_search);
		imgBack = (NeuImageView) findViewById(R.id.img_back);

		rbtnDay = (RadioButton) findViewById(R.id.rbtn_rank_day);
		rbtnWeek = (RadioButton) findViewById(R.id.rbtn_rank_week);
		rbtnMonth = (RadioButton) findViewById(R.id.rbtn_rank_month);
		rbtnYear = (RadioButton) findViewById(R.id.rbtn_rank_year);
		rbtnAll = (RadioButton) findViewById(R.id.rbtn_rank_all);

		txtTime = (TextView) findViewById(R.id.txt_rank_time);
		relPreNext = (RelativeLayout) findViewById(R.id.rel_pre_next);

		imgPre.setOnClickListener(this);
		imgNext.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		rgTitle.setOnCheckedChangeListener(this);
		rgType.setOnCheckedChangeListener(this);
		linSearch.setOnClickListener(this);
		txtSearch.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("世界榜");
		timeArray = getResources().getStringArray(R.array.rbtn_time);
		// The index 0 values of these three results are the current week, month and year query
		// values used by onCheckedChanged and preBtnClick.
		sCurrentWeek = DateUtil.formatPreWeekOrNextWeek(2, "");
		sCurrentMonth = DateUtil.formatPreMonthOrNextMonth(2, "");
		sCurrentYear = DateUtil.formatPreYearOrNextYear(2, "");

		// Must be set before any radio or button event, because every branch below calls rankFg.
		rankFg = (RankListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_list);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this listener; the checked ID alone picks the branch.
		switch (checkedId) {
		case R.id.rbtn_rank_word:// 世界榜
			isWorldRank = true;
			day = DateUtil.formatCurrentDate();
			txtTime.setText(timeArray[0]);
			type = 0;
			// If the day button was not already checked, checking it fires this listener again
			// through the rbtn_rank_day case, which reloads the same day ranking.
			clearAllCheckBox();
			rankFg.onMainAction(type, DateUtil.formatCurrentDate(), "", false,
					isWorldRank);
			break;

		case R.id.rbtn_rank_day:// 每天榜
			type = 0;
			txtTime.setText(timeArray[type]);
			relPreNext.setVisibility(View.VISIBLE);
			day = DateUtil.formatCurrentDate();
			rankFg.onMainAction(type, DateUtil.formatCurrentDate(), "", false,
					isWorldRank);
			break;
		case R.id.rbtn_rank_week:// 每周榜
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_WeeksView);
			type = 1;
			txtTime.setText(timeArray[type]);
			relPreNext.setVisibility(View.VISIBLE);
			day = sCurrentWeek[0];
			rankFg.onMainAction(type, sCurrentWeek[0], "", false, isWorldRank);
			break;
		case R.id.rbtn_rank_month:// 每月榜
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_MonthsView);
			type = 2;
			txtTime.setText(timeArray[type]);
			relPreNext.setVisibility(View.VISIBLE);
			day = sCurrentMonth[0];
			rankFg.onMainAction(type, sCurrentMonth[0], "", false, isWorldRank);
			break;
		case R.id.rbtn_rank_year:// 每年榜
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_YearsView);
			type = 3;
			txtTime.setText(timeArray[type]);
			relPreNext.setVisibility(View.VISIBLE);
			day = sCurrentYear[0];
			rankFg.onMainAction(type, sCurrentYear[0], "", false, isWorldRank);
			break;
		case R.id.rbtn_rank_all:// 总榜
			MobclickAgent.onEvent(mContext, MobclickAgentConst.WorldRank_AllView);
			type = 4;
			relPreNext.setVisibility(View.GONE);
			day = DateUtil.formatCurrentDate();
			// The total ranking is queried with "0", while day keeps today's date.
			rankFg.onMainAction(type, "0", "", false, isWorldRank);
			break;
		case R.id.rbtn_rank_friend:// 好友榜
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_FriendsRank);
			isWorldRank = false;
			day = DateUtil.formatCurrentDate();
			txtTime.setText(timeArray[0]);
			type = 0;
			clearAllCheckBox();
			rankFg.onMainAction(type, DateUtil.formatCurrentDate(), "", false,
					isWorldRank);
			// 根据是否是第一次登陆好友榜 来加载Fragment
			String chooseId = AppContext.getInstance().getPreUtils()
					.getString("choose_friends", "0");
			if ("0".equals(chooseId)) {
				ChooseFriendsFragment chooseFg = new ChooseFriendsFragment();
				instantiateFrament(R.id.fragment, chooseFg);
				AppContext.getInstance().getPreUtils()
						.put("choose_friends", "1");
			}
			break;
		default:
			break;
		}
	}

	public int getType() {
		return type;
	}

	public String getDay() {
		return day;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_pre:
			MobclickAgent.onEvent(mContext, MobclickAgentConst.WorldRank_Last);
			preBtnClick();
			break;
		case R.id.img_next:
			boolean flag = false;
			// A label equal to any default label means the current period is showing, so there is
			// nothing later to load; the analytics event is logged either way.
			for (int i = 0; i < timeArray.length; i++) {
				if (timeArray[i].equals(txtTime.getText().toString())) {
					showToast(R.string.no_next);
					flag = true;
					break;

				}
			}
			MobclickAgent.onEvent(mContext, MobclickAgentConst.WorldRank_Next);
			if (!flag) {
				nextBtnClick();
			}
			break;
		case R.id.lin_search:
			searchClick();
			break;
		case R.id.txt_search:
			searchClick();
			break;

		default:
			break;
		}
	}

	/**
	 * Slides the search bar out or in over 200 ms with no delay.
	 */
	public void hideSearch(boolean isHide) {
		if (isHide) {
			AnimationController.getInstance().slideOutToTop(linSearch, 200L, 0L);
		} else {
			AnimationController.getInstance().slideInFromTop(linSearch, 200L, 0L);
		}
	}

	/**
	 * 当点击前的时候算出当前要查询那一天
	 */
	private void preBtnClick() {
		isClickPre = true;
		// While the label is still the default, paging starts from today; otherwise it starts from
		// the last committed day. For example, after one committed step back, strCurrentTime holds
		// that day and the next press steps back from it, not from today.
		if (type == 0) {// 每天的日榜 前一天
			strCurrentTime = (txtTime.getText().toString()).equals(timeArray[0]) ? DateUtil
					.formatCurrentDate() : strCurrentTime;
			sPre = DateUtil.formatPreDateOrNextDate(0, strCurrentTime);
			// The true flag marks this as a paging request; the result comes back through
			// onFragmentAction.
			rankFg.onMainAction(type, sPre[0], "", true, isWorldRank);
		} else if (type == 1) { // 每周的周榜 前一周
			strCurrentTimeWeek = (txtTime.getText().toString())
					.equals(timeArray[1]) ? sCurrentWeek[0] : strCurrentTimeWeek;
			sPreWeek = DateUtil.formatPreWeekOrNextWeek(0, strCurrentTimeWeek);
			rankFg.onMainAction(type, sPreWeek[0], "", true, isWorldRank);
		} else if (type == 2) {// 每月的月榜 前一月
			strCurrentTimeMonth = (txtTime.getText().toString())
					.equals(timeArray[2]) ? sCurrentMonth[0]
					: strCurrentTimeMonth;
			sPreMonth = DateUtil.formatPreMonthOrNextMonth(0,
					strCurrentTimeMonth);
			rankFg.onMainAction(type, sPreMonth[0], "", true, isWorldRank);

		} else if (type == 3) {// 每年的年榜 前一年
			strCurrentTimeYear = (txtTime.getText().toString())
					.equals(timeArray[3]) ? sCurrentYear[0] : strCurrentTimeYear;
			sPreYear = DateUtil.formatPreYearOrNextYear(0, strCurrentTimeYear);
			rankFg.onMainAction(type, sPreYear[0], "", true, isWorldRank);

		}
	}

	/**
	 * 当点击后的时候算出当前要查询那一天
	 */
	private void nextBtnClick() {
		isClickPre = false;
		if (type == 0) {// 每天的日榜 后一天
			// Next is only reachable once the label has left its default, which happens only after
			// onFragmentAction commits a value, so strCurrentTime has been set by then.
			sNext = DateUtil.formatPreDateOrNextDate(1, strCurrentTime);
			rankFg.onMainAction(type, sNext[0], "", true, isWorldRank);
		} else if (type == 1) {// 每周的周榜 后一周
			sNextWeek = DateUtil
					.formatPreWeekOrNextWeek(1, strCurrentTimeWeek);
			rankFg.onMainAction(type, sNextWeek[0], "", true, isWorldRank);
		} else if (type == 2) {// 每月的月榜 后一月
			sNextMonth = DateUtil.formatPreMonthOrNextMonth(1,
					strCurrentTimeMonth);
			rankFg.onMainAction(type, sNextMonth[0], "", true, isWorldRank);

		} else if (type == 3) {// 每年的年榜 后一年
			sNextYear = DateUtil.formatPreYearOrNextYear(1, strCurrentTimeYear);
			rankFg.onMainAction(type, sNextYear[0], "", true, isWorldRank);

		}
	}

	/**
	 * 每天榜/周榜/月榜/年榜/总榜前一天/后一天 的每一天的Fragment回调在此执行
	 */
	@Override
	public void onFragmentAction(boolean hasData) {
		// Committing only on data keeps the label, the cursor and day unchanged when the requested
		// period is empty.
		if (hasData) {
			// Query value at index 0 goes to the cursor and day; display text at index 1 goes to
			// the label.
			if (isClickPre) {// 点击前一天 执行的回调
				switch (type) {
				case 0:
					strCurrentTime = sPre[0];// 查询时间原样接口查询时间
					txtTime.setText(sPre[1]);// 显示时间转换处理后的时间
					day = sPre[0];
					break;
				case 1:
					strCurrentTimeWeek = sPreWeek[0];// 查询时间原样接口查询时间
					txtTime.setText(sPreWeek[1]);// 显示时间转换处理后的时间
					day = sPreWeek[0];
					break;
				case 2:
					strCurrentTimeMonth = sPreMonth[0];// 查询时间原样接口查询时间
					txtTime.setText(sPreMonth[1]);// 显示时间转换处理后的时间
					day = sPreMonth[0];
					break;
				case 3:
					strCurrentTimeYear = sPreYear[0];// 查询时间原样接口查询时间
					txtTime.setText(sPreYear[1]);// 显示时间转换处理后的时间
					day = sPreYear[0];
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case 0:
					strCurrentTime = sNext[0];// 查询时间原样接口查询时间
					txtTime.setText(sNext[1]);// 显示时间转换处理后的时间
					day = sNext[0];
					break;
				case 1:
					strCurrentTimeWeek = sNextWeek[0];// 查询时间原样接口查询时间
					txtTime.setText(sNextWeek[1]);// 显示时间转换处理后的时间
					day = sNextWeek[0];
					break;
				case 2:
					strCurrentTimeMonth = sNextMonth[0];// 查询时间原样接口查询时间
					txtTime.setText(sNextMonth[1]);// 显示时间转换处理后的时间
					day = sNextMonth[0];
					break;
				case 3:
					strCurrentTimeYear = sNextYear[0];// 查询时间原样接口查询时间
					txtTime.setText(sNextYear[1]);// 显示时间转换处理后的时间
					day = sNextYear[0];
					break;
				default:
					break;
				}
			}

		} else {// 提示已经没有数据了
			// An empty previous period leaves everything as it was and only shows a toast.
			if (isClickPre) {// 点击前一天 执行的回调
				showToast(R.string.no_pre);
			} else {
				// An empty next period restores the default label and empties the list; the
				// restored label then blocks next again, and previous restarts from the current
				// period.
				txtTime.setText(timeArray[type]);
				rankFg.clearData();
			}

		}
	}

	/**
	 * 一级类中点击其他按钮清空在之前点击的按钮
	 */
	private void clearAllCheckBox() {
		// Switching between world and friend ranking resets the period selection to day.
		rbtnDay.setChecked(true);
		rbtnWeek.setChecked(false);
		rbtnMonth.setChecked(false);
		rbtnYear.setChecked(false);
		rbtnAll.setChecked(false);
	}

	/**
	 * 点击搜索加载搜索Fragmnet
	 */
	private void searchClick() {
		MobclickAgent
				.onEvent(mContext, MobclickAgentConst.WorldRank_Search);
		// A new search fragment is created on every click, carrying the ranking kind, type and
		// day.
		searchFg = new SearchFriendFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isWorldOrFriend", isWorldRank);
		bundle.putInt("type", type);
		bundle.putString("day", day);
		// The list is copied only when the ranking has rows; otherwise the bundle carries no
		// "list" entry.
		if (rankFg.getData().size() > 0) {
			// 将这个搜索的类型转换成另一个model
			cacheListData = new ArrayList<SearchFriendInfo>();
			for (WordRankResponse.RankPerson rankPerson : rankFg.getData()) {
				SearchFriendInfo info = new SearchFriendInfo();
				info.setUserId(rankPerson.getUserId());
				info.setType(type);
				info.setDay(day);
				info.setRank(rankPerson.getRank());
				info.setSex(rankPerson.getSex());
				info.setAvatarVersion(rankPerson.getAvatarVersion());
				info.setNickName(rankPerson.getNickName());
				info.setSchool(rankPerson.getSchool());
				info.setCompetition(rankPerson.getCompetition());
				info
						.setMiles(DecimalUtil.format2decimal(rankPerson
								.getTotalMiles() / 1000.0));
				info.setTime(TimeUtil.timeFormate(rankPerson.getTotalTime()));
				// Speed is total time divided by 60, then by distance over 1000; totalTime 1800
				// and totalMiles 5000 give 30 / 5.0 = 6.00.
				info.setSpeed(DecimalUtil.format2decimal(rankPerson
						.getTotalTime()
						/ 60L
						/ (rankPerson.getTotalMiles() / 1000.0)));
				cacheListData.add(info);
			}
			// The cast holds because cacheListData was just created as an ArrayList.
			bundle.putParcelableArrayList("list",
					(ArrayList<SearchFriendInfo>) cacheListData);
		}

		searchFg.setArguments(bundle);
		// Shown in the R.id.fragment container, the same container the friend chooser uses.
		instantiateFrament(R.id.fragment, searchFg);
	}
}
