/*
 * Shows a club's members, with the signed-in user pulled out into the header and everyone else in
 * a list. initData decodes the club details from the intent, attaches a ClubMemberAdapter and
 * requests the member list. The reply is stored in mClubMembers before the adapter is filled,
 * because both the rows and the header compare user ids against its chairman id. The invite button
 * forwards the club details and the ids of club friends to the friend picker, and subclasses reuse
 * the protected views, data and isChange flag.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;
import com.neusoft.gbzydemo.entity.json.club.ClubFriendResp;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 俱乐部成员界面
 */
public class ClubMemberActivity extends BaseActivity {

    /**
     * Intent extra key whose value is the club details as a JSON string, decoded into
     * ClubDetailResp in initData.
     */
    public static final String INTENT_CLUB_INFO = "club_info";

    protected ImageView imgHead;
    protected TextView txtName;
    protected TextView txtIdentity;
    protected TextView txtMemberCount;
    protected ListView lvMembers;

    /**
     * btnDelete is not looked up here; only ClubMemberManageActivity binds it.
     */
    protected LinearLayout linAction;
    protected Button btnInvite;
    protected Button btnDelete;

    protected ClubDetailResp      mClubDetail;
    protected ClubMemberAdapter   mClubMemberAdapter;
    /**
     * Latest member response; null until the first request returns, and read by the adapter for
     * the chairman id.
     */
    protected ClubMemberResponse  mClubMembers;

    /**
     * Set true by ClubMemberManageActivity after a successful deletion so its back handling can
     * report RESULT_OK.
     */
    protected boolean isChange;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club_member);
    }

    @Override
    protected void initView() {
        initTitle("成员");
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtIdentity = (TextView) findViewById(R.id.txt_identity);
        txtMemberCount = (TextView) findViewById(R.id.txt_member_count);
        lvMembers = (ListView) findViewById(R.id.lv_member);

        linAction = (LinearLayout) findViewById(R.id.lin_action);
        btnInvite = (Button) findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_invite:
                MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Members_Invite);
                Bundle bundle = new Bundle();
                // "from" = FROM_TYPE_CLUB tells FriendPickerActivity which screen opened it.
                // "resId" carries the club id.
                bundle.putInt("from", FriendPickerActivity.FROM_TYPE_CLUB);
                bundle.putLong("resId", mClubDetail.getClubId());
                // Already-picked ids as a comma-terminated list built by getFriendIds.
                bundle.putString("picked", getFriendIds());
                bundle.putInt("avatarVersion", mClubDetail.getAvatarVersion());
                bundle.putString("clubName", mClubDetail.getClubName());
                bundle.putString("declaration", mClubDetail.getDeclaration());
                bundle.putString("location", mClubDetail.getClusterPoint());
                // Total distance is divided by 1000.0 before formatting, e.g. 12345 becomes 12.345
                // ahead of the two-decimal formatting.
                bundle.putString("clubSumMiles", DecimalUtil.format2decimal(mClubDetail.getClubSumMiles()/1000.0));
                startActivity(this, FriendPickerActivity.class, bundle);
                break;
        }
    }

    /**
     * Joins the user ids of the club's friend list, each followed by a comma, e.g. ids 12 and 34
     * give "12,34,"; an empty list gives an empty string.
     */
    private String getFriendIds() {
        StringBuilder sb1 = new StringBuilder();
        for (ClubFriendResp.ClubFriend item : mClubDetail.getFriendList()) {
            sb1.append(item.getUserId() + ",");
        }
        return sb1.toString();
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mClubDetail = new Gson().fromJson(
                getIntent().getStringExtra(INTENT_CLUB_INFO),
                ClubDetailResp.class);
        mClubMemberAdapter = new ClubMemberAdapter(this);
        lvMembers.setAdapter(mClubMemberAdapter);
        // Runs after the adapter is attached so the reply has a list to fill.
        initMemberList();

    }

    private void initMemberList() {
        HttpClubApi httpclubAPI = new HttpClubApi(this);
        httpclubAPI.getClubMember(mClubDetail.getClubId(),
                new HttpResponeListener<ClubMemberResponse>() {
                    @Override
                    public void responeData(
                            ClubMemberResponse mClubMemberResponse) {
                        if (mClubMemberResponse != null) {
                            mClubMembers = mClubMemberResponse;
                            // Clears previous rows so applying a new reply to an adapter that
                            // already holds data does not duplicate members.
                            if (mClubMemberAdapter.getCount() > 0) {
                                mClubMemberAdapter.getData().clear();
                            }
                            mClubMemberAdapter.addData(mClubMembers
                                    .getMemberList());

                            // The count uses the full reply list, so it includes the signed-in
                            // user even though that user is not a list row.
                            String memberCount = String.format(
                                    getResources().getString(
                                            R.string.club_member_count),
                                    mClubMembers.getMemberList().size());
                            txtMemberCount.setText(memberCount);

                        }
                    }
                });
    }

    /**
     * Adapter whose rows show avatar, nickname and a chairman marker; its addData also routes the
     * signed-in user into the activity header.
     */
    protected class ClubMemberAdapter extends CommonAdapter<MemberEntity> {

        public ClubMemberAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClubMemberViewHolder mViewHolder;
            // View recycling: a new row inflates the layout and stores its holder as the tag,
            // while a recycled row reads the holder back.
            if (convertView == null) {
                mViewHolder = new ClubMemberViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_listitem_club_member, null);

                mViewHolder.imgHead = (ImageView) convertView
                        .findViewById(R.id.img_head);
                mViewHolder.txtName = (TextView) convertView
                        .findViewById(R.id.txt_name);
                mViewHolder.txtIdentity = (TextView) convertView
                        .findViewById(R.id.txt_identity);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ClubMemberViewHolder) convertView.getTag();
            }
            String imgUrl = ImageUrlUtil.getUserHeadUrl(mData.get(position)
                    .getUserId(), mData.get(position).getAvatarVersion());
            ImageLoaderUtil.displayHeadDefault(imgUrl, "", mViewHolder.imgHead);

            mViewHolder.txtName.setText(mData.get(position).getNickName());

            // The identity marker appears only on the row whose user id equals the chairman id.
            mViewHolder.txtIdentity
                    .setVisibility((mData.get(position).getUserId() == mClubMembers
                            .getChairmanId()) ? View.VISIBLE : View.GONE);

            return convertView;
        }

        @Override
        public void addData(List<MemberEntity> list) {
            // Each member other than the signed-in user becomes a row; the signed-in user fills
            // the header image, name and identity marker instead, e.g. a reply with 5 members
            // including the user gives 4 rows.
            for (MemberEntity item : list) {
                if (item.getUserId() != UserUtil.getUserId()) {
                    mData.add(item);
                } else {
                    String imgUrl = ImageUrlUtil.getUserHeadUrl(
                            item.getUserId(), item.getAvatarVersion());
                    ImageLoaderUtil.displayHeadDefault(imgUrl, "", imgHead);
                    txtName.setText(item.getNickName());
                    txtIdentity.setVisibility((item.getUserId() == mClubMembers
                            .getChairmanId()) ? View.VISIBLE : View.GONE);
                }
            }
            notifyDataSetChanged();
        }

        private class ClubMemberViewHolder {
            public ImageView imgHead;
            public TextView txtName;
            public TextView txtIdentity;
        }
    }

}
