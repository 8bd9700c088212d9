/*
 * Shows one run record as a list row: its date, distance, duration, pace and calories, plus the
 * list of praises and comments. The hosting adapter first calls initViewHolder, which finds the
 * views and creates the praise and comment adapters, and then setData, which stores the record in
 * person and fills every view from it. Tapping the praise box sends a toggle request. On success
 * the callback updates the record's praise count and list, and redraws only if this holder still
 * shows that record. The comment box and comment rows open comment and reply flows through
 * RankUtil, which then refresh the comment views.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.adapter.rungroup.WeekTrainDetailAdapter;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.rank.CommentAdapter;
import com.neusoft.gbzydemo.ui.adapter.rank.PraiseAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.rank.RankUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * 一周训练详情对应的holder
 */
public class WeekTrainDetailHolder extends ViewHolder<RunRecordResponse.RecordPerson> implements View.OnClickListener {

    private TextView txtRecordDate;

    private CheckBox cbxPraise;

    private CheckBox cbxComment;

    private TextView txtRecordLength;

    private TextView txtRecordTime;

    private TextView txtRecordPace;

    private TextView txtRecordCalori;

    private NeuGridView gvPraise;

    private NeuInsideListView lvComment;

    private LinearLayout linPraise;

    private LinearLayout linComment;
    
    private View verticalLine; //垂直分割线控件
    
    private PraiseAdapter praiseAdapter;

    private CommentAdapter commentAdapter;
    
    private WeekTrainDetailAdapter myAdapter; //跑步详情ListAdapter
    
    private ImageView iconInputData;

    /**
     * The record this row currently shows. setPraise, setComment and the click handlers all read
     * it, and the praise callback compares against it to tell whether the holder has since been
     * bound to another record.
     */
    private RunRecordResponse.RecordPerson person;

    public WeekTrainDetailHolder(Context mContext, WeekTrainDetailAdapter adapter) {
        super(mContext, adapter);
        this.myAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_week_train_detail);
    }

    @Override
    protected void initViewHolder() {
        this.txtRecordDate = (TextView) findViewById(R.id.txt_record_date);
        this.cbxPraise = (CheckBox) findViewById(R.id.cbx_praise);
        this.cbxComment = (CheckBox) findViewById(R.id.cbx_comment);
        this.txtRecordLength = (TextView) findViewById(R.id.txt_record_length);
        this.txtRecordTime = (TextView) findViewById(R.id.txt_record_time);
        this.txtRecordPace = (TextView) findViewById(R.id.txt_record_pace);
        this.txtRecordCalori = (TextView) findViewById(R.id.txt_record_calori);
        this.gvPraise = (NeuGridView) findViewById(R.id.gv_praise);
        this.lvComment = (NeuInsideListView) findViewById(R.id.lv_comment);
        this.linPraise = (LinearLayout) findViewById(R.id.lin_praise);
        this.linComment = (LinearLayout) findViewById(R.id.lin_comment);
        this.verticalLine = findViewById(R.id.vertical_line);
        this.iconInputData = (ImageView) findViewById(R.id.icon_input_data);
        
        //点赞
        praiseAdapter = new PraiseAdapter(mContext);
        gvPraise.setAdapter(praiseAdapter);
        //评论
        commentAdapter = new CommentAdapter(mContext);
        lvComment.setAdapter(commentAdapter);

        // Both boxes share onClick, which picks the action by view id.
        cbxPraise.setOnClickListener(this);
        cbxComment.setOnClickListener(this);
    }

    @Override
    public void setData(int position, RunRecordResponse.RecordPerson data) {
        person = data;
        //初始化视图数据
        txtRecordDate.setText(DateUtil.formatDate(data.getTime(), 6));
        // setPraise, called below, sets this text again from the same count.
        cbxPraise.setText(String.valueOf(data.getPraisedCount()));
        // setComment, called below, replaces this text with the size of the loaded comment list.
        cbxComment.setText(String.valueOf(data.getCommentTotal()));
        // The length is divided by 1000.0 before formatting. For example, 5230 becomes 5.23.
        txtRecordLength.setText(DecimalUtil.format2decimal(data.getrLength() / 1000.0));
        // The timespan is cast to int before formatting, and the pace below uses the same cast
        // value.
        txtRecordTime.setText(RunDataFormatUtil.getTimeFormater((int)data.getrTimespan(), false));
        txtRecordPace.setText(RunDataFormatUtil.getPace((int) data.getrTimespan(), data.getrLength()));
        txtRecordCalori.setText(String.valueOf(data.getCalorie()));
        //初始化点赞和评论
        setPraise();
        setComment();
        //评论回复
        lvComment.setOnItemClickListener(itemClickListener);
        // The vertical divider is hidden on the first row only.
        verticalLine.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        // A routeFrom of 1 hides the input-data icon. Any other value shows it.
        iconInputData.setVisibility(data.getRouteFrom() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化点赞
     */
    private void setPraise() {
        // The praise block is hidden when the praise list is empty.
        linPraise.setVisibility(person.getpList().size() == 0 ? View.GONE : View.VISIBLE);
        // The selected state is cleared first because holders are reused. Without this, a previous
        // record's state would carry over. It then becomes true only if some entry's user id
        // matches the current user, and the scan stops at the first match.
        cbxPraise.setSelected(false);
        for (int i = 0; i < person.getpList().size(); i++) {
            if (person.getpList().get(i).getpUserId() == AppContext.getInstance().getUserId_2()) {
                cbxPraise.setSelected(true);
                break;
            }
        }
        cbxPraise.setText("" + person.getPraisedCount());
        praiseAdapter.setPraise(person.getpList());
    }

    /**
     * 初始化评论
     */
    private void setComment() {
        linComment.setVisibility(person.getcList().size() == 0 ? View.GONE : View.VISIBLE);
        cbxComment.setText("" + person.getcList().size());
        commentAdapter.setComment(person.getcList());
    }
    
    /**
     * 发送点赞请求
     */
    private void sendPraiseRequest() {
        // The request adds a praise when the box is not selected (flag true) and removes it when
        // it is selected (flag false).
        final boolean flag = (cbxPraise.isSelected() ? false : true);
        // The record is captured at click time, so the callback updates the record that was tapped
        // even if the holder is rebound before the response arrives.
        final RunRecordResponse.RecordPerson praisedPerson = person;
        HttpTrackApi.getInstance(mContext).requestSetPraise(praisedPerson.getTraceId(), flag, new HttpResponeListener<CommonResp>() {
            @Override
            public void responeData(CommonResp t) {
                // If the response is null or its status is non-zero, nothing local changes and the
                // box keeps its state.
                if (t == null || t.getStatus() != 0) {
                    return;
                }
                // On removal the count always drops by one, and only the first list entry for the
                // current user is removed.
                if (!flag) {
                    praisedPerson.setPraisedCount(praisedPerson.getPraisedCount() - 1);
                    for (int i = 0; i < praisedPerson.getpList().size(); i++) {
                        if (praisedPerson.getpList().get(i).getpUserId() == AppContext.getInstance().getUserId_2()) {
                            praisedPerson.getpList().remove(i);
                            break;
                        }
                    }
                } else {
                    praisedPerson.setPraisedCount(praisedPerson.getPraisedCount() + 1);
                    // Praised is an inner class, so it needs an enclosing RunRecordResponse
                    // instance to be created.
                    RunRecordResponse.Praised praised = new RunRecordResponse().new Praised();
                    praised.setpImgVersion(AppContext.getInstance().getResVersion());
                    praised.setpUserId(AppContext.getInstance().getUserId_2());
                    praised.setpTraceId(praisedPerson.getTraceId());
                    praisedPerson.getpList().add(praised);
                }
                // The views are touched only when the holder still shows the same record.
                // setPraise then recomputes the selected state from the updated list.
                if (person == praisedPerson) {
                    cbxPraise.setSelected(flag);
                    setPraise();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cbx_praise: //点赞
            sendPraiseRequest();
            break;
        case R.id.cbx_comment: //评论
            onClickComment();
            break;
        }

    }

    private void onClickComment() {
        // When the comment request responds, setComment reads the record's comment list again to
        // refresh the count and the visibility.
        RankUtil.commentOnRecord(mContext, mConverView, person, new HttpResponeListener<TrackCommentResp>() {
            @Override
            public void responeData(TrackCommentResp response) {
                setComment();
            }
        });
    }

    /**
     * Set on the comment list on every setData call, and it reads person at click time, so a reply
     * always targets the record currently bound.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RankUtil.commentOnReply(mContext, mConverView, person, commentAdapter.getItem(position), new HttpResponeListener<TrackCommentResp>() {
                @Override
                public void responeData(TrackCommentResp t) {
                    commentAdapter.notifyDataSetChanged();
                    // The shown count is parsed from the box text and increased by one, for
                    // example "3" becomes "4". This relies on the text being a plain integer, as
                    // setComment and setData write it.
                    cbxComment.setText(String.valueOf(Integer.valueOf(cbxComment.getText().toString()) + 1));
                }
            });
        }
    };
}
