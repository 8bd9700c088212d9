/*
 * Shows one chat image full screen, and works only inside ChatActivity, which onAttach casts the
 * host to. initSrc has to run before initData, because initData loads whatever imgUrl holds at
 * that moment. Tapping the photo or the background closes the view through
 * chatActivity.removePhoto. The save button also closes it and writes the loaded bitmap as a JPEG.
 * photo is set only when loading completes, so pressing save earlier writes nothing.
 */
package com.neusoft.gbzydemo.ui.fragment.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.photo.PhotoView;
import com.neusoft.app.photo.PhotoViewAttacher;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatPhotoFragment extends BaseFragment {


    PhotoView imgPhoto;
    NeuImageView imgSave;

    Bitmap photo;

    ChatActivity chatActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a ChatActivity.
        chatActivity = (ChatActivity) activity;
    }

    RelativeLayout relBg;

    private String imgUrl;

    public void initSrc(String src, long userId) {


        // A sender id equal to the current user's id means src is a local path on this device.
        if (userId == AppContext.getInstance().getUserId_2()) {
            // 自己发送的图片从本地加载
            imgUrl = "file:///" + src;
        }else{
            // Otherwise src is placed in a remote download URL that also carries the sender's
            // userId as a query parameter.
            imgUrl = "http://files.example:8081/NewDEyes/" + src + "&appId=YOUR_APP_ID&format=original&userId=" + userId;
        }

    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_chat_photo_detail);
    }

    @Override
    protected void initView() {

        imgPhoto = (PhotoView) findViewById(R.id.img_photo);
        imgSave = (NeuImageView) findViewById(R.id.img_save);
        relBg = (RelativeLayout) findViewById(R.id.rel_bg);
        // Background clicks are routed to this fragment's onClick.
        relBg.setOnClickListener(this);
        imgPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

                chatActivity.removePhoto();
            }
        });

        imgSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rel_bg:
                chatActivity.removePhoto();
                break;

            case R.id.img_save:
                // The view is closed first; the held bitmap is still saved afterward.
                chatActivity.removePhoto();
                if (photo != null) {
                    saveBitmap(photo);
                }
                break;
        }
    }

    public void saveBitmap(Bitmap bitmap) {

        // The file name is the current time in whole seconds plus ".jpg", so two saves within the
        // same second resolve to the same file, which is deleted before it is rewritten.
        File f = FileUtil.getFile(ConstValue.RUN_IMAGESAVE_PATH, System.currentTimeMillis() / 1000 + ".jpg");
        if (f.exists()) {
            f.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // Encodes as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            showToast("图片以保存到 " + f.getAbsolutePath());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("图片保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            showToast("图片保存失败");
        } finally {
            // Closes the stream when compress or flush threw before the close in the try block
            // could run.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The loading dialog appears when loading starts and is dismissed on completion, failure
        // or cancellation, so it closes whichever way the load ends.
        ImageLoader.getInstance().displayImage(imgUrl, imgPhoto, ImageLoaderUtil.getImageOptionDefault(0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                photo = loadedImage;
                dismissLoadingDialog();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                dismissLoadingDialog();
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showLoadingDialog();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

                dismissLoadingDialog();
            }
        });
    }
}
