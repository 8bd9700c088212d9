/*
 * Keeps a PhotoViewAttacher in step with the ImageView. Each new drawable, resource or URI, and
 * each size change, runs the attacher's update. Tap listeners are handed straight to the attacher.
 */
package com.neusoft.app.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose photo can be zoomed and moved (see {@link PhotoViewAttacher}).
 */
public class PhotoView extends ImageView {

	/**
	 * Null only while the ImageView constructor runs; it is set once, right after.
	 */
	private PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attacher is made after super returns, so setters the ImageView constructor calls
		// find it null, which update guards against.
		attacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		update();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		update();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	private void update() {
		// The ImageView constructor may set an image before the attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}
}
