/*
 * Drives the update check and two confirmation dialogs from the settings screens, and reads the
 * installed version name. The update check asks the server through HttpUserApi. A zero need flag
 * shows a toast. Any other flag goes to showNeedUpdateDialog, which shows a CustomDialog from a
 * Bundle of title, content and button labels and then attaches the two button listeners. A flag of
 * 2 turns cancelling into leaving the app. showOpenWXDialog reuses the same CustomDialog to copy
 * fixed text to the clipboard before opening the WeChat app.
 */
package com.neusoft.gbzydemo.utils.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.request.settings.CheckVersionRequest;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.update.DownloadService;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.CustomDialog;
import com.neusoft.gbzydemo.utils.StringUtil;

public class SettingUtil {


	
	/**
	 * 检查版本更新
	 */
	public static void checkVersionUpdate(final Context mContext,final FragmentManager manager){
		// The result arrives asynchronously in responeData. A null response is ignored, so the
		// user gets no feedback when the request yields no object.
		HttpUserApi.getInstance(mContext).checkVersion(true,new HttpResponeListener<CheckVersionRequest>() {
			@Override
			public void responeData(CheckVersionRequest t) {
				if(t!=null){
					// A need flag of 0 means no update, and a toast is shown through a cast to
					// BaseActivity, so mContext must be a BaseActivity. Any other value, such as 1
					// or 2, opens the update dialog and passes the flag along.
					if( t.getNeedUpdate() == 0){
						((BaseActivity)mContext).showToast(mContext.getResources().getString(R.string.setting_version_not_update));
					}else{
						showNeedUpdateDialog(t.getNeedUpdate(),mContext,t.getDownloadURL(),t.getLatestVersion(),t.getVersionText(),manager);
					}
				}
			}
		});
	}
	
	
	/**
	 * The dialog content is the version argument, not versionText. The left button starts the
	 * download and the right button cancels. The listeners are set after CustomDialog.show, so
	 * they belong to the dialog just shown.
	 */
	public static void showNeedUpdateDialog(final int need,final Context mContext,final String url,final String version,final String versionText,final FragmentManager manager){
		Bundle bundle = new Bundle();
		bundle.putString("custom_dialog_title", "检查更新");
		bundle.putString("custom_dialog_content", version);
		bundle.putString("custom_dialog_leftbtn", "更新");
		bundle.putString("custom_dialog_rightbtn", mContext.getResources().getString(R.string.cancel));
		CustomDialog.show(manager, bundle);
		CustomDialog.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
				// The dialog is dismissed before DownloadService starts with the download URL and
				// the version text run through StringUtil.getText.
				DownloadService.startDownload(mContext,url,StringUtil.getText(version));
			}
		});
		CustomDialog.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//强制更新
				if(need == 2 ){
					// With need 2, cancel sends the user to the home screen with a new-task flag
					// and then ends the process with System.exit. For any other value, cancel only
					// dismisses the dialog.
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(startMain);
					System.exit(0);
				}
				CustomDialog.dismissDialog();
			}
		});	
	}
	
	public static void showOpenWXDialog(final Context context,final FragmentManager manager){
		Bundle bundle = new Bundle();
		bundle.putString("custom_dialog_content", context.getResources().getString(R.string.setting_open_wx_title));
		bundle.putString("custom_dialog_leftbtn", "打开微信");
		bundle.putString("custom_dialog_rightbtn", context.getResources().getString(R.string.cancel));
		CustomDialog.show(manager, bundle);
		CustomDialog.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拿到剪切板管理器  
		        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		        // The text is placed on the clipboard before the WeChat app opens, so it is ready
		        // to paste there.
		        cmb.setText("戈壁之眼"); 
		        AppContext.getInstance().getIWXAPI().openWXApp();
				CustomDialog.dismissDialog();
			}
		});
	}
	
	
	
	
	
	/**
	 * 获取版本名称
	 * @param context 上下文
	 * @return String 当前版本
	 */
	public static String getVersionName(Context context) throws Exception { //获取本地存应用的版本名
		// A NameNotFoundException from getPackageInfo is not caught; it reaches the caller through
		// the declared throws Exception.
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
		String version = packInfo.versionName;
		return version;
	}
	

}
