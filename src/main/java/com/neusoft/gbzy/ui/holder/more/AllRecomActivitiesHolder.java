/*
 * Binds one item in the full list of recommended activities. The poster is loaded from the
 * activity id and version, with a default drawable as the placeholder. The finished marker is
 * shown only when the activity's end flag is 1.
 */
package com.neusoft.gbzy.ui.holder.more;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.more.AllTopActs;
import com.neusoft.gbzy.ui.adapter.more.AllRecomActivitiesAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class AllRecomActivitiesHolder extends ViewHolder<AllTopActs.AllActList> {
	private ImageView imgPoster;
	private TextView txtFinished;

	private AllRecomActivitiesAdapter myAdapter;

	public AllRecomActivitiesHolder(Context context,
			AllRecomActivitiesAdapter adapter) {
		super(context, adapter);
		this.myAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_recom_activities);
	}

	@Override
	protected void initViewHolder() {
		imgPoster = (ImageView) findViewById(R.id.img_poster);
		txtFinished = (TextView) findViewById(R.id.txt_finished);
	}

	@Override
	public void setData(int position, AllTopActs.AllActList data) {
		// The image URL is built from both the id and the version, so a new version of the same
		// activity gets a different poster URL.
		String url = ImageUrlUtil.getTopActivityImg(data.getActId(),
				data.getActVersion());
		LogUtil.e("---->"+url);
		ImageLoaderUtil.displayImage(url, imgPoster,
				R.drawable.icon_home_event_default);

		// GONE rather than INVISIBLE, so an activity that is still running leaves no empty space
		// where the marker sits.
		txtFinished.setVisibility(data.getIsEnd() == 1 ? View.VISIBLE
				: View.GONE);
	}
}
