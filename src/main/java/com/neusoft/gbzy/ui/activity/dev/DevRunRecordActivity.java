/*
 * Developer screen that lists stored run records from the local database. Tapping a row opens that
 * route's detail points, and a long press offers a context menu whose delete entry removes the
 * route. initView opens a writable database, builds a DAO session and wires the list listeners.
 * initData loads every record into the adapter and is called again after a delete to refresh. The
 * helper is kept so onDestroy can close the database.
 */
package com.neusoft.gbzy.ui.activity.dev;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.db.DaoMaster;
import com.neusoft.gbzy.db.DaoSession;
import com.neusoft.gbzy.db.run.RunRecord;
import com.neusoft.gbzy.db.run.RunRecordDao;
import com.neusoft.gbzy.db.run.RunRecordDetailDao;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DevRunRecordActivity extends BaseActivity
{

    private RunRecordDao mRunRecordDao;
    private RunRecordDetailDao mRunRecordDetailDao;
    /**
     * Held only so onDestroy can close the database that initView opened.
     */
    private DaoMaster.OpenHelper mHelper;

    private ListView         lvRecord;
    private RecordAdapter    mRecordAdapter;
    private List<RunRecord> mRunRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        if (mHelper != null) {
            mHelper.close();
        }
        super.onDestroy();
    }


    /**
     * Record last long-pressed, which onContextItemSelected reads to know which route to delete.
     */
    RunRecord select;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_dev);
    }

    @Override
    protected void initView() {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(this);
        mHelper = helper;
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mRunRecordDao = daoSession.getRunRecordDao();
        mRunRecordDetailDao = daoSession.getRunRecordDetailDao();

        lvRecord = (ListView) findViewById(R.id.lv_record);
        mRecordAdapter = new RecordAdapter(this);
        lvRecord.setAdapter(mRecordAdapter);

        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The route id travels as a string extra under the detail screen's own key, which
                // that screen reads in its initData.
                String routeId = mRecordAdapter.getItem(position).getRouteId();

                Bundle bundle = new Bundle();
                bundle.putString(DevRunRecordDetailActivity.INTENT_ROUTE_ID, routeId);

                startActivity(mContext, DevRunRecordDetailActivity.class, bundle);
            }
        });

        lvRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false so the long press is not consumed and the list goes on to show the
                // context menu after select is set.
                select = mRecordAdapter.getItem(position);
                return false;
            }
        });
        lvRecord.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item ids match onContextItemSelected's check, where id 1 is delete.
                menu.add(0, 0, 0, "上传");
                menu.add(0, 1, 0, "删除");

            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Deletes every row for the selected route id, then reloads the whole list, since initData
        // ignores its bundle argument.
        if(item.getItemId()==1){
            LogUtil.e("---->");
            mRunRecordDao.deleteByRouteID(select.getRouteId());
            initData(null);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Replaces the list with a fresh query each time instead of patching the old one.
        mRunRecords = mRunRecordDao.loadAll();
        mRecordAdapter.setData(mRunRecords);
    }

    private class RecordAdapter extends CommonAdapter<RunRecord>
    {
        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_dev_record, null);
                holder.txtRouteID = (TextView) convertView.findViewById(R.id.txt_route_id);
                holder.txtStartTime = (TextView) convertView.findViewById(R.id.txt_start_time);
                holder.txtStartPlace = (TextView) convertView.findViewById(R.id.txt_start_place);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Each row shows the route id, the start time formatted as year-month-day hour-minute
            // in Chinese units, and the start location.
            holder.txtRouteID.setText("跑步路线：" + mData.get(position).getRouteId());
            holder.txtStartTime.setText("开始时间：" + DateUtil.formatDate(mData.get(position).getStartTime(), "yyyy年MM月dd日 HH时mm分"));
            holder.txtStartPlace.setText("开始位置：" + mData.get(position).getStartLocation());
            return convertView;
        }

        private class Holder
        {
            public TextView txtRouteID;
            public TextView txtStartTime;
            public TextView txtStartPlace;
        }
    }
}
