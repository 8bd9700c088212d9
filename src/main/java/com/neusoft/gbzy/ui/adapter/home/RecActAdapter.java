package com.neusoft.gbzy.ui.adapter.home;

import android.content.Context;

import com.neusoft.gbzy.http.resp.home.HomeUserResp;
import com.neusoft.gbzy.ui.holder.home.RecActHolder;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

/**
 * Recommended activities on the home screen, one RecActHolder a row.
 */
public class RecActAdapter extends CommonAdapter<HomeUserResp.RecActEntity> {

	public RecActAdapter(Context context) {
		super(context, RecActHolder.class);
	}
}
