/*
 * Binds one row of a run-track list and fills two nested lists inside it. initViewHolder creates
 * an image grid adapter and a comment list adapter and loads them with fixed string entries.
 * setData only records the bound item and shows or hides the praise and comment sections by row
 * position. The text field's click handler renames the last bound item and asks the outer adapter
 * to redraw.
 */
package com.neusoft.gbzydemo.ui.view.holder.rank;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.PhotoItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.common.CommentViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.common.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RankPersonRecordHolder extends ViewHolder<PhotoItem>{
	private TextView txtDate;
	private TextView txtPraiseNum;
	private TextView txtCommentNum;
	private TextView txtLength;
	private TextView txtTimeSpand;
	private TextView txtPace;
	private TextView txtCalori;
	private NeuGridView gvPraise;
	private NeuInsideListView lvComment;
	
	private LinearLayout linPraise,linComment;
	CommonAdapter imageAdapter;
	CommonAdapter<String>  commentAdapter;
	/**
	 * Holds the item from the latest setData call, so the click handler acts on whatever item this
	 * recycled row shows now.
	 */
	private PhotoItem mTest;

	public RankPersonRecordHolder(Context context, CommonAdapter mAdatper) {
		super(context, mAdatper);
	}
	
	protected RankPersonRecordHolder(Context context) {
		super(context);
	}
	

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_track_run);
	}

	@Override
	protected void initViewHolder() {
		// Each grid cell is rendered by ImageViewHolder, which the adapter is given as a class.
		imageAdapter=new CommonAdapter<>(mContext, ImageViewHolder.class);
		gvPraise.setAdapter(imageAdapter);
		// Ten identical string entries are added, so the grid always shows ten cells whatever item
		// is bound.
		List<String> data=new ArrayList<>();
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		data.add("110");
		imageAdapter.addData(data);
		// The comment list gets a single string entry rendered by CommentViewHolder.
		commentAdapter=new CommonAdapter(mContext, CommentViewHolder.class);
		List<String> data1=new ArrayList<>();
		data1.add("110");
		lvComment.setAdapter(commentAdapter);
		commentAdapter.addData(data1);
		
		txtPraiseNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This changes the shared item object itself, and notifyDataSetChanged makes the
				// outer list rebind every row, so the new name shows wherever that item is
				// displayed.
				mTest.setName("我家 MT");
				LogUtil.e("--->"+mTest.getId());
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * <p>description:赋值 <p>
	 * @param position
	 * @param data
	 * @return void
	 */
	@Override
	public void setData(int position, PhotoItem data) {
		LogUtil.e(position+"<----->");
		mTest=data;
		// The choice depends on position alone: even rows (0, 2, 4) hide both sections and odd
		// rows show them.
		if(position%2==0){
			linPraise.setVisibility(View.GONE);
			linComment.setVisibility(View.GONE);
		}else{
			linPraise.setVisibility(View.VISIBLE);
			linComment.setVisibility(View.VISIBLE);
		}
	}
	
}
