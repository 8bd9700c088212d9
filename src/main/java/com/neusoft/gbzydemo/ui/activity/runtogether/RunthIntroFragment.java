/*
 * Shows a run's introduction and lets the user share it. The run details arrive either as a
 * serialized argument or through setActDetail. refreshUI picks the content: with no url it embeds
 * RunthIntroCustomerFragment and hides the share button, otherwise it loads the url in a
 * WebFragment and shows the button. The share dialog's four choices pass a flag to
 * requestAppShareUrlData: 0 and 1 for WeChat, 2 for Sina, 3 for QQ. QQ gets the avatar URL
 * directly, while the other targets first load it as a bitmap and then go through shareWeb.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.common.WebFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthIntroCustomerFragment;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.tencent.mm.sdk.platformtools.Util;

public class RunthIntroFragment extends BaseFragment {
    /**
     * Visible only when the details carry a url, because sharing sends that url.
     */
    private Button btnShare;


    private ActDetailResp mActDetail;

    /**
     * Set only in the no-url branch of refreshUI; onActivityResult forwards results to it when it
     * is present.
     */
    RunthIntroCustomerFragment mIntroCustomerFragment;

    WebFragment mWebFragment;

    /**
     * Created on first use by showLoading and reused for later shares.
     */
    private LockUILoadDialog progress;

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
        if (getArguments() != null) {
            // The key must match the one newInstance(ActDetailResp) writes.
            mActDetail = (ActDetailResp) getArguments().getSerializable("intent_rungroup_event_detail");
        }
        // Without details, for example after newInstance(), the container stays empty until
        // setActDetail is called.
        if( mActDetail != null){
            refreshUI();
        }

    }


    /**
     * Sets no arguments, so initData finds no details and the content has to come from
     * setActDetail.
     */
    public static RunthIntroFragment newInstance() {
        RunthIntroFragment fragment = new RunthIntroFragment();
        return fragment;
    }

    public static RunthIntroFragment newInstance(ActDetailResp mEventDetail) {
        RunthIntroFragment fragment = new RunthIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_rungroup_event_detail", mEventDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置活动详情信息.
     * @param actDetail 活动详情对象
     */
    public void setActDetail(ActDetailResp actDetail) {
        // Exceptions from refreshUI are printed and swallowed. This covers null details, or a call
        // made before initView has found btnShare.
        try {
            mActDetail = actDetail;
            refreshUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void refreshUI() {
        // An empty or null url selects the native introduction. Each call builds a new child
        // fragment and places it in fragment_container.
        if(TextUtils.isEmpty(mActDetail.getUrl())){
            mIntroCustomerFragment = RunthIntroCustomerFragment.newInstance(mActDetail.getActivityId());
            mIntroCustomerFragment.setActDetail(mActDetail);
            instantiateFrament(R.id.fragment_container, mIntroCustomerFragment);
            btnShare.setVisibility(View.GONE);
        }else{
            mWebFragment = WebFragment.newInstance(mActDetail.getUrl());
            instantiateFrament(R.id.fragment_container, mWebFragment);
            btnShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_share:
                onShareAction();
                break;
        }
    }



    /**************************************** 分享相关 **************************************************/
    private String mContent = "";

    private void onShareAction() {

        // Listeners are registered through static setters after showing the dialog. Each choice
        // starts its share and then dismisses the dialog.
        ShareIntroduceContentDialog.show(getChildFragmentManager());
        ShareIntroduceContentDialog.setOnWeChatFriendsClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAppShareUrlData(0);
                ShareIntroduceContentDialog.dismissDialog();
            }
        });
        ShareIntroduceContentDialog.setOnWeChatCircleClick(new View.OnClickListener() {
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

    private void requestAppShareUrlData(final int sharedFlag) {
        mContent = "多跑跑,身体好";
        showLoading();
        // The avatar URL is built from the activity id and the avatar version.
        String imgUrl = ImageUrlUtil.getActivityHeadUrl(mActDetail.getActivityId(), mActDetail.getAvatarVersion());
        // QQ takes the image URL itself, so the loading dialog closes at once and no bitmap is
        // fetched.
        if (sharedFlag == 3) {
            dismissLoading();
            ShareUtil.share2QQ(getActivity(), mActDetail.getUrl(), mActDetail.getActivityName(), mContent, imgUrl, null);
        } else {
            // Loads a 64×64 bitmap in the background. If loading fails, the app icon is used, so
            // the share still goes ahead.
            ImageLoader.getInstance().loadImage(imgUrl, new ImageSize(64, 64), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    shareWeb(sharedFlag, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    shareWeb(sharedFlag, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach only the custom child; a web child gets none.
        if(mIntroCustomerFragment!=null){
            mIntroCustomerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void shareWeb(int sharedFlag, Bitmap loadedImage) {
        // Sina receives the Bitmap itself. Flags 0 and 1 go to WeChat with the flag and the bitmap
        // converted to a byte array.
        if (sharedFlag == 2) {
            dismissLoading();
            ShareUtil.share2Sina(getActivity(), mActDetail.getUrl(), mActDetail.getActivityName(), mContent, loadedImage);
        } else {
            dismissLoading();
            ShareUtil.shareWebToWX(getActivity(), mActDetail.getUrl(), sharedFlag, mActDetail.getActivityName(), mContent, Util.bmpToByteArray(loadedImage, true));
        }
    }

    private void showLoading() {
        if (progress == null) {
            progress = new LockUILoadDialog(getActivity(), R.style.dialog);
        }
        progress.setText("分享中,请稍后…");
        progress.show();
    }

    private void dismissLoading() {
        if (progress != null) {
            progress.dismiss();
        }
    }


}
