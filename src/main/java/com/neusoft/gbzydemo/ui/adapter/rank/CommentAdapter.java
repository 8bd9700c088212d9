/*
 * Lists the comments of a run record and hands row layout and filling to RankCommentViewHolder.
 * The holder is stored as the view's tag and reused when a row is recycled.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.rank.RankCommentViewHolder;

import java.util.List;

public class CommentAdapter extends CommonAdapter<RunRecordResponse.Comment> {


    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankCommentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RankCommentViewHolder(mContext);
            convertView = viewHolder.getConverView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankCommentViewHolder) convertView.getTag();
        }
        viewHolder.setData(position, mData.get(position));
        return convertView;
    }



    public void setComment(List<RunRecordResponse.Comment> comment) {
        // Keeps a reference to the caller's list itself rather than a copy, so later changes to
        // that list appear on the next redraw.
        mData = comment;
        notifyDataSetChanged();
    }

}
