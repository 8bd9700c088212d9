/*
 * Uploads a semicolon-separated list of image paths one at a time through the album HTTP API. The
 * pending paths are kept in a queue, and progress is reported through an optional listener.
 * uploadPhotos fills the queue, records the group and resource ids, and then calls uploadPhoto to
 * send the head of the queue. Each successful response removes that path, reports the running
 * success count and calls uploadPhoto again, so the next upload starts only after the previous
 * reply arrives. An empty queue or a failed response ends the chain with onUploadFinish.
 */
package com.neusoft.gbzydemo.service.async;

import android.annotation.SuppressLint;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

import java.util.ArrayList;
import java.util.List;

// 逐张上传图片，并通过回调通知进度与结束
@SuppressLint("Instantiatable")
public class UploadPhotoService {
    // 回调接口
    public interface OnUploadListener{
        /**
         * Receives the number uploaded so far, computed as total minus remaining; for example,
         * with 3 paths, after the second success it gets 3 - 1 = 2.
         */
        void onFinish(int sucessCount);
        void onUploadFinish();
    }
    
    private OnUploadListener onUploadFinishListener;
    
    public UploadPhotoService() {
    }
    
    public UploadPhotoService(OnUploadListener uploadListener) {
        this.onUploadFinishListener = uploadListener;
    }

    private List<String> photos = new ArrayList<String>();
    private long mResId;
    private int mGroupId;
    private int mTotalUpload;

    public void uploadPhotos(int groupId,long resId,String photo) {
        mGroupId = groupId;
        mResId = resId;
        if(photo!=null&&!"".equals(photo)){
            String[] photoPaths = photo.split(";");
            for(String string : photoPaths){
                photos.add(string);
            }
        }
        // Taken after appending, so any paths still in the queue from an earlier call are counted
        // in the total as well.
        mTotalUpload = photos.size();
        uploadPhoto();
    }

    public void uploadPhoto() {
        if (photos.size() == 0) { // 图片及附件都上传完成
            if(onUploadFinishListener != null){
                onUploadFinishListener.onUploadFinish();
            }
        } else { // 还有待上传的图片或附件
            HttpAlbumApi.getInstance(AppContext.getInstance()).uploadImgToFile(mGroupId,0,mResId,1,0L,"",0,photos.get(0),"",false,new HttpResponeListener<UploadImgToFileResp>(){

                @Override
                public void responeData(UploadImgToFileResp t) {
                    if (t != null && t.getStatus() == 0) {
                        LogUtil.e("--->upload image sucess");
                        // The path is removed only on success, so a failed path stays at the head
                        // of the queue.
                        photos.remove(0);
                        if(onUploadFinishListener != null){
                            //回调
                            onUploadFinishListener.onFinish(mTotalUpload - photos.size());
                        }
                        uploadPhoto();
                    } else {
                        // A null or non-zero-status response ends the chain without retrying, and
                        // the remaining paths stay queued.
                        if(onUploadFinishListener != null){
                            onUploadFinishListener.onUploadFinish();
                        }
                    }
                }});
        }
    }
}
