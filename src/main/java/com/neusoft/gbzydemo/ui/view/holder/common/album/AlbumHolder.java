/*
 * A grid cell for an album list: the first position always shows the "add" tile, and every later
 * position shows a photo thumbnail loaded from the item's URL. The base holder calls
 * preparedHolder to build the cell view, then initViewHolder to look up its two images, and then
 * setData on each bind.
 */
package com.neusoft.gbzydemo.ui.view.holder.common.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.ui.adapter.common.album.AlbumAdappter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

public class AlbumHolder extends ViewHolder<AlbumListItem> {

    private ImageView imgPhoto;
    private ImageView imgAdd;

    public AlbumHolder(Context mContext, AlbumAdappter mAdappter) {
        super(mContext, mAdappter);
    }

    @Override
    protected void preparedHolder() {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against the list at this point.
        mConverView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_album_item, null);
    }

    @Override
    protected void initViewHolder() {
        imgPhoto = (ImageView) findViewById(R.id.img_photo);
        imgAdd = (ImageView) findViewById(R.id.img_add);
    }

    @Override
    public void setData(int position, final AlbumListItem data) {
        // Position 0 is kept for the add tile whatever the item holds, so data at position 0 is
        // never read.
        if (position == 0) {
            imgAdd.setVisibility(View.VISIBLE);
            imgPhoto.setVisibility(View.GONE);
        }
        else {
            // Both images get their visibility set on every bind, because a recycled cell may last
            // have been used for the other case.
            imgPhoto.setVisibility(View.VISIBLE);
            imgAdd.setVisibility(View.GONE);
            String url = data.getUrl();
            // The ImageSize of 320 by 320 is the decode target passed to the loader, not the size
            // of the view on screen.
            ImageLoaderUtil.displayImageThumd(url, new ImageViewAware(imgPhoto, new ImageSize(320, 320)));
        }
    }

}
