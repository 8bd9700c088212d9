/*
 * Builds a per-segment breakdown of a recorded run and shows it as a list. setData first picks a
 * segment length with initCost. It then cuts the route into boundary points with getPerKm, which
 * also records their route indexes in pList. From those points it computes stride, cadence and
 * climb/descent for each segment into KmAEntity rows, which KmListAdapter displays. The route must
 * be supplied through initRunInfo before initData runs setData, and the total climb is broadcast
 * to the bottom fragment at the end.
 */
package com.neusoft.gbzydemo.ui.fragment.run.runinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RuninfoKMAnalyFragment 跑步信息 - 每公里分析
 */
public class RuninfoKMAnalyFragment extends BaseFragment {

    NeuInsideListView listView;
    KmListAdapter kmAdapter;
    List<KmAEntity> data;
    List<RunLocation> route;
    /**
     * Sum of the per-segment climbs, accumulated in setData and sent in the broadcast.
     */
    int upTotal = 0;

    //数据获取物理距离
    int costKm;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_run_save_bottom_km);
    }

    @Override
    protected void initView() {
        listView = (NeuInsideListView) findViewById(R.id.lin_perkm);
    }

    Handler mHandler = new Handler();

    @Override
    protected void initData(Bundle savedInstanceState) {


        kmAdapter = new KmListAdapter();
        listView.setAdapter(kmAdapter);

        setData();


    }

    private void setData() {
        initCost(route);

        data = new ArrayList<>();

        List<RunLocation> routeKm = getPerKm(route, costKm);

        // Each pair of consecutive boundary points forms one row from their length, time and step
        // differences. Stride bf falls back to 120 when no steps were counted, which the adapter
        // shows as ">100米". Cadence bp is steps*60/time, which the adapter labels as steps per
        // minute.
        for (int i = 1; i < routeKm.size(); i++) {
            KmAEntity ke = new KmAEntity();
            float tempLc = (float) (routeKm.get(i).getLength() - routeKm.get(i - 1).getLength());
            long time = routeKm.get(i).getCostTime() - routeKm.get(i - 1).getCostTime();
            int step = routeKm.get(i).getStep() - routeKm.get(i - 1).getStep();

            ke.setBf(step > 0 ? tempLc / step : 120);
            if (time == 0) {
                ke.setBp(0);
            } else {
                ke.setBp((int) (step * 60 / time));
            }
            // A zero-length segment comes from getPerKm repeating a point when one sample jumps
            // past several boundaries. In that case the previous row is added again; data holds
            // i-1 rows here, so data.get(i-2) is its last entry.
            if (tempLc == 0 && data.size() > 0) {
                data.add(data.get(i - 2));
            } else {
                data.add(ke);
            }
        }

        // m is the route index where the current segment starts. pList holds one index per
        // segment, so pList.get(i) lines up with data.get(i). The end index is clamped to the last
        // route point.
        int m = 0;
        for (int i = 0; i < pList.size(); i++) {
            int es;
            if (pList.get(i) < route.size()) {
                es = pList.get(i);
            } else {
                es = route.size() - 1;
            }


            double ua = route.get(m).getAltitude();
            double da = route.get(m).getAltitude();

            // Tracks the highest (ua) and lowest (da) altitude starting from the segment's first
            // point. Only points with accuracy of 10 or better are used, and any step of 40 or
            // more beyond the current extreme is ignored. E.g. start 50 with points 52, 95, 54
            // gives ua 54, because 95 is 43 above 52.
            for (int j = m; j < es; j++) {
                if (route.get(j).getlAccuracy() <= 10) {//只取精度在10米以内的点的海拔数据
                    if (ua < route.get(j).getAltitude() && route.get(j).getAltitude() - ua < 40) {
                        ua = route.get(j).getAltitude();
                    }
                    if (da > route.get(j).getAltitude() && da - route.get(j).getAltitude() < 40) {
                        da = route.get(j).getAltitude();
                    }
                }

            }


            // Climb and descent are measured against the segment's first point, not between
            // neighbouring points.
            upTotal = upTotal + (int) (ua - route.get(m).getAltitude());
            data.get(i).setHbUp((int) (ua - route.get(m).getAltitude()));
            data.get(i).setHbDown((int) (route.get(m).getAltitude() - da));

            m = es;
        }
        kmAdapter.setData(data);

        // Sent only while the fragment is attached to an activity; it carries the total climb and
        // type 1.
        Intent intent = new Intent("com.neusoft.gbzydemo.ui.fragment.run.runinfo.RuninfoBottomFragment");
        intent.putExtra("upTotal", upTotal);
        intent.putExtra("type", 1);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Scales the segment size to the last point's cumulative length. Up to 100000 gives 1000,
     * above 100000 gives 10000, above 1000000 gives 100000, and above 10000000 gives 1000000. A
     * null or empty list also gives 1000.
     */
    public void initCost(List<RunLocation> mList) {
        double length = 0;
        if (ObjectUtil.isNullOrEmpty(mList)) {
            costKm = 1000;
        } else {
            if (mList.size() > 0) {
                length = mList.get(mList.size() - 1).getLength();
            }
            if (length > 10000000) {
                costKm = 1000000;
            } else if (length > 1000000) {
                costKm = 100000;
            } else if (length > 100000) {
                costKm = 10000;
            } else {
                costKm = 1000;
            }
        }
    }

    public void initRunInfo(List<RunLocation> route) {
        this.route = route;
    }


    /**
     * Route indexes of each boundary point after the first, appended by getPerKm and read by the
     * altitude loop in setData.
     */
    List<Integer> pList = new ArrayList<>();

    /**
     * Returns the first point, then the point that first reaches each multiple of constKm in
     * cumulative length, then the last point if the run ends between multiples. When one sample
     * also passes the next multiple, i-- adds the previous point instead, and the same sample is
     * re-checked on the next pass. E.g. constKm 1000 with lengths 0, 900, 2100 returns the points
     * at 0, 900 and 2100, with pList [1, 2].
     */
    public List<RunLocation> getPerKm(List<RunLocation> route, int constKm) {
        double lc = 0;
        int perKm = 1;
        List<RunLocation> data = new ArrayList<>();
        if (route != null) {
            if (route.size() > 0) {
                data.add(route.get(0));
            }
            for (int i = 1; i < route.size(); i++) {
                lc = route.get(i).getLength();
                if (lc >= perKm * constKm) {
                    if (lc >= (perKm + 1) * constKm) {
                        i--;
                    }
                    data.add(route.get(i));
                    pList.add(i);
                    perKm++;
                }
            }

            // The reference comparison keeps the final point from being added twice. An empty
            // route never reaches data.get because 0 % constKm is not positive.
            if (lc % constKm > 0 && data.get(data.size() - 1) != route.get(route.size() - 1)) {
                data.add(route.get(route.size() - 1));
                pList.add(route.size() - 1);
            }
        }
        return data;
    }

    class KmListAdapter extends BaseAdapter {

        List<KmAEntity> data = new ArrayList<>();


        public void setData(List<KmAEntity> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder kept in a recycled view's tag; the tag is set again on every call,
         * including for newly inflated views.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            HolderV holder;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_runinfo_kminfo, null);
                holder = new HolderV();

                holder.txtOrder = (TextView) view.findViewById(R.id.txt_order);
                holder.txtBf = (TextView) view.findViewById(R.id.txt_bf);
                holder.txtBp = (TextView) view.findViewById(R.id.txt_bp);
                holder.txtHbUp = (TextView) view.findViewById(R.id.txt_hb_up);
                holder.txtHbDown = (TextView) view.findViewById(R.id.txt_hb_down);

            } else {
                holder = (HolderV) view.getTag();
            }

            KmAEntity ke = data.get(position);

            holder.txtOrder.setText(String.valueOf(position + 1));

            double bf = ke.getBf();
            // Any stride above 100, including the 120 fallback, is shown as ">100米".
            holder.txtBf.setText(bf > 100 ? ">100米" : RunDataFormatUtil.getDataFormate(ke.getBf()) + "米");
            holder.txtBp.setText(ke.getBp() + "步/分");
            holder.txtHbUp.setText(ke.getHbUp() + "米");
            holder.txtHbDown.setText(ke.getHbDown() + "米");

            view.setTag(holder);


            return view;
        }

        class HolderV {
            TextView txtOrder;
            TextView txtBf;
            TextView txtBp;
            TextView txtHbUp;
            TextView txtHbDown;
        }


    }


    /**
     * One list row: stride bf, cadence bp, and whole-number climb hbUp and descent hbDown.
     */
    class KmAEntity {

        private double bf;
        private int bp;
        private int hbUp;
        private int hbDown;

        public double getBf() {
            return bf;
        }

        public void setBf(double bf) {
            this.bf = bf;
        }

        public int getBp() {
            return bp;
        }

        public void setBp(int bp) {
            this.bp = bp;
        }

        public int getHbUp() {
            return hbUp;
        }

        public void setHbUp(int hbUp) {
            if (hbUp <= 0) {
                this.hbUp = 0;
            }
            this.hbUp = hbUp;
        }

        public int getHbDown() {
            return hbDown;
        }

        public void setHbDown(int hbDown) {
            if (hbDown <= 0) {
                this.hbDown = 0;
            }
            this.hbDown = hbDown;
        }
    }


}
