/*
 * Reuses the detail page layout and buttons for a list of AlbumZoren entries instead of
 * AlbumListItem. It declares its own data, currP, isEditable, resId and isAdmin, which hide the
 * base fields of the same names, and overrides the methods this flow calls so that they read these
 * fields. Paging, deleting, praising and closing follow the base page's flow. Deletion goes
 * through delPhotoFromAlbum with the entry's library id, and images load from a fixed server
 * prefix plus the entry's url.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.photo.PhotoView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.album.AlbumZoren;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新的相册详情
 */
public class AlbumDetailNewActivity extends AlbumDetailActivity {

	/**
	 * Hides the base field of the same name. Only methods declared in this class see this list.
	 */
	protected List<AlbumZoren> data = new ArrayList<AlbumZoren>();

	// 图片序号
	public int currP = 0;
	// 可否编辑
	public boolean isEditable = true;
	public long resId = 0l;
	/**
	 * Private here, and it defaults to false when the extra is missing, unlike the base page.
	 */
	private boolean isAdmin = false;

	@Override
	protected void setPageSelect() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currP = position;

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

	@Override
	protected void updateDelAction() {
		if (!isAdmin
				&& UserUtil.getUserId() != data.get(currP).getUserId()) {
			imgAction.setVisibility(View.GONE);
		} else {
			imgAction.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstance) {
		currP = getIntent().getIntExtra(INTENT_KEY_CURRPOSITION, 0);
		isAdmin = getIntent().getBooleanExtra(INTENT_KEY_ISADMIN, false);
		isEditable = getIntent().getBooleanExtra(INTENT_KEY_EDITABLE, true);
		resId = getIntent().getLongExtra(INTENT_KEY_RESID, 0l);
		// As on the base page, the first entry is dropped when editable, since it is the upload
		// tile.
		List<AlbumZoren> temp = (List<AlbumZoren>) getIntent()
				.getSerializableExtra(INTENT_KEY_DATA);
		// Failures here are only printed. A null list leaves data empty, and the guard below then
		// skips the praise fields.
		try {
			if (isEditable && temp.size() > 0) {
				temp.remove(0);
			}
			if (isAdmin || temp.get(currP).getUserId() == UserUtil.getUserId()
					) {
				imgAction.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Fills this class's list. The base updateViewPage would fill the hidden base list
		// instead.
		updateViewPage1(temp);
		txtTitle.setText((currP + 1) + "/" + data.size());

		ImagePagerNewAdapter mAdapter = new ImagePagerNewAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(currP);
		
		if (currP < data.size()) {
			txtPraiseNum.setText(String.valueOf(data.get(currP).getOkCount()));
			updateOkAction(data.get(currP).isPraise());
		}
	}

	protected void updateViewPage1(List<AlbumZoren> temp) {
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
			// Routed to praiseImg1 because the base praiseImg takes an AlbumListItem.
			praiseImg1(data.get(currP));
			break;
		default:
			break;
		}
	}

	@Override
	public void deleteImg() {
		HttpAlbumApi httpMyAlbumApi = new HttpAlbumApi(this);
		// Captured before the request so that later swipes do not change which entry is removed.
		final AlbumZoren target = data.get(currP);
		// Deletes by the entry's library id, rather than by resId and filename as the base page
		// does.
		httpMyAlbumApi.delPhotoFromAlbum(
			target.getmRLibId(), true,
			new HttpResponeListener<CommonResp>() {

				@Override
				public void responeData(CommonResp response) {
					if (null != response) {
						showToast("图片删除成功");
						data.remove(target);
						if (data.size() == 0) {
							onBackAlbum();
						} else {
							mViewPager.setAdapter(new ImagePagerNewAdapter());
							// Same clamp as the base page: with four photos and currP 3, one
							// delete leaves three, and currP becomes 2.
							if (currP >= data.size()) {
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

	public void praiseImg1(final AlbumZoren img) {
		HttpAlbumApi httpMyAlbumApi = new HttpAlbumApi(mContext);
		httpMyAlbumApi.clickImageOk(img.getmRLibId(), 0, true,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						if (null != response) {
							img.setOkCountUserIdArr(String.valueOf(AppContext
									.getInstance().getUserId_2()));
							img.setOkCount(img.getOkCount() + 1);
							// Compares by index. indexOf returns -1 once the entry has been
							// removed, and then nothing is refreshed.
							if (data.indexOf(img) == currP) {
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
	 * Overridden so the result carries this class's list rather than the base's empty one.
	 */
	@Override
	public void onBackAlbum() {
		Intent intent = getIntent();
		intent.putExtra(INTENT_KEY_RESULT, (Serializable) data);
		setResult(0x3e8, intent);
		finish();
	}

	public class ImagePagerNewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			container.addView(photoView);
			
			String url = "";
			// Entries with library id 0 use their filename directly. Others join the fixed server
			// prefix to the entry's url.
			if (data.get(position).getmRLibId() == 0l) {
				url = data.get(position).getmRLibFilename();
			} else {
				url = "http://www.album-server.example:8081/" + data.get(position).getUrl();
			}
			// Requested at a 240 by 240 target size through ImageViewAware.
			ImageLoaderUtil
			.displayImagePhtoPick(
					ImageUrlUtil.spellUrlFromString(url),
					new ImageViewAware(photoView, new ImageSize(
							240, 240)),
					null
					);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
