/*
 * Lets the user search an activity day's members by name and sign one in by tapping the row. The
 * list starts with the members passed in "data_list". A search asks the server for the first
 * PAGE_SIZE matches and replaces the whole list with them. Tapping a row that is already signed
 * does nothing; otherwise a sign request goes out and its result shows as a toast.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.act.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.SearchSignUserAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.SearchSignUserHolder;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.UItools;

import java.util.List;

/**
 * Finds members of an activity's day by name and signs one in with a tap. It starts with the
 * members the hand-sign tab showed ("data_list") and has the same arguments as
 * HandSignActFragment; "取消" closes it.
 */
public class SearchSignUserFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Only the first page of this many matches is requested, at offset 0, and there is no paging
	 * beyond it.
	 */
	private static final int PAGE_SIZE = 20;

	private EditText edtSearch;
	private ListView lvSearch;
	private SearchSignUserAdapter mAdapter;
	private long mActId;
	private String mActDate = "0";

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_search_sign_user);
	}

	@Override
	protected void initView() {
		edtSearch = (EditText) findViewById(R.id.edt_search);
		lvSearch = (ListView) findViewById(R.id.lv_search);
		// The cancel text, like the search button, is handled by the fragment's own onClick below.
		findViewById(R.id.txt_cancel).setOnClickListener(this);
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key does the same as the search button. Returning true
				// consumes the action, and other actions go to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearchAction();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(this);
		lvSearch.setOnItemClickListener(this);
	}

	/**
	 * The "data_list" argument is assumed to be a list of AppointAndSignList rows, and the cast is
	 * unchecked.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstanceState) {
		mAdapter = new SearchSignUserAdapter(getActivity(), SearchSignUserHolder.class);
		lvSearch.setAdapter(mAdapter);
		if (getArguments() != null) {
			mActId = getArguments().getLong(HandSignActFragment.ARG_ACT_ID, 0);
			mActDate = getArguments().getString(HandSignActFragment.ARG_ACT_DATE, "0");
			List<ActAppointAndSignEntity.AppointAndSignList> list =
					(List<ActAppointAndSignEntity.AppointAndSignList>) getArguments().getSerializable("data_list");
			// With no "data_list" the list stays empty until the first search.
			if (list != null) {
				mAdapter.addDataIncrement(list);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.txt_cancel) {
			// The keyboard is hidden before the fragment is removed, so that it does not stay open
			// over the screen beneath.
			UItools.hideSoftInput(getActivity());
			getFragmentManager().beginTransaction().remove(this).commit();
		} else if (id == R.id.btn_search) {
			onSearchAction();
		}
	}

	/**
	 * A blank name asks for one and sends nothing.
	 */
	private void onSearchAction() {
		// The key is trimmed, so input made only of spaces counts as blank.
		final String key = edtSearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			showToast("请输入成员名字");
			return;
		}
		new HttpRunGroupApi(getActivity()).getActAppointAndSignList(key, mActId, 0, PAGE_SIZE, mActDate, 0, true,
				new HttpResponeListener<ActAppointAndSignEntity>() {
					@Override
					public void responeData(ActAppointAndSignEntity t) {
						if (t != null && t.getStatus() == 0 && t.getList() != null) {
							// The lower-cased key is set on the adapter before the new rows are
							// added, so they draw with the current key.
							mAdapter.setKey(key.toLowerCase());
							// Results replace the list, including the rows taken from "data_list",
							// instead of being added to it.
							mAdapter.clearData(false);
							mAdapter.addDataIncrement(t.getList());
							// An empty result still clears the list and then shows this toast.
							if (t.getList().size() == 0) {
								showToast("没有找到该成员");
							}
						} else {
							showToast("服务器异常");
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ActAppointAndSignEntity.AppointAndSignList item = mAdapter.getItem(position);
		// Any sign value other than 0 counts as already signed, and the tap sends nothing.
		if (item.getSign() != 0) {
			return;
		}
		// The row item is final so that the callback can put the member's name in the success
		// toast.
		new HttpRunGroupApi(getActivity()).appointAndSignActivity(item.getUser().getUserId(),
				HandSignActFragment.TYPE_SIGN, mActId, mActDate, true, new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp t) {
						if (t != null && t.getStatus() == 0) {
							showToast(item.getUser().getName() + " 签到成功");
						} else {
							showToast("签到失败");
						}
					}
				});
	}
}
