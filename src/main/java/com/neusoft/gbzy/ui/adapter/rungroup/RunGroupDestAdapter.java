/*
 * Lists destination places, one row per LocationListEntity. The adapter hands CommonAdapter the
 * DestHolder class, and each holder sets its row layout, looks up the name and address views in
 * it, and then fills them from the entity at each position.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

/**
 * Places found for a destination: name and address.
 */
public class RunGroupDestAdapter extends CommonAdapter<LocationListEntity> {

	public RunGroupDestAdapter(Context context) {
		super(context, DestHolder.class);
	}

	public static class DestHolder extends ViewHolder<LocationListEntity> {

		private TextView txtName;
		private TextView txtAddress;

		public DestHolder(Context context, RunGroupDestAdapter adapter) {
			super(context, adapter);
		}

		@Override
		protected void preparedHolder() {
			setHolderView(R.layout.view_listitem_dest);
		}

		@Override
		protected void initViewHolder() {
			// These lookups search the layout set in preparedHolder, so that layout has to be in
			// place before them.
			txtName = (TextView) findViewById(R.id.txt_name);
			txtAddress = (TextView) findViewById(R.id.txt_address);
		}

		@Override
		public void setData(int position, LocationListEntity data) {
			txtName.setText(data.getName());
			txtAddress.setText(data.getAddress());
		}
	}
}
