/*
 * Builds URLs for photo album endpoints and sends them through the inherited onGetData, onPostData
 * or onHttpPost helpers. Each URL starts from an endpoint path and the shared appId pair and then
 * adds the arguments. The inherited userId field names the acting user everywhere except
 * getAllPhotoList, which takes the user as an argument. Uploads put the image in a RequestParams
 * body, either as a File made from a path or as an InputStream the caller supplies.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.GetAlbumResponse;
import com.neusoft.core.entity.request.AlbumZorenResponse;
import com.neusoft.core.entity.user.AlterHeadResp;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.json.common.UploadImgToFileResp;
import com.neusoft.core.http.response.HttpResponeListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 相册接口类
 */
public class HttpAlbumApi extends HttpApi {

	public HttpAlbumApi(Context context) {
		super(context);
	}

	/**
	 * 获得一个相册Api公共类
	 * 
	 * @param context
	 * @return
	 */
	public static HttpAlbumApi getInstance(Context context) {
		// Builds a new instance on every call; HttpActivityApi also builds these directly with its
		// own context.
		return new HttpAlbumApi(context);
	}

	/**
	 * 获取照片列表
	 */
	public void getAlbumList(int groupId, int tag, long resId, String from, int start, boolean isShowLoading,
			HttpResponeListener httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/getAlbumList.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + userId + "&groupId=" + groupId + "&tag=" + tag + "&resId=" + resId + "&from=" + from
				+ "&start=" + start + "&limit=" + 50;
		onGetData(url, GetAlbumResponse.class, isShowLoading, httpResponeListener);
	}

	/**
	 * 上传照片到应用服务器
	 * 
	 * @param resId
	 * @param from
	 * @param fromId
	 * @param needReImges
	 * @param operType
	 * @param photo
	 * @param content
	 */
	public void uploadImgToFile(int groupId, int tag, long resId, int from, long fromId, String needReImges,
			int operType, String photo, String content, boolean isShowD, HttpResponeListener httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/uploadImgToFile.do";
	    url = url + "?appId=00100202_1.9.4";
		// needReImges is appended exactly as given, so an empty string sends the name with an
		// empty value.
		url += "&userId=" + userId + "&groupId=" + groupId + "&tag=" + tag + "&resId=" + resId + "&from=" + from
				+ "&fromId=" + fromId + "&needReImges=" + needReImges + "&operType=" + operType;
		RequestParams params = new RequestParams();
		try {
			// RequestParams.put with a File is declared to throw FileNotFoundException when the
			// path names no existing file.
			params.put("photo", new File(photo));
			// content is encoded with the platform default charset and sent as a stream part named
			// content.
			params.put("content", new ByteArrayInputStream(content.getBytes()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// UploadImgToFileResp is the class passed here whatever the listener's type argument is,
		// because the listener is raw.
		onPostData(url, params, UploadImgToFileResp.class, isShowD, httpResponeListener);
	}

	/**
	 * Builds the same query and body as the overload above but sends them through onHttpPost to an
	 * HttpRequestListener, so no response class or loading flag is passed.
	 */
	public void uploadImgToFile(int groupId, int tag, long resId, int from, long fromId, String needReImges,
			int operType, String photo, String content, HttpRequestListener httpRequestListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/uploadImgToFile.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + userId + "&groupId=" + groupId + "&tag=" + tag + "&resId=" + resId + "&from=" + from
				+ "&fromId=" + fromId + "&needReImges=" + needReImges + "&operType=" + operType;
		RequestParams params = new RequestParams();
		try {
			params.put("photo", new File(photo));
			params.put("content", new ByteArrayInputStream(content.getBytes()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		onHttpPost(url, params, httpRequestListener);
	}

	/**
	 * 上传照片到数据库
	 */

	public void uploadHeadToDb(long resId, int resType, int format, String photo, boolean isShowD,
			HttpResponeListener<AlterHeadResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/uploadImgToDb.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + userId + "&resId=" + resId + "&resType=" + resType + "&format=" + format;
		RequestParams params = new RequestParams();
		try {
			params.put("photo", new File(photo));
			// The post is inside the try block, so nothing is sent when the photo file cannot be
			// added.
			onPostData(url, params, AlterHeadResp.class, isShowD, httpResponeListener);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stream variant that never requests the loading indicator; otherwise it matches the overload
	 * that takes isShowLoading.
	 */
	public void uploadHeadToDb(long resId, int resType, int format, InputStream photoIs,
			HttpResponeListener<AlterHeadResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/uploadImgToDb.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + userId + "&resId=" + resId + "&resType=" + resType + "&format=" + format;
		RequestParams params = new RequestParams();
		// The stream is handed to RequestParams as it is, and this method does not close it.
		params.put("photo", photoIs);
		onPostData(url, params, AlterHeadResp.class, false, httpResponeListener);
	}

	public void uploadHeadToDb(long resId, int resType, int format, InputStream photoIs, boolean isShowLoading,
			HttpResponeListener<AlterHeadResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/uploadImgToDb.do";
	    url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + userId + "&resId=" + resId + "&resType=" + resType + "&format=" + format;
		RequestParams params = new RequestParams();
		params.put("photo", photoIs);
		onPostData(url, params, AlterHeadResp.class, isShowLoading, httpResponeListener);
	}

	/**
	 * 点赞
	 */
	public void clickImageOk(long imgId, int type, boolean isShowD, HttpResponeListener<CommonResp> httpResponeListener) {
		String url = "http://api.sportsapp.example:8081/NewDEyes/clickImageOk.do";
	    url = url + "?appId=00100202_1.9.4";
		url = url + "&userId=" + userId;
		// The image id is sent under the name operId.
		url = url + "&operId=" + imgId;
		url = url + "&type=" + type;
		onGetData(url, CommonResp.class, isShowD, httpResponeListener);
	}
	
	/**
	 * 个人页面相册瀑布流
	 */
	public void getAllPhotoList(long mUserId,int flag,long id,int start, boolean isShowLoading,HttpResponeListener<AlbumZorenResponse> httpResponeListener){
		String url = "http://api.sportsapp.example:8081/NewDEyes/getAllPhotoList.do";
	    url = url + "?appId=00100202_1.9.4";
		// Uses the mUserId argument instead of the inherited userId field.
		url += "&userId=" + mUserId ;
		url += "&flag="+flag;
		// The page size is fixed at 20, and start is sent under the name sp.
		url+="&id="+id+"&sp="+start+"&pages="+20;
		onGetData(url, AlbumZorenResponse.class, isShowLoading, httpResponeListener);
	}	
	/**
	 * 相册删除
	 * @param photoId
	 * @param isShowLoading
	 * @param httpResponeListener
	 */
	public void delPhotoFromAlbum(long photoId,boolean isShowLoading,HttpResponeListener<CommonResp> httpResponeListener){
		String url = "http://api.sportsapp.example:8081/NewDEyes/delPhotoFromAlbum.do";
		url = url + "?appId=00100202_1.9.4";
		url += "&userId=" + userId ;
		url+="&photoId="+photoId;
		// The inherited userId is sent with the photo id, and the reply is read as CommonResp.
		onGetData(url, CommonResp.class, isShowLoading, httpResponeListener);
	}	
}
