/*
 * Shows the head image of each user who praised a run record. setPraise replaces the list and
 * notifies. The holder class given to super is PraiseHeadHolder, which inflates the grid cell,
 * finds its image and, on each bind, loads the head from a URL built from the praiser's user id
 * and image version.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Head images of the users who praised a run record, for the praise grid under it.
 */
public class PraiseAdapter extends CommonAdapter<RunRecordResponse.Praised> {

	public PraiseAdapter(Context context) {
		super(context, PraiseHeadHolder.class);
	}

	/**
	 * Keeps the caller's list itself; null shows no heads.
	 */
	public void setPraise(List<RunRecordResponse.Praised> praise) {
		mData = praise != null ? praise : new ArrayList<RunRecordResponse.Praised>();
		notifyDataSetChanged();
	}

	/**
	 * Static, so it can be built from its class without an enclosing adapter instance.
	 */
	public static class PraiseHeadHolder extends ViewHolder<RunRecordResponse.Praised> {

		private ImageView imgHead;

		public PraiseHeadHolder(Context context, PraiseAdapter adapter) {
			super(context, adapter);
		}

		@Override
		protected void preparedHolder() {
			setHolderView(R.layout.view_griditem_praise_pserson_head);
		}

		@Override
		protected void initViewHolder() {
			imgHead = (ImageView) findViewById(R.id.img_head);
		}

		@Override
		public void setData(int position, RunRecordResponse.Praised data) {
			// Only the id and image version go into the URL; the row's position is not used.
			String url = ImageUrlUtil.getUserHeadUrl(data.getpUserId(), data.getpImgVersion());
			ImageLoaderUtil.displayHeadDefault(url, "", imgHead);
		}
	}
}
