/*
 * Binds FriendSuggestEntity rows through the inherited adapter and holder, and holds the current
 * search key, which is set with setKey and read with getKey or the public field.
 */
package com.neusoft.gbzydemo.ui.adapter.friend;

import android.content.Context;

import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

public class FriendSearchAdapter extends CommonAdapter<FriendSuggestEntity> {

    public String key = "";
    public FriendSearchAdapter(Context context, Class<? extends ViewHolder<FriendSuggestEntity>> holder) {
        super(context, holder);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey()
    {
        return this.key;
    }


}
