/*
 * Binds chat member rows for a list: each row inflates its layout once, keeps the name, identity
 * and head views in a holder stored as the view's tag, and fills them from the member at that
 * position on every bind. The identity label appears only for members whose role is non-zero. Its
 * wording comes from the type chosen when the adapter is built, not from the member.
 */
package com.neusoft.gbzydemo.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.message.ChatMemberResp;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class ChatMemberAdapter extends CommonAdapter<ChatMemberResp.ChatMember> {
    /**
     * Fixed at construction. A value of 1 gives every visible identity label "管理员", and any other
     * value gives "会长".
     */
    private int type;

    public ChatMemberAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CRHolder cHolder;
        if (view == null) {
            cHolder = new CRHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_chat_member, null);
            cHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            cHolder.txtIdent = (TextView) view.findViewById(R.id.txt_identity);
            cHolder.imgHead = (ImageView) view.findViewById(R.id.img_head);
        } else {
            cHolder = (CRHolder) view.getTag();
        }
        ChatMemberResp.ChatMember cr = mData.get(position);
        cHolder.txtName.setText(cr.getNickName());
        cHolder.txtIdent.setVisibility(cr.getRole() == 0 ? View.GONE : View.VISIBLE);
        cHolder.txtIdent.setText(type == 1 ? "管理员" : "会长");
        // The head URL is built from the user id together with the avatar version, so a new avatar
        // version yields a different URL.
        String head = ImageUrlUtil.getUserHeadUrl(cr.getUserId(), cr.getAvatarVersion());
        ImageLoaderUtil.displayHead(head, cHolder.imgHead, R.drawable.icon_head_defalut_men);
        // The tag is set on every bind, including recycled rows that already carry this same
        // holder.
        view.setTag(cHolder);
        return view;
    }

    class CRHolder {
        TextView txtName, txtIdent;
        ImageView imgHead;
    }
}
