/*
 * Member view of the club settings screen, reusing all of ClubSettingsActivity's loading and
 * saving. It hides the base-info, member and verification rows, relabels the bottom button, and
 * replaces dissolving the club with leaving it.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

public class MemberClubSettingsActivity extends ClubSettingsActivity {

	@Override
	protected void initView() {
		super.initView();
		// Runs after super.initView, which has already looked up these rows.
		baseInfo.setVisibility(View.GONE);
		managerMember.setVisibility(View.GONE);
		idVerify.setVisibility(View.GONE);
		btnQuite.setText("退出");
	}

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		// The leave button appears only for members whose isJoin is 1.
		btnQuite.setVisibility(mClubDetail.getIsJoin() == 1 ? View.VISIBLE : View.GONE);

	}

	@Override
	public void onQuiteAction(){
		if (mClubDetail != null) {
			//提示确认退出
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
			alertDialog.setMessage("您确定退出本俱乐部？");
			alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 退出已有群
					HttpClubApi httpClubApi = new HttpClubApi(mContext);
					// On status 0 it sets isChange, returns RESULT_OK and closes; a null reply or
					// any other status only shows a failure toast.
					httpClubApi.quitClub(mClubDetail.getClubId(), new HttpResponeListener<CommonResp>() {
						@Override
						public void responeData(CommonResp response) {
							if ((response == null) || (response.getStatus() != 0)) {
								showToast("退出俱乐部失败");
							} else {
								showToast("已退出俱乐部");
								isChange = true;
								setResult(RESULT_OK);
								finish();
							}
						}
					});
				}
			});

			alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.create().dismiss();
				}
			});
			alertDialog.create().show();

		}
	}
}
