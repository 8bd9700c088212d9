/*
 * Dialog with two wheels for picking a running pace as minutes (2 to 10) and seconds (0 to 99),
 * reporting it both as text such as 05′30″ and as total seconds. A starting pace can be set
 * beforehand from either a text form or a second count; both fill mMin and mSec, which the wheels
 * then read in onCreate and update as they turn. The confirm button builds the results from those
 * two fields.
 */
package com.neusoft.gbzy.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;

public class PacePickDialog extends Dialog implements View.OnClickListener {
    private NeuButton btnCancel;
    private NeuButton btnOK;
    private WheelView wvMin;
    private WheelView wvSec;
    private PacePickAdapter mMinAdapter;
    private PacePickAdapter mSecAdapter;
    /**
     * Current seconds and minutes, written by setPace, read when the wheels are built, and kept
     * current by the wheel listeners.
     */
    private int mSec;
    private int mMin;

    public PacePickDialog(Context context) {
        this(context, R.style.alert_dialog);
    }

    /**
     * Splits on the minute mark, then on the second mark: "05′30″" gives "05" and "30″", so mMin
     * is 5 and mSec is 30. Values are not clamped, and a malformed string is caught, which can
     * leave mMin updated while mSec keeps its old value.
     */
    public void setPace(String pace) {
        try {
            String[] minArr = pace.split("′");
            mMin = Integer.parseInt(minArr[0]);
            mSec = Integer.parseInt(minArr[1].split("″")[0]);
            LogUtil.e("---->" + mMin);
            LogUtil.e("---->" + mSec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the argument as total seconds and clamps minutes to the wheel's 2 to 10 range; e.g.
     * 330 gives 5 and 30, 90 gives minute 2 and second max(0, 90 - 120) = 0, and 700 gives minute
     * 10 and second min(99, 100) = 99.
     */
    public void setPace(int pace) {
        try {
            mMin = pace / 60;
            if (mMin < 2) {
                mMin = 2;
            } else if (mMin > 10) {
                mMin = 10;
            }
            mSec = Math.max(0, Math.min(99, pace - mMin * 60));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPacePickListener {
        void onPacePick(String paceText, int pace);

        void onCancle();
    }

    private OnPacePickListener mPacePickListener;

    public PacePickDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_wheel_pace_pick);
        initDailog();
        initData();
    }

    private void initDailog() {
        btnCancel = (NeuButton) findViewById(R.id.btn_cancel);
        btnOK = (NeuButton) findViewById(R.id.btn_confirm);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        wvMin = (WheelView) findViewById(R.id.wv_min);
        wvSec = (WheelView) findViewById(R.id.wv_sec);
    }

    private void initData() {

        OnWheelChangedListener mMinWheelListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mMin = mMinAdapter.getItemValue(newValue);
            }
        };

        OnWheelChangedListener mSecWheelListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mSec = mSecAdapter.getItemValue(newValue);
            }
        };

        // Covers 2 to 10, nine items, so item index equals minute minus 2.
        mMinAdapter = new PacePickAdapter(getContext(), 2, 10);
        wvMin.setOnChangingListener(mMinWheelListener);
        wvMin.setViewAdapter(mMinAdapter);
        // Index is offset by the wheel's minimum, e.g. 5 minutes selects item 3.
        wvMin.setCurrentItem(mMin - 2);

        // Seconds start at 0, so the value itself is the index; 99 allows counts past 59.
        mSecAdapter = new PacePickAdapter(getContext(), 0, 99);
        wvSec.setOnChangingListener(mSecWheelListener);
        wvSec.setViewAdapter(mSecAdapter);
        wvSec.setCurrentItem(mSec);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_confirm:
            if (mPacePickListener != null) {
                // Both parts are padded to two digits, and the total is minutes times 60 plus
                // seconds, e.g. 5 and 7 give "05′07″" and 307.
                String minStr = mMin < 10 ? "0" + mMin : Integer.toString(mMin);
                String secStr = mSec < 10 ? "0" + mSec : Integer.toString(mSec);
                mPacePickListener.onPacePick(minStr + "′" + secStr + "″",
                        mMin * 60 + mSec);

            }
            dismiss();
            break;
        }
    }

    public void setOnPacePickListener(OnPacePickListener pacePickListener) {
        this.mPacePickListener = pacePickListener;
    }

}
