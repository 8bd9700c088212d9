package com.neusoft.gbzydemo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.ActTeamDetail;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up dialog of a club or an activity: one field for each item the organiser asks for
 * (addItemHint) and, for a team activity, a team to pick (setTeamData). The buttons only call
 * their listeners; closing is up to them.
 */
public class VerifyDialog extends Dialog implements View.OnClickListener {

	private TextView txtTip;
	private LinearLayout linItems;
	private RelativeLayout relTeamPick;
	private TextView txtTeamName;
	private TextView txtCancel;
	private TextView txtConfirm;

	/** The fields made by addItemHint, in the order of the items. */
	private final List<EditText> itemEdits = new ArrayList<EditText>();
	private final List<String> itemNames = new ArrayList<String>();

	private List<ActTeamDetail> mTeams;
	/** Index of the picked team in mTeams, -1 while none is picked. */
	private int mTeamIndex = -1;

	private View.OnClickListener onPositiveClickListener;
	private View.OnClickListener onNegativeClickListener;

	public VerifyDialog(Context context) {
		super(context, R.style.dialog_runth_verify);
		setContentView(R.layout.dialog_runth_verify);
		txtTip = (TextView) findViewById(R.id.txt_dialog_tip);
		linItems = (LinearLayout) findViewById(R.id.lin_verify_items);
		relTeamPick = (RelativeLayout) findViewById(R.id.rel_team_pick);
		txtTeamName = (TextView) findViewById(R.id.txt_team_name);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtConfirm = (TextView) findViewById(R.id.txt_confirm);
		relTeamPick.setVisibility(View.GONE);
		relTeamPick.setOnClickListener(this);
		txtCancel.setOnClickListener(this);
		txtConfirm.setOnClickListener(this);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
		getWindow().setAttributes(p);
	}

	public void setTip(String tip) {
		txtTip.setText(tip);
	}

	/**
	 * Adds one field for each item of a comma separated list, e.g. "Name,Phone" gives two
	 * fields hinted "Name" and "Phone". Empty items are skipped.
	 */
	public void addItemHint(String items) {
		if (TextUtils.isEmpty(items)) {
			return;
		}
		for (String item : items.split(",")) {
			String name = item.trim();
			if (name.length() == 0) {
				continue;
			}
			EditText edt = new EditText(getContext());
			edt.setHint(name);
			edt.setSingleLine(true);
			edt.setTextSize(14);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linItems.addView(edt, lp);
			itemEdits.add(edt);
			itemNames.add(name);
		}
	}

	/**
	 * The answers as a JSON object keyed by item, e.g. {"Name":"Li","Phone":"138..."}; an empty
	 * string when no item was asked for.
	 */
	public String getVerifyInfo() {
		if (itemEdits.isEmpty()) {
			return "";
		}
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < itemEdits.size(); i++) {
				json.put(itemNames.get(i), itemEdits.get(i).getText().toString().trim());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Shows the team row; a tap on it lists the teams to pick from.
	 */
	public void setTeamData(List<ActTeamDetail> teams) {
		mTeams = teams;
		mTeamIndex = -1;
		txtTeamName.setText(R.string.verify_dialog_pick_team);
		relTeamPick.setVisibility(teams == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * The id of the picked team in the given list, or -1 (with a prompt) while none is picked.
	 */
	public long getTeamId(List<ActTeamDetail> teams) {
		if (teams == null || mTeamIndex < 0 || mTeamIndex >= teams.size()) {
			Toast.makeText(getContext(), R.string.verify_dialog_pick_team, Toast.LENGTH_SHORT).show();
			return -1;
		}
		return teams.get(mTeamIndex).getTeamId();
	}

	public void setOnPositiveClickListener(View.OnClickListener listener) {
		this.onPositiveClickListener = listener;
	}

	public void setOnNegativeClickListener(View.OnClickListener listener) {
		this.onNegativeClickListener = listener;
	}

	private void showTeamPicker() {
		if (mTeams == null || mTeams.isEmpty()) {
			Toast.makeText(getContext(), R.string.verify_dialog_no_team, Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[mTeams.size()];
		for (int i = 0; i < names.length; i++) {
			ActTeamDetail team = mTeams.get(i);
			names[i] = TextUtils.isEmpty(team.getTeamName())
					? getContext().getString(R.string.verify_dialog_team_index, team.getTeamIndex())
					: team.getTeamName();
		}
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.verify_dialog_pick_team)
				.setSingleChoiceItems(names, mTeamIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mTeamIndex = which;
						txtTeamName.setText(names[which]);
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rel_team_pick) {
			showTeamPicker();
		} else if (id == R.id.txt_cancel) {
			if (onNegativeClickListener != null) {
				onNegativeClickListener.onClick(v);
			} else {
				dismiss();
			}
		} else if (id == R.id.txt_confirm) {
			if (onPositiveClickListener != null) {
				onPositiveClickListener.onClick(v);
			} else {
				dismiss();
			}
		}
	}
}
