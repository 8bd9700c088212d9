/*
 * Shows one run activity's introduction text and first image, fetched through pull-to-refresh,
 * with create, edit and share actions. setActDetail supplies the title and the admin flag, and it
 * starts a refresh once the view exists; otherwise initData starts it. Each refresh calls
 * getActivityIntroduce for mRunthId, keeps a non-null response in mActInto and lets
 * onIntroduceData pick the empty or the filled layout. Create and edit open activities for result,
 * and a RESULT_OK that comes back through onActivityResult triggers another refresh.
 */
package com.neusoft.gbzy.ui.activity.rungroup.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class ActIntroCustomFragment extends BaseFragment {

	/**
	 * Argument key for the activity id; the create and edit activities read the same "runth_id"
	 * extra.
	 */
	private static final String ARG_RUNTH_ID = "runth_id";
	protected long mRunthId;

	private LinearLayout linRunthIntro;
	private LinearLayout linIntroAction;
	private LinearLayout linNoIntroduce;
	private Button btnCreateIntro;
	private TextView txtIntroInfo;
	private ImageView imgIntro;
	private TextView txtTitle;
	private Button btnEdit;
	private Button btnShare;

	/**
	 * Extra key under which the last response travels to the edit activity as JSON.
	 */
	public static final String INTENT_RUNTH_INTRO = "intent_runth_intro";
	/**
	 * Latest non-null introduce response; it stays null until the first refresh returns, and it is
	 * what the edit button serializes.
	 */
	private ActIntroResp mActInto;
	private String mTitle;

	private RunGroupActDetail mActDetail;
	/**
	 * True when the activity detail role is 1 or 2; it decides whether the create and edit buttons
	 * show.
	 */
	private boolean isAdmin;
	private PtrFrameLayout mPtrLayout;

	private static final int ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE = 1;
	private static final int ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE = 2;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {

		setFragmentContentView(R.layout.fragment_runth_intro_customer);
		if (getArguments() != null) {
			mRunthId = getArguments().getLong(ARG_RUNTH_ID);
		}
	}

	@Override
	protected void initView() {

		linNoIntroduce = (LinearLayout) findViewById(R.id.lin_no_introduce);
		btnCreateIntro = (Button) findViewById(R.id.btn_create_introduce);
		btnCreateIntro.setOnClickListener(this);

		linRunthIntro = (LinearLayout) findViewById(R.id.lin_intro_infos);
		txtIntroInfo = (TextView) findViewById(R.id.edt_runth_introduce);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		imgIntro = (ImageView) findViewById(R.id.img_introduce);

		// 操作
		linIntroAction = (LinearLayout) findViewById(R.id.lin_intro_action);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnEdit.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);

		mPtrLayout = (PtrFrameLayout) findViewById(R.id.ptr_main);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(
				getActivity());
		mPtrLayout.setHeaderView(header);
		mPtrLayout.addPtrUIHandler(header);
		// A pull gesture, or autoRefresh, lands here and loads the introduction from the server
		// for mRunthId.
		mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				HttpActivityApi.getInstance(getActivity())
						.getActivityIntroduce(mRunthId,
								new HttpResponeListener<ActIntroResp>() {

									@Override
									public void responeData(
											ActIntroResp response) {

										// The spinner is stopped before the null check, so a null
										// response still ends the refresh and leaves the previous
										// content on screen.
										mPtrLayout.refreshComplete();
										if (response != null) {
											mActInto = response;
											onIntroduceData(response);
										}
									}
								});
			}
		});
	}

	/**
	 * 介绍信息
	 * 
	 * @param response
	 */
	private void onIntroduceData(ActIntroResp response) {

		// Empty means no text and listSize 0. For example, introduction "" with listSize 0 shows
		// the empty panel, while "" with one image goes to the filled branch.
		if (TextUtils.isEmpty(response.getIntroduction())
				&& response.getListSize() == 0) {
			linNoIntroduce.setVisibility(View.VISIBLE);
			linRunthIntro.setVisibility(View.GONE);
			linIntroAction.setVisibility(View.GONE);
			// 管理员显示创建按钮
			btnCreateIntro.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
		} else {
			linNoIntroduce.setVisibility(View.GONE);
			txtTitle.setText(mTitle);
			// 管理员显示编辑按钮
			linIntroAction.setVisibility(View.VISIBLE);
			linRunthIntro.setVisibility(View.VISIBLE);
			btnEdit.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
			if (!TextUtils.isEmpty(response.getIntroduction())) {
				txtIntroInfo.setText(response.getIntroduction());
				txtIntroInfo.setVisibility(View.VISIBLE);
			} else {
				txtIntroInfo.setVisibility(View.GONE);
			}

			// Only the first image is shown, and only when listSize, the list itself and its first
			// URL all say it exists; ImageUrlUtil turns the stored URL into the address that is
			// loaded.
			if (response.getListSize() > 0 && response.getImgList().size() > 0
					&& !TextUtils.isEmpty(response.getImgList().get(0).getUrl())) {
				imgIntro.setVisibility(View.VISIBLE);
				String url = response.getImgList().get(0).getUrl();
				ImageLoaderUtil.displayImageDefault(
						ImageUrlUtil.getIntroduceUrl(url), imgIntro);
			} else {
				imgIntro.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// Covers the case where setActDetail ran before the view was built and could not refresh,
		// because mPtrLayout was still null.
		if (mActDetail != null) {
			autoRefresh();
		}
	}

	/**
	 * Posts to the current thread's looper and, after 100 ms, calls mPtrLayout.autoRefresh, which
	 * drives onRefreshBegin and so reloads the introduction.
	 */
	public void autoRefresh() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mPtrLayout.autoRefresh();
			}
		}, 100);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_create_introduce) {

			Bundle createFlag = new Bundle();
			createFlag.putLong(ARG_RUNTH_ID, mRunthId);
			startActivityForResult(getActivity(),
					com.neusoft.gbzydemo.ui.activity.runtogether.RunthIntroCreateActivity.class,
					ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE, createFlag);

		} else if (id == R.id.btn_edit) {

			Bundle editFlag = new Bundle();
			editFlag.putLong(ARG_RUNTH_ID, mRunthId);
			// The whole current response is passed as JSON, so the edit activity can prefill the
			// text and image and reuse the stored image file name.
			String jsonStr = new Gson().toJson(mActInto);
			editFlag.putString(INTENT_RUNTH_INTRO, jsonStr);
			startActivityForResult(getActivity(),
					com.neusoft.gbzydemo.ui.activity.runtogether.RunthIntroEditActivity.class,
					ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE, editFlag);

		} else if (id == R.id.btn_share) {

			onShareAction();
		}

	}

	/**
	 * Each share target passes linRunthIntro, the introduction panel, to the host activity's share
	 * method, so the host must be a ShareCommonActivity or the cast fails; the dialog is dismissed
	 * after each share call.
	 */
	private void onShareAction() {
		ShareIntroduceContentDialog.show(getFragmentManager());

		ShareIntroduceContentDialog
				.setOnWeChatFriendsClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((ShareCommonActivity) getActivity())
								.shareImage2Wx(linRunthIntro);
						ShareIntroduceContentDialog.dismissDialog();
					}
				});

		ShareIntroduceContentDialog
				.setOnWeChatCircleClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((ShareCommonActivity) getActivity())
								.shareImage2WxCircle(linRunthIntro);
						ShareIntroduceContentDialog.dismissDialog();
					}
				});

		ShareIntroduceContentDialog.setOnQQClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShareCommonActivity) getActivity()).shareImage2QQ(linRunthIntro);
				ShareIntroduceContentDialog.dismissDialog();
			}
		});

		ShareIntroduceContentDialog.setOnSinaClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShareCommonActivity) getActivity())
						.shareImage2Weibo(linRunthIntro);
				ShareIntroduceContentDialog.dismissDialog();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful create or edit reloads the introduction; the request code is not checked.
		if (resultCode == Activity.RESULT_OK) {
			autoRefresh();
		}
	}

	/**
	 * The id travels in the arguments bundle and is read back in prepareCreate.
	 */
	public static ActIntroCustomFragment newInstance(long runthId) {
		ActIntroCustomFragment fragment = new ActIntroCustomFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_RUNTH_ID, runthId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs a non-null detail, because name and role are read directly. Role 1 or 2 makes the user
	 * an admin; role 3, for example, hides create and edit. It refreshes at once only when
	 * initView has already run.
	 */
	public void setActDetail(RunGroupActDetail actDetail) {

		mActDetail = actDetail;
		mTitle = mActDetail.name;
		isAdmin = mActDetail.role == 1 || mActDetail.role == 2;

		if (mPtrLayout != null) {
			autoRefresh();
		}
	}
}
