/*
 * Backs an image grid in which a trailing placeholder item, an AlbumListItem with no filename,
 * draws the "add photo" icon. The placeholder is kept only while fewer than nine real images are
 * held and showAdd is true. addImages and setImages both rebuild the list around that placeholder
 * and then refresh the grid. The addType value decides whether addImages puts the placeholder
 * back.
 */
package com.neusoft.gbzydemo.ui.adapter.rungroup;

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

/**
 * showAdd tells getView whether the last item is the placeholder rather than a real image.
 */
public class ImagesAlterAdapter extends CommonAdapter<AlbumListItem> {
    //添加图片
    private boolean showAdd;
    //添加图片的来源
    private int addType;

    public ImagesAlterAdapter(Context context) {
        super(context);

        addType = 1;

        // Starts with only the placeholder, so an empty grid still shows the add icon.
        mData.add(new AlbumListItem());

        showAdd = true;
    }

    @Override
    public View getView(int position, View view,
                        ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_img, null);
            holder.img = (ImageView) view.findViewById(R.id.img);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Binds the image only when the parent has exactly `position` children, i.e. the view is
        // about to become its next child; on other calls the view is returned with whatever it
        // last showed.
        if (viewGroup.getChildCount() == position) {
            // The last item is drawn as the add icon only while showAdd is set; otherwise its
            // filename is turned into a URL and loaded.
            if (position == mData.size() - 1 && showAdd) {
                holder.img.setImageResource(R.drawable.icon_photo_add);
            }
            else {
                String url = ImageUrlUtil.spellUrlFromString(mData.get(position).getFilename());
                ImageLoaderUtil.displayImageDefault(url, holder.img);
            }
        }

        return view;
    }

    /**
     * 添加图片到末尾
     * @param data
     */
    public void addImages(List<AlbumListItem> data) {
        // Drops entries with a null filename, which removes the old placeholder before the new
        // images are appended.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFilename() == null) {
                mData.remove(i);
            }
        }
        mData.addAll(data);
        // With source type 3 no placeholder is added and adding is switched off; any other type
        // re-adds it subject to the nine-image cap.
        if(addType == 3){
            showAdd = false;
        }else {
            mData.add(new AlbumListItem());
            // Caps real images at nine: 6 existing + 3 new + placeholder = 10 items, so the
            // placeholder at index 9 is removed and showAdd turns false.
            if (mData.size() == 10) {
                mData.remove(9);
                showAdd = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置图片
     * @param data
     */
    public void setImages(List<AlbumListItem> data) {
        mData.clear();
        mData.addAll(data);
        // Nine or more images leave no placeholder; with fewer, one is appended and adding is
        // re-enabled.
        if (data.size() < 9) {
            mData.add(new AlbumListItem());
            showAdd = true;
        } else {
            showAdd = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 是否有新增图片的功能
     * @return
     */
    public boolean isShowAdd() {
        return showAdd;
    }

    public int getAddType() {
        return addType;
    }

    /**
     * 设置添加图片的来源
     * @param type
     */
    public void setAddType(int type) {
        addType = type;
    }

    class ViewHolder{
        public ImageView img;
    }
}
