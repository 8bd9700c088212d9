/*
 * Lets the user pick up to nine gallery images and passes the choice to a subclass for upload.
 * initData shows a loading dialog and calls initUpload on the UI thread. It then queries
 * MediaStore on a worker thread, and the results are posted back to the UI thread into the grid
 * adapter. The grid and the horizontal strip both work on mSelectPhoto, which is handed to the
 * strip adapter's setData. Each grid toggle refreshes the strip, and each strip delete refreshes
 * the grid, so checkboxes, count text and the upload button move together. Subclasses supply
 * initUpload, onCancelAction and onUploadAction.
 */
package com.neusoft.gbzy.ui.activity.common.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.HorizontalListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.PhotoItem;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Des: 拍照上传
 */
public abstract class AlbumUploadActivity extends BaseActivity implements View.OnClickListener
{
    //Widget
    protected HorizontalListView lvPhotoSelect;
    protected GridView           gvAlbum;
    protected PhotoSelectAdapter mPhotoSelectAdapter;
    protected AlbumAdapter       mAlbumAdapter;

    protected Button   btnUpload;
    protected TextView txtCount;

    /**
     * Spacer above the grid whose height shrinks as the grid scrolls, down to 1 pixel.
     */
    protected View viewSpace;

    /**
     * Currently selected photos. The grid click handler caps it at nine, and removeSelect matches
     * entries by path.
     */
    protected List<PhotoItem> mSelectPhoto = new ArrayList<>();

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_album_upload);
    }

    /**
     * 更改Upload相关的UI
     */
    protected abstract void initUpload();

    @Override
    protected void initView() {
        //init Widget
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        txtCount = (TextView) findViewById(R.id.txt_count);
        btnUpload = (Button) findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(this);

        lvPhotoSelect = (HorizontalListView) findViewById(R.id.lv_photo_select);
        mPhotoSelectAdapter = new PhotoSelectAdapter(this);
        lvPhotoSelect.setAdapter(mPhotoSelectAdapter);
        // The strip is bound to the selection list before any photo loads, so it starts empty and
        // only shows what the grid adds.
        mPhotoSelectAdapter.setData(mSelectPhoto);

        gvAlbum = (GridView) findViewById(R.id.gv_album);
        mAlbumAdapter = new AlbumAdapter(this);
        gvAlbum.setAdapter(mAlbumAdapter);

        viewSpace = findViewById(R.id.view_space);

        gvAlbum.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first item is on screen, the spacer is 150 px minus the scroll offset,
                // floored at 1. For example, offset 40 gives 110, and offset 200 gives max(1, -50)
                // = 1. Once the first item scrolls away, the spacer is pinned at 1.
                if (firstVisibleItem == 0) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewSpace.getLayoutParams(); //取控件viewSpace当前的布局参数
                    linearParams.height = Math.max(1, 150 - getScrollY());// 高度随列表滚动距离缩小

                    viewSpace.setLayoutParams(linearParams); //使设置好的布局参数应用到控件viewSpace
                } else {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewSpace.getLayoutParams(); //取控件viewSpace当前的布局参数

                    linearParams.height = 1;
                    viewSpace.setLayoutParams(linearParams); //使设置好的布局参数应用到控件viewSpace
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by initData. Cursor columns 0 to 3 follow the order of
     * STORE_IMAGES. A row is kept only if its size exceeds 20 KiB and its path contains ".jpg" or
     * ".png" anywhere. That test is a case-sensitive substring match, so ".JPG" is rejected.
     */
    public List<PhotoItem> loadAllPhoto() {
        final List<PhotoItem> tempList = new ArrayList<>();

        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI表示外部存储的图片
        ContentResolver cr = getContentResolver();

        // 按添加时间倒序查询,之后只保留jpg和png的图片
        String[] STORE_IMAGES = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE
        };

        Cursor cursor = MediaStore.Images.Media.query(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, "date_added DESC ");

        while (cursor.moveToNext()) {

            // Column 3 is SIZE in bytes, and 20 * 1024 = 20480. A 20480-byte file is dropped and a
            // 20481-byte file is kept.
            if (cursor.getLong(3) > 20 * 1024) {
                PhotoItem pi = new PhotoItem();

                pi.setId(cursor.getString(0));
                pi.setName(cursor.getString(1));
                pi.setPath(cursor.getString(2));

                if (!TextUtils.isEmpty(pi.getPath()) && (pi.getPath().contains(".jpg") || pi.getPath().contains(".png"))) {

                    tempList.add(pi);
                }

            }
        }

        cursor.close();
        // Adapter and dialog calls must happen on the UI thread, hence the post. tempList is not
        // touched by the worker after this point.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mAlbumAdapter.setData(tempList);
            }
        });

        return tempList;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Order matters: the dialog is shown before the thread starts, because the loader's
        // UI-thread post is what dismisses it.
        showLoadingDialog();
        initUpload();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAllPhoto();
            }
        }).start();
    }

    /**
     * Estimates the grid's pixel offset as the first visible child's hidden top part plus one
     * child height per position above it. For example, position 2 with a child height of 100 and
     * top of -30 gives 30 + 200 = 230. It returns 0 when the grid has no children yet.
     */
    public int getScrollY() {
        int i = 0;
        View c = gvAlbum.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = gvAlbum.getFirstVisiblePosition();
            int top = c.getTop();
            i = -top + firstVisiblePosition * c.getHeight();
        }
        return i;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            finish();

        } else if (i == R.id.btn_cancel) {
            onCancelAction();

        } else if (i == R.id.btn_upload) {
            onUploadAction();
        }
    }

    /**
     * 取消
     */
    protected abstract void onCancelAction();

    /**
     * 上传
     */
    protected abstract void onUploadAction();

    /**
     * Removes at most one entry, the first whose path equals the given item's path, so a different
     * PhotoItem instance with the same path still matches.
     */
    protected void removeSelect(PhotoItem photoItem) {
        Iterator<PhotoItem> photoItems = mSelectPhoto.iterator();
        while (photoItems.hasNext()) {
            PhotoItem item = photoItems.next();
            if (item.getPath().equals(photoItem.getPath())) {
                photoItems.remove();
                break;
            }
        }
    }

    /**
     * 相册已选图片
     */
    public class PhotoSelectAdapter extends CommonAdapter<PhotoItem>
    {
        public PhotoSelectAdapter(Context context) {
            super(context);
        }

        /**
         * Uses the holder pattern: the inflated row caches its two image views in its tag so
         * recycled rows skip findViewById.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PhotoHolder photoHolder;
            if (convertView == null) {
                photoHolder = new PhotoHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_photo_select, null);

                photoHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
                photoHolder.btnDelete = (ImageView) convertView.findViewById(R.id.img_delete);

                convertView.setTag(photoHolder);
            } else {
                photoHolder = (PhotoHolder) convertView.getTag();
            }

            String url = "file:///" + mData.get(position).getPath();
            ImageLoaderUtil.displayImageDefault(url, photoHolder.imgPhoto);

            // The listener is set again on every bind so it captures the row's current position
            // and never acts on a recycled row's old item. Delete clears the item's select flag,
            // removes it from the selection by path, and refreshes both adapters so the grid
            // checkbox clears too.
            photoHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoItem removed = mData.get(position);
                    removed.setSelect(0);
                    removeSelect(removed);

                    notifyDataSetChanged();
                    mAlbumAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Every refresh of the strip also updates the counter label and the upload button. An
         * empty selection shows the 1-to-9 hint and disables upload, and otherwise the label shows
         * the count.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (mData.size() == 0) {
                txtCount.setText("可选择1~9张");
                btnUpload.setEnabled(false);
            } else {
                btnUpload.setEnabled(true);
                txtCount.setText("已选择" + mData.size() + "张");
            }
        }

        private class PhotoHolder
        {
            public ImageView imgPhoto;
            public ImageView btnDelete;
        }
    }

    /**
     * 相册
     */
    public class AlbumAdapter extends CommonAdapter<PhotoItem>
    {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoHolder photoHolder;
            if (convertView == null) {
                photoHolder = new PhotoHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_album_upload_select, null);

                photoHolder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
                photoHolder.cbxSelect = (CheckBox) convertView.findViewById(R.id.cbx_selected);

                convertView.setTag(photoHolder);
            } else {
                photoHolder = (PhotoHolder) convertView.getTag();
            }

            final PhotoItem photoItem = mData.get(position);
            String url = "file:///" + mData.get(position).getPath();
            ImageLoaderUtil.displayImageDefault(url, photoHolder.imgPhoto);

            // Checked state is recomputed from selection membership on every bind, because
            // recycled rows would otherwise keep another photo's checkbox.
            photoHolder.cbxSelect.setChecked(mSelectPhoto.contains(photoItem));

            // Captured so the click listener updates the checkbox of the row it was bound to.
            final PhotoHolder viewHolder = photoHolder;
            photoHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The select flag (1 selected, 0 not) and mSelectPhoto membership are updated
                    // together. At nine selected, only deselecting is allowed and a new pick shows
                    // a toast. Below nine, a tap toggles the photo in or out. Either change
                    // refreshes the strip, which updates the count and the button.
                    if (mSelectPhoto.size() == 9) {
                        if (photoItem.getSelect() == 1) {
                            photoItem.setSelect(0);
                            viewHolder.cbxSelect.setChecked(false);
                            removeSelect(photoItem);
                            mPhotoSelectAdapter.notifyDataSetChanged();
                        } else {
                            AppContext.showToast("最多选择9张图片");
                        }

                    } else {
                        if (photoItem.getSelect() == 1) {
                            photoItem.setSelect(0);
                            viewHolder.cbxSelect.setChecked(false);
                            removeSelect(photoItem);
                        } else {
                            photoItem.setSelect(1);
                            viewHolder.cbxSelect.setChecked(true);
                            mSelectPhoto.add(photoItem);
                        }
                        mPhotoSelectAdapter.notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        private class PhotoHolder
        {
            public ImageView imgPhoto;
            public CheckBox  cbxSelect;
        }
    }
}
