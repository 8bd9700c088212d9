/*
 * Lets the user rate an activity or event with two seek-bar scores and free text, then submits the
 * rating to the server. The intent supplies the resource id, the date and the type, and the type
 * decides whether the organisation score row is shown. Each seek bar drives its own label: the
 * label text is progress plus one, and its left margin follows the thumb through resetLayout.
 * resetLayout needs sizes that are measured once in a pre-draw pass. Tapping the finish button
 * sends both scores and the text, and the screen closes with RESULT_OK on success.
 */
package com.neusoft.gbzy.ui.activity.rungroup.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class AppraiseCreateActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    public static final String INTENT_APPR_ID = "intent_appr_id";
    public static final String INTENT_APPR_DATE = "intent_appr_date";
    public static final String INTENT_APPR_TYPE = "intent_appr_type";
    protected Button btnFinish;
    protected SeekBar skbOrgScore;
    protected SeekBar skbWelfareScore;
    protected TextView txtOrgScore;
    protected TextView txtWelfareScore;
    protected FrameLayout fraOrg;
    protected FrameLayout fraWelware;
    protected EditText edtAppr;
    protected LinearLayout linOrg;
    protected LinearLayout linWelfare;

    /**
     * These hold the label size and the track container width, filled by the one-time pre-draw
     * measurement. They stay zero until then, so resetLayout cannot place a label correctly before
     * that pass.
     */
    private int txtWidth;
    private int txtHeight;
    private int layWidth;

    //与服务器交互的id
    protected long mResId;
    /**
     * Holds either APPR_TYPE_ACT or APPR_TYPE_EVENT, and falls back to APPR_TYPE_ACT when the
     * intent has no type extra.
     */
    protected int mType;
    /**
     * Sent unchanged with the rating; initData replaces this default with the intent's value.
     */
    protected String mDate = "0";

    public static final int APPR_TYPE_ACT = 1;
    public static final int APPR_TYPE_EVENT = 0;


    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_appraise_create);
    }

    @Override
    protected void initView() {

        linOrg = (LinearLayout) findViewById(R.id.lin_org);
        txtOrgScore = (TextView) findViewById(R.id.txt_org_score);
        skbOrgScore = (SeekBar) findViewById(R.id.skb_org_score);
        skbOrgScore.setOnSeekBarChangeListener(this);

        linWelfare = (LinearLayout) findViewById(R.id.lin_welfare);
        txtWelfareScore = (TextView) findViewById(R.id.txt_welfare_score);
        skbWelfareScore = (SeekBar) findViewById(R.id.skb_welfare_score);
        skbWelfareScore.setOnSeekBarChangeListener(this);


        edtAppr = (EditText) findViewById(R.id.edt_appr);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);

        fraOrg = (FrameLayout) findViewById(R.id.fra_org);
        fraWelware = (FrameLayout) findViewById(R.id.fra_welfare);


    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("活动评价");
        mResId = getIntent().getLongExtra(INTENT_APPR_ID, 0L);
        mDate = getIntent().getStringExtra(INTENT_APPR_DATE);
        mType = getIntent().getIntExtra(INTENT_APPR_TYPE, APPR_TYPE_ACT);

        // Event ratings hide the organisation row, but onClick still reads that seek bar and sends
        // its score.
        linOrg.setVisibility(mType == APPR_TYPE_EVENT ? View.GONE : View.VISIBLE);

        // Scores are shown one-based, so progress 0 displays 1.
        txtOrgScore.setText("" + (skbOrgScore.getProgress() + 1));
        txtWelfareScore.setText("" + (skbWelfareScore.getProgress() + 1));


        // Measured sizes are not ready in initData, so positioning waits until just before the
        // first draw. The listener removes itself so it runs only once, and returning true lets
        // that draw go ahead.
        fraWelware.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                fraWelware.getViewTreeObserver().removeOnPreDrawListener(this);
                txtHeight = txtWelfareScore.getMeasuredHeight();
                txtWidth = txtWelfareScore.getMeasuredWidth();
                layWidth = fraWelware.getMeasuredWidth();
                resetLayout(txtOrgScore, skbOrgScore.getProgress());
                resetLayout(txtWelfareScore, skbWelfareScore.getProgress());
                return true;
            }
        });


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_finish) {
            // Both indices are one-based, matching the labels the user sees.
            int orgIndex = skbOrgScore.getProgress() + 1;
            int welfareIndex = skbWelfareScore.getProgress() + 1;

            HttpRunGroupApi.applyActivity(mResId, orgIndex, welfareIndex, edtAppr.getText().toString(), mDate, new HttpRequestListener<CommonResp>(CommonResp.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading(mContext);
                }

                @Override
                public void onResponse(CommonResp response) {

                    // A null response or any non-zero status counts as failure and leaves the
                    // screen open so the user can submit again.
                    if (response == null || response.status != 0) {
                        showToast("评价失败，请稍后再试");
                    } else {
                        showToast("活动评价成功");
                        // RESULT_OK tells the calling screen that a rating was saved.
                        setResult(Activity.RESULT_OK);
                        finish(500L);
                    }
                }
            });
        }
    }

    private void resetLayout(TextView textView, int progress) {
        // The label keeps its measured size and only its left margin changes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(txtWidth, txtHeight);
        // Shifts the label by progress ninths of the container width, minus 8 pixels per step. For
        // example, a 900-pixel container at progress 3 gives 900*3/9 - 24 = 276.
        int left = (int) ((layWidth * progress) / 9.0 - progress * 8);
        params.setMargins(left, 0, 0, 0);
        textView.setLayoutParams(params);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == R.id.skb_org_score) {
            txtOrgScore.setText("" + (progress + 1));
            resetLayout(txtOrgScore, progress);
        } else if (seekBar.getId() == R.id.skb_welfare_score) {
            txtWelfareScore.setText("" + (progress + 1));
            resetLayout(txtWelfareScore, progress);
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
