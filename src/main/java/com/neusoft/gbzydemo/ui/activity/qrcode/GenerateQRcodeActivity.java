/*
 * Displays a QR code for a friend, activity, club, route, live room or event, with avatar, title
 * and hint chosen by the "generate_qrcode" extra. initData reads the extras and then calls
 * getDataByType, which loads the avatar, fills the title and hint fields and builds the QR
 * payload; that call has to come before the title, encoding and hint steps that read those fields.
 * The payload is the type, id and nickname joined by hyphens and encoded with size 350. A type
 * with no matching branch still gets a payload but leaves the title and hint null.
 */
package com.neusoft.gbzydemo.ui.activity.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.zxing.encoding.EncodingHandler;

/**
 * <p>
 * Description:生成二维码页面
 * </p>
 */
public class GenerateQRcodeActivity extends BaseActivity {
	/** ---------------跳转过来的标识--------------- */
	public static final String QRCODE_TYPE = "generate_qrcode";// 标识
	public static final String QRCODE_ID = "qrcode_id";// ID
	public static final String NICKNAME = "nick_name";
	public static final String QRCODE_VERSIONS = "qrcode_versions";

	public static final int FRIENDS_QRCODE = 1;// 好友二维码标识
	public static final int ACTIVITY_QRCODE = 2;// 活动二维码标识
	public static final int CLUB_QRCODE = 3;// 俱乐部二维码标识
	public static final int ROUTELIB_QRCODE = 4;// 路线二维码标识
	public static final int LIVE_QRCODE = 7;// 直播二维码标识
	public static final int ACTIVITIES_SIGN=8;//活动签到
	public static final int EVENTS_QRCODE=9;//赛事二维码标识
	/** ---------------跳转过来的标识--------------- */
	private int from;
	private String titleStr;
	private String qrCodeContent;
	private long qrcodeId;
	private String nickNameStr;
	private ImageView headImg;
	private TextView nickName;
	private ImageView qrImg;
	private TextView hint;
	private int version;
	private String hintStr;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_generate_qrcode);
	}

	@Override
	protected void initView() {
		headImg = (ImageView) findViewById(R.id.head_img);
		nickName = (TextView) findViewById(R.id.nickname_txt);
		qrImg = (ImageView) findViewById(R.id.qr_img);
		hint = (TextView) findViewById(R.id.hint_txt);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		from = getIntent().getIntExtra(QRCODE_TYPE, 0);
		qrcodeId = getIntent().getLongExtra(QRCODE_ID, 0);
		version = getIntent().getIntExtra(QRCODE_VERSIONS, 0);
		// May be null when the caller passes no nickname; it is shown as is and also goes into the
		// payload.
		nickNameStr = getIntent().getStringExtra(NICKNAME);

		getDataByType();
		initTitle(titleStr);
		nickName.setText(nickNameStr);
		try {
			// 生成二维码
			Bitmap qrBtp = EncodingHandler.createQRCode(qrCodeContent, 350);
			qrImg.setImageBitmap(qrBtp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		hint.setText(hintStr);
	}

	/** 根据请求标识,解析不同的类型数据 */
	private void getDataByType() {
		if (from == FRIENDS_QRCODE) {// 好友二维码
			String avatarUrl = ImageUrlUtil.getUserHeadUrl(qrcodeId, version);
			ImageLoaderUtil
					.displayHeadDefault(avatarUrl, "", headImg);

			titleStr = "二维码";
			hintStr = "扫一扫上面的二维码,加我为好友吧";
		} else if (from == ACTIVITY_QRCODE) {// 活动二维码
			String avatarUrl = ImageUrlUtil.getActivityHeadUrl(qrcodeId, version);
			ImageLoaderUtil.displayHead(avatarUrl, headImg,
					R.drawable.icon_activity_round_default);

			titleStr = "活动二维码";
			hintStr = "扫一扫上面的二维码,加入活动吧";

		} else if (from == CLUB_QRCODE) {// 跑团二维码
			String clubUrl = ImageUrlUtil.getClubHeadUrl(qrcodeId, version);
			ImageLoaderUtil.displayImageCorner(clubUrl, headImg,
					R.drawable.icon_rungroup_image_default, 10);

			titleStr = "跑团二维码";
			hintStr = "扫一扫上面的二维码,加入跑团吧";

		} else if (from == ROUTELIB_QRCODE) {
			String route_url ;
			// With no "route_id" extra (or 0), the image is built from qrcodeId with the system
			// route helper; otherwise the route_id value is used.
			if (getIntent().getLongExtra("route_id", 0) == 0) {
				route_url = ImageUrlUtil.getSystemRouteHeadUrl(qrcodeId);
			} else {
				route_url = ImageUrlUtil.getRouteHeadUrl(getIntent()
						.getLongExtra("route_id", 0));
			}
			ImageLoaderUtil.displayHead(route_url, headImg,
					R.drawable.icon_club_default);

			titleStr = "路线二维码";
			hintStr = "扫一扫上面的二维码,收藏路线吧";

		} else if (from == LIVE_QRCODE) {// 直播二维码
			// Live-room and event codes reuse the club image URL builder with the same id and
			// version.
			String clubUrl = ImageUrlUtil.getClubHeadUrl(qrcodeId, version);
			ImageLoaderUtil.displayHead(clubUrl, headImg,
					R.drawable.icon_club_default);

			titleStr = "直播间二维码";
			hintStr = "扫一扫上面的二维码,赶紧加入吧!";
		}else if(from==EVENTS_QRCODE){
			String eventUrl=ImageUrlUtil.getClubHeadUrl(qrcodeId, version);
			ImageLoaderUtil.displayImageCorner(eventUrl, headImg,
					R.drawable.icon_rungroup_image_default,10);

			titleStr = "赛事二维码";
			hintStr = "扫一扫上面的二维码,赶紧加入吧!";
		}

		// For example type 1, id 42 and nickname "runner" give "1-42-runner"; a null nickname
		// gives "1-42-null".
		qrCodeContent = from + "-" + qrcodeId + "-" + nickNameStr;
	}

}
