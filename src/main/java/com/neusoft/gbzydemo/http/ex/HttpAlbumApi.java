/*
 * Builds request URLs for album and photo endpoints on one backend and hands each one to the GET
 * or POST helper inherited from HttpApi. It passes the response class the reply should be parsed
 * into, together with the caller's listener. Most calls put the inherited userId into the query
 * string. Uploads add a multipart RequestParams body whose photo comes either from a file path or
 * from an open stream. Each method only issues its request and returns, so results reach the
 * caller solely through the listener.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.GetAlbumResponse;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.album.AlbumZorenResponse;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class HttpAlbumApi extends HttpApi {

    public HttpAlbumApi(Context context) {
        super(context);
    }

    /**
     * Builds a new object bound to the given context on every call rather than handing out a
     * shared instance.
     */
    public static HttpAlbumApi getInstance(Context context){
        return new HttpAlbumApi(context);
    }

    public void getAlbumList(int groupId, int tag, long resId, String from, int start,
                             boolean isShowLoading, HttpResponeListener<GetAlbumResponse> l) {
        // Page size is pinned at limit=50; only the start position changes from one call to the
        // next.
        String url = "http://api.backend.example:8081/NewDEyes/getAlbumList.do?appId=00100202_1.9.0&userId="
                + userId + "&groupId=" + groupId + "&tag=" + tag + "&resId=" + resId + "&from=" + from
                + "&start=" + start + "&limit=50";

        onGetData(url, GetAlbumResponse.class, isShowLoading, l);
    }

    public void uploadImgToFile(int groupId, int tag, long resId, int from, long fromId,
                                String needReImges, int operType, String photo, String content,
                                boolean isShowLoading, HttpResponeListener<UploadImgToFileResp> l){
        String url = "http://api.backend.example:8081/NewDEyes/uploadImgToFile.do?appId=00100202_1.9.0&userId="
                + userId
                + "&groupId=" + groupId
                + "&tag=" + tag
                + "&resId=" + resId
                + "&from=" + from
                + "&fromId=" + fromId
                + "&needReImges=" + needReImges
                + "&operType=" + operType;
        // The photo is sent as a file part read from the given path. The content text is sent as a
        // byte stream encoded with the platform default charset, which is UTF-8 on Android.
        RequestParams params = new RequestParams();
        try {
            params.put("photo", new File(photo));
            params.put("content", new ByteArrayInputStream(content.getBytes()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        onPostData(url, params, UploadImgToFileResp.class, isShowLoading, l);
    }

    /**
     * Same URL and body as the overload above, but sent through onHttpPost with a plain
     * HttpRequestListener. No response class is named for parsing and no loading flag is passed.
     */
    public void uploadImgToFile(int groupId, int tag, long resId, int from, long fromId,
                                String needReImges, int operType, String photo, String content, HttpRequestListener listener){
        String url = "http://api.backend.example:8081/NewDEyes/uploadImgToFile.do?appId=00100202_1.9.0&userId="
                + userId
                + "&groupId=" + groupId
                + "&tag=" + tag
                + "&resId=" + resId
                + "&from=" + from
                + "&fromId=" + fromId
                + "&needReImges=" + needReImges
                + "&operType=" + operType;
        RequestParams params = new RequestParams();
        try {
            params.put("photo", new File(photo));
            params.put("content", new ByteArrayInputStream(content.getBytes()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        onHttpPost(url, params, listener);
    }

    public void uploadHeadToDb(long resId, int resType, int format, String photo,
                               boolean isShowLoading, HttpResponeListener<AlterHeadResp> l){
        String url = "http://api.backend.example:8081/NewDEyes/uploadImgToDb.do?appId=00100202_1.9.0&userId="
                + userId
                + "&resId=" + resId
                + "&resType=" + resType
                + "&format=" + format;
        RequestParams params = new RequestParams();
        // onPostData sits inside the try, so the request goes out only once the file part has been
        // added. If the path cannot be opened, the stack trace is printed and nothing is posted.
        try {
            params.put("photo", new File(photo));
            onPostData(url, params, AlterHeadResp.class, isShowLoading, l);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void uploadHeadToDb(long resId, int resType, int format, InputStream fileInputStream,
                               HttpResponeListener<AlterHeadResp> l){
        String url = "http://api.backend.example:8081/NewDEyes/uploadImgToDb.do?appId=00100202_1.9.0&userId="
                + userId
                + "&resId=" + resId
                + "&resType=" + resType
                + "&format=" + format;
        // The caller's stream becomes the photo part as is, so it must still be open when the post
        // runs.
        RequestParams params = new RequestParams();
        params.put("photo", fileInputStream);
        // Stream uploads never show the loading dialog; the flag is fixed at false.
        onPostData(url, params, AlterHeadResp.class, false, l);
    }

    /**
     * 点赞
     * @param imgId
     * @param type
     * @param isShowD
     * @param l
     */
    public void clickImageOk(long imgId, int type, boolean isShowD, HttpResponeListener<CommonResp> l){
        // The image id travels under the operId key.
        String url = "http://api.backend.example:8081/NewDEyes/clickImageOk.do?appId=00100202_1.9.0&userId="
                + userId
                + "&operId=" + imgId
                + "&type=" + type;
        onGetData(url, CommonResp.class, isShowD, l);
    }

    /**
     * 获取相应resId下图片列表
     * @param flag 查询标识
     * @param resId 俱乐部或者活动等的id
     * @param start 查询的index起始位置，根据分页情况传递
     * @param isShowLoading
     * @param l
     */
    public void getAllPhotoList(long userId, int flag, long resId, int start, boolean isShowLoading,
                             HttpResponeListener<AlbumZorenResponse> l) {
        // The userId parameter shadows the inherited field, so the id the caller passes goes into
        // the query rather than the logged-in one. resId is sent as id and start as sp, and the
        // page size is fixed at pages=50.
        String url = "http://api.backend.example:8081/NewDEyes/getAllPhotoList.do?appId=00100202_1.9.0&userId="
                + userId + "&flag=" + flag + "&id=" + resId + "&sp=" + start + "&pages=50";

        onGetData(url, AlbumZorenResponse.class, isShowLoading, l);
    }

    /**
     * 删除相册图片
     * @param photoId 要删除的图片的图片ID
     * @param isShowLoading
     * @param l
     */
    public void delPhotoFromAlbum(long photoId,boolean isShowLoading,HttpResponeListener<CommonResp> l) {
        // Only the photo id and the inherited userId identify what is removed; the reply is parsed
        // as a generic CommonResp.
        String url = "http://api.backend.example:8081/NewDEyes/delPhotoFromAlbum.do?appId=00100202_1.9.0&userId="
                + userId + "&photoId=" + photoId;

        onGetData(url, CommonResp.class, isShowLoading, l);
    }


}
