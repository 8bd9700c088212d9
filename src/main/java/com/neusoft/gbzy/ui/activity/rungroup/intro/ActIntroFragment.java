/*
 * Container fragment for a run activity's introduction: once it has the activity detail, it builds
 * an ActIntroCustomFragment for that activity id and passes it to instantiateFrament with
 * fragment_container. Results of started activities are passed on to that child so its reload
 * logic runs. Its own share button is hidden whenever the child is installed, and its share flow
 * here only sets a text and shows a loading dialog.
 */
package com.neusoft.gbzy.ui.activity.rungroup.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;

public class ActIntroFragment extends BaseFragment {

	private Button btnShare;
	private RunGroupActDetail mActDetail;
	/**
	 * The installed child; it is null until refreshUI runs, and until then activity results go
	 * nowhere.
	 */
	ActIntroCustomFragment mIntroCustomerFragment;

	private LockUILoadDialog progress;
	private String mContent = "";

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {

		setFragmentContentView(R.layout.fragment_runth_introduce);
	}

	@Override
	protected void initView() {
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A detail set before the view existed is applied here, because setActDetail alone does
		// not touch the UI.
		if (mActDetail != null) {
			refreshUI();
		}
	}

	public static ActIntroFragment newInstance() {
		ActIntroFragment fragment = new ActIntroFragment();
		return fragment;
	}

	public void setActDetail(RunGroupActDetail actDetail) {
		mActDetail = actDetail;
	}

	public void refreshUI(RunGroupActDetail detail) {

		mActDetail = detail;
		refreshUI();
	}

	/**
	 * Requires a non-null mActDetail and a built view; each call creates a fresh child for actId
	 * instead of updating the old one.
	 */
	private void refreshUI() {

		mIntroCustomerFragment = ActIntroCustomFragment.newInstance(mActDetail.actId);
		mIntroCustomerFragment.setActDetail(mActDetail);
		instantiateFrament(R.id.fragment_container, mIntroCustomerFragment);
		btnShare.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_share) {
			onShareAction();
		}

	}

	private void onShareAction() {

		// Flags passed on: WeChat friends 0, WeChat circle 1, Sina 2, QQ 3.
		ShareIntroduceContentDialog.show(getChildFragmentManager());

		ShareIntroduceContentDialog
				.setOnWeChatFriendsClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						requestAppShareUrlData(0);
						ShareIntroduceContentDialog.dismissDialog();
					}
				});

		ShareIntroduceContentDialog
				.setOnWeChatCircleClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						requestAppShareUrlData(1);
						ShareIntroduceContentDialog.dismissDialog();
					}
				});

		ShareIntroduceContentDialog.setOnQQClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				requestAppShareUrlData(3);
				ShareIntroduceContentDialog.dismissDialog();
			}
		});

		ShareIntroduceContentDialog.setOnSinaClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				requestAppShareUrlData(2);
				ShareIntroduceContentDialog.dismissDialog();
			}
		});
	}

	/***
	 * 获取分享内容
	 */
	private void requestAppShareUrlData(int sharedFlag) {

		// Stores a fixed share text and shows the screen-locking loading dialog.
		mContent = "多跑跑,身体好";
		showLoading();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Passed on so the child's RESULT_OK check can trigger its reload.
		if (mIntroCustomerFragment != null) {
			mIntroCustomerFragment.onActivityResult(requestCode, resultCode,
					data);
		}
	}

	/***
	 * 显示加载状态
	 * 
	 */
	private void showLoading() {
		// The dialog is created once and reused on later shares.
		if (progress == null) {
			progress = new LockUILoadDialog(getActivity(), R.style.dialog);
		}
		progress.setText("分享中,请稍后…");
		progress.show();
	}

	/***
	 * 取消加载状态
	 * 
	 */
	private void dismissLoading() {
		if (progress != null) {
			progress.dismiss();
		}
	}
}
