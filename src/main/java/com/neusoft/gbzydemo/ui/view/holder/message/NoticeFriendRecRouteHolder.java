/*
 * Renders a notice recommending a running route (路线) and lets the user add it to their wish list.
 * setData fills the text views through setMessage and the button through setActionInfo, both
 * protected so NoticeFriendRecEventHolder can reuse or replace them. onAction calls toRunRouteLib
 * and reads the raw JSON reply itself: a positive wishCount marks the captured notice joined,
 * disables the button if the holder still shows it and informs the adapter; other outcomes show a
 * failure toast.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;

import org.json.JSONObject;

/**
 * 消息推荐的路线
 * 
 */
public class NoticeFriendRecRouteHolder extends AbsNoticeViewHolder {


	/**
	 * Protected so the event subclass can call its own adapter methods; the constructor cast
	 * throws ClassCastException for any other CommonAdapter.
	 */
	protected NoticeAdapter mAdapter;

	public NoticeFriendRecRouteHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
		mAdapter = (NoticeAdapter) adapter;
	}

	@Override
	public void setData(int position, NoticeEntity data) {
		super.setData(position, data);

		setMessage();

		setActionInfo();
	}

	/**
	 * Every status other than STATUS_INIT, including pending verification, shows the disabled 已添加
	 * label.
	 */
	protected void setActionInfo() {
		if (mNoticeEntity.getStatus() == STATUS_INIT) {
			btnAction.setEnabled(true);
			btnAction.setText("想跑");
		} else {
			btnAction.setEnabled(false);
			btnAction.setText("已添加");
		}
	}

	protected void setMessage() {
		txtMessage.setText("向你推荐了");
		txtXname.setText(mNoticeEntity.getxName());
		txtXname.setVisibility(View.VISIBLE);
		txtX.setText("路线");
		txtX.setVisibility(View.VISIBLE);
		txtInfos.setText("查看详情 >>");
		txtInfos.setTextColor(mContext.getResources().getColor(R.color.brown_background));
		txtInfos.setOnClickListener(this);
	}

	@Override
	protected void onAction() {

		final NoticeEntity notice = mNoticeEntity;
		// The listener is untyped, so the reply is handled as raw text in onSuccess.
		HttpRouteApi.getInstance(mContext).toRunRouteLib(mNoticeEntity.getxId(), new HttpResponeListener() {

			// Left empty because the result is read in onSuccess instead.
			@Override
			public void responeData(Object t) {

			}

			@Override
			public void onSuccess(String content) {

				if (content != null) {
					LogUtil.e("--->" + content);
					JSONObject jsonobj;
					try {
						jsonobj = new JSONObject(content);
						// A reply without "wishCount" or with invalid JSON throws here; the catch
						// below only prints the stack trace and shows no toast.
						int wishcount = jsonobj.getInt("wishCount");

						// Any positive count, for example 1, counts as success; 0 or a negative
						// value shows the failure toast.
						if (wishcount > 0) {

							onAddRouteSuccess(notice);

						} else {
							Toast.makeText(mContext, "添加路线失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(mContext, "添加路线失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String error, String errorMessage) {
				super.onFailure(error, errorMessage);
				// Transport failures get the same message as a zero count or a null body.
				Toast.makeText(mContext, "添加路线失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Applies a successful add: the captured notice becomes STATUS_JOIN, the button is disabled
	 * only if the holder still shows that notice, and the adapter is told by xId.
	 */
	private void onAddRouteSuccess(NoticeEntity notice) {
		Toast.makeText(mContext, "添加路线成功", Toast.LENGTH_SHORT).show();
		notice.setStatus(STATUS_JOIN);
		if (mNoticeEntity == notice) {
			btnAction.setEnabled(false);
			btnAction.setText("已添加");// 点击一次后不允许再点击
		}
		mAdapter.addRouteSuccess(notice.getxId());
	}

	@Override
	protected void onInfoAction() {
		Intent intent = new Intent();
		intent.setClass(mContext, RouteDetailActivity.class);
		// The route is passed by xId under "route_lib_id"; the cast below requires mContext to be
		// an Activity.
		intent.putExtra("route_lib_id", mNoticeEntity.getxId());
		((Activity) mContext).startActivityForResult(intent, 0);
	}

}
