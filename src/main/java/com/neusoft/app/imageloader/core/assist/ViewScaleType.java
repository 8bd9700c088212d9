package com.neusoft.app.imageloader.core.assist;

import android.widget.ImageView;

/**
 * Describes scale type of {@link View}
 *
 *         支持两种视图缩放类型（view:内部,外部）
 *         FIT_INSIDE - 完全显示图片，不需要拉伸充满ImageAware
 *         CROP - 图片完全填充到  ImageAware 里
 * 
 */
public enum ViewScaleType {
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) to fit in the space of the view. <br />
	 * 将输出图片压缩到合适的尺寸与显示视图的尺寸大体上保持一致
	 */
	FIT_INSIDE,
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) so both dimensions (width and height) of the image will
	 * be equal to or larger than the corresponding dimension of the view (minus padding). <br /> The image is then centered in
	 * the view.
	 */
	CROP;

    /**
     * Defines scale type from {@link ImageView#getScaleType() ImageView scale type}
     */
    public static ViewScaleType fromImageView(ImageView imageView) {
        // Scale types that keep the whole image inside the view map to FIT_INSIDE. Every other
        // type, such as CENTER, CENTER_CROP or MATRIX, falls to CROP, where the image covers the
        // view.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return ViewScaleType.FIT_INSIDE;
            default:
                return ViewScaleType.CROP;
        }
    }
}
