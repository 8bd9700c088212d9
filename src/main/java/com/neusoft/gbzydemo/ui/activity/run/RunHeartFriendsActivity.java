/*
 * Lets the user pick friends from a list fetched from the server. Friends whose ids appear in the
 * comma-separated ids extra start out selected. Tapping a row passes its position to the adapter's
 * setSelection. The right title action joins the selected friend ids, and their resource versions,
 * into comma-separated strings. When the ids differ from the incoming string, it sends them to the
 * server and returns both strings as the result. The activity finishes in every case.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.HeatFriend;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.run.MyHeartFriendsResponse;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.run.HeatFriendPickerAdapter;
import com.neusoft.gbzydemo.ui.view.holder.run.HeatFriendPickerHolder;

public class RunHeartFriendsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView               lvFriend;

    private HeatFriendPickerAdapter hAdapter;
    public static final String     INTENT_FRIENDS_ID   = "ids";
    public static final String     INTENT_FRIENDS_HEAD_VERSION   = "vers";
    /**
     * Starts as an empty string so the comparison in setResult works when no ids extra was given.
     */
    private String                 heatFriend          = "";
    private String[]               ids;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_heartlist);
    }

    @Override
    protected void initView() {
        initTitle("\u5fc3\u52a8\u5bf9\u8c61", "\u53d6\u6d88", "\u5b8c\u6210");
        lvFriend = (ListView) findViewById(R.id.lv_heartfriends);
        lvFriend.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        if(getIntent().getStringExtra(INTENT_FRIENDS_ID)!=null){
            heatFriend = getIntent().getStringExtra(INTENT_FRIENDS_ID);
            // Ids stay as strings and are compared with each friend id converted by
            // String.valueOf.
            ids = heatFriend.split(",");
        }
        hAdapter = new HeatFriendPickerAdapter(this, HeatFriendPickerHolder.class);
        lvFriend.setAdapter(hAdapter);
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hAdapter.setSelection(position);
    }

    /**
     * 网络请求数据
     */
    public void requestData() {
        HttpRunApi.getInstance(mContext).getHeartFriends(true, new HttpResponeListener<MyHeartFriendsResponse>() {
            @Override
            public void responeData(MyHeartFriendsResponse t) {
                setData(t);
            }
        });
    }

    public void setData(MyHeartFriendsResponse t) {
        // A null or empty response adds nothing, so the list stays empty.
        if (t != null && t.getSize() > 0) {
            if (ids != null && ids.length > 0) {
                // For each preset id, the first friend with a matching id is marked selected. Ids
                // with no matching friend are ignored.
                for (int i = 0; i < ids.length; i++) {
                    for (HeatFriend hf : t.getList()) {
                        if (ids[i].equals(String.valueOf(hf.getFriendId()))) {
                            hf.setSelect(true);
                            break;
                        }
                    }
                }
            }
            hAdapter.addData(t.getList());
        }
    }

    @Override
    protected void onRightActionPressed() {
        setResult();
    }

    /**
     * 设置心动对象
     */
    public void setMyHeatFriend(String ids) {
        HttpRunApi.getInstance(mContext).insertHeartFriends(ids, false, new HttpResponeListener<CommonResp>() {
            @Override
            public void responeData(CommonResp t) {
            }
        });
    }

    public void setResult() {
        StringBuilder idR = new StringBuilder();
        StringBuilder verR = new StringBuilder();
        for (HeatFriend hf : hAdapter.getData()) {
            if (hf.isSelect()) {
                idR.append(hf.getFriendId());
                idR.append(",");
                verR.append(hf.getResVersion());
                verR.append(",");
            }
        }
        // Drops the trailing comma from both strings. For example, "12,34," becomes "12,34", and
        // the versions string is trimmed the same way.
        if (idR.length() > 0 && idR.lastIndexOf(",") > 0) {
            idR.replace(idR.lastIndexOf(","), idR.length(), "");
            verR.replace(verR.lastIndexOf(","), verR.length(), "");
        }
        // This is a plain string comparison, so the same ids in a different order count as a
        // change. When nothing changed, no request is sent and no result intent is set.
        if (!heatFriend.equals(idR.toString())) {
            // The server response is ignored, and the activity finishes without waiting for it.
            setMyHeatFriend(idR.toString());
            Intent intent  =  new Intent();
            intent.putExtra(INTENT_FRIENDS_ID, idR.toString());
            intent.putExtra(INTENT_FRIENDS_HEAD_VERSION, verR.toString());
            setResult(RESULT_OK,intent);
        }
        finish();
    }
}
