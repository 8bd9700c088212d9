/*
 * Base screen holding a single ListView from fragment_common_list; it implements item clicks as a
 * no-op and sets no adapter, so callers or subclasses supply both.
 */
package com.neusoft.gbzydemo.ui.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class CommonListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Public so outside code can attach an adapter and a click listener.
     */
    public ListView lvCommon;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_common_list);
    }

    @Override
    protected void initView() {
        lvCommon = (ListView) findViewById(R.id.lv_fragment_common);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
