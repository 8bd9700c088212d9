/*
 * Binds one recommended activity on the home screen. It loads the poster chosen by the activity id
 * and version, with a default drawable as the placeholder. It then sets a status line whose icon
 * and text depend on whether the user has joined the activity and whether it has ended.
 */
package com.neusoft.gbzy.ui.holder.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.home.HomeUserResp;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RecActHolder extends ViewHolder<HomeUserResp.RecActEntity> {
	protected ImageView imgAct;
	protected TextView txtName;
	protected TextView txtTime;
	protected TextView txtStatus;

	public RecActHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_rec_act);
	}

	@Override
	protected void initViewHolder() {
		imgAct = (ImageView) findViewById(R.id.img_act);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtStatus = (TextView) findViewById(R.id.txt_status);
	}

	@Override
	public void setData(int position, HomeUserResp.RecActEntity data) {
		String imgUrl = ImageUrlUtil.getTopActivityImg(data.actId,
				data.actVersion);
		ImageLoaderUtil.displayImage(imgUrl, imgAct,
				R.drawable.icon_home_event_default);

		// There are three cases: not joined shows a join prompt; joined and ended shows the
		// closing time; joined and still running shows mileage.
		if (data.isJoin == 1) {
			if (data.isEnd == 1) {
				txtStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
						.getResources().getDrawable(
								R.drawable.icon_closetopic_gray), null, null,
						null);
				txtStatus.setText("评价关闭: "
						+ DateUtil.formatDate(data.actEndTime, "MM月dd日 HH:mm"));
			} else {
				txtStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
						.getResources().getDrawable(R.drawable.icon_rank),
						null, null, null);
				// A rank is shown only once the user has mileage; at 0 only the mileage is shown.
				if (data.runMileage == 0) {
					txtStatus.setText("里程: "
							+DecimalUtil.format2decimal(data.runMileage/1000.0)
							+ "km");

				} else {
					// runMileage is divided by 1000.0 and formatted to two decimals before the km
					// suffix, so 5000 shows as 5 km.
					txtStatus.setText("排名: "+data.rankOfAct+" "
									+ DecimalUtil.format2decimal(data.runMileage/1000.0)
									+ "km");
				}
			}
		} else {
			txtStatus.setCompoundDrawablesWithIntrinsicBounds(mContext
					.getResources().getDrawable(R.drawable.icon_act_join), null,
					null, null);
			txtStatus.setText("还没加入？");
		}
	}
}
