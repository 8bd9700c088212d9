/*
 * Screen for creating a run in one of two modes, personal or team. Each mode is a fragment page in
 * a pager that cannot be swiped, so only the radio group changes pages. The title bar's right
 * action first disables itself and then asks the fragment on the current page to finish creating;
 * it stays disabled until enableCreateAction is called. A touch-down on the activity and every tab
 * change hide the soft keyboard.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.neusoft.app.ui.widget.viewpager.FragmentViewPageAdapter;
import com.neusoft.app.ui.widget.viewpager.NeuViewPager;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthCreateFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthCreatePersonalFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthCreateTeamFragment;
import com.neusoft.gbzydemo.utils.UItools;
import com.umeng.analytics.MobclickAgent;

public class RunthCreateActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	protected RadioGroup rgCreate;
	protected RadioButton rbtnPerson;
	protected RadioButton rbtnTeam;
	protected NeuViewPager vpCreate;

	protected RunthCreatePersonalFragment personalRunthFragment;
	protected RunthCreateTeamFragment teamRunthFragment;
	protected FragmentViewPageAdapter mRunthCreatAdapter;

	private RelativeLayout relCreateAction;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_create);
	}

	@Override
	protected void initView() {
		initTitle("创建约跑", "完成");
		rgCreate = (RadioGroup) findViewById(R.id.rg_runth_create);
		rgCreate.setOnCheckedChangeListener(this);
		rbtnPerson = (RadioButton) findViewById(R.id.rbtn_create_person);
		rbtnTeam = (RadioButton) findViewById(R.id.rbtn_create_team);
		vpCreate = (NeuViewPager) findViewById(R.id.vp_create_runth);
		// Swiping is turned off so that pages change only through the radio group.
		vpCreate.setScrollEnable(false);

		// A reference is kept so the create action can be disabled and later enabled again.
		relCreateAction = (RelativeLayout)findViewById(R.id.lin_title_right);
		relCreateAction.setOnClickListener(this);
		initViewPage();
	}

	protected void initViewPage() {
		personalRunthFragment = new RunthCreatePersonalFragment();
		teamRunthFragment = new RunthCreateTeamFragment();
		mRunthCreatAdapter = new FragmentViewPageAdapter(
				getSupportFragmentManager());
		// The order of the fragments sets the page indexes: personal is 0 and team is 1, which
		// matches setCurrentItem in onCheckedChanged.
		mRunthCreatAdapter.addFragment(personalRunthFragment,
				teamRunthFragment);
		vpCreate.setAdapter(mRunthCreatAdapter);

	}

	@Override
	protected void initData(Bundle savedInstance) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The keyboard is hidden only on ACTION_DOWN, so it happens once per gesture, and only for
		// touches that no child view consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			UItools.hideSoftInput(this);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkID) {
		if (checkID == R.id.rbtn_create_person) {
			MobclickAgent.onEvent(mContext, MobclickAgentConst.RunningTogether_Create_PersonalPK);
			// 个人pk赛
			vpCreate.setCurrentItem(0, false);
		} else if (checkID == R.id.rbtn_create_team) {
			MobclickAgent.onEvent(mContext, MobclickAgentConst.RunningTogether_Create_TeamPK);
			// 团队赛
			vpCreate.setCurrentItem(1, false);
		}
		UItools.hideSoftInput(this);
	}

	@Override
	protected void onRightActionPressed() {
		// Disabled before the call, so repeated taps do nothing while creation is in progress.
		relCreateAction.setEnabled(false);
		// The cast requires every page in the adapter to be a RunthCreateFragment.
		RunthCreateFragment createFragment =  (RunthCreateFragment) mRunthCreatAdapter.getItem(vpCreate.getCurrentItem());
		createFragment.finishCreate();
	}

	public void enableCreateAction(){
		relCreateAction.setEnabled(true);
	}

}
