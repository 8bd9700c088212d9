package com.neusoft.gbzydemo.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.text.SimpleDateFormat;

public class ChatRoomAdapter extends CommonAdapter<ChatRoom> {
    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CRHolder cHolder;
        if (view == null) {
            cHolder = new CRHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_chatroom, null);
            cHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            cHolder.txtTime = (TextView) view.findViewById(R.id.txt_time);
            cHolder.txtNum = (TextView) view.findViewById(R.id.txt_unread_msg);
            cHolder.imgHead = (ImageView) view.findViewById(R.id.img_head);
            cHolder.imgNotice = (ImageView) view.findViewById(R.id.img_notice);
        } else {
            cHolder = (CRHolder) view.getTag();
        }
        ChatRoom cr = mData.get(position);
        String name ;
        try {
            // Names longer than 6 characters keep their first 6 plus "...". For example, an
            // 8-character name becomes 6 characters plus "...". If this throws, the name is used
            // unshortened.
            if(cr.getxName().length()>6){
                name = cr.getxName().substring(0,6)+"...";
            }else{
                name = cr.getxName();
            }
        } catch (Exception e) {
            name = cr.getxName();
            e.printStackTrace();
        }
        // The member count is appended after shortening, so it is never cut off. For example, an
        // 8-character name with 5 members shows 6 characters, "..." and "(5)".
        if (cr.getMemberCount() > 0) {
            name += "(" + cr.getMemberCount() + ")";
        }
        cHolder.txtName.setText(name);
        // The stored time is in milliseconds and getTime takes seconds.
        cHolder.txtTime.setText(getTime(cr.getTime() / 1000));
        cHolder.txtNum.setText(String.valueOf(cr.getUnReadMsg()));
        cHolder.txtNum.setVisibility(cr.getUnReadMsg() > 0 ? View.VISIBLE : View.GONE);
        // The notice icon is shown only when isPush is 0.
        cHolder.imgNotice.setVisibility(cr.getIsPush() == 0 ? View.VISIBLE : View.GONE);
        String head;
        int defId;
        // Type 0 is a user, type 1 an activity, and any other type a club. Each has its own URL
        // builder and default drawable.
        if (cr.getType() == 0) {
            head = ImageUrlUtil.getUserHeadUrl(cr.getxId(), cr.getAvatarVersion());
            defId = R.drawable.icon_head_defalut_men;
        } else if (cr.getType() == 1) {
            head = ImageUrlUtil.getActivityHeadUrl(cr.getxId(), cr.getAvatarVersion());
            defId = R.drawable.icon_activity_round_default;
        } else {
            head = ImageUrlUtil.getClubHeadUrl(cr.getxId(), cr.getAvatarVersion());
            defId = R.drawable.icon_club_default;
        }
        ImageLoaderUtil.displayHead(head, cHolder.imgHead,defId);
        view.setTag(cHolder);
        return view;
    }

    /**
     * Takes seconds. 0 gives an empty string. The pattern gets shorter for newer times: time of
     * day only for today, month and day within the current year, and the full date before that.
     */
    private String getTime(long time) {
        String s;
        if (time == 0) {
            s = "";
        } else {
            String part;
            if (time > DateUtil.getTodayFirstSecond()) {
                part = "HH:mm";
            } else if (time > DateUtil.getCurrYearFirstDay().getTime() / 1000) {
                part = "MM月dd日 HH:mm";
            } else {
                part = "yyyy年MM月dd日 HH:mm";
            }
            SimpleDateFormat sd = new SimpleDateFormat(part);
            // Converts back to milliseconds, which is what format() expects.
            s = sd.format(time * 1000);
        }
        return s;
    }

    /**
     * Clears the unread count and moves the room to the top with the current time. If the room is
     * not in the list, remove() does nothing and the room is still inserted at index 0.
     */
    public void refresh(ChatRoom cRoom) {
        cRoom.setUnReadMsg(0);
        mData.remove(cRoom);
        cRoom.setTime(System.currentTimeMillis());
        mData.add(0, cRoom);
        notifyDataSetChanged();
    }

    class CRHolder {
        TextView txtName, txtTime, txtNum;
        ImageView imgHead, imgNotice;
    }
}
