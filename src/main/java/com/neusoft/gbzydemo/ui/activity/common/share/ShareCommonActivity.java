/*
 * Captures a view as a bitmap on a background thread, saves it as a timestamp-named .jpg under the
 * image share directory, and hands it to WeChat, WeChat Moments, QQ Zone or Weibo through
 * ShareUtil. Each public share method shows a lock dialog and starts a ShotScreen worker. The
 * worker writes fileName and, for the two WeChat targets, thumData, then sends its target code to
 * mHandler, which reads those fields on the handler's thread. Subclasses hook shareStart,
 * shareFinish and getShareSinaContent.
 */
package com.neusoft.gbzydemo.ui.activity.common.share;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;

public class ShareCommonActivity extends BaseActivity{

	@Override
	protected void preparedCreate(Bundle savedInstance) {

	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData(Bundle savedInstance) {
	}

	public ShareCommonActivity(){
	}
	
	public void shareImage2Wx(View view){
		startShare();
		new ShotScreen().startshot(SHARE2_WEIXIN, view);
	}
	
	public void shareImage2WxCircle(View view){
		startShare();
		new ShotScreen().startshot(SHARE2_WEIXIN_CIRCLE, view);
	}
	
	public void shareImage2Weibo(View view){
		startShare();
		new ShotScreen().startshot(SHARE2_WEIBO, view);
	}
	
	public void shareImage2QQ(View view){
		startShare();
		new ShotScreen().startshot(SHARE2_QQ_ZONE, view);
	}
	
	/**
	 * Each share builds a new worker and thread, so cmd and shotV belong to that one capture, but
	 * the activity's fileName and thumData fields are shared and a later share overwrites them.
	 */
	class ShotScreen implements Runnable{
		private int cmd;
		private View shotV;
		public void startshot(int cmd,View shotV){
			this.cmd = cmd;
			this.shotV = shotV;
			new Thread(this).start();
		}
		
		private Bitmap getShot() throws Exception{
			return RunUIUtil.getViewByShotCrean(shotV);
		}
		
		@Override
		public void run() {
			
			try {
				Bitmap w = getShot();
				
				// The name is in whole seconds, so two shares started within the same second get
				// the same name.
				fileName = System.currentTimeMillis() / 1000 + ".jpg";
				FileUtil.saveBinaryFile(ConstValue.IMAGESHARE_PATH,fileName, ShareUtil.bmpToByteArray(w, false));
				
				if (cmd == ShareCommonActivity.this.SHARE2_WEIXIN||cmd == ShareCommonActivity.this.SHARE2_WEIXIN_CIRCLE) {
					
					// Thumbnail sizes are the screenshot size divided by radio with integer
					// division: a 1080x1920 shot gives 135x240 first, then 108x192 at radio 10 and
					// 90x160 at radio 12 while the bytes stay over the limit.
					int width = w.getWidth();
					int hegiht = w.getHeight();
					int radio = 8;
					Bitmap thumBmp = ThumbnailUtils.extractThumbnail(w, width / radio, hegiht / radio);
					thumData = ShareUtil.bmpToByteArray(thumBmp, true);
					
					// shrink the thumbnail until it is at most 30000 bytes
					while (thumData.length > 30000) {
						radio += 2;
						thumBmp = ThumbnailUtils.extractThumbnail(w, width / radio, hegiht / radio);
						thumData = ShareUtil.bmpToByteArray(thumBmp, true);
					}
				}
				w.recycle();

				mHandler.sendEmptyMessage(cmd);
			} catch (Exception e) {
				// On failure no share message is sent; a failure toast and finishShare are posted to
				// mHandler instead.
				e.printStackTrace();
				mHandler.post(new Runnable() {
					public void run() {
						showToast("分享失败...");
						finishShare();
					}
				});
			}
		}
	}
	
	private final int SHARE2_WEIXIN = 1;
	private final int SHARE2_WEIXIN_CIRCLE = 2;
	private final int SHARE2_QQ_ZONE= 3;
	private final int SHARE2_WEIBO= 4;
	/**
	 * Built with the default constructor, so it is bound to the Looper of the thread that
	 * constructs the activity, and the ShareUtil calls below run there rather than on the worker
	 * thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHARE2_WEIXIN:
				finishShare();
				ShareUtil.shareToWeixinHide2(0, fileName,thumData);
				
				break;
			case SHARE2_WEIXIN_CIRCLE:
				finishShare();
				ShareUtil.shareToWeixinHide2(1, fileName,thumData);
				break;
			case SHARE2_QQ_ZONE:
				finishShare();
				ShareUtil.share2QQWithImage(ShareCommonActivity.this, fileName);
				break;
			case SHARE2_WEIBO:
				// Weibo is the only target whose dialog stays up after the share call; a delayed
				// post on this handler dismisses it 1200 ms later.
				ShareUtil.share2SinaWithImage(mContext, getShareSinaContent(), fileName);
				
				postDelayed(new Runnable() {
					public void run() {
						finishShare();
					}
				}, 1200);
				break;
			}
		};
	};
	String fileName = "";
	private byte[]  thumData = null;
	
	LockUILoadDialog progress;
	private void startShare(){
		if(progress == null){
			progress = new LockUILoadDialog(mContext, R.style.dialog);
		}
		progress.setText("分享中,请稍后…");
		progress.setCanCancle(true);
		progress.show();
		shareStart();
	}
	
	public void shareStart(){};

	private void finishShare(){
		if(progress != null){
			progress.dismiss();
		}
		shareFinish();
	}
	
	protected void shareFinish(){};
	
	protected String getShareSinaContent(){
		return "";
	};
	
}
