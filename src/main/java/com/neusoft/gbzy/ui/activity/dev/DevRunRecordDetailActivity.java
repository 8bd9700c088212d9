/*
 * Shows every stored detail point of one run route, chosen by the route id extra set by the record
 * list screen. onCreate sets the layout, then initData opens a writable database, gets the detail
 * DAO, binds the ListView and loads the route's points synchronously on the main thread. The open
 * helper is kept and closed in onDestroy. Each row prints the point's time, coordinates, mileage,
 * steps, altitude, accuracy, provider and status.
 */
package com.neusoft.gbzy.ui.activity.dev;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.db.DaoMaster;
import com.neusoft.gbzy.db.DaoSession;
import com.neusoft.gbzy.db.run.RunRecord;
import com.neusoft.gbzy.db.run.RunRecordDetail;
import com.neusoft.gbzy.db.run.RunRecordDetailDao;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class DevRunRecordDetailActivity extends Activity {

    /**
     * Intent extra key shared with DevRunRecordActivity, which writes the route id under it.
     */
    public static final String INTENT_ROUTE_ID ="intent_route_id";

    private RunRecordDetailDao mRunRecordDetailDao;
    private DaoMaster.OpenHelper mHelper;

    private ListView lvDetail;
    private RecordDetailAdapter mRecordAdapter;
    private List<RunRecord> mRunRecords = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_run_record_detail);
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mHelper != null) {
            mHelper.close();
        }
        super.onDestroy();
    }


    private void initData() {
        // Stored in the field, not a local, so onDestroy can close the database opened here.
        mHelper = new DaoMaster.DevOpenHelper(this);
        SQLiteDatabase db = mHelper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mRunRecordDetailDao = daoSession.getRunRecordDetailDao();


        String routeId = getIntent().getStringExtra(INTENT_ROUTE_ID);

        // The adapter is attached to the ListView before data arrives, and setData then fills it
        // with the loaded points.
        mRecordAdapter = new RecordDetailAdapter(this);

        lvDetail = (ListView) findViewById(R.id.lv_record_detail);
        lvDetail.setAdapter(mRecordAdapter);


        // Runs on the main thread, so the query time for a long route adds to screen start-up.
        List<RunRecordDetail> details = mRunRecordDetailDao.loadByRouteId(routeId);

        mRecordAdapter.setData(details);


    }


    private class RecordDetailAdapter extends CommonAdapter<RunRecordDetail>
    {
        public RecordDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_dev_record_detail, null);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txtLat = (TextView) convertView.findViewById(R.id.txt_lat);
                holder.txtLng = (TextView) convertView.findViewById(R.id.txt_lng);
                holder.txtMileage = (TextView) convertView.findViewById(R.id.txt_mileage);
                holder.txtSteps = (TextView) convertView.findViewById(R.id.txt_steps);
                holder.txtAltitude = (TextView) convertView.findViewById(R.id.txt_altitude);

                holder.txtAccuracy = (TextView) convertView.findViewById(R.id.txt_accuracy);
                holder.txtProvider = (TextView) convertView.findViewById(R.id.txt_provider);
                holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_status);


                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            RunRecordDetail detail =mData.get(position);

            // Time uses "MM-dd HH:mm:ss". Numeric fields are turned to text by string
            // concatenation, except altitude, which goes through DecimalUtil.format2decimal.
            holder.txtTime.setText(DateUtil.formatDate(detail.getTime(),"MM-dd HH:mm:ss"));
            holder.txtLat.setText(detail.getLatitude() + "");
            holder.txtLng.setText(detail.getLongitude() + "");
            holder.txtMileage.setText(detail.getMileage() + "");

            holder.txtSteps.setText(detail.getSteps() + "");
            holder.txtAltitude.setText(DecimalUtil.format2decimal(detail.getAltitude()));
            holder.txtAccuracy.setText(detail.getAccuracy() + "");

            holder.txtProvider.setText(detail.getProvider() + "");
            // Status codes map 1 to start, 2 to pause, 3 to stop and 4 to run. Any other value
            // leaves the status text unchanged.
            if (detail.getStatus()==1) {
                holder.txtStatus.setText("start");
            } else if (detail.getStatus()==2) {
                holder.txtStatus.setText("pause");
            } else if (detail.getStatus()==3) {
                holder.txtStatus.setText("stop");
            } else if (detail.getStatus()==4) {
                holder.txtStatus.setText("run");
            }
            return convertView;
        }
        /**
         * Caches the nine row views in the row's tag so recycled rows skip findViewById.
         */
        private class Holder
        {
            public TextView txtTime;
            public TextView txtLat;
            public TextView txtLng;
            public TextView txtMileage;
            public TextView txtSteps;
            public TextView txtProvider;

            public TextView txtAccuracy;
            public TextView txtStatus;
            public TextView txtAltitude;
        }
    }
}
