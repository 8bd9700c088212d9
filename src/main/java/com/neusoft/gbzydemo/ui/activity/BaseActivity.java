/*
 * Gives the app's screens a common base. onCreate calls the subclass hooks preparedCreate,
 * initView and initData in that order, then registers the activity with ActivityManager, and
 * onDestroy removes it again. The title-bar, empty-state and network-error helpers look up fixed
 * view ids in the subclass layout and make this activity their click listener, so onClick can
 * route those views to the overridable hooks onTitleBackPressed, onRightActionPressed and
 * onNetworkErrorPressed. Other helpers wrap fragment transactions, activity starts, toasts, a
 * lazily built loading dialog, and page analytics reported in onResume and onPause.
 */
package com.neusoft.gbzydemo.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate; showLoadingDialog casts it to Activity and showCommonDialog builds
	 * on it, so both need onCreate to have run first.
	 */
	public Context mContext;
	/**
	 * Built lazily by showLoadingDialog and set back to null by dismissLoadingDialog, so each show
	 * that follows a dismiss builds a new dialog.
	 */
	protected LoadDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		mContext = this;
		preparedCreate(savedInstance);
//		preparedCreate和initView、initData的顺序一定不能改变
//		因preparedCreate会先初始化一般的view


		initView();
		initData(savedInstance);
				
		// Runs only after all three hooks have returned, so the activity is registered only once
		// its setup has finished.
		ActivityManager.getActivityManager().pushActivity(this);
//		新启动的activity放入ActivityManager统一管理，销毁时再移除
	}

	/**
	 * The subclasses shown call setContentView here; the layout must be in place before initView
	 * or any findViewById-based helper runs.
	 */
	protected abstract void preparedCreate(Bundle savedInstance);

	protected abstract void initView();

	protected abstract void initData(Bundle savedInstance);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every activity pushed in onCreate is popped here, keeping the manager's list in step
		// with live activities.
		ActivityManager.getActivityManager().popActivity(this);
	}
	
	public void clearAllActivity(){
		ActivityManager.getActivityManager().popAllActivity();
	}

	/**
	 * Back-arrow variant: shows the back button and hides the cancel button and the text action,
	 * and the back click reaches onTitleBackPressed through onClick; this overload attaches no
	 * listener to lin_title_right.
	 */
	protected void initTitle(String title) {
		NeuImageView autoImageButton = (NeuImageView) findViewById(R.id.btn_title_back);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
		txtTitle.setText(title);
		autoImageButton.setVisibility(View.VISIBLE);
		autoImageButton.setOnClickListener(this);

		NeuButton btnCancel = (NeuButton) findViewById(R.id.txt_cancel_left);
		btnCancel.setVisibility(View.GONE);
		NeuTextView txtAction = (NeuTextView) findViewById(R.id.txt_action_name);
		txtAction.setVisibility(View.GONE);

	}

	/**
	 * The listener goes on the lin_title_right container rather than the text, so a tap anywhere
	 * in that area reaches onRightActionPressed; the cancel button's visibility is left as the
	 * layout sets it.
	 */
	protected void initTitle(String title, String txtActionStr) {
		NeuImageView autoImageButton = (NeuImageView) findViewById(R.id.btn_title_back);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
		NeuTextView txtAction = (NeuTextView) findViewById(R.id.txt_action_name);

		txtTitle.setText(title);
		txtAction.setText(txtActionStr);
		txtAction.setVisibility(View.VISIBLE);
		autoImageButton.setVisibility(View.VISIBLE);
		autoImageButton.setOnClickListener(this);

		findViewById(R.id.lin_title_right).setOnClickListener(this);
	}

	/**
	 * Swaps the back arrow for a text cancel button, which onClick treats the same as the back
	 * arrow by calling onTitleBackPressed.
	 */
	protected void initTitle(String title, String cancelStr, String txtActionStr) {
		NeuButton btnCancel = (NeuButton) findViewById(R.id.txt_cancel_left);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
		TextView txtAction = (TextView) findViewById(R.id.txt_action_name);

		btnCancel.setText(cancelStr);
		txtTitle.setText(title);
		txtAction.setText(txtActionStr);

		findViewById(R.id.btn_title_back).setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		txtAction.setVisibility(View.VISIBLE);

		btnCancel.setOnClickListener(this);
		findViewById(R.id.lin_title_right).setOnClickListener(this);
	}

	/**
	 * Image variant of the right action: img_action shows the given drawable resource, while the
	 * text action's visibility is left unchanged.
	 */
	protected void initTitle(String title, int resouceId) {
		NeuImageView autoImageButton = (NeuImageView) findViewById(R.id.btn_title_back);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
		ImageView imgAction = (ImageView) findViewById(R.id.img_action);
		imgAction.setImageResource(resouceId);
		txtTitle.setText(title);
		imgAction.setVisibility(View.VISIBLE);

		
		autoImageButton.setVisibility(View.VISIBLE);
		autoImageButton.setOnClickListener(this);
		findViewById(R.id.lin_title_right).setOnClickListener(this);
		
	}

	/**
	 * Both show methods call this first, so each shows exactly one placeholder after hiding both.
	 */
	protected void hideNoDataAndNetworkView(){
		TextView noData = (TextView) findViewById(R.id.no_data);
		NeuImageView netWorkImg = (NeuImageView) findViewById(R.id.network_img);
		netWorkImg.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
	}

	protected void showNoDataView(String errorStr) {
		hideNoDataAndNetworkView();
		TextView noData = (TextView) findViewById(R.id.no_data);
		noData.setVisibility(View.VISIBLE);
		noData.setText(errorStr);
	}



	/**
	 * A tap on the image reaches onNetworkErrorPressed, which does nothing unless a subclass
	 * overrides it.
	 */
	protected void showNetworkError() {
		hideNoDataAndNetworkView();
		NeuImageView netWorkImg = (NeuImageView) findViewById(R.id.network_img);
		netWorkImg.setVisibility(View.VISIBLE);
		netWorkImg.setOnClickListener(this);
	}

	protected void setTitleBackgroundColor(int colorId) {
		// colorId is a color resource id, resolved through getResources().getColor, not an ARGB
		// value.
		findViewById(R.id.rel_title).setBackgroundColor(getResources().getColor(colorId));
	}
	public void startActivity(Context fromClass, Class<?> toClass) {
		startActivity(fromClass, toClass, null);
	}

	/**
	 * The intent is started from fromClass rather than this, so a caller can launch from another
	 * context; a null bundle adds no extras.
	 */
	public void startActivity(Context fromClass, Class<?> toClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(fromClass, toClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		fromClass.startActivity(intent);
	}
	
	public void startActivityForResult(Activity fromClass, Class<?> toClass, int requestCode) {
		startActivityForResult(fromClass, toClass, requestCode, null);
	}
	
	/**
	 * The result is delivered to fromClass's onActivityResult together with requestCode.
	 */
	public void startActivityForResult(Activity fromClass, Class<?> toClass, int requestCode, Bundle data) {
		Intent intent = new Intent();
		intent.setClass(fromClass, toClass);
		if (data != null) {
			intent.putExtras(data);
		}
		fromClass.startActivityForResult(intent, requestCode);
	}
	
	public void showToast(String msg){
		AppContext.getInstance().showToast(msg);
	}
	
	public void showToast(int resId){
		AppContext.getInstance().showToast(resId);
	}

	/**
	 * commitAllowingStateLoss lets this run after the state has been saved, but then the change
	 * can be lost on restore; the tag lets findFragmentByTag locate the fragment later. Exceptions
	 * are printed and swallowed.
	 */
	protected void instantiateFrament(int containerId, Fragment fgm, String fragmentName) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(containerId, fgm,fragmentName);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void instantiateFrament(int containerId, Fragment fgm) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(containerId, fgm);
			// A plain commit throws IllegalStateException after onSaveInstanceState; the catch
			// below prints it and drops the change.
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void instantiateFramentToBackStack(int containerId, Fragment fgm) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(containerId, fgm);
			// A back-stack entry with a null name means the Back key reverses this replace and
			// restores the previous fragment.
			ft.addToBackStack(null);
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void instantiateFramentToBackStackWithAnim(int containerId, Fragment fgm) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// The first pair animates going forward (enter, exit) and the second pair animates
			// popping back (popEnter, popExit).
			ft.setCustomAnimations(R.anim.animation_right_in, R.anim.animation_left_out, R.anim.animation_left_in,
					R.anim.animation_right_out);
			ft.replace(containerId, fgm);
			ft.addToBackStack(null);

			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void addFrament(int containerId, Fragment fgm) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// add keeps any fragments already in the container, so fgm is stacked on top of them;
			// the back-stack entry is named with an empty string.
			ft.add(containerId, fgm);
			ft.addToBackStack("");
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only makes visible a fragment that has already been added, for example one hidden earlier;
	 * there is no try here, so a commit after the state is saved throws to the caller.
	 */
	public void showFragment(Fragment fgm) {
		FragmentManager fManager = getSupportFragmentManager();
		fManager.beginTransaction()
				.setCustomAnimations(R.anim.animation_right_in, R.anim.animation_left_out, R.anim.animation_left_in,
						R.anim.animation_right_out)
				.show(fgm).commit();
	}

	public void removeFragment(Fragment fgm) {
		getSupportFragmentManager().beginTransaction().remove(fgm).commit();
	}

	protected Fragment findFragmentById(int fragmentId) {
		return getSupportFragmentManager().findFragmentById(fragmentId);
	}

	/**
	 * A subclass that overrides this replaces the routing unless it calls super.onClick.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_title_back) {
			onTitleBackPressed();
		} else if (id == R.id.txt_cancel_left) {
			onTitleBackPressed();
		} else if (id == R.id.lin_title_right) {
			onRightActionPressed();
		} else if (id == R.id.network_img) {
			onNetworkErrorPressed();
		}
	}
	/**
	 * 点击网络错误
	 */
	protected void onNetworkErrorPressed(){
	}

	/**
	 * 右侧菜单
	 */
	protected void onRightActionPressed() {

	}

	/**
	 * 返回标题
	 */
	protected void onTitleBackPressed() {
		// By default closes the activity; subclasses override this to intercept back taps from the
		// title bar.
		super.finish();
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		// Climbs getParent to the top-level activity and builds the dialog on it; for a standalone
		// activity the loop does not run.
		Activity activity = (Activity) mContext;
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		// The dialog is reused while it exists, so the activity chosen above matters only when the
		// dialog is first built.
		if (mDialog == null) {
			mDialog = new LoadDataDialog(activity);
		}
		try {
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	public void dismissLoadingDialog() {
		// Does nothing when no dialog exists; nulling the field lets the next showLoadingDialog
		// build a fresh one.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * 普通对话框，默认单个确定按钮
	 */
	public void showCommonDialog(String msg) {
		// Not cancelable, so only the single button closes it; the OK text is placed in the
		// negative-button slot.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each subclass reports under its own class name, and onPause uses it too, so page start and
		// end pair up.
		String pageName = getClass().getSimpleName();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same name as onResume, so the page start and end reports match.
		String pageName = getClass().getSimpleName();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Posts the no-argument finish() to a Handler on the calling thread's Looper after millis
	 * milliseconds; new Handler() throws if the calling thread has no Looper.
	 */
	public void finish(long millis){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, millis);
	}
	protected void enableRightAction(boolean enable)
	{
		// Changes clickability only. setOnClickListener in initTitle also makes the view
		// clickable, so calling this before initTitle does not keep the view disabled.
		findViewById(R.id.lin_title_right).setClickable(enable);
	}
}
