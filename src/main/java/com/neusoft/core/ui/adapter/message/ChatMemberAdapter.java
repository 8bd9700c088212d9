/*
 * List adapter that shows each chat group member's nickname, avatar and a role label. The type
 * given at construction picks one label text for every row, while a member's role of 0 hides the
 * label. Row views are reused through a holder kept in the view's tag.
 */
package com.neusoft.core.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.core.entity.message.ChatMemberResp;
import com.neusoft.core.ui.adapter.CommonAdapter;
import com.neusoft.core.utils.image.ImageLoaderUtil;
import com.neusoft.core.utils.image.ImageUrlUtil;
import com.neusoft.deyesdemo.R;

/**
 * 群成员适配器
 */
public class ChatMemberAdapter extends CommonAdapter<ChatMemberResp.ChatMember> {

	/**
	 * When this is 1, members with a non-zero role are labelled administrator; any other value
	 * gives the president label.
	 */
	private int type;
	
	public ChatMemberAdapter(Context context,int ty) {
		super(context);
		type = ty;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		
		CRHolder cHolder = null;
		// A fresh row gets a new holder. The tag is set at the end for both branches, so a
		// recycled view always carries its holder.
		if (view == null) {
			cHolder = new CRHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_chat_member, null);
			cHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
			cHolder.txtIdent = (TextView) view.findViewById(R.id.txt_identity);
			cHolder.imgHead = (ImageView) view.findViewById(R.id.img_head);
		}else{
			cHolder = (CRHolder) view.getTag();
		}
		
		final ChatMemberResp.ChatMember cr = mData.get(position);
		cHolder.txtName.setText(cr.getNickName());
		cHolder.txtIdent.setVisibility(cr.getRole() == 0 ? View.GONE : View.VISIBLE);
		cHolder.txtIdent.setText(type == 1 ? "管理员" : "会长");
		
		// The avatar URL is built from the user id together with the avatar version.
		String head = ImageUrlUtil.getUserHeadUrl(cr.getUserId(), cr.getAvatarVersion());
		ImageLoaderUtil.displayHead(head, cHolder.imgHead, R.drawable.icon_user_head_default);
		
		view.setTag(cHolder);
		return view;
	}
	
	class CRHolder {
		TextView txtName;
		TextView txtIdent;
		ImageView imgHead;
	}
	
}
