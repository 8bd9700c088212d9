/*
 * Fills rows of an illegal-segment analysis list from a layout with four text fields cached in a
 * ViewHolder on the row's tag. Each row shows the segment length with "00" appended, then either
 * the pace or the stride in meters, chosen by the item's pace value.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.IllegalAnalyse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class IllegalAnalyseAdapter extends CommonAdapter<IllegalAnalyse> {

	public IllegalAnalyseAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Caches the four TextViews so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView length;
		TextView steps;
		TextView txtUnit;
		TextView txtInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
	        holder = new ViewHolder();
	        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_illegal_analyse, null);
	        holder.length = (TextView) convertView.findViewById(R.id.length);
	        holder.steps = (TextView) convertView.findViewById(R.id.steps);
	        holder.txtUnit = (TextView) convertView.findViewById(R.id.steps_unit);
	        holder.txtInfo = (TextView) convertView.findViewById(R.id.steps_info);
	        convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // String concatenation, so a length of 5 displays as "500".
        holder.length.setText(mData.get(position).getLength() + "00");
        int pisu = mData.get(position).getPeisu();
        double stepL = 0;
        // Zero or negative step values leave stepL at 0 and are shown as 0.
        if (mData.get(position).getSteps() > 0){
        	stepL = mData.get(position).getSteps();
        }
        
        // Pace values below 130 show the formatted pace with no unit; 130 or more switches the row
        // to stride in meters.
        if (pisu < 130) {
        	holder.txtInfo.setText("配速:");
            holder.steps.setText(RunDataFormatUtil.getPisu(pisu));
            holder.txtUnit.setText("");
        } else {
        	holder.txtInfo.setText("步幅:");
            holder.steps.setText(RunDataFormatUtil.getPisu(pisu));
            holder.txtUnit.setText("米");
            // The stride text replaces the pace text set just above, so 120 shows ">100" and 85
            // shows the formatted 85.
            if (stepL >= 100) {
            	holder.steps.setText(">100");
            } else {
            	holder.steps.setText(RunDataFormatUtil.getDataFormate(stepL));
            }
        }
        
        return convertView;
	}
}
