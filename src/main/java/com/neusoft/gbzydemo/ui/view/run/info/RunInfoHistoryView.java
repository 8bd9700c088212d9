/*
 * Gathers the user's world rank, the per-period rank panels and the recent-runs chart into one
 * panel. updateRankInfo sends a rank response to the week, month or year panel for type codes 1, 2
 * or 3, and ignores other codes. setMyRank passes the run list to the chart and shows the user's
 * own rank, while setWordRank shows the world rank. Every constructor ends in initTopInfo, which
 * finds all the child views once.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.LastRunInfoResponse;
import com.neusoft.gbzydemo.entity.json.rank.RunRanksResp;

/**
 * 个人跑量以及排名视图
 *
 *
 */
public class RunInfoHistoryView extends LinearLayout {
    private TextView txtWordRank, txtRank;
    private RunHistoryRankView weekRank, monthRank, yearRank;
    private RunHistoryTenView historyTen;

    public RunInfoHistoryView(Context context) {
        this(context, null);
    }

    public RunInfoHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTopInfo(context);
    }

    public RunInfoHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initTopInfo(Context context) {
        // 通过layoutInflater来加载一个xml的布局文件作为一个view对象
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_run_info_history, this);
        txtWordRank = (TextView) view.findViewById(R.id.txt_total_rank);
        weekRank = (RunHistoryRankView) view.findViewById(R.id.rank_week);
        monthRank = (RunHistoryRankView) view.findViewById(R.id.rank_month);
        yearRank = (RunHistoryRankView) view.findViewById(R.id.rank_year);
        txtRank = (TextView) view.findViewById(R.id.txt_myhistory_no);
        historyTen = (RunHistoryTenView) view.findViewById(R.id.txt_myhistory_ten);
    }

    public void updateRankInfo(RunRanksResp t) {
        if (t.getType() == 1) {
            weekRank.setData(t);
        } else if (t.getType() == 2) {
            monthRank.setData(t);
        } else if (t.getType() == 3) {
            yearRank.setData(t);
        }
    }

    public void setMyRank(LastRunInfoResponse t) {
        // A null or empty list leaves the chart untouched, so it never gets a zero-run title or an
        // empty bar set.
        if (t.getList() != null && t.getList().size() > 0)
            historyTen.setData(t.getList());
        Spannable wordtoSpan = new SpannableString("NO." + t.getMyRank());
        // Start index 3 skips "NO.", so only the rank number is enlarged, to 22 (true means dip
        // units).
        wordtoSpan.setSpan(new AbsoluteSizeSpan(22, true), 3, wordtoSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtRank.setText(wordtoSpan);
    }

    public void setWordRank(int rank) {
        Spannable wordtoSpan = new SpannableString("NO." + rank + " 世界排名");
        // The end index, 3 plus the rank's digit count, covers only the number and leaves the
        // trailing label at normal size; e.g. rank 125 spans characters 3 to 6.
        wordtoSpan.setSpan(new AbsoluteSizeSpan(40, true), 3, (String.valueOf(rank).length() + 3),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtWordRank.setText(wordtoSpan);
    }

}
