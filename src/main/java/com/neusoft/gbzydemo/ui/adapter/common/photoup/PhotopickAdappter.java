/*
 * Backs a photo-picking grid: each row binds a PhotoItem from the supplied list, loads its file
 * path into a 320x320 thumbnail and shows a check toggle, while position 0 renders a separate cell
 * instead of a photo. A tap on the check flips the item's select flag between 0 and 1. It keeps a
 * running count in photoNum, capped by photoMax, and reports that count to the supplied Handler on
 * every tap.
 */
package com.neusoft.gbzydemo.ui.adapter.common.photoup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.widget.SquareLayout;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.PhotoItem;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

import java.util.List;

public class PhotopickAdappter extends BaseAdapter {
	/**
	 * Message what codes sent to the Handler; in both, obj carries photoNum as an Integer.
	 */
	public static final int UPDATE_PHOTONUM_HANDLER = 1001;
	public static final int UPDATE_PHOTONUM_OUTOFMAX_HANDLER = 1002;

	private Context context;
	private List<PhotoItem> data;

	private Handler mHandler;
	private int photoMax = 9;
	private boolean selectEnable = true;
	/**
	 * Counts selections made through taps here; it starts at 0 and is not derived from select
	 * flags already set in the data.
	 */
	private int photoNum = 0;

	public PhotopickAdappter(Context context, List<PhotoItem> data,
			Handler handler) {
		super();
		this.context = context;
		this.data = data;
		this.mHandler = handler;
	}

	public void setPhotoMax(int max){
		this.photoMax = max;
	}

	public void setPhotoSelectEnable(boolean flag) {
		this.selectEnable = flag;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_photo_gridview_item, null);
			holder = new Holder();
			holder.imgPhoto = (ImageView) view.findViewById(R.id.img_photo);
			holder.imgCheck = (ImageView) view
					.findViewById(R.id.img_photo_select);
			holder.imgB = (ImageView) view.findViewById(R.id.img_photo_b);
			holder.relImg1 = (SquareLayout) view.findViewById(R.id.rel_img_1);
			holder.relImg2 = (SquareLayout) view.findViewById(R.id.rel_img_2);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		final PhotoItem pi = data.get(i);
		// Position 0 shows only the second layout and loads no image or check state; every other
		// position shows the photo layout.
		if (i == 0) {
			holder.relImg1.setVisibility(View.GONE);
			holder.relImg2.setVisibility(View.VISIBLE);
		} else {
			holder.relImg2.setVisibility(View.GONE);
			holder.relImg1.setVisibility(View.VISIBLE);
			// The stored path is turned into a file URI; the failure callback hides the check for
			// a photo that could not be loaded.
			ImageLoaderUtil.displayImagePhtoPick("file:///" + pi.getPath(),
					new ImageViewAware(holder.imgPhoto, new ImageSize(320, 320)),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							LogUtil.e("--->" + loadedImage.getByteCount()
									+ "--->" + loadedImage.getWidth() + "--->"
									+ loadedImage.getHeight() + "===>"
									+ view.getWidth());
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							holder.imgCheck.setVisibility(View.GONE);
						}
					});

			// Both the check icon and the imgB overlay are reset from the item's flag, so a
			// recycled row carries nothing over from its previous item.
			holder.imgCheck
					.setImageResource(pi.getSelect() == 0 ? R.drawable.icon_photo_uncheck
							: R.drawable.icon_photo_check);
			holder.imgB.setVisibility(pi.getSelect() == 0 ? View.GONE
					: View.VISIBLE);
		}
		final Holder h = holder;
		// Set on every bind, replacing the listener of the row's previous item; it closes over
		// this row's item and holder.
		h.imgCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pi.getSelect() == 0) {
					// Example with photoMax 9: at photoNum 9 a tap on an unselected item only
					// sends the out-of-max message and changes nothing, and the count message
					// below still goes out with 9.
					if (photoNum >= photoMax) {
						mHandler.sendMessage(mHandler.obtainMessage(
								UPDATE_PHOTONUM_OUTOFMAX_HANDLER, photoNum));
					} else {
						pi.setSelect(1);
						photoNum++;
						h.imgB.setVisibility(View.VISIBLE);
						h.imgCheck
								.setImageResource(R.drawable.icon_photo_check);
					}

				} else {
					pi.setSelect(0);
					photoNum--;
					h.imgB.setVisibility(View.GONE);
					h.imgCheck
							.setImageResource(R.drawable.icon_photo_uncheck);
				}
				mHandler.sendMessage(mHandler.obtainMessage(
						UPDATE_PHOTONUM_HANDLER, photoNum));
			}
		});

		// Applied last, so selectEnable decides the check's visibility on each bind.
		h.imgCheck.setVisibility(selectEnable ? View.VISIBLE : View.GONE);
		return view;
	}

	class Holder {
		ImageView imgPhoto;
		ImageView imgCheck;
		ImageView imgB;
		SquareLayout relImg1;
		SquareLayout relImg2;
	}
}
