/*
 * Route-library list row that reuses the parent route row but shows the "add/wish" control in
 * place of the start control. `setData` enables that control only while the route is not yet
 * wished and shows the wish count. Tapping it sends a request for the route library id through
 * `HttpRouteApi`. A positive `wishCount` in the JSON reply updates the count and disables the
 * control, and shortly afterwards the hosting `RouteListActivity` reloads the user's routes.
 */
package com.neusoft.gbzydemo.ui.view.holder.route;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.route.RouteListActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

import org.json.JSONObject;

/**
 * The parent sets this object as the click listener of `linAddRoute`, so the `onClick` below
 * receives that view's taps through overriding.
 */
public class RouteAllListHolder extends RouteListViewHolder implements View.OnClickListener {
    private TextView txtWish, txtWishCount;

    public RouteAllListHolder(Context mContext, CommonAdapter routeListAdapter) {
        super(mContext, routeListAdapter);
    }

    protected void initViewHolder() {
        // The parent must run first, because it looks up `linAddRoute` and `linStartRoute`, which
        // are toggled just below.
        super.initViewHolder();

        linAddRoute.setVisibility(View.VISIBLE);
        linStartRoute.setVisibility(View.GONE);

        txtWish = (TextView) findViewById(R.id.txt_route_wanted);
        txtWishCount = (TextView) findViewById(R.id.txt_wanted_count);
    }

    public void setData(int position, RouteItem routeItem) {
        super.setData(position, routeItem);

        // An `isWish` of 0 leaves both the text and the container enabled; any other value
        // disables both.
        txtWish.setEnabled(mRouteItem.getIsWish() == 0);
        linAddRoute.setEnabled(mRouteItem.getIsWish() == 0);

        txtWishCount.setText("( " + mRouteItem.getWishCount() + " )");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_add_route:
                // Uses `mRouteItem`, the item stored by the last `setData`, so the request targets
                // the route currently shown in this row.
                HttpRouteApi.getInstance(mContext).toRunRouteLib(mRouteItem.getRouteLibId(), new HttpResponeListener() {
                    public void onSuccess(String content) {
                        if (content != null) {
                            try {
                                JSONObject object = new JSONObject(content);
                                int count = object.getInt("wishCount");
                                // Only a positive count changes the UI. A count of 0 or less
                                // leaves the row as it was, and a missing `wishCount` key throws
                                // and is caught below.
                                if (count > 0) {
                                    txtWishCount.setText("( " + count + " )");
                                    linAddRoute.setEnabled(false);
                                    txtWish.setEnabled(false);
                                    // After 200 ms this casts `mContext` to `RouteListActivity`.
                                    // The holder must be built with that activity as its context,
                                    // or the cast throws a `ClassCastException`.
                                    new Handler().postDelayed(new Runnable()
                                    {
                                        public void run()
                                        {
                                            ((RouteListActivity) mContext).reLoadUserRoute();
                                        }
                                    }, 200L);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void responeData(Object data) {
                    }
                });
        }
    }
}
