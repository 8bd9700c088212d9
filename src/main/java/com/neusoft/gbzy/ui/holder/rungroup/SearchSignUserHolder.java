/*
 * Binds one row of the sign-in search list: rank number, avatar, name with the search term tinted,
 * and a sign button. The adapter passed in supplies the current search key. preparedHolder
 * supplies the layout and initViewHolder looks up the views; both run before setData is called
 * with a row's position and entry.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.SearchSignUserAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class SearchSignUserHolder extends ViewHolder<ActAppointAndSignEntity.AppointAndSignList> {

    private TextView txtRank;
    private ImageView imgHead;
    private TextView txtName;
    private NeuButton signBtn;

    /**
     * Asked on every bind for the key currently typed into search.
     */
    private SearchSignUserAdapter mAdapter;

    public SearchSignUserHolder(Context context, SearchSignUserAdapter adapter) {
        super(context);
        mAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        // 设置视图ID
        setHolderView(R.layout.view_listview_handsign);
    }

    @Override
    protected void initViewHolder() {
        txtRank = (TextView) findViewById(R.id.txt_rank);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        signBtn = (NeuButton) findViewById(R.id.sign_btn);
    }

    @Override
    public void setData(int position, final ActAppointAndSignEntity.AppointAndSignList data) {
        // 填充数据之前先设置基本View
        setViewBasic();

        // TODO 上色
        String key = mAdapter.getKey();
        // The match is searched in a lower-cased copy, but the span goes on the original name so
        // the displayed case is kept. For example, name "Alice" and key "li" give index 1 and tint
        // characters 1 to 3. Only the first occurrence is tinted.
        String name = data.getUser().getName().toLowerCase();
        Spannable spa = new SpannableString(data.getUser().getName());
        if (name.indexOf(key) >= 0) {
            spa.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600)), name.indexOf(key), name.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The rank is the 1-based list position, so position 0 shows "1".
        txtRank.setText((position + 1) + "");

        // 头像
        String url = ImageUrlUtil.getUserHeadUrl(data.getUser().getUserId(), data.getUser().getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(url, "", imgHead);

        // 姓名
        txtName.setText(spa);

        // 按钮
        signBtn.setVisibility(View.VISIBLE);
        // The button is enabled and offers sign-in only when sign is 0. Any other value disables
        // it and shows the already-signed label.
        signBtn.setEnabled(data.getSign() == 0 ? true : false);
        signBtn.setText(data.getSign() == 0 ? "签到" : "已签到");
    }

    private void setViewBasic() {

    }
}
