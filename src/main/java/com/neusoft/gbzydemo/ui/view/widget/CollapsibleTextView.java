package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

/**
 * Text that shows at most MAX_LINES lines, with a "Full text" / "Collapse" switch below it when it
 * is longer. Each setText starts collapsed.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	public static final int MAX_LINES = 4;

	private TextView txtContent;
	private TextView txtOption;
	private boolean isExpanded = false;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.collapsible_textview, this, true);
		txtContent = (TextView) findViewById(R.id.txt_desc);
		txtOption = (TextView) findViewById(R.id.txt_desc_op);
		txtOption.setVisibility(View.GONE);
		txtOption.setOnClickListener(this);
	}

	public void setText(CharSequence text) {
		isExpanded = false;
		txtContent.setMaxLines(Integer.MAX_VALUE);
		txtContent.setText(text);
		txtOption.setVisibility(View.GONE);
		// The number of lines is known once the text is laid out.
		txtContent.post(new Runnable() {
			@Override
			public void run() {
				applyState();
			}
		});
	}

	private void applyState() {
		if (txtContent.getLineCount() > MAX_LINES || isExpanded) {
			txtOption.setVisibility(View.VISIBLE);
			txtContent.setMaxLines(isExpanded ? Integer.MAX_VALUE : MAX_LINES);
			txtOption.setText(isExpanded ? R.string.collapsible_collapse : R.string.collapsible_full_text);
		} else {
			txtOption.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		isExpanded = !isExpanded;
		applyState();
	}
}
