/*
 * Lists the teams of one run-together activity, identified by the "runth_id" extra, and lets the
 * user add teams or switch into a delete mode to remove selected ones. loadTeam fetches pages into
 * mTeamDetails and hands the whole list to RunthTeamManagerAdapter, which keeps the selection
 * flags and builds the id string for deletion. mTeamSize comes from the server on each refresh and
 * is lowered after a successful delete, and it enforces that at least two teams remain. isChanged
 * records any add or delete so the caller gets RESULT_OK when the screen closes.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

import java.util.List;

/**
 * 
 *     管理队伍
 * 
 */
public class RunthTeamManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToLoadMoreListView plvTeam;
	private RunthTeamManagerAdapter mTeamAdapter;

	/**
	 * With 10000, one request normally covers the whole list, and any page shorter than this turns
	 * further loading off.
	 */
	private int PAGE_SIZE = 10000;
	private LinearLayout linManagerAction;
	private TextView txtAddTeam;
	private TextView txtDeleteTeam;
	private long mRunthId;
	/**
	 * True while the delete UI is shown; it changes what back presses and item taps do.
	 */
	private boolean isDeleteMode;
	private View vDivider;
	/**
	 * Replaced on refresh and appended to on load-more, then passed whole to the adapter.
	 */
	private List<ActTeamDetail> mTeamDetails;
	/**
	 * Set from the server on refresh and reduced locally after deletes; checked before deleting
	 * and passed along when adding a team.
	 */
	private int mTeamSize;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_team_manager);
	}

	@Override
	protected void initView() {
		initTitle("队伍管理");
		mTeamAdapter = new RunthTeamManagerAdapter(this);
		plvTeam = (PullToLoadMoreListView) findViewById(R.id.plv_teams);
		plvTeam.setHasMore(true);
		plvTeam.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Loading is re-enabled before each request; the response turns it off when a
				// short page arrives.
				plvTeam.setHasMore(true);
				loadTeam(false);
			}
		});
		plvTeam.setAdapter(mTeamAdapter);
		plvTeam.setOnItemClickListener(this);
		linManagerAction = (LinearLayout) findViewById(R.id.lin_manager_action);
		vDivider = findViewById(R.id.view_divider);
		txtAddTeam = (TextView) findViewById(R.id.txt_add_team);
		txtAddTeam.setOnClickListener(this);
		txtDeleteTeam = (TextView) findViewById(R.id.txt_delete_team);
		txtDeleteTeam.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mRunthId = getIntent().getLongExtra("runth_id", 0);
		loadTeam(true);
	}

	private void loadTeam(final boolean refresh) {
		// A refresh starts at index 0; a load-more starts after the rows already held, so 10 rows
		// shown means the next request starts at 10.
		int startIndex = refresh ? 0 : mTeamAdapter.getCount();
		new HttpActivityApi(this).getActivityTeam(mRunthId, AppContext.getInstance().getUserId_2(), startIndex, PAGE_SIZE, refresh,
				new HttpResponeListener<ActTeamResponse>() {
					@Override
					public void responeData(ActTeamResponse t) {
						// Called before the null check so the footer stops loading even when the
						// response is empty.
						plvTeam.loadMoreComplete();
						if (t != null && t.getTeamList() != null) {
							// Only a refresh updates mTeamSize; a load-more appends, or adopts the
							// page directly if nothing was loaded yet.
							if (refresh) {
								mTeamSize = t.getSize();
								mTeamDetails = t.getTeamList();
							} else if (mTeamDetails == null) {
								mTeamDetails = t.getTeamList();
							} else {
								mTeamDetails.addAll(t.getTeamList());
							}
							// A page shorter than PAGE_SIZE means the end was reached, e.g. 3
							// teams returned against 10000 asked.
							if (t.getTeamList().size() < PAGE_SIZE) {
								// 没有更多数据
								plvTeam.setHasMore(false);
							}
							mTeamAdapter.setData(mTeamDetails);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_add_team:
			onAddTeamAction();
			break;
		case R.id.txt_delete_team:
			turnToDeleteMode(true);
			break;
		// Cancel and title back both go through onBackPressed, so delete mode is left before the
		// screen can close.
		case R.id.txt_cancel_left:
			onBackPressed();
			break;
		case R.id.btn_title_back:
			onBackPressed();
			break;
		// The title's right action, shown as the confirm label in delete mode, submits the
		// deletion.
		case R.id.lin_title_right:
			deleteTeam();
			break;
		default:
			break;
		}
	}
	
	private boolean isChanged=false;
	
	@Override
	public void onBackPressed() {
		// In delete mode back only restores normal mode; otherwise RESULT_OK is set first if teams
		// were added or removed.
		if(isDeleteMode){
			turnToDeleteMode(false);
		}else{
			if(isChanged){
				setResult(RESULT_OK);
			}
			finish();
		}
	}

	private void deleteTeam() {
		// An empty id string means no team is selected.
		if (TextUtils.isEmpty(mTeamAdapter.getDeleteSelectedTeams())) {
			showToast("请选择要删除的队伍");
			
		} else {
			// Captured before the request so the success handler subtracts the count as it was
			// when the user confirmed.
			final int deleteCount=mTeamAdapter.getDeleteTeamCount();
			// Blocks any delete leaving fewer than two teams: with 3 teams, deleting 2 leaves 1
			// and is refused, while deleting 1 leaves 2 and is sent.
			if (mTeamSize - deleteCount <= 1) {
				showToast("团队PK至少保留2支队伍");
			} else {
				new HttpActivityApi(this).deleteActivityTeam(mRunthId, mTeamAdapter.getDeleteSelectedTeams(),
						new HttpResponeListener<CommonResp>() {
							@Override
							public void responeData(CommonResp t) {
								// Status 0 counts as success; the adapter then drops the selected
								// rows locally instead of reloading.
								if (t != null && t.getStatus() == 0) {
									AppContext.showToast("删除队伍成功");
									mTeamAdapter.deleteTeams();
									setIsChanged(true);
									mTeamSize=mTeamSize-deleteCount;
								} else {
									showToast("删除队伍失败，请重新尝试");
								}
							}
						});
			}
		}
	}

	/**
	 * Hides the add/delete bar and divider, switches the rows' display and swaps the title between
	 * normal and delete form.
	 */
	private void turnToDeleteMode(boolean deleteMode) {
		isDeleteMode = deleteMode;
		linManagerAction.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
		vDivider.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
		mTeamAdapter.turnToDeleteMode(deleteMode);
		if (deleteMode) {
			initTitle("删除队伍", "返回", "确定");
		} else {
			initTitle("队伍管理");
		}
	}

	private void onAddTeamAction() {
		// On success the list reloads from index 0 so the new team and a fresh team count appear.
		RunthUtil.addActivityTeam(mContext, mRunthId,mTeamSize, new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp t) {
				if (t != null && t.getStatus() == 0) {
					// 添加队伍成功
					loadTeam(true);
					setIsChanged(true);
				} else {
					showToast("添加队伍失败，请重新尝试");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Outside delete mode taps do nothing; inside they flip the item's selected flag, which
		// the adapter later reads to build the delete request.
		if (isDeleteMode) {
			mTeamAdapter.getItem(position).setIsSelected(!mTeamAdapter.getItem(position).isSelected());
			mTeamAdapter.notifyDataSetChanged();
		}
	}

	public void setIsChanged(boolean change){
		isChanged=change;
	}
}
