package com.neusoft.gbzydemo.ui.adapter.track;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackPraised;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Head images of the users who praised a track, for the praise grid under a post.
 */
public class PersonPraiseAdapter extends CommonAdapter<TrackPraised> {

	public PersonPraiseAdapter(Context context) {
		super(context, PraiseHeadHolder.class);
	}

	/**
	 * Keeps the caller's list itself, so praises it adds or removes later show on the next
	 * notify. Null shows no heads.
	 */
	public void setPraise(List<TrackPraised> praise) {
		mData = praise != null ? praise : new ArrayList<TrackPraised>();
		notifyDataSetChanged();
	}

	public static class PraiseHeadHolder extends ViewHolder<TrackPraised> {

		private ImageView imgHead;

		public PraiseHeadHolder(Context context, PersonPraiseAdapter adapter) {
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
		public void setData(int position, TrackPraised data) {
			String url = ImageUrlUtil.getUserHeadUrl(data.getpUserId(), data.getpImgVersion());
			ImageLoaderUtil.displayHeadDefault(url, "", imgHead);
		}
	}
}
