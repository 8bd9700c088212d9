/*
 * Uploads image files for a resource id on a background thread, using blocking multipart posts.
 * Paths that did not get through are kept in a cache directory, one file per resource id, holding
 * the remaining paths joined by semicolons. uploadPhotos stores the id and path list and starts
 * run. When there is nothing new to send, or the new batch was fully handled, run goes on to
 * saveOther, which replays the cached lists. uploadImage serves both routes: it deletes the id's
 * cache file once every path is handled, and otherwise rewrites it with the unsent tail.
 */
package com.neusoft.gbzydemo.service.async;

import com.google.gson.Gson;
import com.neusoft.app.http.sync.SyncHttpRequest;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPhotoThread implements Runnable {
    private String photo;
    private long mResId;
    
    public void uploadPhotos(long resId,String photo) {
        this.photo = photo;
        this.mResId = resId;
        new Thread(this).start();
    }

    @Override
    public void run() {
          // An empty path string together with an id of 0 means there is nothing new, so only the
          // cached backlog is retried.
          if("".equals(photo)&&mResId == 0L){
              saveOther();
          }else{
              int length = uploadImage(String.valueOf(mResId),this.photo);
              // A return of 0 means the whole batch was handled, so the cached backlog is tried
              // next; a partial failure skips it.
              if(length == 0){
                  saveOther();
              }
          }
    }
    
    private void saveOther(){
          Map<String , String> data = new HashMap<String, String>();
          List<File> fileList = FileUtil.getFileList(ConstValue.RUN_IMAG_UPLOAD_CACHE_PATH);
          for (File file : fileList) {
              // Each cache file's name is the resource id, and its content is the saved path list
              // for that id.
              data.put(file.getName(), new String(FileUtil.readFile(ConstValue.RUN_IMAG_UPLOAD_CACHE_PATH+file.getName())));
          }
          for (Map.Entry<String, String> entry : data.entrySet()) {
              System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
              int length = uploadImage(entry.getKey(), entry.getValue());
              // Stops at the first resource whose upload still leaves paths unsent; the remaining
              // cache files wait for a later run.
              if(length > 0){
                  break;
              }
          }
    }
    private int uploadImage(String resId,String phos){
        List<String> photos = new ArrayList<String>();
        if(!ObjectUtil.isNullOrEmpty(phos)){
            String[] photoPaths = phos.split(";");
            for(String string : photoPaths){
                photos.add(string);
            }
        }
        int i = 0;
        for (String string : photos) {
            // i counts the paths handled, missing files included, and ends as the index where the
            // unsent tail begins.
            i++;
            // A path whose file no longer exists counts as handled and is dropped from the
            // backlog.
            if (!FileUtil.isExistFile(string)) {
                continue;
            }
            try {
                String url = "http://server.example:8081/NewDEyes/uploadImgToFile.do?appId=YOUR_APP_ID&userId="+UserUtil.getUserId()+"&groupId=6&from=1&fromId=0&needReImges=&operType=0&tag=0&resId="+resId;
                SyncHttpRequest shr = SyncHttpRequest.post(url,false);
                shr.part("photo",new File(string)); // 图片文件
                shr.part("content", new ByteArrayInputStream("".getBytes())); // 描述
                String body = shr.body(); // 阻塞等待服务端响应
                CommonResp u = new Gson().fromJson(body, CommonResp.class);
                if (u == null) {
                    // Undoing the increment keeps the failed path in the tail; for example, with 3
                    // paths failing on the second, i ends at 1 and paths 2 and 3 are saved.
                    i--;
                    break;
                }
                int status = u.getStatus();
                if (status != 0) {
                    i--;
                    break;
                }
            } catch (SyncHttpRequest.HttpRequestException e) {
                e.printStackTrace();
                i--;
                break;
            }
        }
        // Also true for an empty list, so an empty path string deletes the id's cache file and
        // returns 0.
        if (i >= photos.size()) {
            FileUtil.deleteFile(new File(ConstValue.RUN_IMAG_UPLOAD_CACHE_PATH
                    + resId));
            return 0;
        } else { // 有部分图片或附件未上传
            StringBuilder sb = new StringBuilder();
            for (int j = i; j < photos.size(); j++) {
                sb.append(photos.get(j));
                sb.append(";");
            }
            if (sb.length() > 0) {
                try {
                    FileUtil.saveBinaryFile(
                            ConstValue.RUN_IMAG_UPLOAD_CACHE_PATH,
                            String.valueOf(resId), sb.toString().getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This is the length of the saved text, not a path count, so any value above 0 means
            // something is still pending.
            return sb.length();
        }
    }
}
