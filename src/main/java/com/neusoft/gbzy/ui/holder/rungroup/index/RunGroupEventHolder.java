/*
 * Renders one event row: its name, the originating club and that club's head image, the member
 * count, an optional group count, and a start-to-end date range. setData copies the club id into
 * mRunGroupId, and a tap on the head image passes that id to the detail screen. setOrder must come
 * before setData, because setData reads mOrder to pick whether the member count or the group count
 * is shown in orange.
 */
package com.neusoft.gbzy.ui.holder.rungroup.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupEventResp;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupListHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RunGroupEventHolder extends AbsRunGroupHolder implements IRunGroupListHolder<RunGroupEventResp.OnLineActListEntity> ,View.OnClickListener{

    protected TextView txtName;
    protected TextView txtOriginator;
    protected ImageView imgHead;
    protected TextView txtCount;
    protected TextView txtTeamCount;
    protected TextView txtTime;

    /**
     * Club id of the last bound item, read by onClick.
     */
    protected long mRunGroupId;

    private int mOrder = 0;

    public RunGroupEventHolder(Context context) {
        super(context);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_rungroup_event);
    }

    @Override
    protected void initViewHolder() {
        txtName = (TextView)findViewById(R.id.txt_name);

        txtOriginator = (TextView)findViewById(R.id.txt_originator);

        imgHead = (ImageView)findViewById(R.id.img_head);
        imgHead.setOnClickListener(this);

        txtCount = (TextView)findViewById(R.id.txt_count);

        txtTeamCount = (TextView)findViewById(R.id.txt_team_count);

        txtTime = (TextView)findViewById(R.id.txt_time);
    }

    @Override
    public void setData(RunGroupEventResp.OnLineActListEntity onLineActListEntity, int position) {

        txtName.setText(onLineActListEntity.name);

        RunGroupEventResp.OnLineActListEntity.ClubEntity clubEntity = onLineActListEntity.club;

        // club is read without a null check, so every item passed here must carry one.
        mRunGroupId = clubEntity.clubId;
        txtOriginator.setText("发起人："+clubEntity.name);

        ImageLoaderUtil.displayImageCorner(ImageUrlUtil.getClubHeadUrl(clubEntity.clubId,clubEntity.avatarVersion),
                imgHead,R.drawable.icon_rungroup_image_default,5);

        // Orders 0 and 1 highlight the member count. Any other order, such as 2, highlights the
        // group count.
        if (mOrder == 1 || mOrder == 0) {
            txtCount.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            txtTeamCount.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
        } else  {
            txtCount.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
            txtTeamCount.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
        }

        txtCount.setText("人数："+onLineActListEntity.memberCount+"人");

        // type 0 hides the group count entirely. Any other type shows groupCount with its unit.
        if (onLineActListEntity.type==0){
            txtTeamCount.setVisibility(View.GONE);
        }else {
            txtTeamCount.setVisibility(View.VISIBLE);
            txtTeamCount.setText("小组数："+onLineActListEntity.groupCount+"组");
        }

        // Start and end are shown as MM/dd joined by a dash, for example 03/01-03/31, with no
        // year.
        txtTime.setText("时间："+DateUtil.formatDate(onLineActListEntity.startTime,"MM/dd")+"-"+DateUtil.formatDate(onLineActListEntity.endTime,"MM/dd"));
    }

    @Override
    public void setOrder(int order) {
        mOrder = order;
    }

    @Override
    public View getConvertView() {
        return super.getConverView();
    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen for the club of the last bound item.
        if (v.getId()==R.id.img_head){
            startRunGroupDetail(mRunGroupId);
        }
    }
}
