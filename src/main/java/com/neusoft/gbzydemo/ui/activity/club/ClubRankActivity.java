/*
 * Shows a club's member ranking in a paged list, with a radio group that switches among day, week,
 * month, year and all-time ranks. initData reads the club id, attaches a CommonAdapter and fetches
 * the first page. Scrolling to the end calls loadMoreRanks, which asks for the next page starting
 * from the adapter's current count. Each type's first-page list is kept in its own field, so
 * returning to a tab reuses it without a request. Both response callbacks compare the type
 * captured at request time with mCurrType and drop replies for a tab the user has left. A tapped
 * row opens RankPersonRecordActivity with that user's details and the current period.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.club.ClubRankResponse;
import com.neusoft.gbzydemo.entity.json.club.ClubRankResponse.ClubPerRank;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.rank.RankPersonRecordActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.club.ClubRankViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClubRankActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra holding the club id as a long; when the extra is missing, the id stays 0.
     */
    public static final String INTENT_CLUB_ID = "club_id";
    // 每一次加载条数
    private final int PAGE_SIZE = 15;
    private long mClubId;

    private PullToRefreshListView plvClubRank;
    private CommonAdapter mRankAdapter;
    /**
     * The list now shown. After a first-page fetch it is the same object as the cache field for
     * that type.
     */
    private List<ClubPerRank> mCurrRanks;
    /**
     * Per-type caches filled by initRankList. A null or empty cache makes onCheckedChanged fetch
     * that type again.
     */
    private List<ClubPerRank> mRankAll;
    private List<ClubPerRank> mRankDay;
    private List<ClubPerRank> mRankWeek;
    private List<ClubPerRank> mRankMonth;
    private List<ClubPerRank> mRankYear;
    private RadioGroup rdpDateType;

    /**
     * Constant order matters: mCurrType.ordinal() is sent as "type" to RankPersonRecordActivity,
     * so reordering the constants changes that value (ALL is currently 4).
     */
    public static enum ReqType {
        DAY, // 日数据
        WEEK, // 周数据
        MONTH, // 月数据
        YEAR, // 当年数据
        ALL, // 所有年数据
    }

    /**
     * ALL is the type in effect before any radio change, so the first fetch from initData is the
     * all-time list.
     */
    private ReqType mCurrType = ReqType.ALL;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club_rank);
    }

    @Override
    protected void initView() {
        initTitle("排行榜");
        setTitleBackgroundColor(R.color.brown_background);

        plvClubRank = (PullToRefreshListView) findViewById(R.id.lv_rank_list);
        // 下拉刷新设置
        plvClubRank.setMode(PullToRefreshBase.Mode.DISABLED);
        plvClubRank.setLoadMoreEnable(true);
        plvClubRank.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                plvClubRank.onLoadMore();
                loadMoreRanks();
            }
        });
        plvClubRank.setOnItemClickListener(this);

        rdpDateType = (RadioGroup) findViewById(R.id.rg_date_filter);
        rdpDateType.setOnCheckedChangeListener(this);
    }

    /**
     * Requests PAGE_SIZE rows from an offset equal to the rows already in the adapter; with 15
     * rows shown it asks from offset 15. A reply with fewer than 15 rows marks the end and turns
     * load-more off.
     */
    private void loadMoreRanks() {
        // Captured so that a reply arriving after a tab change can be recognised and ignored.
        final ReqType reqType = mCurrType;
        new HttpClubApi(this).getClubRank(mClubId, mCurrType, mRankAdapter.getCount(), PAGE_SIZE, "", false,
                new HttpResponeListener<ClubRankResponse>() {
                    @Override
                    public void responeData(ClubRankResponse responeData) {
                        // A null response or list, or a reply for a tab no longer selected, adds no
                        // rows, but the footer still leaves its loading state.
                        if (reqType == mCurrType && responeData != null && responeData.getClubList() != null) {
                            mRankAdapter.addData(responeData.getClubList());
                            if (responeData.getClubList().size() < PAGE_SIZE) {
                                plvClubRank.setLoadMoreEnable(false);
                            }
                        }
                        plvClubRank.onLoadMoreComplete();
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);

        mRankAdapter = new CommonAdapter<ClubPerRank>(this, ClubRankViewHolder.class);
        // This uses plvClubRank, so initView must have run before initData.
        plvClubRank.setAdapter(mRankAdapter);
        initRankList();
    }

    /**
     * Fetches the first page (offset 0) for the current type, replaces the adapter's rows, scrolls
     * to the top and stores the list in the matching cache. Unlike loadMoreRanks it does not end a
     * load-more state, and on a null or stale reply it leaves the list untouched.
     */
    private void initRankList() {
        final ReqType reqType = mCurrType;
        new HttpClubApi(this).getClubRank(mClubId, mCurrType, 0, PAGE_SIZE, "", true,
                new HttpResponeListener<ClubRankResponse>() {
                    @Override
                    public void responeData(ClubRankResponse responeData) {
                        if (reqType == mCurrType && responeData != null && responeData.getClubList() != null) {
                            mCurrRanks = responeData.getClubList();
                            mRankAdapter.setData(mCurrRanks);
                            // A newly loaded tab starts at its first row instead of keeping the
                            // previous tab's scroll position.
                            plvClubRank.getRefreshableView().smoothScrollToPosition(0);
                            if (responeData.getClubList().size() < PAGE_SIZE) {
                                plvClubRank.setLoadMoreEnable(false);
                            }
                            // A reply for a tab that is no longer selected is dropped, so it is
                            // neither shown nor filed under the new type.
                            switch (mCurrType) {
                                case ALL:
                                    mRankAll = mCurrRanks;
                                    break;
                                case DAY:
                                    mRankDay = mCurrRanks;
                                    break;
                                case WEEK:
                                    mRankWeek = mCurrRanks;
                                    break;
                                case MONTH:
                                    mRankMonth = mCurrRanks;
                                    break;
                                case YEAR:
                                    mRankYear = mCurrRanks;
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the adapter index, so position 1 opens the first
        // ranked user.
        ClubRankResponse.ClubPerRank data = (ClubPerRank) mRankAdapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putInt("worldOrFriend", 0);
        bundle.putLong("userId", data.getuId());
        bundle.putString("nickName", data.getNickName());
        bundle.putString("school", data.getSchoolName());
        bundle.putString("sex", data.getUserGender());
        bundle.putInt("type", mCurrType.ordinal());
        bundle.putString("day", getDayValue());
        startActivity(this, RankPersonRecordActivity.class, bundle);
    }

    /**
     * Builds the yyyyMMdd start date of the current period: today for DAY, this week's Monday for
     * WEEK, the first of the month for MONTH, and the first day of the current year for both YEAR
     * and ALL.
     */
    private String getDayValue() {
        String day = "";
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        switch (mCurrType) {
            case ALL:
            case YEAR:
                day = sdf2.format(DateUtil.getCurrYearFirstDay());
                break;
            case DAY:
                day = sdf2.format(new Date(System.currentTimeMillis()));
                break;
            case WEEK:
                // The DateUtil values are multiplied by 1000L because Date takes milliseconds, so
                // these helpers return seconds.
                day = sdf2.format(new Date(DateUtil.getMonday(0) * 1000L));
                break;
            case MONTH:
                day = sdf2.format(new Date(DateUtil.getFirstDayOfMonth(0) * 1000L));
                break;
            default:
                day = "";
                break;
        }
        return day;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the four period buttons selects ALL.
        if (checkedId == R.id.rbtn_day) {
            mCurrType = ReqType.DAY;
            mCurrRanks = mRankDay;
        } else if (checkedId == R.id.rbtn_week) {
            mCurrType = ReqType.WEEK;
            mCurrRanks = mRankWeek;
        } else if (checkedId == R.id.rbtn_month) {
            mCurrType = ReqType.MONTH;
            mCurrRanks = mRankMonth;
        } else if (checkedId == R.id.rbtn_year) {
            mCurrType = ReqType.YEAR;
            mCurrRanks = mRankYear;
        } else {
            mCurrType = ReqType.ALL;
            mCurrRanks = mRankAll;
        }

        // An empty cache is treated like a missing one, so a period with no rows is requested
        // again each time it is chosen.
        if (mCurrRanks == null || mCurrRanks.size() == 0) {
            initRankList();
            plvClubRank.setLoadMoreEnable(true);
        } else {
            // A cached tab is shown as it was, and load-more follows whether its last page was full.
            mRankAdapter.setData(mCurrRanks);
            // For example, 30 cached rows keep load-more on, while 22 rows turn it off.
            plvClubRank.setLoadMoreEnable(mCurrRanks.size() % PAGE_SIZE == 0);
        }
    }
}
