/*
 * Collects a comment on one route and posts it for the route id passed in the intent; the comment
 * is made of five ratings, free text and photos. Each rating change writes into one shared request
 * object, and each rating or text change re-runs postEnable to decide whether the post button is
 * enabled. Posting sends that request. If the reply carries a nonzero traceId, the picked photos
 * are uploaded under it and the screen closes once the upload finishes. Photos arrive from a
 * picker screen and a detail screen through onActivityResult, which updates the adapter and
 * rechecks the button.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.entity.request.route.RouteCommetRequest;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.UploadPhotoService;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumLocalDetailActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.adapter.common.ImagesAddAdapter;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.route.RouteUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RouteCommentActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener, AdapterView.OnItemClickListener {

	private ImageView imgClose;
	// --5项打分
	private TextView txtMultiple;// 丰富多彩
	private RatingBar ratbMultiple;
	private TextView txtHealth;// 临时分类评分
	private RatingBar ratbHealth;
	private TextView txtSecret;// 注意保密
	private RatingBar ratbSecret;
	private TextView txtVacation;// 度假休闲
	private RatingBar ratbVacation;
	private TextView txtSafe;// 安全队伍
	private RatingBar ratbSafe;
	// --端内容输入
	private EditText edtContent;
	private GridView gvImgs;
	// --发送
	private Button btnPost;
	/**
	 * Index order is multiple, health, secret, safe, vacation. getUnratedCount reads all five
	 * entries, so every slot must be filled here.
	 */
	private RatingBar[] mRatingBars;
	/**
	 * Position 0 holds an add cell with no file name while it is shown, so a count of 1 means no
	 * photos have been picked yet.
	 */
	protected ImagesAddAdapter imagesAddAdapter;
	/**
	 * Left at 0 when the intent carries no route_lib_id extra.
	 */
	private long mRouteLibId;
	private RouteCommetRequest mRouteCommetRequest;// 评论输入数据包

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_comment);
	}

	@Override
	protected void initView() {
		imgClose = (ImageView) findViewById(R.id.img_close);
		imgClose.setOnClickListener(this);

		mRatingBars = new RatingBar[5];
		ratbMultiple = (RatingBar) findViewById(R.id.ratb_multiple);
		ratbMultiple.setOnRatingBarChangeListener(this);
		txtMultiple = (TextView) findViewById(R.id.txt_multiple);
		mRatingBars[0] = ratbMultiple;

		ratbHealth = (RatingBar) findViewById(R.id.ratb_health);
		ratbHealth.setOnRatingBarChangeListener(this);
		txtHealth = (TextView) findViewById(R.id.txt_health);
		mRatingBars[1] = ratbHealth;

		ratbSecret = (RatingBar) findViewById(R.id.ratb_secret);
		ratbSecret.setOnRatingBarChangeListener(this);
		txtSecret = (TextView) findViewById(R.id.txt_secret);
		mRatingBars[2] = ratbSecret;

		ratbSafe = (RatingBar) findViewById(R.id.ratb_safe);
		ratbSafe.setOnRatingBarChangeListener(this);
		txtSafe = (TextView) findViewById(R.id.txt_safe);
		mRatingBars[3] = ratbSafe;

		ratbVacation = (RatingBar) findViewById(R.id.ratb_vacation);
		ratbVacation.setOnRatingBarChangeListener(this);
		txtVacation = (TextView) findViewById(R.id.txt_vacation);
		mRatingBars[4] = ratbVacation;

		edtContent = (EditText) findViewById(R.id.edt_content);
		edtContent.addTextChangedListener(textWatcher);

		gvImgs = (GridView) findViewById(R.id.gv_imgs);
		imagesAddAdapter = new ImagesAddAdapter(this);
		gvImgs.setAdapter(imagesAddAdapter);
		imagesAddAdapter.notifyDataSetChanged();
		gvImgs.setOnItemClickListener(this);

		btnPost = (Button) findViewById(R.id.btn_post);
		btnPost.setOnClickListener(this);
		// Stays disabled until postEnable finds a rating, text or photo worth posting.
		btnPost.setEnabled(false);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mRouteLibId = getIntent().getLongExtra("route_lib_id", 0l);
		mRouteCommetRequest = new RouteCommetRequest();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_post) {// 发布
			onCreateRouteTrack();
		} else if (id == R.id.img_close) {
			finish();
		}
	}

	/**
	 * 发布线路评论
	 */
	private void onCreateRouteTrack() {
		// Posting is blocked only when some but not all bars are rated. With 0 or 5 unrated it
		// goes ahead; for example, 2 unrated shows the toast. The ratings are already in the
		// request, and only the text is copied in here.
		if (this.getUnratedCount() != 0 && this.getUnratedCount() != 5) {
			UItools.showDialogToast(this, "需要完成五项指标打分哦!");
		} else {
			mRouteCommetRequest.setContent(edtContent.getText().toString());
			showLoadingDialog();
			// The reply is handled in onSuccess as a raw JSON string; responeData is left empty.
			HttpRouteApi.getInstance(this).commentRouteLib(mRouteLibId,
					mRouteCommetRequest, new HttpResponeListener() {

						@Override
						public void responeData(Object t) {
						}

						@Override
						public void onSuccess(String message) {
							if (message == null)
								return;
							if (mContext == null)
								return;
							try {
								// The result is set before parsing, so it stays RESULT_OK even if
								// the JSON step throws; in that case the dialog closes but the
								// screen stays open.
								RouteCommentActivity.this.setResult(RESULT_OK);
								JSONObject mJsonObject = new JSONObject(message);
								// org.json getLong throws when traceId is missing, which lands in
								// the catch below.
								long mTraceId = mJsonObject.getLong("traceId");
								// Photos upload only for a nonzero traceId. That upload's finish
								// dismisses the dialog and closes the screen; a zero traceId does
								// so at once.
								if (mTraceId != 0) {
									RouteUtil
											.upLoadRouteCommentPhotos(
													mContext,
													mTraceId,
													imagesAddAdapter.getData(),
													new UploadPhotoService.OnUploadListener() {

														@Override
														public void onUploadFinish() {
															// Skipped once the context is gone, so no dialog or
															// finish call reaches a destroyed screen.
															if (mContext != null) {
																RouteCommentActivity.this
																		.dismissLoadingDialog();
																RouteCommentActivity.this
																		.finish();
															}
														}

														@Override
														public void onFinish(
																int successFlag) {
														}
													});
								} else {
									RouteCommentActivity.this.dismissLoadingDialog();
									RouteCommentActivity.this.finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
								RouteCommentActivity.this.dismissLoadingDialog();
							}

						}
					});
		}
	}

	/**
	 * 统计未打分的项数，返回0表示全部已打分
	 */
	private int getUnratedCount() {
		// Counts bars reading exactly 0. onRatingChanged moves a user-chosen 0 up to 1, so in
		// practice this counts bars the user has not touched.
		int unratedCount = 0;
		for (RatingBar ratingBar : mRatingBars) {
			if (ratingBar.getRating() == 0) {
				unratedCount++;
			}
		}
		return unratedCount;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// 增加分值
		if (rating == 0)
			rating = rating + 1;
		// The first bar stores stars truncated to int, so 3.5 becomes 3星; the other four store
		// rating*2 as points.
		if (ratingBar == ratbMultiple) {
			mRouteCommetRequest.setStarLevel((int) rating);
			txtMultiple.setText((int) rating + "星");
			if (fromUser) {
				// A user-chosen 0 was raised to 1 above, so this moves the bar itself to 1. Other
				// values under 2 are set to the same value again.
				if (rating < 2)
					ratbMultiple.setRating(rating);
			}

		} else if (ratingBar == ratbHealth) {
			// The point scale doubles the stars: 3.5 gives 7分 and the raised minimum of 1 gives
			// 2分.
			mRouteCommetRequest.setLsLevel((int) (rating * 2));
			txtHealth.setText((int) (rating * 2) + "分");
			if (fromUser) {
				if (rating < 2)
					ratbHealth.setRating(rating);
			}

		} else if (ratingBar == ratbVacation) {
			mRouteCommetRequest.setDjLevel((int) (rating * 2));
			txtVacation.setText((int) (rating * 2) + "分");
			if (fromUser) {
				if (rating < 2)
					ratbVacation.setRating(rating);
			}

		} else if (ratingBar == ratbSecret) {
			mRouteCommetRequest.setSmLevel((int) (rating * 2));
			txtSecret.setText((int) (rating * 2) + "分");
			if (fromUser) {
				if (rating < 2)
					ratbSecret.setRating(rating);
			}

		} else if (ratingBar == ratbSafe) {
			mRouteCommetRequest.setAqLevel((int) (rating * 2));
			txtSafe.setText((int) (rating * 2) + "分");
			if (fromUser) {
				if (rating < 2)
					ratbSafe.setRating(rating);
			}

		}
		// Each rating change can complete or break the all-rated state, so the button is
		// rechecked.
		this.postEnable();
	}

	/**
	 * Only afterTextChanged is used; it rechecks the button on every edit of the comment text.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			postEnable();
		}
	};

	private void postEnable() {
		// With empty text, the button is enabled if all five bars are rated or at least one photo
		// was added, i.e. the count is above 1.
		if (TextUtils.isEmpty(edtContent.getText().toString())) {
			if (this.getUnratedCount() == 0 || imagesAddAdapter.getCount() > 1) {
				btnPost.setEnabled(true);
			} else {
				btnPost.setEnabled(false);
			}
		} else {
			// With text present and all five bars rated, the button is enabled.
			if (this.getUnratedCount() == 0) {
				if (TextUtils.isEmpty(edtContent.getText().toString())
						&& imagesAddAdapter.getCount() <= 1) {
					btnPost.setEnabled(false);
				} else {
					btnPost.setEnabled(true);
				}
			} else if (imagesAddAdapter.getCount() == 1) {
				if (getUnratedCount() == 0
						|| getUnratedCount() != 0
						&& !TextUtils.isEmpty(edtContent.getText().toString())) {
					btnPost.setEnabled(true);
				} else {
					btnPost.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Request codes that let onActivityResult tell picker results from detail-screen results.
	 */
	protected final int ACTIVITY_FOR_RESULT_IMAGE = 0;

	protected final int ACTIVITY_FOR_DELETE_IMAGE = 1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) { // 加号选中则跳入相册
			Intent intent = new Intent(this, PhotoPickActivity.class);
			intent.putExtra("photo_crop", false);
			// The picker limit is 9 minus the photos already held. Because the count includes the
			// add cell, 4 entries (3 photos) give 9-4+1 = 6.
			intent.putExtra("photo_max", (9
					- imagesAddAdapter.getCount() + 1));
			startActivityForResult(intent, ACTIVITY_FOR_RESULT_IMAGE);
		} else { // 跳入图片详情界面
			Intent intent = new Intent(this, AlbumLocalDetailActivity.class);
			// While the add cell (no file name) is shown it shifts photo positions by one. At 9
			// photos it is gone and no offset is applied.
			if (TextUtils.isEmpty(imagesAddAdapter.getItem(0).getFilename())) {
				intent.putExtra("curr_p", position - 1);
			} else {
				intent.putExtra("curr_p", position);
			}
			// The detail screen gets the whole adapter list and returns the edited list under
			// "result".
			intent.putExtra("data", (Serializable) imagesAddAdapter.getData());
			startActivityForResult(intent, ACTIVITY_FOR_DELETE_IMAGE);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从相册选择图片
		if (requestCode == ACTIVITY_FOR_RESULT_IMAGE && data != null) {
			// Paths come back as one string separated by ';', and each piece becomes one item.
			String imgUrls = data.getStringExtra("photo_result");// 图片路径
			List<AlbumListItem> mAlbumListItems = new ArrayList<AlbumListItem>();
			String[] array = imgUrls.split(";");// 将图片路径循环转换
			for (String str : array) {
				AlbumListItem albumListItem = new AlbumListItem();
				// An empty piece still adds an item, just without a file name.
				if (!str.equals(""))
					albumListItem.setFilename(str);
				mAlbumListItems.add(albumListItem);
			}
			// Appends to the photos already held, while the delete branch below replaces the whole
			// list.
			imagesAddAdapter.addImages(mAlbumListItems);
			postEnable();
		} else if (requestCode == ACTIVITY_FOR_DELETE_IMAGE && data != null) { // 跳入图片详情进行删除
			List<AlbumListItem> urls = (List<AlbumListItem>) data
					.getSerializableExtra("result");

			// Replaces the list with what the detail screen returned, so removals made there take
			// effect here.
			imagesAddAdapter.setImages(urls);
			// Removing photos can leave nothing to post, so the button state is recomputed.
			postEnable();
		}
	}

}
