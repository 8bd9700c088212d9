/*
 * Abstract base for activities. It fixes the setup order to preparedCreate, then initView, then
 * initData, and keeps each instance on the ActivityManager stack from creation until destruction.
 * Shared helpers drive a title bar, empty and network-error views, fragment transactions,
 * navigation, a loading dialog and a simple alert dialog, all found by fixed view ids. Title-bar
 * and error-view clicks go through onClick to hooks that subclasses can override. onResume and
 * onPause report page start and end to Umeng analytics under the subclass's simple name. A
 * subclass layout must contain the ids used by whichever helpers it calls, or findViewById returns
 * null and the helper throws.
 */
package com.neusoft.core.ui.activity;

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

import com.neusoft.core.app.AppContext;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.loading.LoadDataDialog;
import com.neusoft.library.ui.widget.NeuButton;
import com.neusoft.library.ui.widget.NeuImageView;
import com.neusoft.library.ui.widget.NeuTextView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate before any hook runs. showLoadingDialog casts it to Activity, and
     * showCommonDialog uses it as the dialog context.
     */
    public Context mContext;
    /**
     * Built on first use in showLoadingDialog and set to null on dismiss, so the next show builds
     * a new dialog.
     */
    protected LoadDataDialog mDialog;
    /**
     * Runs first. Subclasses set the content view here (WebActivity does), because initView and
     * every findViewById helper need the layout.
     */
    protected abstract void preparedCreate(Bundle savedInstance);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstance);

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        mContext = this;
        preparedCreate(savedInstance);

        initView();
        initData(savedInstance);
        // Pushed only after all three hooks return, so an exception during setup leaves the
        // activity off the stack.
        ActivityManager.getActivityManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the stack that clearAllActivity empties.
        ActivityManager.getActivityManager().popActivity(this);
    }

    /**
     * 关闭所有Activity
     */
    public void clearAllActivity() {
        ActivityManager.getActivityManager().popAllActivity();
    }

    /**
     * Back-arrow style bar: shows the back button and hides the left cancel button and the right
     * text action.
     */
    protected void initTitle(String titleName) {
        NeuImageView autoImageButton = (NeuImageView) findViewById(R.id.btn_title_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
        txtTitle.setText(titleName);

        autoImageButton.setVisibility(View.VISIBLE);
        autoImageButton.setOnClickListener(this);

        NeuButton btnCancel = (NeuButton) findViewById(R.id.txt_cancel_left);
        btnCancel.setVisibility(View.GONE);
        
        NeuTextView txtAction = (NeuTextView) findViewById(R.id.txt_action_name);
        txtAction.setVisibility(View.GONE);
    }

    /**
     * Adds a right text action. The whole lin_title_right container takes clicks, which lead to
     * onRightActionPressed. The left cancel button's visibility is left untouched.
     */
    protected void initTitle(String titleName, String txtActionStr) {
        NeuImageView autoImageButton = (NeuImageView) findViewById(R.id.btn_title_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
        
        NeuTextView txtAction = (NeuTextView) findViewById(R.id.txt_action_name);
        
        txtTitle.setText(titleName);
        txtAction.setText(txtActionStr);
        txtAction.setVisibility(View.VISIBLE);
        
        autoImageButton.setVisibility(View.VISIBLE);
        autoImageButton.setOnClickListener(this);
        
        findViewById(R.id.lin_title_right).setOnClickListener(this);
    }
    
    /**
     * Cancel/confirm style bar: hides the back arrow and shows a left text button. Like the arrow,
     * that button calls onTitleBackPressed.
     */
    protected void initTitle(String title, String left, String right) {
    	NeuButton btnCancel = (NeuButton) findViewById(R.id.txt_cancel_left);
    	TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
    	TextView txtAction = (TextView) findViewById(R.id.txt_action_name);
    	
    	btnCancel.setText(left);
    	txtTitle.setText(title);
    	txtAction.setText(right);
    	
    	findViewById(R.id.btn_title_back).setVisibility(View.GONE);
    	
    	btnCancel.setVisibility(View.VISIBLE);
    	txtAction.setVisibility(View.VISIBLE);
    	
    	btnCancel.setOnClickListener(this);
    	findViewById(R.id.lin_title_right).setOnClickListener(this);
    }

    /**
     * rightIcon is a drawable resource id shown in img_action, and clicks on the right container
     * go to onRightActionPressed.
     */
    protected void initTitle(String txtTitleStr, int rightIcon) {
        NeuImageView autoImageButton = (NeuImageView) findViewById(R.id.btn_title_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title_name);
        
        ImageView imgAction = (ImageView) findViewById(R.id.img_action);
        imgAction.setImageResource(rightIcon);
                
        txtTitle.setText(txtTitleStr);

        imgAction.setVisibility(View.VISIBLE);
      	
        autoImageButton.setVisibility(View.VISIBLE);
        autoImageButton.setOnClickListener(this);
        findViewById(R.id.lin_title_right).setOnClickListener(this);
    }

    /**
     * Both no_data and network_img must exist in the layout; a missing id gives a
     * NullPointerException here.
     */
    protected void hideNoDataAndNetworkView() {
        TextView noData = (TextView) findViewById(R.id.no_data);
        NeuImageView netWorkImg = (NeuImageView) findViewById(R.id.network_img);
        netWorkImg.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

    /**
     * Hides both views first, so the empty-data text and the network-error image are never shown
     * together.
     */
    protected void showNoDataView(String errorStr) {
        hideNoDataAndNetworkView();

        TextView noData = (TextView) findViewById(R.id.no_data);
        noData.setVisibility(View.VISIBLE);
        noData.setText(errorStr);
    }

    /**
     * The error image becomes clickable and leads to onNetworkErrorPressed, for example to retry a
     * load.
     */
    protected void showNetworkError() {
        hideNoDataAndNetworkView();

        NeuImageView netWorkImg = (NeuImageView) findViewById(R.id.network_img);
        netWorkImg.setVisibility(View.VISIBLE);
        netWorkImg.setOnClickListener(this);

    }

    /**
     * color is a color resource id resolved through getResources(), not an ARGB value.
     */
    protected void setTitleBackgroundColor(int color) {
        findViewById(R.id.rel_title).setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Any id not listed does nothing. A subclass that overrides onClick must call super to keep
     * the title bar and error image working.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_back:
                 onTitleBackPressed();
                 break;
            case R.id.txt_cancel_left:
            	onTitleBackPressed();
                 break;
            case R.id.lin_title_right:
                 onRightActionPressed();
                 break;
            case R.id.network_img:
                onNetworkErrorPressed();
                break;
        }
    }

    /**
     * Empty defaults; subclasses override the ones their title bar uses.
     */
    protected void onRightActionPressed() {

    }
    protected void onNetworkErrorPressed() {

    }

    /**
     * super.finish() calls FragmentActivity's finish directly, so a subclass override of finish()
     * is not run from the title bar.
     */
    protected void onTitleBackPressed() {
    	super.finish();
    }


    /**
     * Starts from fromClass, which need not be this activity; the version without a bundle adds no
     * extras.
     */
    public void startActivity(Context fromClass, Class<?> toClass) {
        startActivity(fromClass, toClass, null);
    }

    public void startActivity(Context fromClass, Class<?> toClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(fromClass, toClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fromClass.startActivity(intent);
    }

    /**
     * The result goes to fromClass's onActivityResult with the given requestCode.
     */
    public void startActivityForResult(Activity fromClass, Class<?> toClass, int requestCode) {
        startActivityForResult(fromClass, toClass, requestCode, null);
    }

    public void startActivityForResult(Activity fromClass, Class<?> toClass, int requestCode, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(fromClass, toClass);
        if (data != null) {
            intent.putExtras(data);
        }
        fromClass.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示提示信息
     * 
     * @param msg 提示信息
     */
    public void showToast(String msg) {
        AppContext.showToast(msg);
    }

    /**
     * 显示提示信息
     * 
     * @param resId 提示信息的资源ID
     */
    public void showToast(int resId) {
        AppContext.getInstance().showToast(resId);
    }

    /**
     * commitAllowingStateLoss lets the replace run after the state is saved without throwing, at
     * the cost of the change being lost if the state is restored. The overload below uses commit,
     * which can throw there; that exception is caught and printed.
     */
    protected void instantiateFrament(int containerId, android.support.v4.app.Fragment fgm, String fragmentName) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(containerId, fgm, fragmentName);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void instantiateFrament(int containerId, android.support.v4.app.Fragment fgm) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(containerId, fgm);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Adds the replace to the back stack, so the back key restores the previous fragment.
     */
    protected void instantiateFramentToBackStack(int containerId, Fragment fgm) {
    	try {
    		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    		ft.replace(containerId, fgm);
    		ft.addToBackStack(null);
    		ft.commit();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * The four animations are, in order, enter, exit, pop enter and pop exit.
     */
    protected void instantiateFramentToBackStackWithAnim(int containerId, Fragment fgm) {
    	try {
    		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(com.neusoft.library.R.anim.animation_right_in,
                    com.neusoft.library.R.anim.animation_left_out,
                    com.neusoft.library.R.anim.animation_left_in,
                    com.neusoft.library.R.anim.animation_right_out);
    		ft.replace(containerId, fgm);
    		ft.addToBackStack(null);
    		ft.commit();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Adds on top instead of replacing, so the earlier fragment stays beneath. The back stack
     * entry is named with an empty string, and the transaction fades.
     */
    protected void addFrament(int containerId, android.support.v4.app.Fragment fgm) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(containerId, fgm);
            ft.addToBackStack("");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show() only makes an already-added, hidden fragment visible; it does not add one.
     */
    public void showFragment(android.support.v4.app.Fragment fgm) {
        FragmentManager fManager = getSupportFragmentManager();
        fManager.beginTransaction().setCustomAnimations(com.neusoft.library.R.anim.animation_right_in,
                com.neusoft.library.R.anim.animation_left_out,
                com.neusoft.library.R.anim.animation_left_in,
                com.neusoft.library.R.anim.animation_right_out).show(fgm).commit();
    }

    public void removeFragment(android.support.v4.app.Fragment fgm) {
        getSupportFragmentManager().beginTransaction().remove(fgm).commit();
    }

    protected android.support.v4.app.Fragment findFragmentById(int fragmentId) {
        return getSupportFragmentManager().findFragmentById(fragmentId);
       
    }
    
    /**
     * Walks up getParent() to the outermost activity. An existing dialog is reused, and any
     * exception thrown by show is printed and dropped.
     */
    public void showLoadingDialog() {
        // the dialog needs the top-level activity as its owner
        Activity a = (Activity) mContext;
        while (a.getParent() != null) {
            a = a.getParent();
        }
        if (mDialog == null) {
            mDialog = new LoadDataDialog(a);
        }
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: with no dialog it does nothing.
     */
    public void dismissLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
   
    /**
     * The dialog cannot be cancelled by back or an outside tap, so only the R.string.sure button
     * closes it.
     */
    public void showCommonDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(message);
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
		
		// Each subclass reports under its own simple class name; the page calls pair with the ones
		// in onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
    
    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread. finish runs after delay milliseconds.
     */
    public void finish(long delay) {
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				BaseActivity.this.finish();				
			}
		}, delay);
    }
    
    /**
     * Only switches whether the right container takes clicks; how it looks does not change.
     */
    protected void enableRightAction(boolean enable){
    	findViewById(R.id.lin_title_right).setClickable(enable);
    }
    
}
