/*
 * Screen with two tabs, index 0 for the user's recommended activities and index 1 for all of them,
 * switched through a radio group. Each tab's fragment is created on first selection and afterwards
 * only hidden or shown inside the same container. The right-hand title action opens
 * JoinActivitiesActivity to create a new recommendation.
 */
package com.neusoft.gbzy.ui.activity.more;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.fragment.more.AllRecomActivitiesFragment;
import com.neusoft.gbzy.ui.fragment.more.MyRecomActivitiesFragment;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class RecommendActivitiesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabRadioGroup;
    private FragmentManager fragmentManager;
    /**
     * Both stay null until their tab is first selected; hideFragments and setTabSelection rely on
     * null meaning "never added".
     */
    private MyRecomActivitiesFragment myFg;
    private AllRecomActivitiesFragment allFg;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_recommend_activities);
    }

    @Override
    protected void initView() {

        tabRadioGroup = (RadioGroup) findViewById(R.id.rg_recomm_activities);
        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("推荐的活动", R.drawable.img_btn_create);

        // Must be set before setTabSelection, which opens a transaction on it; the "mine" tab is
        // then shown first without any radio change.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rb_my maps to tab 0 and rb_all to tab 1; any other id leaves the visible fragment
        // unchanged.
        switch (checkedId) {
            case R.id.rb_my:
                setTabSelection(0);
                break;
            case R.id.rb_all:
                setTabSelection(1);
                break;

            default:
                break;
        }

    }

    /**
     * 设置点击选项卡的事件处理
     * @param index
     */
    public void setTabSelection(int index) {
        // Hides both existing fragments before adding or showing the chosen one, so only one is
        // visible; an index other than 0 or 1 leaves everything hidden once committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (myFg == null) {
                    myFg = new MyRecomActivitiesFragment();
                    transaction.add(R.id.fragment_container, myFg);
                } else {
                    transaction.show(myFg);
                }
                break;
            case 1:
                if (allFg == null) {
                    allFg = new AllRecomActivitiesFragment();
                    transaction.add(R.id.fragment_container, allFg);
                } else {
                    transaction.show(allFg);
                }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (myFg != null) {
            transaction.hide(myFg);
        }
        if (allFg != null) {
            transaction.hide(allFg);
        }

    }

    @Override
    protected void onRightActionPressed() {
        // The parent's handling runs first, then this screen opens the activity-application page.
        super.onRightActionPressed();
        // 创建推荐的戈壁活动
        startActivity(this, JoinActivitiesActivity.class);
    }
}
