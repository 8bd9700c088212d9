package com.neusoft.gbzydemo.ui.view.run;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.live.ClubMember;

/**
 * The map mark of a member of a live room: the member's round head picture (the default head
 * until it is loaded) over the name; the runner (role 0) in orange, watchers in grey.
 */
public class LiveMarkerView extends LinearLayout {

	public LiveMarkerView(Context context, ClubMember member) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView head = new ImageView(context);
		if (member.getHead() != null) {
			head.setImageBitmap(member.getHead());
		} else {
			head.setImageResource(R.drawable.icon_head_defalut_men);
		}
		addView(head, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView name = new TextView(context);
		name.setText(member.getNickName());
		name.setTextSize(11);
		name.setTextColor(Color.WHITE);
		name.setBackgroundColor(member.getRole() == 0 ? Color.rgb(251, 138, 64) : Color.GRAY);
		name.setPadding(6, 2, 6, 2);
		addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
