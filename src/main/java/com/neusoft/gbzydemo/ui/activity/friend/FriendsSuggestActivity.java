package com.neusoft.gbzydemo.ui.activity.friend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.listview.stickylist.StickyExpandableListView;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.UserLifeSummaryResponse;
import com.neusoft.gbzydemo.entity.json.friend.FriendSuggestResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendSuggestAdapter;
import com.neusoft.gbzydemo.ui.fragment.friend.FriendSugSearchFragment;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.share.ShareUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.tencent.mm.sdk.platformtools.Util;

import java.text.DecimalFormat;

public class FriendsSuggestActivity extends BaseActivity implements
		StickyExpandableListView.OnHeaderUpdateListener {
	private RelativeLayout relSearch;
	private StickyExpandableListView selvFriend;
	public FriendSuggestAdapter fAdapter;
	public FriendSugSearchFragment friendSearchF;
	private NeuButton phoneAddFriends;
	private NeuButton wechatAddFriends;
	private NeuButton wechatCircleAddFriends;
	private NeuButton qqAddFriends;
	private NeuButton sinaAddFriends;
	public boolean isSearch = false;
    private LockUILoadDialog loadDialog;
    private String mUrl,title,content;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_friend_suggest);
	}

	@Override
	protected void initView() {
		relSearch = (RelativeLayout) findViewById(R.id.rel_friend_search);
		selvFriend = (StickyExpandableListView) findViewById(R.id.lv_friend);
		phoneAddFriends = (NeuButton) findViewById(R.id.phone_add_friends);
		wechatAddFriends = (NeuButton) findViewById(R.id.wechat_add_friends);
		wechatCircleAddFriends = (NeuButton) findViewById(R.id.wechat_circle_add_friends);
		qqAddFriends = (NeuButton) findViewById(R.id.qq_add_friends);
		sinaAddFriends = (NeuButton) findViewById(R.id.sina_add_friends);
		relSearch.setOnClickListener(this);
		phoneAddFriends.setOnClickListener(this);
		wechatAddFriends.setOnClickListener(this);
		wechatCircleAddFriends.setOnClickListener(this);
		qqAddFriends.setOnClickListener(this);
		sinaAddFriends.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("新的跑友");
		fAdapter = new FriendSuggestAdapter(mContext);
		selvFriend.setAdapter(fAdapter);
		requestData();
		selvFriend.setOnHeaderUpdateListener(this);
		friendSearchF = new FriendSugSearchFragment();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.rel_friend_search) {
			isSearch = true;
			instantiateFrament(R.id.fag_layout, friendSearchF);
		} else if (id == R.id.phone_add_friends) {
			startActivity( this, CellPhoneAddFriendsActivity.class);
		} else if (id == R.id.wechat_add_friends) {
			requestShareData(0);
		} else if (id == R.id.wechat_circle_add_friends) {
			requestShareData(1);
		} else if (id == R.id.qq_add_friends) {
			requestShareData(2);
		} else if (id == R.id.sina_add_friends) {
			requestShareData(3);
		}
	}

	@Override
	public void onBackPressed() {
		if (isSearch) {
			isSearch = false;
			removeFragment(friendSearchF);
			fAdapter.notifyDataSetChanged();
		} else {
			finish();
		}
	}

	public void requestData() {
		HttpFriendApi.getInstance(mContext).getSuggestFriendsList(true,
				new HttpResponeListener<FriendSuggestResp>() {

					@Override
					public void responeData(FriendSuggestResp t) {
						if (t != null) {
							fAdapter.setData(t.getFriends());
							int count = selvFriend.getCount();
							for (int i = 0; i < count; i++) {
								selvFriend.expandGroup(i);
							}
						}
					}
				});
	}

	@Override
	public View getPinnedHeader() {
		ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.view_listitem_friend_group, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		TextView textView = (TextView) headerView
				.findViewById(R.id.txt_group_name);
		textView.setText(fAdapter.getGroup(firstVisibleGroupPos));
		ImageView imgA = (ImageView) headerView.findViewById(R.id.img_arrow);
		if (fAdapter.getGroupStatus(firstVisibleGroupPos)) {
			imgA.setImageResource(R.drawable.icon_track_arrow_down);
		} else {
			imgA.setImageResource(R.drawable.icon_track_arrow_right);
		}

	}
	

	
	private void requestShareData(final int type) {
		showLoading();
		HttpLoginApi mUserApi = HttpLoginApi.getInstance(this);
		mUserApi.getUserLifeSummary(false,
				new HttpResponeListener<UserLifeSummaryResponse>(){

					@Override
					public void responeData(UserLifeSummaryResponse t) {
						if(t!=null){
							shareWeb(type, String.valueOf(t.getDays()), t.getMileage() / 1000.0);
						}else{
							dismissLoading();
						}
						
					}
		});
	}
	
	   private void shareWeb(final int type ,String days,double mileage) {
		mUrl = ShareUrlUtil.getFriendShareUrl(mContext) + "?appId=00100202_1.9.0&userId="+UserUtil.getUserId();
	    String imgUrl = ImageUrlUtil.getUserHeadUrl(UserUtil.getUserId(),
					UserUtil.getUserImgVersion());
	    title = UserUtil.getUserNickName()+"在用戈壁之眼App记录运动,一起来吧！";
		if(mileage<10){
			content = "虽然刚开始用,但是感觉很棒,值得一试";
		}else{
		  DecimalFormat decimalFormat = new DecimalFormat("0.00");
		  content = "见证我跑了"+days+"天\n累计"+decimalFormat.format(mileage)+"公里";
		}
		if(type == 2){
			dismissLoading();
			ShareUtil.share2QQ(this, mUrl, title,
					content, imgUrl, null);
		}else{
			
			ImageLoader.getInstance().loadImage(imgUrl, new ImageSize(64, 64),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							shareOtherWeb(type, loadedImage);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.icon);
							shareOtherWeb(type, bitmap);
						}
					});
		}
	}
   
	public void shareOtherWeb(int sharedFlag, Bitmap loadedImage) {
		if (sharedFlag == 3) {
			dismissLoading();
			ShareUtil.share2Sina(mContext, mUrl, title, content, loadedImage);
		} else {
			dismissLoading();
			ShareUtil.shareWebToWX(mContext, mUrl, sharedFlag, title, content,
					Util.bmpToByteArray(loadedImage, true));
		}
	}
    
    private void showLoading() {
        if (loadDialog == null){
            loadDialog = new LockUILoadDialog(mContext, R.style.dialog);
        }

        loadDialog.setText("分享中,请稍后…");
        loadDialog.show();
    }
	
	   private void dismissLoading() {
	        if (loadDialog != null){
	            loadDialog.dismiss();
	        }
	    }

}
