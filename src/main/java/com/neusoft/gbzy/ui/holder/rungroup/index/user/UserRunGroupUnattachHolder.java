/*
 * Fills a two-line row with an activity's name and its time. setData chooses between an absolute
 * date range for a one-time activity and a weekday label with clock times for a repeating one.
 */
package com.neusoft.gbzy.ui.holder.rungroup.index.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupListHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.AbsRunGroupHolder;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;

/**
 * 跑团活动列表
 *
 */
public class UserRunGroupUnattachHolder extends AbsRunGroupHolder implements IRunGroupListHolder<UserRunGroupListItemEntity> {

	protected TextView txtName;

	protected TextView txtTime;

	public UserRunGroupUnattachHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_user_run_group_unattach);

	}

	@Override
	protected void initViewHolder() {
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);

	}

	@Override
	public void setData(UserRunGroupListItemEntity entity, int position) {
		txtName.setText(entity.name);
		// repeatDay must not be null, since equals is called on it. Both ends use the format
		// "yyyy年MM月dd日 HH:mm".
		if (entity.repeatDay.equals("0")) {// "0" 为一次性活动，否则为按星期重复
			txtTime.setText(DateUtil.formatDate(entity.startTime, "yyyy年MM月dd日 HH:mm") + "-"
					+ DateUtil.formatDate(entity.endTime, "yyyy年MM月dd日 HH:mm"));
			
		} else {
			// RunGroupUtil converts the repeatDay code into a day label. Start and end go through
			// TimeUtil.timeFormateByMin and are joined as "<days> <start>-<end>".
			String date = RunGroupUtil.getActRepeatDay(entity.repeatDay);
			txtTime.setText(date+" "+TimeUtil.timeFormateByMin(entity.startTime)+"-"+TimeUtil.timeFormateByMin(entity.endTime));
		}

	}

	@Override
	public void setOrder(int order) {
	
	}

	@Override
	public View getConvertView() {
		return super.getConverView();
	}

	
}
