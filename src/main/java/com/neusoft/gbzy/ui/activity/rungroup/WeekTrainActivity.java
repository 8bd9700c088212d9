/*
 * Shows a club's weekly training in two tabs, this week and last week, with each tab a
 * WeekTrainFragment in one shared container that a RadioGroup switches between. initData reads the
 * club id, picks up any fragments the FragmentManager already holds under their tags, and opens
 * tab 0. setTabSelection hides both fragments and then adds the chosen one on first use or shows
 * it again, so each tab's fragment is created at most once and stays attached while hidden. The
 * title's right action opens the statistics screen for the same club.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.fragment.rungroup.weektrain.WeekTrainFragment;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class WeekTrainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private NeuTextView txtAction;

    private long clubId;
    private RadioGroup rgWeekTrain;

    private WeekTrainFragment currentWeekFg;
    private WeekTrainFragment lastWeekFg;

    private FragmentManager fragmentManager;

    public static final int ACTIVITY_FOR_REQUEST_INPUT_DATA = 2;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_week_train);
    }

    @Override
    protected void initView() {
        txtAction = (NeuTextView) findViewById(R.id.txt_action_name);
        rgWeekTrain = (RadioGroup) findViewById(R.id.rg_week_train);
        rgWeekTrain.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Defaults to 0 when the extra is missing; the value goes unchanged to both fragments and
        // to the statistics screen.
        clubId = getIntent().getLongExtra("intent_rungroup_id", 0L);
        txtAction.setTextColor(getResources().getColor(R.color.orange_FF6600));
        initTitle("周训练", "统计");
        fragmentManager = getSupportFragmentManager();
        // Looking up by tag reuses fragments the FragmentManager has restored, so setTabSelection
        // shows them instead of adding a second copy into the container.
        currentWeekFg = (WeekTrainFragment) fragmentManager.findFragmentByTag("currentWeekFg");
        lastWeekFg = (WeekTrainFragment) fragmentManager.findFragmentByTag("lastWeekFg");
        setTabSelection(0);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     * 
     * @param index
     *            每个tab页对应的下标。0表示本周，1表示上周。
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden first, so only the one chosen below is visible after
        // commit.
        hideFragments(transaction);

        switch (index) {
        case 0:
            if (currentWeekFg == null) {
                // 如果本周训练Fragment为空，则创建一个并添加到界面上
                currentWeekFg = new WeekTrainFragment();
                Bundle bundle = new Bundle();
                // weekType and the club id are passed as fragment arguments, the fragment's only
                // input from this activity.
                bundle.putInt("weekType", 0);
                bundle.putLong("intent_rungroup_id", clubId);
                currentWeekFg.setArguments(bundle);
                // This tag must match the one looked up in initData, or a restored fragment would
                // not be found and a duplicate would be added.
                transaction.add(R.id.fragment_container, currentWeekFg, "currentWeekFg");
            } else {
                // 如果本周训练Fragment不为空，则直接将它显示出来
                transaction.show(currentWeekFg);
            }
            break;
        case 1:
            if (lastWeekFg == null) {
                // 如果上周训练Fragment为空，则创建一个并添加到界面上
                lastWeekFg = new WeekTrainFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("weekType", 1);
                bundle.putLong("intent_rungroup_id", clubId);
                lastWeekFg.setArguments(bundle);
                // Same pairing as above: "lastWeekFg" here and in initData.
                transaction.add(R.id.fragment_container, lastWeekFg, "lastWeekFg");
            } else {
                transaction.show(lastWeekFg);
            }
            break;
        default:
            break;
        }
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     * 
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (currentWeekFg != null) {
            transaction.hide(currentWeekFg);
        }
        if (lastWeekFg != null) {
            transaction.hide(lastWeekFg);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that matches neither radio button changes nothing.
        if (checkedId == R.id.rb_current_week) {
            setTabSelection(0);
        } else if (checkedId == R.id.rb_last_week) {
            setTabSelection(1);
        }
    }

    @Override
    protected void onRightActionPressed() {
        super.onRightActionPressed();

        // The statistics screen gets the club id under the same "intent_rungroup_id" key that the
        // fragments use.
        Intent intent = new Intent(mContext, TrainCountActivity.class);
        intent.putExtra("intent_rungroup_id", clubId);
        mContext.startActivity(intent);
    }

}
