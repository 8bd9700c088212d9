/*
 * Shows album photos in a swipeable pager with an "n/total" title, a praise count, and praise and
 * delete buttons, and returns the edited list when it closes. initData reads the list from the
 * intent, drops the first entry when editable, copies it into data and opens the pager at the
 * requested index. The page listener and the delete and praise callbacks keep currP on the shown
 * photo, then refresh the title, count and buttons from data.get(currP). Closing by the back key
 * or the title back icon puts data into the intent as the result and finishes.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.app.photo.PhotoView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.viewpager.NeuViewPager;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册详情
 */
public class AlbumDetailActivity extends BaseActivity {

	/**
	 * The input list and the returned list travel under different keys.
	 */
	public static final String INTENT_KEY_DATA = "data";
	public static final String INTENT_KEY_RESULT = "result";
	
	public static final String INTENT_KEY_CURRPOSITION = "curr_p";
	public static final String INTENT_KEY_EDITABLE = "isEditAble";
	public static final String INTENT_KEY_ISADMIN = "isAdmin";	// 可删除图片
	public static final String INTENT_KEY_RESID = "resId";
	
	protected NeuViewPager mViewPager;
	protected TextView txtTitle;
	protected TextView txtPraiseNum;
	protected NeuImageView imgPraise;

	/**
	 * imgShare : 设置了点击监听，但点击时没有处理。
	 */
	protected NeuImageView imgShare;	
	protected NeuImageView imgBack;
	protected NeuImageView imgAction;
	
	/**
	 * Backing list for the pager. Each delete removes from it, and onBackAlbum hands it back to
	 * the caller.
	 */
	protected List<AlbumListItem> data = new ArrayList<AlbumListItem>();
	// 图片序号
	public int currP = 0;
	// 可否编辑
	public boolean isEditable = false;
	// 可否删除
	public boolean isAdmin = false;
	/**
	 * Used to build image URLs and to delete images.
	 */
	public long resId = 0l;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_album_detail);
	}

	@Override
	protected void initView() {
		mViewPager = (NeuViewPager) findViewById(R.id.vp_album);
		imgAction = (NeuImageView) findViewById(R.id.img_action);
		imgBack = (NeuImageView) findViewById(R.id.img_title_back);
		txtTitle = (TextView) findViewById(R.id.txt_title_name);
		txtPraiseNum = (TextView) findViewById(R.id.txt_praise_num);
		imgPraise = (NeuImageView) findViewById(R.id.img_praise);
		imgShare = (NeuImageView) findViewById(R.id.img_share);
		imgAction.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgPraise.setOnClickListener(this);
		imgShare.setOnClickListener(this);
		// Overridable, so a subclass installs its own page listener here.
		setPageSelect();
	}

	protected void setPageSelect() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currP = position;

				// Example: the third of five photos shows "3/5".
				txtTitle.setText((currP + 1) + "/" + data.size());

				txtPraiseNum.setText(String.valueOf(data.get(currP)
						.getOkCount()));
				updateDelAction();
				updateOkAction(data.get(currP).isPraise());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Once a photo is praised, the button shows the praised icon and is disabled, so it cannot be
	 * tapped again for that photo.
	 */
	protected void updateOkAction(boolean isOk) {
		if (isOk) {
			imgPraise.setImageResource(R.drawable.icon_photo_praise_ok);
			imgPraise.setEnabled(false);
		} else {
			imgPraise.setImageResource(R.drawable.icon_photo_praise);
			imgPraise.setEnabled(true);
		}
	}

	protected void updateDelAction() {
		// The delete button stays visible for admins and for the photo's own uploader, and is
		// hidden for everyone else.
		if (!isAdmin
				&& data.get(currP).getUserId() != UserUtil.getUserId()) {
			imgAction.setVisibility(View.GONE);
		} else {
			imgAction.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstance) {
		currP = getIntent().getIntExtra(INTENT_KEY_CURRPOSITION, 0);
		// Both flags default to true when the extras are missing, unlike the list page's defaults.
		isEditable = getIntent().getBooleanExtra(INTENT_KEY_EDITABLE, true);
		isAdmin = getIntent().getBooleanExtra(INTENT_KEY_ISADMIN, true);
		resId = getIntent().getLongExtra(INTENT_KEY_RESID, 0l);
		// 因为向AlbumDetailActivity传递数组时会放到data数组中，而data数组中的第一个条目是上传组件，
		// 所以根据上传组件的isEditable属性来判断是否可编辑，如可编辑则在这里删除第一个条目
		List<AlbumListItem> temp = (List<AlbumListItem>) getIntent()
				.getSerializableExtra(INTENT_KEY_DATA);
		
		// A null list or a currP past its end throws inside this block. The exception is only
		// printed, and updateViewPage then ignores a null list, leaving data empty.
		try {
			if (isEditable && temp.size() > 0) {
				temp.remove(0);
			}
			if (isAdmin || temp.get(currP).getUserId() == UserUtil.getUserId()
					) {
				// This only shows the button. updateDelAction hides it again when paging or
				// deleting if the rule does not allow it.
				imgAction.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		updateViewPage(temp);
		txtTitle.setText((currP + 1) + "/" + data.size());

		ImagePagerAdapter mAdapter = new ImagePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(currP);

		// Skips the praise fields when currP lies beyond the list, for example when it is empty.
		if (currP < data.size()) {
			txtPraiseNum.setText(String.valueOf(data.get(currP).getOkCount()));
			updateOkAction(data.get(currP).isPraise());
		}
	}

	/**
	 * Appends to data, and null input leaves data unchanged.
	 */
	protected void updateViewPage(List<AlbumListItem> temp) {
		if (null != temp) {
			data.addAll(temp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_back:
			onBackAlbum();
			break;
		case R.id.img_action:
			deleteImg();
			break;
		case R.id.img_praise:
			praiseImg(data.get(currP));
			break;
		default:
			break;
		}
	}

	public void deleteImg() {
		// Captured now because currP may change before the server replies.
		final AlbumListItem delItem = data.get(currP);
		ImageUploadUtil.deleteGzoneImage(AlbumDetailActivity.this, resId,
				delItem.getFilename(),
				new HttpResponeListener<UploadImgToFileResp>() {
			
			@Override
			public void responeData(UploadImgToFileResp response) {
				if (null != response) {
					showToast("图片删除成功");
					// The captured item is removed, not whatever sits at currP when the reply
					// arrives.
					data.remove(delItem);
					if (data.size() == 0) {
						// Deleting the last photo closes the page and returns the empty list.
						onBackAlbum();
					} else {
						// A new adapter makes the pager rebuild its pages around the shorter list.
						mViewPager.setAdapter(new ImagePagerAdapter());
						// Example: with three photos and currP 2, deleting the last leaves two, so
						// currP moves back to 1 and the title reads "2/2".
						if (currP >= data.size()) {	// 纠正越界
							mViewPager.setCurrentItem(data.size() - 1);
							currP = data.size() - 1;
						} else {
							mViewPager.setCurrentItem(currP);
						}
						txtTitle.setText((currP + 1) + "/" + data.size());
						txtPraiseNum.setText(String.valueOf(data.get(currP)
								.getOkCount()));
						updateDelAction();
						updateOkAction(data.get(currP).isPraise());
					}
				}
			}

	});
	}

	public void praiseImg(final AlbumListItem img) {
		HttpAlbumApi httpMyAlbumApi = new HttpAlbumApi(mContext);
		httpMyAlbumApi.clickImageOk(img.getId(), 0, true,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						if (null != response) {
							// The stored list of praising users is replaced by the current user's
							// id alone.
							img.setOkCountUserIdArr(String.valueOf(AppContext
									.getInstance().getUserId_2()));
							// The count is raised locally by one without a reload. If the photo is
							// still shown, the button is then disabled, so the same photo cannot be
							// praised again on this page.
							img.setOkCount(img.getOkCount() + 1);
							// Skips the screen refresh if the user swiped to another photo before
							// the reply.
							if (data.get(currP) == img) {
								txtPraiseNum.setText(String
										.valueOf(img.getOkCount()));
								updateOkAction(true);
							}
						}
					}

				});
	}

	@Override
	public void onBackPressed() {
		onBackAlbum();
	}

	/**
	 * 将当前图片列表作为结果返回并关闭页面
	 */
	public void onBackAlbum() {
		Intent intent = getIntent();
		intent.putExtra(INTENT_KEY_RESULT, (Serializable) data);
		// 0x3e8 is 1000. AlbumActivity picks up the list by request code and does not compare this
		// value.
		setResult(0x3e8, intent);
		finish();
	}

	/**
	 * Creates one PhotoView per page on demand and removes it in destroyItem. getCount follows
	 * data, which is why the adapter is rebuilt after each delete.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			LogUtil.e("--->");
			PhotoView photoView = new PhotoView(container.getContext());
			container.addView(photoView);
			
			String url = "";
			// Entries with id 0 use their filename directly as the URL source. Others get an album
			// URL built from resId and the filename.
			if (data.get(position).getId() == 0l) {
				url = data.get(position).getFilename();
			} else {
				url = ImageUrlUtil.getAlbumUrl(3, resId, data
						.get(position).getFilename());
				
			}
			LogUtil.e("------->" + ImageUrlUtil.spellUrlFromString(url));
			ImageLoaderUtil.displayImage(
					ImageUrlUtil.spellUrlFromString(url),
					photoView,
					R.drawable.icon_image_default);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			LogUtil.e("--->" + position);
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by the view itself, because instantiateItem returns the PhotoView.
			return view == object;
		}

	}
}
