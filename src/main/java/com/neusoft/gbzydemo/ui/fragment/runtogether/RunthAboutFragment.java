/*
 * Shows the description of a joint-run activity under the fixed title "活动介绍", with a back button
 * that closes only this fragment.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * 跑团服务--联合跑活动--关于 -- Fragment 类
 **/
public class RunthAboutFragment extends BaseFragment {
	private NeuImageView backImg;
	private TextView txtTitle,txtDescription;
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_runth_about);
	}

	@Override
	protected void initView() {
		backImg=(NeuImageView) findViewById(R.id.btn_title_back);
		txtTitle=(TextView) findViewById(R.id.txt_title_name);
		txtDescription=(TextView) findViewById(R.id.activity_description);
		
		backImg.setOnClickListener(this);
		
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		backImg.setVisibility(View.VISIBLE);
		txtTitle.setText("活动介绍");
		String description=getArguments().getString("description");
		// The description comes from the "description" argument, and an empty string is replaced
		// by a fallback message saying the activity has no description.
		txtDescription.setText(description.equals("")?"没有关于该活动的描述":description);
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_title_back:
			// Removes just this fragment from the host activity's support fragment manager, so the
			// host activity stays open and the screen beneath becomes visible again.
			this.getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
			break;

		default:
			break;
		}
	}

}
