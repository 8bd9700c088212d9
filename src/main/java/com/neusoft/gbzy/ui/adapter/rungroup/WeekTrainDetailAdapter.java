/*
 * List adapter for the per-person run records of a weekly training entry; row binding is done by
 * the ViewHolder class passed in.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

/**
 * WeekTrainDetailAdapter.java
 */
public class WeekTrainDetailAdapter extends CommonAdapter<RunRecordResponse.RecordPerson> {
    public WeekTrainDetailAdapter(Context context,
            Class<? extends ViewHolder<RunRecordResponse.RecordPerson>> holder) {
        super(context, holder);
    }
}
