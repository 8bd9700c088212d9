/*
 * Builds DisplayImageOptions presets and uses them to pass image requests to the shared
 * ImageLoader instance. Every preset uses one drawable as the loading, empty-URI and failure
 * image, honours EXIF orientation and decodes in RGB_565. Presets differ only in caching, corner
 * rounding, view reset and decode sampling. The display methods pick a preset, using either a
 * fixed default drawable or the caller's id, and build a fresh options object on every call. They
 * then forward the URL, the target and any listeners unchanged to displayImage; no state is kept
 * between calls.
 */
package com.neusoft.gbzydemo.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageScaleType;
import com.neusoft.app.imageloader.core.display.RoundedBitmapDisplayer;
import com.neusoft.app.imageloader.core.display.SimpleBitmapDisplayer;
import com.neusoft.app.imageloader.core.imageaware.ImageAware;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.imageloader.core.listener.ImageLoadingListener;
import com.neusoft.app.imageloader.core.listener.ImageLoadingProgressListener;
import com.neusoft.deyesdemo.R;

public class ImageLoaderUtil {
	/**
	 * The caller chooses both caches, and radius goes to RoundedBitmapDisplayer. Head methods pass
	 * 200 and corner-image methods pass 5, both with disk and memory caching on. Unlike the two
	 * getImageOptionDefault presets, this one does not set resetViewBeforeLoading.
	 */
	public static DisplayImageOptions getImageOptionRounded(int defaultId,
			boolean cacheOnDisk,boolean cacheInMemory,int radius) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
		// 设置图片在下载期间显示的图片
		.showImageOnLoading(defaultId)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(defaultId)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(defaultId)
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(cacheInMemory)
		// 设置下载的图片是否缓存在SD卡中
		.cacheOnDisk(cacheOnDisk)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true)
		// 是否设置为圆角，弧度为多少
		.displayer(new RoundedBitmapDisplayer(radius))
		// 设置图片的解码类型
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		return options;
	}

	/**
	 * General preset used by most display methods: both caches on, a plain displayer, and the view
	 * reset before loading.
	 */
	public static DisplayImageOptions getImageOptionDefault(int defaultId) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
		// 设置图片在下载期间显示的图片
		.showImageOnLoading(defaultId)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(defaultId)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(defaultId)
		// 设置下载的图片是否缓存在内存中
		// 设置下载的图片是否缓存在SD卡中
		.cacheInMemory(true)
		.cacheOnDisk(true)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)

		.build();
		return options;
	}

	/**
	 * Matches the one-argument getImageOptionDefault except that the displayer rounds corners by
	 * radius. It differs from getImageOptionRounded only in its fixed caching and the view reset.
	 */
	public static DisplayImageOptions getImageOptionDefault(int defaultId,int radius) {
	
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		// 设置图片在下载期间显示的图片
		.showImageOnLoading(defaultId)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(defaultId)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(defaultId)
		// 设置下载的图片是否缓存在内存中
		// 设置下载的图片是否缓存在SD卡中
		.cacheInMemory(true)
		.cacheOnDisk(true)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true)
		// 是否设置为圆角，弧度为多少
		.displayer(new RoundedBitmapDisplayer(radius))
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		return options;
	}

	/**
	 * 加载预览图片
	 */
	public static DisplayImageOptions getImageOptionWithInSampleSize(int defaultId, int inSampleSize) {
		// BitmapFactory reads inSampleSize as a per-dimension divisor. For example, 2 would decode
		// a 2000x1000 image as 1000x500 and cut pixel memory to a quarter; displayImagePhtoPick
		// passes 6.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = inSampleSize;
		// Images are cached in memory but never written to disk. EXACTLY scaling is set alongside
		// the sample-size decode options.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			// 设置图片在下载期间显示的图片
			.showImageOnLoading(defaultId)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(defaultId)
			// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnFail(defaultId)
			// 设置下载的图片是否缓存在内存中
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisk(false)
			// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.imageScaleType(ImageScaleType.EXACTLY)
			.decodingOptions(opt)
			.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		return options;
	}

	/**
	 * Like getImageOptionRounded but with no displayer set, so the loader's default display
	 * applies; the caller chooses the caching.
	 */
	public static DisplayImageOptions getImageOption(int defaultId,
			boolean cacheOnDisk,boolean cacheInMemory) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
		// 设置图片在下载期间显示的图片
		.showImageOnLoading(defaultId)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(defaultId)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(defaultId)
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(cacheInMemory)
		// 设置下载的图片是否缓存在SD卡中
		.cacheOnDisk(cacheOnDisk)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true)
		    // 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		return options;
	}

	public static void displayHeadDefault(String url, String gender,ImageView imgHead){
		DisplayImageOptions imgOption=null;
		// Calling equals on the constant means a null gender falls to the else branch instead of
		// throwing. Only the exact string "女" selects the nv placeholder; every other value gets
		// the men placeholder.
		if("女".equals(gender)){
			imgOption=ImageLoaderUtil
					.getImageOptionRounded(com.neusoft.deyesdemo.R.drawable.icon_head_defalut_nv,true,true,200);
		}else{
			imgOption=ImageLoaderUtil
					.getImageOptionRounded(com.neusoft.deyesdemo.R.drawable.icon_head_defalut_men,true,true,200);
		}
		
		
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption);
	}
	/**
	 * Rounded head with a placeholder id chosen by the caller, using the same radius 200 and both
	 * caches as displayHeadDefault.
	 */
	public static void displayHead(String url, ImageView imgHead,int def){
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionRounded(def,true,true, 200); 
		
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption);
	}
	public static void displayImageDefault(String url, ImageView imgHead){
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionDefault(com.neusoft.deyesdemo.R.drawable.icon_image_default); 
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption);
	}

	/**
	 * Same options as displayImageDefault, but the target is an ImageViewAware that the caller has
	 * already wrapped.
	 */
	public static void displayImageThumd(String url, ImageViewAware imgHead){
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionDefault(com.neusoft.deyesdemo.R.drawable.icon_image_default);
		ImageLoader.getInstance().displayImage(url, imgHead, imgOption);
	}
	/**
	 * Both listeners are forwarded unchanged, and the options match displayImageDefault.
	 */
	public static void displayImageProgress(String url, ImageView imgHead
			,ImageLoadingListener listener,ImageLoadingProgressListener progressListener) {
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionDefault(com.neusoft.deyesdemo.R.drawable.icon_image_default); 
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption,listener,progressListener);
		
		
		
	}
	/**
	 * Radius 5 gives lightly rounded corners over the default image placeholder. The two-argument
	 * overload below builds identical options but passes no listeners.
	 */
	public static void displayCornerImageProgress(String url, ImageView imgHead
			,ImageLoadingListener listener,ImageLoadingProgressListener progressListener) {
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionRounded(com.neusoft.deyesdemo.R.drawable.icon_image_default,true,true,5); 
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption,listener,progressListener);
		
		
		
	}
	public static void displayCornerImageProgress(String url, ImageView imgHead) {
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionRounded(com.neusoft.deyesdemo.R.drawable.icon_image_default,true,true,5); 
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption);
		
		
		
	}
	public static void displayImage(String url, ImageView imgHead,int def) {
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionDefault(def); 
		ImageLoader.getInstance().displayImage(url,imgHead, imgOption);
	}
	/**
	 * Rounded counterpart of displayImage. It goes through the radius overload of
	 * getImageOptionDefault, so unlike displayCornerImageProgress the view is reset before
	 * loading.
	 */
	public static void displayImageCorner(String url, ImageView imgHead,int def,int radius) {
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionDefault(def,radius); 
		ImageLoader.getInstance().displayImage(url,imgHead, imgOption);
	}
	public static void displayImageListener(String url, ImageView imgHead ,ImageLoadingListener listener) {
		DisplayImageOptions imgOption=ImageLoaderUtil.getImageOptionDefault(com.neusoft.deyesdemo.R.drawable.icon_image_default); 
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption,listener);
	}
	/**
	 * Uses the sample-size preset with 6, so the result is cached only in memory, and the target
	 * can be any ImageAware.
	 */
	public static void displayImagePhtoPick(String url, ImageAware imgHead ,ImageLoadingListener listener) {
		DisplayImageOptions imgOption= ImageLoaderUtil.getImageOptionWithInSampleSize(com.neusoft.deyesdemo.R.drawable.icon_image_default,6);
		ImageLoader.getInstance().displayImage(url,
				imgHead, imgOption,listener);
	}
}
