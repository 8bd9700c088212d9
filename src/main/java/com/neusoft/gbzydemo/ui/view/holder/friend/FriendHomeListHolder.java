/*
 * Binds one friend to a row showing the nickname, head image, unread count and a divider, plus
 * either running stats or a badge for one fixed friend id. initViewHolder shows the friend section
 * of the shared layout and hides the contacts section. The divider is hidden on the adapter's last
 * row and on the last friend row reported by FriendHomeAdapter.getFriendNum. Tapping the head
 * opens GzoneActivity for that friend through FriendHomeActivity.startActivityForResult with
 * request code 0.
 */
package com.neusoft.gbzydemo.ui.view.holder.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.ui.activity.friend.FriendHomeActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendHomeAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.text.DecimalFormat;

public class FriendHomeListHolder extends ViewHolder<ContactsFriend> {

    private ImageView imgHead;
    private TextView txtName, txtSchool, txtRace, txtTM, txtTR,txtMsgNum;
    private View vLine;
    private RelativeLayout relFriend, relContact;
    /**
     * Always prints two decimals, e.g. 12.5 prints as 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private ImageView imgKf;
    private FriendHomeAdapter hAdapter;

    public FriendHomeListHolder(Context context, FriendHomeAdapter adapter) {
        super(context,adapter);
        hAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_friend_home);
    }

    @Override
    protected void initViewHolder() {
        relFriend = (RelativeLayout) findViewById(R.id.rel_friend);
        relContact = (RelativeLayout) findViewById(R.id.rel_contacts);
        txtName = (TextView) findViewById(R.id.txt_name);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtSchool = (TextView) findViewById(R.id.txt_school);
        txtRace = (TextView) findViewById(R.id.txt_race);
        txtTM = (TextView) findViewById(R.id.txt_total_m);
        txtTR = (TextView) findViewById(R.id.txt_total_r);
        vLine = findViewById(R.id.v_line);
        imgKf = (ImageView) findViewById(R.id.img_kf);
        txtMsgNum=(TextView)findViewById(R.id.txt_unread_msg);		
        relFriend.setVisibility(View.VISIBLE);
        relContact.setVisibility(View.GONE);
    }

    @Override
    public void setData(final int position, final ContactsFriend data) {
        txtName.setText(data.getNickName());
        // the service account shows a badge instead of running stats
        if(data.getFriendId()== 108604L)
        {
        	txtSchool.setVisibility(View.GONE);
            txtRace.setVisibility(View.GONE);
            txtTM.setVisibility(View.GONE);
            txtTR.setVisibility(View.GONE);
            imgKf.setVisibility(View.VISIBLE);
        }
        else
        {
        	// Every view hidden in the badge branch is shown again here, because a recycled row
        	// may last have held the badge case.
        	txtSchool.setVisibility(View.VISIBLE);
            txtRace.setVisibility(View.VISIBLE);
            txtTM.setVisibility(View.VISIBLE);
            txtTR.setVisibility(View.VISIBLE);
        	imgKf.setVisibility(View.GONE);
            txtSchool.setText(data.getUserSchool());
            txtRace.setText(data.getRace());
            // Mileage is divided by 1000 before being formatted to two decimals.
            txtTM.setText("\u603b\u8dd1\u91cf"+df.format(data.getTotalMileage()/1000)+"\u516c\u91cc");
            txtTR.setText("\u603b\u6392\u540d No."+data.getRank());
        }
		// Zero or negative counts hide the badge; both branches set visibility so a recycled row
		// does not keep an old count.
		if (data.getUnRead() > 0) {
			txtMsgNum.setVisibility(View.VISIBLE);
			txtMsgNum.setText(String.valueOf(data.getUnRead()));
		} else {
			txtMsgNum.setVisibility(View.GONE);
		}   

        ImageLoaderUtil.displayHeadDefault(
                ImageUrlUtil.getUserHeadUrl(data.getFriendId(),
                        data.getResVersion()), data.getUserGender(), imgHead);
        // E.g. with 10 rows and getFriendNum 6, rows 5 and 9 hide the line, so no divider sits
        // under the last friend or the last row.
        if ((position != mAdapter.getCount() - 1) && (position != hAdapter.getFriendNum() - 1)) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the row height stays the same.
            vLine.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each bind so it opens this row's friend; the cast requires
        // the holder's context to be a FriendHomeActivity.
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(mContext, GzoneActivity.class);
				intent.putExtra("user_id", data.getFriendId());
				((FriendHomeActivity)mContext).startActivityForResult(intent, 0);				
            }
        });

    }

}
