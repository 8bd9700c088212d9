/*
 * Binds a run-group event to a detail row: name, rounded image, member count, an optional group
 * count and a month/day date range built from the event's start and end times.
 */
package com.neusoft.gbzy.ui.holder.rungroup.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupDetailEntity;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupDetailHolder;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

public class RunGroupDetailEventHolder extends ViewHolder implements IRunGroupDetailHolder<RunGroupDetailEntity.EventInfo> {
    protected TextView txtName;
    protected ImageView imgHead;
    protected TextView txtCount;
    protected TextView txtTeamCount;
    protected TextView txtTime;
    public RunGroupDetailEventHolder(Context context) {
        super(context);
    }
    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_rungroup_detail_event);
    }
    @Override
    protected void initViewHolder() {
        txtName = (TextView) findViewById(R.id.txt_name);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtCount = (TextView) findViewById(R.id.txt_count);
        txtTeamCount = (TextView) findViewById(R.id.txt_team_count);
        txtTime = (TextView) findViewById(R.id.txt_time);
    }
    @Override
    public void setData(int i, Object o) {

    }

    @Override
    public void setData(RunGroupDetailEntity.EventInfo eventInfo, int i, int role, String imgUrl) {
        txtName.setText(eventInfo.name);
        ImageLoaderUtil.displayImageCorner(imgUrl, imgHead, R.drawable.icon_rungroup_image_default, 5);
        txtCount.setText("人数："+ eventInfo.memberCount+"人");
        // A type of 0 hides the group-count line. Any other type shows it with groupCount, so a
        // row never keeps a count left over from an earlier event.
        if (eventInfo.type==0){
            txtTeamCount.setVisibility(View.GONE);
        }else {
            txtTeamCount.setVisibility(View.VISIBLE);
            txtTeamCount.setText("小组数："+eventInfo.groupCount+"组");

        }
        // Only month and day are formatted, so an event from 03/28 to 04/02 reads "03/28-04/02"
        // with no year.
        txtTime.setText("时间："+ DateUtil.formatDate(eventInfo.startTime, "MM/dd")+ "-"+DateUtil.formatDate(eventInfo.endTime, "MM/dd"));
    }

    @Override
    public View getConvertView() {
        return super.getConverView();
    }
}
