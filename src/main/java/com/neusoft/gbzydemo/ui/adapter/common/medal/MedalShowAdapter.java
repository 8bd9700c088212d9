/*
 * Shows a fixed row of four medal slots, filled from mData in order, and passes null to the holder
 * for slots with no medal. addMedal and removeData change mData and redraw the row, and a removal
 * also tells the listener.
 */
package com.neusoft.gbzydemo.ui.adapter.common.medal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.entity.UserMedalList;
import com.neusoft.gbzydemo.service.listener.MedalChangeListener;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.medal.MedalShowHolder;

public class MedalShowAdapter extends CommonAdapter<MedalEntity>{
	UserMedalList mUser;
	public MedalShowAdapter(Context context,UserMedalList user) {
		super(context,MedalShowHolder.class);
		this.mUser = user;
	}
	public UserMedalList getmUser() {
		return mUser;
	}
	private boolean canEdit;// 是否可以编辑
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	public boolean canEdit(){
		return canEdit;
	}
	@Override
	public int getCount() {
		// Always four cells, whatever mData holds; medals past index 3 are not shown.
		return 4;
	}

	public void removeData(int position) {
		// List.remove throws for a position outside mData, before the listener is called.
		mData.remove(position);
		if(l!=null){
			l.removeMedal();
		}
		notifyDataSetChanged();
	}
	public void addMedal(MedalEntity medal) {
		mData.add(medal);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedalShowHolder vh;
		if(convertView==null){
			// The holder receives this adapter as well as the context.
			vh = new MedalShowHolder(mContext,this);
			convertView = vh.getConverView();
			convertView.setTag(vh);
		}else{
			vh = (MedalShowHolder) convertView.getTag();
		}
		if(mData.size()>position){
			vh.setData(position, mData.get(position));
		}else{
			vh.setData(position, null);
		}
		return convertView;
	}

	public void setMedalChangeListener(MedalChangeListener l) {
		this.l = l;
	}
	
	protected MedalChangeListener l;
}
