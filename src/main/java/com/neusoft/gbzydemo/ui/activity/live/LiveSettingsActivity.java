package com.neusoft.gbzydemo.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberResponse;
import com.neusoft.gbzydemo.entity.request.club.ClubEditRequest;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveMapAbsActivity;
import com.neusoft.gbzydemo.ui.adapter.live.LiveSettingsAdapter;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间设置: the members (the creator may add and delete them, the others add), a new name for the
 * room and leaving it. Opened by the live room with "liveStudioId"; a new name goes back with result
 * LiveMapAbsActivity.LIVE_CHANGE_RESULT_SETTINGS and "newName".
 */
public class LiveSettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int ACTIVITY_REQUEST_ADD_MEMBER = 1;

	/** result code of LiveAddMemberActivity when members were added */
	private static final int RESULT_MEMBER_ADDED = 10;

	private long liveStudioId;

	private GridView gvMember;

	private EditText edtName;

	private LiveSettingsAdapter mAdapter;

	/** the members without the add and delete cells */
	private List<MemberEntity> members = new ArrayList<MemberEntity>();

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_live_settings);
	}

	@Override
	protected void initView() {
		initTitle("直播间设置", "保存");
		gvMember = (GridView) findViewById(R.id.gv_live_member);
		edtName = (EditText) findViewById(R.id.edt_live_name);
		findViewById(R.id.btn_live_exit).setOnClickListener(this);
		mAdapter = new LiveSettingsAdapter(this);
		gvMember.setAdapter(mAdapter);
		gvMember.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		liveStudioId = getIntent().getLongExtra("liveStudioId", 0);
		loadMembers();
	}

	public long getLiveStudioId() {
		return liveStudioId;
	}

	/**
	 * Called by the adapter after a delete; when no member is left to delete the grid leaves the
	 * delete mode.
	 */
	public void setDeleteFriendSuccess(boolean success) {
		if (success && mAdapter.getCount() <= 3) {
			mAdapter.setShowDelete(false);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void loadMembers() {
		new HttpClubApi(this).getClubMember(liveStudioId, new HttpResponeListener<ClubMemberResponse>() {
			@Override
			public void responeData(ClubMemberResponse response) {
				if (response == null || response.getStatus() != 0 || response.getMemberList() == null) {
					showToast("获取成员失败");
					return;
				}
				showMembers(response.getChairmanId(), response.getMemberList());
			}
		});
	}

	/**
	 * The creator comes first (the adapter never deletes cell 0), then the others; the creator's
	 * grid ends with the add and delete cells, the others' with the add cell.
	 */
	private void showMembers(long chairmanId, List<MemberEntity> list) {
		members.clear();
		for (MemberEntity member : list) {
			if (member.getUserId() == chairmanId) {
				members.add(0, member);
			} else {
				members.add(member);
			}
		}
		boolean isAdmin = chairmanId == UserUtil.getUserId();
		List<MemberEntity> cells = new ArrayList<MemberEntity>(members);
		cells.add(new MemberEntity());
		if (isAdmin) {
			cells.add(new MemberEntity());
		}
		mAdapter.setAdmin(isAdmin);
		mAdapter.setShowDelete(false);
		mAdapter.setData(cells);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int size = mAdapter.getCount();
		if (mAdapter.isAdmin()) {
			if (position == size - 2) {
				addMembers();
			} else if (position == size - 1 && size > 3) {
				mAdapter.setShowDelete(!mAdapter.isShowDelete());
				mAdapter.notifyDataSetChanged();
			}
		} else if (position == size - 1) {
			addMembers();
		}
	}

	/**
	 * Opens the friend picker with the members already in the room.
	 */
	private void addMembers() {
		List<MemberEntity> current = new ArrayList<MemberEntity>();
		int memberCells = mAdapter.getCount() - (mAdapter.isAdmin() ? 2 : 1);
		for (int i = 0; i < memberCells; i++) {
			current.add(mAdapter.getItem(i));
		}
		Bundle bundle = new Bundle();
		bundle.putLong("liveStudioId", liveStudioId);
		bundle.putSerializable("memberIntentList", (ArrayList<MemberEntity>) current);
		startActivityForResult(this, LiveAddMemberActivity.class, ACTIVITY_REQUEST_ADD_MEMBER, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_REQUEST_ADD_MEMBER && resultCode == RESULT_MEMBER_ADDED) {
			loadMembers();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_live_exit) {
			mAdapter.deleteClubMemeber(-1, String.valueOf(UserUtil.getUserId()));
		}
	}

	/** 保存新名称 */
	@Override
	protected void onRightActionPressed() {
		final String name = edtName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入名称");
			return;
		}
		ClubEditRequest request = new ClubEditRequest();
		request.setClubId(liveStudioId);
		request.setName(name);
		new HttpClubApi(this).editClub(request, new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp response) {
				if (response == null || response.getStatus() != 0) {
					showToast("修改失败,请稍后再试");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("newName", name);
				setResult(LiveMapAbsActivity.LIVE_CHANGE_RESULT_SETTINGS, intent);
				finish();
			}
		});
	}
}
