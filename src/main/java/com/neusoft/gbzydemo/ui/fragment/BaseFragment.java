package com.neusoft.gbzydemo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.gbzydemo.application.AppContext;

/**
 * Base for the app's fragments, in the order BaseActivity uses: prepareCreate sets the content
 * view through setFragmentContentView, then initView looks views up, then initData fills them.
 * All three run in onCreateView.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ViewGroup mContainer;
	private View mRootView;
	private LoadDataDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mInflater = inflater;
		mContainer = container;
		prepareCreate(savedInstanceState);
		initView();
		initData(savedInstanceState);
		return mRootView;
	}

	protected abstract void prepareCreate(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initData(Bundle savedInstanceState);

	/** Inflates the layout that becomes this fragment's view. */
	protected void setFragmentContentView(int layoutId) {
		LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(getActivity());
		mRootView = inflater.inflate(layoutId, mContainer, false);
	}

	/** Sets an already built view as this fragment's view. */
	protected void setFragmentContentView(View view) {
		mRootView = view;
	}

	public View getRootView() {
		return mRootView;
	}

	public View findViewById(int id) {
		return mRootView == null ? null : mRootView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
	}

	public void showToast(String msg) {
		AppContext.showToast(msg);
	}

	public void showToast(int resId) {
		AppContext.showToast(resId);
	}

	public void startActivity(Context fromClass, Class<?> toClass) {
		startActivity(fromClass, toClass, null);
	}

	public void startActivity(Context fromClass, Class<?> toClass, Bundle bundle) {
		Intent intent = new Intent(fromClass, toClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** Started from this fragment, so the result comes back to its onActivityResult. */
	public void startActivityForResult(Activity fromClass, Class<?> toClass, int requestCode) {
		startActivityForResult(fromClass, toClass, requestCode, null);
	}

	public void startActivityForResult(Activity fromClass, Class<?> toClass, int requestCode, Bundle data) {
		Intent intent = new Intent(fromClass, toClass);
		if (data != null) {
			intent.putExtras(data);
		}
		startActivityForResult(intent, requestCode);
	}

	/** Shows the loading dialog on the outermost activity. */
	public void showLoadingDialog() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		if (mDialog == null) {
			mDialog = new LoadDataDialog(activity);
		}
		try {
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissLoadingDialog() {
		if (mDialog != null) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mDialog = null;
		}
	}

	/**
	 * Puts a child fragment into a container of this fragment's own layout.
	 */
	protected void instantiateFrament(int containerId, Fragment fgm) {
		try {
			getChildFragmentManager().beginTransaction().replace(containerId, fgm).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
