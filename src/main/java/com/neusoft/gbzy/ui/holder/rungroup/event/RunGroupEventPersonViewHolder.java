/*
 * Binds one activity member to a list row showing their rank, avatar, name and, in rank mode,
 * their mileage in kilometres. The isRank flag chosen at construction decides both where the rank
 * number comes from and whether the mileage shows. Rows belonging to the signed-in user are marked
 * selected so the layout can highlight them.
 */
package com.neusoft.gbzy.ui.holder.rungroup.event;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.event.ActMemberEntity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class RunGroupEventPersonViewHolder extends ViewHolder<ActMemberEntity>{

    private TextView txtRank;
    private ImageView imgHead;
    private TextView txtName;
    private TextView txtLength;
    private boolean isRank;

    public  RunGroupEventPersonViewHolder(Context context, boolean rank) {
        super(context);
        this.isRank = rank;
    }
    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_rungroup_event_member);
    }
    @Override
    protected void initViewHolder() {
        txtRank = (TextView) findViewById(R.id.txt_rank);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLength = (TextView) findViewById(R.id.txt_length);
    }

    @Override
    public void setData(int position, ActMemberEntity data) {
        // In rank mode the server's runRank is shown. Otherwise the zero-based list position plus
        // one is shown, so position 0 reads "1".
        if(isRank) {
            txtRank.setText(data.runRank + "");
        }else {
            txtRank.setText(position+1+"");
        }
        UserUtil.displayUserHead(imgHead,data.user.userId, data.user.avatarVersion);
        txtName.setText(data.user.name + "");
        if (isRank){
            // Mileage is divided by 1000 and formatted by format2decimal before "km" is added.
            txtLength.setText(DecimalUtil.format2decimal(data.mileage/1000)+"km");
            txtLength.setVisibility(View.VISIBLE);
        }else {
            txtLength.setVisibility(View.GONE);
        }

        // The same user-id comparison marks the rank, name and length views, so all three
        // highlight together for the current user.
        txtLength.setSelected(data.user.userId== UserUtil.getUserId());
        txtName.setSelected(data.user.userId== UserUtil.getUserId());
        txtRank.setSelected(data.user.userId== UserUtil.getUserId());
    }
}
