/*
 * Builds a run summary card for sharing: it reads a run record from the launching intent, fills in
 * the nickname, date, city, distance, time and pace, draws the route, and lets the user page
 * through background images, each with its own slogan. The user can add one photo of their own as
 * an extra page, edit the slogan and its font in another screen, and cycle the route line's style
 * and size by tapping it. The share buttons pass the card layout to the inherited share methods,
 * and shareStart and shareFinish toggle the editing decorations around each share. The current
 * page index in randomInt is shared by the arrow buttons, the page listener and the photo result
 * handler.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.download.ImageDownloader;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.adapter.run.ShareImagePagerAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogExFragment;
import com.neusoft.gbzydemo.ui.view.run.info.RouteLineViewEx;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public class ShareSaveActivity extends ShareCommonActivity implements View.OnClickListener {
	/**
	 * Request code for the slogan editor; its result is applied only when the result code matches
	 * the editor's own constant.
	 */
	private static final int ACTIVITY_REQUEST_FOR_SLOGAN = 51;
	/**
	 * Request code for the photo picker, which is asked for a single cropped image.
	 */
	private final int SHARE_SAVE_ACTIVITY_RESULT_FOR_PHOTE = 50;
	private ImageView headImg;// 头像
	private NeuImageView imgPictures;// 照相机

	private ViewPager viewPager;// 图片背景动态切换
	private NeuImageView imgPre, imgNext;// 图片选择

	private TextView nickNameTxt;// 昵称
	private TextView dateTxt;// 日期
	private TextView cityTxt;
	private NeuImageView shutImg;// 关闭
	private TextView warnTxt;// 标语
	private ImageView renzhengImg;
	private TextView mileageTxt;// 里程
	private TextView timeTxt;// 时间
	private TextView meanSpeedTxt;// 平均配速

	private NeuButton weChatFriendsBtn;// 分享按钮
	private NeuButton weChatCircleBtn;
	private NeuButton sinaBtn;
	private NeuButton qqBtn;

	private RouteLineViewEx routeline;// 路线图
	private ImageView imgLine;// 路线图

	private String[] titles;// 标题数组
	private ShareIntentEntity entity;// 生成实体

	private String photoTitle;

	private LinearLayout linearLayout;// 布局

	private String userName;// 用户名
	private SimpleDateFormat sf = new SimpleDateFormat("MM/dd");// 日期格式
	/**
	 * Route line style from the run record, passed to the route view when drawing.
	 */
	private int type = 1;// 默认线路颜色类型

	private ShareImagePagerAdapter sharePagerAdapter;
	/**
	 * Index of the page on show; the arrow buttons step it, the page listener overwrites it on
	 * each selection, and a photo result sets it to the photo page.
	 */
	private int randomInt;// 随机数
	int lastState;
	/**
	 * False until the first photo is added; after that, a new photo replaces the existing photo
	 * entry instead of adding a second one.
	 */
	private boolean isClickPhoto = false;
	/**
	 * Font id returned by the slogan editor and sent back to it on the next edit.
	 */
	private int mCurrFont = 0;

	private String imageUrl;// 图片路径
	private ImageView shareLogo;

	/**
	 * 分享背景图
	 */
	private int[] imageBgs = new int[] { R.drawable.share_bg_1, R.drawable.share_bg_2, R.drawable.share_bg_3,
			R.drawable.share_bg_4, R.drawable.share_bg_5, R.drawable.share_bg_6, R.drawable.share_bg_7,
			R.drawable.share_bg_8 };

	/**
	 * Image URIs for the pager: the eight drawables in order, then at most one picked photo at
	 * index 8.
	 */
	private ArrayList<String> mStringList = null;

	/**
	 * Next route style that a tap on the route image applies; it starts at 1, so the first tap
	 * switches to the grey line.
	 */
	private int imageClickInt = 1;// 对应路线图的显示状态

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_share_save);
	}

	@Override
	protected void initView() {
		headImg = (ImageView) findViewById(R.id.head_img);
		imgPictures = (NeuImageView) findViewById(R.id.img_pictures);
		nickNameTxt = (TextView) findViewById(R.id.nick_name);
		dateTxt = (TextView) findViewById(R.id.date_txt);
		shutImg = (NeuImageView) findViewById(R.id.shut_img);
		warnTxt = (TextView) findViewById(R.id.warn_txt);
		mileageTxt = (TextView) findViewById(R.id.mileage_txt);
		timeTxt = (TextView) findViewById(R.id.time_txt);
		meanSpeedTxt = (TextView) findViewById(R.id.meanspeed_txt);

		weChatFriendsBtn = (NeuButton) findViewById(R.id.wechat_friends_btn);
		weChatCircleBtn = (NeuButton) findViewById(R.id.wechat_circle_btn);
		sinaBtn = (NeuButton) findViewById(R.id.sina_btn);
		qqBtn = (NeuButton) findViewById(R.id.qq_btn);

		imgPre = (NeuImageView) findViewById(R.id.img_pre);
		imgNext = (NeuImageView) findViewById(R.id.img_next);

		cityTxt = (TextView) findViewById(R.id.city_txt);
		renzhengImg = (ImageView) findViewById(R.id.renzheng);

		imgLine = (ImageView) findViewById(R.id.img_line);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
		shareLogo = (ImageView) findViewById(R.id.share_logo);

		imgLine.setOnClickListener(this);
		shutImg.setOnClickListener(this);
		weChatFriendsBtn.setOnClickListener(this);
		weChatCircleBtn.setOnClickListener(this);
		sinaBtn.setOnClickListener(this);
		qqBtn.setOnClickListener(this);
		imgPictures.setOnClickListener(this);
		imgPre.setOnClickListener(this);
		imgNext.setOnClickListener(this);
		warnTxt.setOnClickListener(this);
		routeline = new RouteLineViewEx(mContext, mHandler);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The run record arrives as a serializable extra named "entity"; when it is null or empty
		// nothing below runs, and the card stays unfilled.
		entity = (ShareIntentEntity) getIntent().getExtras().getSerializable("entity");

		if (!ObjectUtil.isNullOrEmpty(entity)) {
			userName = entity.getUserName();// 用户名

			type = entity.getType();// 线路颜色类型(1-灰白虚线 2-正白实现
									// 3-隐藏路线)

			// 用户名过长时截断，分享文案也使用截断后的用户名
			if (userName != null && userName.length() > 7) {
				// Example: a 10-character name keeps its first 7 characters and gains "...", for
				// 10 characters in total.
				userName = userName.substring(0, 7) + "...";
			}
			nickNameTxt.setText(userName == null ? "" : userName);

			// The start time is in seconds, so it is multiplied by 1000 to give milliseconds; a
			// zero start time falls back to the current time.
			dateTxt.setText(sf
					.format(entity.getStartTime() == 0 ? System.currentTimeMillis() : entity.getStartTime() * 1000L));
			// 两位月+两位日
			cityTxt.setText(entity.getCity());// 所在城市

			// 调用数据转化接口
			mileageTxt.setText(RunDataFormatUtil.getLengthFormate(entity.getLength()));
			timeTxt.setText(RunDataFormatUtil.getTimeFormater(entity.getTimeSpan(), false));
			// Pace is derived from the same time span and length shown in the two fields above.
			meanSpeedTxt.setText(RunDataFormatUtil.getPace(entity.getTimeSpan(), entity.getLength()));
			// 绘制路线图
			routeline.drawRouteLine(entity.getRouteId(), type);

			// 加载头像
			String headStr = ImageUrlUtil.getUserHeadUrl(AppContext.getInstance().getUserId_2(), AppContext
					.getInstance().getResVersion());
			// The head image URL comes from the signed-in user and the resource version, not from
			// the run record.
			ImageLoaderUtil.displayHeadDefault(headStr, "", headImg);

			// 初始化适配器
			initViewAdapter();

			newComerGuide();
		}
	}

	/**
	 * 初始化适配器
	 */
	private void initViewAdapter() {
		mStringList = new ArrayList<String>();
		for (int i = 0; i < imageBgs.length; i++) {
			// Each drawable id is wrapped as an image-loader URI, so the drawables and a later
			// file path can share one string list.
			mStringList.add(ImageDownloader.Scheme.DRAWABLE.wrap("" + imageBgs[i]));
		}
		sharePagerAdapter = new ShareImagePagerAdapter(mContext, mStringList, viewPager);
		viewPager.setAdapter(sharePagerAdapter);
		// Must run after setAdapter, because it jumps the pager to a random page.
		setShareBgAndTitle();

		// The listener is attached after the first jump, so that jump does not pass through
		// onPageSelected; setShareBgAndTitle sets the first title itself.
		viewPager.setOnPageChangeListener(new ShareImagePageChangeListener());
	}

	/**
	 * 添加新手向导
	 */
	private void newComerGuide() {
		// The guide shows only while the stored flag is 0; the flag is set to 1 straight after, so
		// later visits skip it.
		if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_share_image", 0) == 0) {
			GuideDialogExFragment.show(getSupportFragmentManager(), GuideDialogExFragment.GUIDE_SHARE_IMAGE);
			AppContext.getInstance().getPreAppUtils().put("guide_model_share_image", 1);
		}
	}

	/**
	 * 设置随机分享图片并且设置标题
	 */
	private void setShareBgAndTitle() {
		// 标题的字体
		Typeface typeFaceSimple = Typeface.createFromAsset(getAssets(), "fonts/font_cool.ttf");
		warnTxt.setTypeface(typeFaceSimple);

		Random random = new Random();
		// nextInt(8) yields 0 to 7, one of the eight backgrounds; the same index picks the title,
		// so the share_title array needs at least eight entries.
		randomInt = random.nextInt(8);// 随机出一个图片然后设置为默认的
		titles = getResources().getStringArray(R.array.share_title);

		viewPager.setCurrentItem(randomInt, false);
		warnTxt.setText(titles[randomInt]);
	}

	/**
	 * 左右按钮的响应事件
	 * 
	 * @param position
	 */
	private void setBgAndTitleByRandom(int position) {

		// Wraps the page index at both ends. With 8 backgrounds, stepping back to 0 or below moves
		// ahead by 8, and reaching 159 (8 * 20 - 1) jumps to 7. Both map to the same background index
		// under the modulo below. randomInt is not changed here; onPageSelected records the page
		// shown.
		if (position <= 0) {
			position += mStringList.size();
		} else if (position == mStringList.size() * 20 - 1) {
			position = mStringList.size() - 1;
		}
		viewPager.setCurrentItem(position, false);

		// 自选照片页
		if (position % mStringList.size() == imageBgs.length) {
			warnTxt.setText(photoTitle);
		} else {
			warnTxt.setText(titles[position % mStringList.size()]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pictures:
			start2Photo();
			break;
		case R.id.warn_txt:
			Bundle bundle = new Bundle();
			// Line breaks in the slogan become full-width commas for the editor; the result
			// handler turns them back into line breaks.
			bundle.putString("result_slogan", StringUtil.getText(warnTxt.getText().toString().replace("\n", "，")));
			bundle.putInt("result_slogan_font_id", mCurrFont);
			startActivityForResult(this, ShareSloganActivity.class, ACTIVITY_REQUEST_FOR_SLOGAN, bundle);
			break;
		case R.id.img_next:
			// randomInt holds the last selected page, so the arrows move one page from wherever
			// the user swiped to.
			randomInt = randomInt + 1;
			setBgAndTitleByRandom(randomInt);
			break;
		case R.id.img_pre:
			randomInt = randomInt - 1;
			setBgAndTitleByRandom(randomInt);
			break;
		case R.id.qq_btn:// qq
			share2QQ();
			break;
		case R.id.sina_btn:// 新浪
			share2Weibo();
			break;
		case R.id.shut_img:
			finish();
			break;
		case R.id.img_line:// 路线图
			clickRouteChange(imageClickInt);
			break;
		case R.id.wechat_friends_btn:// 微信好友
			// An analytics event is recorded before each of the two shares that log one.
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Start_Save_RunningInfoSave_Friends);
			share2Wx();
			break;
		case R.id.wechat_circle_btn:// 微信朋友圈
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Start_Save_RunningInfoSave_Circle);
			share2WxCircle();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SHARE_SAVE_ACTIVITY_RESULT_FOR_PHOTE) {
			if (data != null) {
				imageUrl = data.getStringExtra("photo_result");

				// 计算出template 的ID，从viewpager 里找相关的view，然后改掉背景
				randomInt = imageBgs.length;
				if (isClickPhoto) {
					// On a repeat pick the old photo entry is removed before the new one is
					// appended, which keeps a single photo page; the page view already created
					// with tag "8", if found, is pointed at the new file directly.
					mStringList.remove(randomInt);
					ImageView img = (ImageView) viewPager.findViewWithTag(randomInt + "");
					if (img != null) {
						ImageLoaderUtil.displayImage("file://" + imageUrl, img, R.drawable.icon_image_default);
					}
				}
				mStringList.add("file://" + imageUrl);

				sharePagerAdapter.notifyDataSetChanged();
				// The current slogan is kept as the photo page's title and is used when that page
				// is selected later.
				photoTitle = warnTxt.getText().toString();

				viewPager.setCurrentItem(randomInt, false);
				isClickPhoto = true;
			}
		} else if (requestCode == ACTIVITY_REQUEST_FOR_SLOGAN) {
			if (resultCode == ShareSloganActivity.ACTIVITY_RESULT_FOR_SLOGAN && data != null) {
				String text = data.getStringExtra("result_slogan");
				String fontName = data.getStringExtra("result_slogan_font");
				mCurrFont = data.getIntExtra("result_slogan_font_id", 0);

				// Copies the first four preset slogans; the badge shows only when the returned
				// text matches one of them, and is left unchanged when there are fewer than four
				// presets.
				String[] slogans = new String[4];
				if (ShareUtil.getSlogan().length >= 4) {
					System.arraycopy(ShareUtil.getSlogan(), 0, slogans, 0, 4);
					if (StringUtil.isHave(slogans, StringUtil.getText(text))) {
						renzhengImg.setVisibility(View.VISIBLE);
					} else {
						renzhengImg.setVisibility(View.INVISIBLE);
					}
				}
				String str = StringUtil.getText(text).replace("，", "\n");
				// Example: a slogan of 17 or more characters after the comma conversion is shown
				// at size 30, and a shorter one at 34.
				if (str.length() > 16) {
					warnTxt.setTextSize(30);
				} else {
					warnTxt.setTextSize(34);
				}

				warnTxt.setText(str);
				// The editor returns an asset path; an empty one restores the default typeface.
				if (!TextUtils.isEmpty(fontName)) {
					Typeface typeFaceSimple = Typeface.createFromAsset(getAssets(), fontName);
					warnTxt.setTypeface(typeFaceSimple);
				} else {
					warnTxt.setTypeface(Typeface.DEFAULT);
				}
			}
		}
	}

	/**
	 * 跳转到相片选择页面
	 */
	private void start2Photo() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("photo_crop", true);
		bundle.putBoolean("photo_crop_custom", true);
		// 选择一张
		bundle.putInt("photo_max", 1);
		startActivityForResult(this, PhotoPickActivity.class, SHARE_SAVE_ACTIVITY_RESULT_FOR_PHOTE, bundle);
	}

	@Override
	protected String getShareSinaContent() {
		// Uses the truncated user name and the distance text as displayed.
		return userName + "跑了" + mileageTxt.getText().toString().trim() + "公里,给加个油吧";
	}

	/**
	 * to weixin
	 */
	private void share2Wx() {
		// The whole card layout is passed to the inherited share method.
		shareImage2Wx(linearLayout);
	}

	/**
	 * 微信朋友圈
	 */
	private void share2WxCircle() {
		shareImage2WxCircle(linearLayout);
	}

	/**
	 * to sina weibo
	 */
	private void share2Weibo() {
		shareImage2Weibo(linearLayout);
	}

	/**
	 * to QQ
	 */
	private void share2QQ() {
		shareImage2QQ(linearLayout);
	}

	@Override
	protected void shareFinish() {
		// Restores the controls and backgrounds that shareStart cleared, then closes this screen.
		shutImg.setVisibility(View.VISIBLE);
		imgPictures.setVisibility(View.VISIBLE);
		warnTxt.setBackgroundResource(R.drawable.icon_share_2paizi);
		imgLine.setBackgroundResource(R.drawable.dash_line_rectangle);
		ShareSaveActivity.this.finish();
	}

	@Override
	public void shareStart() {
		// Hides the close and camera controls and clears the slogan and route outline backgrounds
		// while a share runs.
		shutImg.setVisibility(View.GONE);
		imgPictures.setVisibility(View.INVISIBLE);
		warnTxt.setBackgroundResource(0);
		imgLine.setBackgroundResource(0);
	}

	/**
	 * Cycle: type 1 shows the grey line, 2 the white line at 280x140 dp, 3 no line and 0 the white
	 * line, all except type 2 at 200x100 dp, while imageClickInt stores the next step. Example:
	 * the first tap passes 1, shows grey and stores 2; the next tap enlarges the white line.
	 */
	private void clickRouteChange(int type) {
		if (type == 0) {
			imgLine.setImageBitmap(routeline.getWhiteLine());
			imageClickInt = 1;
		} else if (type == 1) {
			imgLine.setImageBitmap(routeline.getGreyLine());
			imageClickInt = 2;
		} else if (type == 2) {
			imgLine.setImageBitmap(routeline.getWhiteLine());
			imageClickInt = 3;
		} else if (type == 3) {
			imgLine.setImageBitmap(null);
			imageClickInt = 0;
		}

		// 设置分享 logo 图片
		setShareLogoBg(type);

		setWidthAndHeight(imgLine, type);
	}

	/**
	 * 设置分享 logo 图片
	 */
	private void setShareLogoBg(int type) {
		// The gray logo is used only with the grey route line (type 1), and the normal logo
		// otherwise.
		if (type == 1) {
			shareLogo.setImageResource(R.drawable.icon_share_logo_gray);
		} else {
			shareLogo.setImageResource(R.drawable.icon_share_logo);
		}
	}

	/**
	 * 设置图片大小
	 * 
	 * @param img
	 */
	private void setWidthAndHeight(ImageView img, int type) {
		// The cast requires the route image's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
		if (type == 2) {
			// dp values are converted to pixels for the current screen density.
			params.width = ScreenUtil.dp2px(mContext, 280);
			params.height = ScreenUtil.dp2px(mContext, 140);
		} else {
			params.width = ScreenUtil.dp2px(mContext, 200);
			params.height = ScreenUtil.dp2px(mContext, 100);
		}

		img.setLayoutParams(params);
	}

	/**
	 * Handler given to the route view at creation; message 10 shows the white route line and makes
	 * the route image visible.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				imgLine.setImageBitmap(routeline.getWhiteLine());
				imgLine.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 分享时viewpager页码监听
	 */
	class ShareImagePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Stored so the arrow buttons continue from this page.
			randomInt = position;// 记录当前显示的图片额位置
			// The badge is hidden on every page change, because the slogan resets to that page's
			// title.
			renzhengImg.setVisibility(View.INVISIBLE);
			if (position % mStringList.size() == imageBgs.length) {
				warnTxt.setText(photoTitle);
			} else {
				warnTxt.setText(titles[position % mStringList.size()]);
			}
		}

	}
}
