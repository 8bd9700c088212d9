/*
 * Wraps image uploads and related album requests in static methods, each fixing the numeric type
 * codes and flags for one kind of target. Most methods build a new HttpAlbumApi from the given
 * context on every call. Because they return nothing, they report back only through the supplied
 * listener. uploadRunAlbum and uploadActivityAlbum instead go through uploadImage and
 * UploadPhotoService, which take no listener.
 */
package com.neusoft.gbzydemo.utils.image;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.UploadPhotoService;

import java.io.InputStream;

public class ImageUploadUtil {

	/**
	 * Any exception from creating or calling the service is caught and its stack trace printed. It
	 * never reaches the caller, and no listener reports success or failure.
	 */
	private static void uploadImage(Context context, int groupId, long resId, String imageUrls) {
		try {
			new UploadPhotoService().uploadPhotos(groupId, resId, imageUrls);
		}catch (Exception e){
			e.printStackTrace();
		}
		}

	/**
	 * Group code 6 here is the same value that uploadRunAlbumSigle passes first to
	 * uploadImgToFile.
	 */
	public static void uploadRunAlbum(Context context, long routeId, String imageUrls) {
		uploadImage(context,6,routeId, imageUrls);
	}
	public static void uploadRunAlbumSigle(Context context, String routeId, String imageUrl
			, HttpResponeListener<UploadImgToFileResp> l) {
		// routeId must parse as a decimal long. Long.parseLong throws NumberFormatException for
		// null, empty or non-numeric text before uploadImgToFile is called.
		new HttpAlbumApi(context).uploadImgToFile(6, 0, Long.parseLong(routeId), 1, (long) 0, "", 0, imageUrl, "", false, l);
	}
	public static void uploadActivityAlbum(Context context, long activityId, String imageUrls) {
		uploadImage(context,3,activityId, imageUrls);
	}
	public static void deleteGzoneImage(Context context, long memberId, String imgName
			, HttpResponeListener<UploadImgToFileResp> l) {
		// Uses the same uploadImgToFile call as uploadRunAlbumSigle, but with code 5, the image
		// name, 2 in place of 0, an empty image URL and true as the last flag.
		// deletePhotoWallImage uses the same shape with code 3.
		new HttpAlbumApi(context).uploadImgToFile(5, 0, memberId, 1, (long) 0, imgName, 2, "", "", true, l);
	}
	
	public static void uploadActivityHeadImage(Context context, long actId, String mActImageUrl, HttpResponeListener listener) {
		// The listener is a raw HttpResponeListener, so its response type is not checked here,
		// unlike the other head uploads that expect AlterHeadResp.
		new HttpAlbumApi(context).uploadHeadToDb(actId, 8, 0, mActImageUrl, false,listener);
	}
	public static void uploadRouteMapHeadImg(Context context, long routeId, String mActImageUrl, HttpResponeListener<AlterHeadResp> l) {
		new HttpAlbumApi(context).uploadHeadToDb(routeId, 3, 0, mActImageUrl, false,l);
	}
	public static void uploadUserHead(Context context, long memberId, String photoUrl, HttpResponeListener<AlterHeadResp> l) {
		new HttpAlbumApi(context).uploadHeadToDb(memberId, 0, 0, photoUrl, false,l);
		
	}
	/**
	 * The InputStream overload of uploadHeadToDb takes no boolean flag. This method hands the
	 * stream on and does not close it.
	 */
	public static void uploadUserHead(Context context, long memberId, InputStream stream, HttpResponeListener<AlterHeadResp> l) {
		new HttpAlbumApi(context).uploadHeadToDb(memberId, 0, 0, stream,l);
		
	}
	public static void uploadClubHead(Context context, long clubId, String imgUrl,  HttpResponeListener<AlterHeadResp> l) {
		new HttpAlbumApi(context).uploadHeadToDb(clubId, 5, 0, imgUrl, false,l);
	}
	public static void uploadClubHead(Context context, long clubId, InputStream stream, HttpResponeListener<AlterHeadResp> l) {
		new HttpAlbumApi(context).uploadHeadToDb(clubId, 5, 0, stream,l);
	}
	
	public static void uploadGzoreBgImage(Context context, long memberId, String mActImageUrl, HttpResponeListener<AlterHeadResp> listener) {
		new HttpAlbumApi(context).uploadHeadToDb(memberId, 14, 0, mActImageUrl, false,listener);
	}
	public static void uploadClubCover(Context context, long clubId, String mActImageUrl,boolean isShowLoading, HttpResponeListener<AlterHeadResp> listener) {
		// The only method here that passes a caller's flag into uploadHeadToDb; every other
		// String-URL call passes false.
		new HttpAlbumApi(context).uploadHeadToDb(clubId, 13, 0, mActImageUrl, isShowLoading,listener);
	}
	public static void deletePhotoWallImage(Context context, long id, String imgName, HttpResponeListener<UploadImgToFileResp> l) {
		new HttpAlbumApi(context).uploadImgToFile(3, 0, id, 1, (long) 0, imgName, 2, "", "", true, l);
	}

}
