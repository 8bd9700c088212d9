/*
 * Share screen opened after a run; it reads title, content and routeId from the Intent. Each of
 * the four share buttons calls requestAppShareUrlData with a target flag: 0 and 1 for the two
 * WeChat buttons, 2 for Sina, 3 for QQ. That method fetches a base URL from the server, appends
 * user, route and slogan parameters, and then shares. QQ is sent the avatar URL directly, while
 * the other targets first load the avatar bitmap. Every finished share, cancel or close goes
 * through onBack, which reopens RunActivity with type 2.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.user.ShareWebUrlResp;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

/**
 * 类描述：运动完成后的分享界面
 */
@Deprecated
public class RunShareActivity extends BaseActivity {

    private String title, content;
    private long routeId;
    /**
     * Holds a URL-encoded slogan chosen at random in requestAppShareUrlData and appended to the
     * share link.
     */
    String slogan = "";
    private String wUrl ;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_share_wechat);
    }

    @Override
    protected void initView() {
        findViewById(R.id.shutdown).setOnClickListener(this);
        findViewById(R.id.weixinFriendsButton).setOnClickListener(this);
        findViewById(R.id.weixinCircleButton).setOnClickListener(this);
        findViewById(R.id.qqButton).setOnClickListener(this);
        findViewById(R.id.sinaButton).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        routeId = getIntent().getLongExtra("routeId",0);
    }

    private void requestAppShareUrlData(final int sharedFlag) {
        String[] strs = getResources().getStringArray(R.array.share_title);
        try {
            // nextInt(8) picks one of the first eight entries of share_title. If encoding throws,
            // slogan keeps its previous value.
            slogan = URLEncoder.encode(strs[new Random().nextInt(8)], "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        showLoadingDialog();
        // A null response or a nonzero status only dismisses the loading dialog. Nothing is
        // shared, and the screen stays open.
        HttpUserApi.getInstance(mContext).getShareWebUrl(6, false, new HttpResponeListener<ShareWebUrlResp>() {
            @Override
            public void responeData(ShareWebUrlResp t) {
                if (null == t || t.getStatus() != 0) {
                    dismissLoadingDialog();
                    return;
                }
                // The query string is built by concatenation. Slogan is already encoded, and the
                // other parameters are numbers or fixed text.
                wUrl = t.getUrl() + "?appId=00100202_1.9.0&userId=" + AppContext.getInstance().getUserId_2()  + "&routeId=" + routeId + "&slogan=" + slogan;
                final String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext.getInstance().getUserId_2(),
                        AppContext.getInstance().getResVersion());
                if (sharedFlag == 3) {
                    // Completion, cancel and error all dismiss the dialog and leave the screen, so
                    // the QQ flow always ends in RunActivity.
                    ShareUtil.share2QQ(RunShareActivity.this, wUrl, title, content, headUrl,new IUiListener() {
                        @Override
                        public void onComplete(Object arg0) {
                            dismissLoadingDialog();
                            onBack();
                        }

                        @Override
                        public void onCancel() {
                            dismissLoadingDialog();
                            onBack();
                        }

                        @Override
                        public void onError(UiError arg0) {
                            dismissLoadingDialog();
                            onBack();
                        }
                    });
                } else {
                    // The avatar is loaded at 64x64. If loading fails, the app icon is used
                    // instead, so the share still goes out and the screen still closes.
                    ImageLoader.getInstance().loadImage(headUrl, new ImageSize(64, 64), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            shareWeb(sharedFlag, wUrl, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
                            onBack();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            shareWeb(sharedFlag, wUrl, loadedImage);
                            onBack();
                        }
                    });
                }
            }

        });
    }

    /**
     * Flag 2 sends the bitmap to Sina. Every other flag goes to WeChat: the bitmap is converted to
     * bytes, and the flag is passed through to choose between the two WeChat buttons' targets.
     */
    private void shareWeb(int sharedFlag, String webpage, Bitmap bitmap) {
        dismissLoadingDialog();
        if (sharedFlag == 2) {
            ShareUtil.share2Sina(mContext, webpage, title, content, bitmap);
        } else {
            byte[] bmpByte = Util.bmpToByteArray(bitmap, true);
            ShareUtil.shareWebToWX(mContext, webpage, sharedFlag, title, content, bmpByte);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shutdown) {
            onBack();
        } else if (id == R.id.weixinFriendsButton) {
            requestAppShareUrlData(0);
        } else if (id == R.id.weixinCircleButton) {
            requestAppShareUrlData(1);
        } else if (id == R.id.sinaButton) {
            requestAppShareUrlData(2);
        } else if (id == R.id.qqButton) {
            requestAppShareUrlData(3);
        }
    }

    /**
     * Reopens RunActivity with extra type 2 and finishes this screen. The close button, the back
     * key and every share callback end here.
     */
    public void onBack() {
        Intent intent = new Intent();
        intent.setClass(mContext, RunActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }

    /**
     * The back key is routed to onBack, so leaving always returns to RunActivity rather than the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }
}
