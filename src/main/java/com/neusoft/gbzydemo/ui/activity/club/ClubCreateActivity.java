/*
 * Collects the fields for a new club into one request object that lives for the whole screen, and
 * submits it when the title bar's right action is tapped. The logo, join-verification, friend and
 * location rows each open a picker for a result. Each picker's return updates the request (or, for
 * the logo, the held stream) and the matching row on screen. The logo stream is uploaded only
 * after the server reports the club created, because the upload needs the new club id. It is
 * closed whenever it is replaced and when the screen is destroyed.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubCreateResp;
import com.neusoft.gbzydemo.entity.request.club.ClubCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;
import com.neusoft.gbzydemo.ui.activity.common.FriendsInviteActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendAddAdapter;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 俱乐部创建界面
 */
public class ClubCreateActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener, AdapterView.OnItemClickListener{

	/**
	 * Created in initData and changed by every picker result and by createClub, so initData must
	 * run before any click handler uses it.
	 */
	protected ClubCreateRequest clubCreateRequest;	//创建俱乐部请求类

	protected EditText edtClubName;		//俱乐部名称
	protected EditText edtClubWords;	//俱乐部宣言

	protected SettingsItemView settingsClubHead;	//设置俱乐部LOGO
	protected SettingsItemView settingsLocation;	//设置俱乐部位置
	
	protected SettingsItemView idVerfy;				//加入验证

	protected GridView gvFriends;					//设置俱乐部朋友
	protected FriendAddAdapter friendAddAdapter;	//俱乐部朋友适配器
	
	/**
	 * Null means no logo has been chosen. Otherwise it stays open until it is handed to the upload
	 * after creation, replaced by another pick, or closed in onDestroy.
	 */
	protected InputStream imgStream;	//俱乐部LOGO数据流

	/**
	 * onActivityResult tells the four pickers apart only by these request codes, so the values
	 * must stay distinct.
	 */
	private final int ACTIVITY_RESULT_FOR_HEAD =

		0;	//选择封面页

	private final int ACTIVITY_RESULT_FOR_VERIFY = 1;	//选择身份验证页
	
	private final int ACTIVITY_RESULT_FOR_FRIENDS = 2;	//选择好友页

	private final int ACTIVITY_RESULT_FOR_LOCATION = 3;	//选择位置页

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_club_create);
	}

	@Override
	protected void initView() {
		initTitle("创建俱乐部", "完成");

		edtClubName = (EditText) findViewById(R.id.edt_settings_name);
		edtClubWords = (EditText) findViewById(R.id.edt_settings_words);
		
		settingsClubHead = (SettingsItemView) findViewById(R.id.settings_head);
		settingsClubHead.setOnSettingsItemClickListener(this);
		settingsLocation = (SettingsItemView) findViewById(R.id.settings_location);
		settingsLocation.setOnSettingsItemClickListener(this);
		idVerfy = (SettingsItemView) findViewById(R.id.settings_id_verify);
		idVerfy.setOnSettingsItemClickListener(this);
		
		gvFriends = (NeuGridView) findViewById(R.id.gv_friends);
		friendAddAdapter = new FriendAddAdapter(this);
		gvFriends.setAdapter(friendAddAdapter);
		gvFriends.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		clubCreateRequest = new ClubCreateRequest();
		// Both the row and the request start as "不限", with coordinates from LatlngUtil, so a club
		// created without opening the location picker still carries a position. City stays unset
		// on this path.
		settingsLocation.setValue("不限");
		clubCreateRequest.setClusterPoint("不限");
		clubCreateRequest.setLongitude(LatlngUtil.getLng());
		clubCreateRequest.setLatitude(LatlngUtil.getLat());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.lin_title_right) {
			// Disabling the action before sending blocks a second submit from repeated taps. It is
			// enabled again by the empty-name check or by the listener's onFinish.
			enableRightAction(false);
			createClub();

		}
	}

	/**
	 * 创建俱乐部
	 * @method createClub
	 */
	private void createClub() {
		clubCreateRequest.setName(edtClubName.getText().toString());
		// Only an exactly empty name is rejected here; any other text, including spaces, is sent
		// to the server.
		if (clubCreateRequest.getName().equals("")) {
			showToast("请输入俱乐部名称");
			enableRightAction(true);
			return;
		}
		clubCreateRequest.setDeclaration(edtClubWords.getText().toString());
		clubCreateRequest.setCreatorId(AppContext.getInstance().getUserId_2());

		HttpClubApi.getInstance(this).createClub(clubCreateRequest, true, new HttpResponeListener<ClubCreateResp>() {

			@Override
			public void responeData(ClubCreateResp commonResponse) {

				if (commonResponse != null) {
					// Status 0 means created and 2 means the name is taken. Any other status, or a
					// null response, gives the generic failure toast and keeps the screen open for
					// another try.
					if (commonResponse.getStatus() == 0) {
						showToast("俱乐部创建成功");
						// The upload runs here because it needs the club id from the response. Its
						// listener is null, so the screen finishes without waiting for the
						// upload's outcome.
						if (imgStream != null) {	//若有LOGO就上传
							ImageUploadUtil.uploadClubHead(mContext,
									commonResponse.getClubId(), imgStream, null);
							// Clearing the field after handing the stream to the upload keeps
							// closeImgStream in onDestroy from closing it.
							imgStream = null;

						}

						// RESULT_OK tells the calling screen that a club was created.
						setResult(RESULT_OK);
						finish();
					} else if (commonResponse.getStatus() == 2) {
						showToast("俱乐部名称已经存在");
					} else {
						showToast("创建失败");
					}
				} else {
					showToast("创建失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Re-enabling the action when the request finishes lets the user retry after a
				// failure or a name clash.
				enableRightAction(true);
			}
		});
	}

	@Override
	/**
	 * 设置项的点击处理
	 */
	public void onSettingsItemClick(SettingsItemView v) {
		int viewId = v.getId();
		if (viewId == R.id.settings_id_verify) {	//验证条件
			Bundle bundle = new Bundle();
			// The current verify values are passed in so the picker opens with the last choice.
			// The keys "approve" and "approve_info" match the ones read back in onActivityResult.
			bundle.putInt("approve", clubCreateRequest.getVerify());
			bundle.putString("approve_info", clubCreateRequest.getVerifyItem());
			startActivityForResult(this, CreateIDVerifyActivity.class, ACTIVITY_RESULT_FOR_VERIFY, bundle);
		} else if (viewId == R.id.settings_head) {	//LOGO
			startActivityForResult(this, ClubHeadPickActivity.class, ACTIVITY_RESULT_FOR_HEAD);
		} else if (viewId == R.id.settings_location) {	//地址
			startActivityForResult(this, LocationListActivity.class, ACTIVITY_RESULT_FOR_LOCATION);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_RESULT_FOR_VERIFY) {	//身份验证
			if (resultCode == RESULT_OK && data != null) {
				int approve = data.getIntExtra("approve", 0);
				String approveItem = data.getStringExtra("approve_info");

				// The two values give four labels. Approve 1 with info text gives "需身份验证", and
				// approve 1 with empty info gives "需要我批准". Approve 0 with info gives "要求用户提交信息",
				// and approve 0 with empty info gives "无需身份验证". Any other approve value leaves the
				// label as it was, but both values are still stored on the request.
				if (approve == 1 && approveItem.length() > 0) {
					idVerfy.setValue("需身份验证");
				} else if (approve == 1 && approveItem.length() == 0) {
					idVerfy.setValue("需要我批准");
				} else if (approve == 0 && approveItem.length() > 0) {
					idVerfy.setValue("要求用户提交信息");
				} else if (approve == 0 && approveItem.length() == 0) {
					idVerfy.setValue("无需身份验证");
				}
				clubCreateRequest.setVerify(approve);
				clubCreateRequest.setVerifyItem(approveItem);
			}
		} else if (requestCode == ACTIVITY_RESULT_FOR_HEAD) {	//LOGO
			if (data != null) {
				String imgUrl = data.getStringExtra("head_url");
				int from = data.getIntExtra("head_from", 0);

				try {
					if (from == ClubHeadPickActivity.HEAD_FROM_ASSETS) {
						// The new stream is opened before the old one is closed, so if opening
						// throws, the previous logo and its stream stay in place.
						InputStream newStream = this.getResources().getAssets().open(imgUrl, AssetManager.ACCESS_RANDOM);
						closeImgStream();
						imgStream = newStream;
						// The preview gets the same path as the stream, with a scheme prefix
						// matching where it came from.
						settingsClubHead.setImage("assets://" + imgUrl);
					} else if (from == ClubHeadPickActivity.HEAD_FROM_ALBUM) {
						InputStream newStream = new FileInputStream(new File(imgUrl));
						closeImgStream();
						imgStream = newStream;
						settingsClubHead.setImage("file://" + imgUrl);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (requestCode == ACTIVITY_RESULT_FOR_FRIENDS) {	//添加朋友
			if (data != null) {
				// "ids" and "vers" are parallel comma-separated lists. For example, ids "12,34"
				// with vers "3,5" adds user 12 with head 3, then user 34 with head 5. The raw ids
				// string is stored on the request unchanged.
				String ids = data.getStringExtra("ids");
				String heads = data.getStringExtra("vers");
				clubCreateRequest.setMemberIds(ids);

				if (ids.equals("") || heads.equals("")) {
					//若没有朋友则初始化
					friendAddAdapter.clearUser();
				} else {
					String[] idsArr = ids.split(",");
					String[] headsArr = heads.split(",");

					friendAddAdapter.clearUser();
					// Every entry must parse as a number, and the heads list must have at least as
					// many entries as the ids list, since the loop runs over the ids.
					for (int i = 0; i < idsArr.length; i++) {
						friendAddAdapter.addUserId(Long.parseLong(idsArr[i]));
						friendAddAdapter.addHeadId(Integer.parseInt(headsArr[i]));
					}

				}

				// The adapter is refreshed in both cases, so clearing the friends also updates the
				// grid.
				friendAddAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == ACTIVITY_RESULT_FOR_LOCATION) {	//地址
			if (data != null) {
				LocationListEntity le = (LocationListEntity) data.getSerializableExtra("location");
				if (le != null) {
					clubCreateRequest.setClusterPoint(le.getAddress());
					clubCreateRequest.setCity(le.getName());
					clubCreateRequest.setLatitude(le.getLat());
					clubCreateRequest.setLongitude(le.getLng());
					settingsLocation.setValue(le.getAddress());
				} else {
					clubCreateRequest.setClusterPoint("不限");
					clubCreateRequest.setCity("不限");
					clubCreateRequest.setLatitude(LatlngUtil.getLat());
					clubCreateRequest.setLongitude(LatlngUtil.getLng());
					settingsLocation.setValue("不限");
				}
			}
		}

	}

	private void closeImgStream() {
		FileUtil.close(imgStream);
		// Nulling the field makes later checks treat the logo as unset.
		imgStream = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeImgStream();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	//添加朋友
		//若有朋友则展示原来的朋友列表
		if (clubCreateRequest.getMemberIds() == null || clubCreateRequest.getMemberIds().equals("")) {
			startActivityForResult(this, FriendsInviteActivity.class, ACTIVITY_RESULT_FOR_FRIENDS);
		} else {
			Bundle b = new Bundle();
			b.putString("ids", clubCreateRequest.getMemberIds());
			startActivityForResult(this, FriendsInviteActivity.class, ACTIVITY_RESULT_FOR_FRIENDS, b);
		}
	}

}
