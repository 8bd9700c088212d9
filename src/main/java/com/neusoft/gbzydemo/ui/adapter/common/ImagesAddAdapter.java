/*
 * Feeds a grid of album images that may begin with an add tile. While showAdd is true, mData[0] is
 * an empty placeholder item drawn with the add icon, and every other position loads its image from
 * the item's filename. The tile is kept while there are fewer than nine images and dropped once
 * there are nine.
 */
package com.neusoft.gbzydemo.ui.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.List;

public class ImagesAddAdapter extends CommonAdapter<AlbumListItem> {

    private boolean showAdd;

    public ImagesAddAdapter(Context context) {
        super(context);
        mData.add(new AlbumListItem());
        showAdd = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_img, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is the placeholder only when showAdd is true, otherwise it is a real image.
        if (position == 0 && showAdd) {
            viewHolder.img.setImageResource(R.drawable.icon_photo_add);
        } else {
            String url = ImageUrlUtil.spellUrlFromString(mData.get(position).getFilename());
            ImageLoaderUtil.displayImageDefault(url, viewHolder.img);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView img;
    }

    public void addImages(List<AlbumListItem> listItems) {
        mData.addAll(listItems);
        // The total includes the placeholder, so 1 placeholder plus 6 images plus 3 added makes
        // 10, index 0 is removed and 9 images remain without the tile.
        if (mData.size() == 10) {
            mData.remove(0);
            showAdd = false;
        }
        notifyDataSetChanged();
    }

    public void setImages(List<AlbumListItem> listItems) {
        mData.clear();
        // Eight images get a placeholder in front for 9 items, while nine or more get none.
        if (listItems.size() < 9) {
            mData.add(new AlbumListItem());
            showAdd = true;
        } else {
            showAdd = false;
        }
        mData.addAll(listItems);
        notifyDataSetChanged();
    }
}
