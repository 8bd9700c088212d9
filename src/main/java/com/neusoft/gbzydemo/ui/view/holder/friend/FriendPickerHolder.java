/*
 * Renders one contact row in a picker list with a selection checkbox. setData shows the name,
 * copies the contact's select flag into the checkbox, loads a head image only for friend-type
 * contacts, and shows either the live checkbox or a grey one depending on the enable flag. Tapping
 * the live checkbox writes its new state back into the contact, so the selection lives in the data
 * rather than in the reused view.
 */
package com.neusoft.gbzydemo.ui.view.holder.friend;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsDao;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendPickerAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class FriendPickerHolder extends ViewHolder<ContactsFriend> {

    private CheckBox cbxSelect;
    private TextView txtName;
    private ImageView imgHead;
    private CheckBox cbxEnable;
    /**
     * Has the same name as the base class's adapter field and holds the same object with the
     * narrower FriendPickerAdapter type; in this class mAdapter refers to this field.
     */
    FriendPickerAdapter mAdapter;

    public FriendPickerHolder(Context context, FriendPickerAdapter adapter) {
        super(context, adapter);
        this.mAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {

        setHolderView(R.layout.activity_friend_picker_item);
    }

    @Override
    protected void initViewHolder() {

        txtName = (TextView) findViewById(R.id.txt_name);
        imgHead = (ImageView) findViewById(R.id.img_head);
        cbxSelect = (CheckBox) findViewById(R.id.ckb_select);
        cbxEnable = (CheckBox) findViewById(R.id.ckb_select_gray);
    }

    @Override
    public void setData(int position, final ContactsFriend data) {

        txtName.setText(data.getNickName());
        // Set on every bind because a reused view may still show the previous contact's state.
        if (data.isSelect()) {
            cbxSelect.setChecked(true);
        } else {
            cbxSelect.setChecked(false);
        }
        if (data.getType() == ContactsDao.TYPE_FRIEND) {
            imgHead.setVisibility(View.VISIBLE);
            // 加载头像
            ImageLoaderUtil.displayHeadDefault(
                    ImageUrlUtil.getUserHeadUrl(data.getFriendId(), data.getResVersion()), data.getUserGender(),
                    imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
        }

        // Enable 0 shows the live checkbox; any other value shows the grey one, which gets no
        // listener here.
        if (data.getEnable() == 0) {
            cbxEnable.setVisibility(View.GONE);
            cbxSelect.setVisibility(View.VISIBLE);
        } else {
            cbxEnable.setVisibility(View.VISIBLE);
            cbxSelect.setVisibility(View.GONE);
        }
        cbxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                if (cbxSelect.isChecked()) {

                    data.setSelect(true);
                } else {

                    data.setSelect(false);
                }
            }
        });
    }

}
