/*
 * Base list row for a route. `initViewHolder` looks up the shared child views, points the
 * clickable containers at this object and attaches a small grid adapter of user avatars. `setData`
 * stores the bound `RouteItem` in `mRouteItem` and fills the type, distance, name, start and end
 * places, length, selected count, star rating and the avatar grid. `onClick` is empty here, so
 * subclasses override it and act on `mRouteItem`. Tapping an avatar in the grid opens that user's
 * zone.
 */
package com.neusoft.gbzydemo.ui.view.holder.route;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.route.RouteUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

public class RouteListViewHolder extends com.neusoft.gbzydemo.ui.view.holder.ViewHolder<RouteItem> implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    protected LinearLayout linSelectRoute, linStartRoute, linAddRoute;
    protected TextView txtRouteType, txtRouteDist, txtName, txtStartPlace, txtEndPlace, txtLength, txtSelectedCount;
    protected RatingBar ratbLevel;
    /**
     * The item from the most recent `setData` call; subclasses' click handlers depend on it.
     */
    protected RouteItem mRouteItem;
    protected GridView gvSelected;
    /**
     * Created once in `initViewHolder` and reused across binds; only its data list changes.
     */
    protected ListItemUserAdapter itemUserAdapter;

    /**
     * This constructor takes the context from the fragment's activity and passes no adapter to the
     * base holder.
     */
    public RouteListViewHolder(Fragment mContext) {
        super(mContext.getActivity());
    }

    public RouteListViewHolder(Context mContext, CommonAdapter routeListAdapter) {
        super(mContext, routeListAdapter);
    }

    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_route);
    }

    protected void initViewHolder() {
        this.txtRouteType = ((TextView) findViewById(R.id.txt_route_type));
        this.txtRouteDist = ((TextView) findViewById(R.id.txt_route_distance));
        this.txtName = ((TextView) findViewById(R.id.txt_name));
        this.txtStartPlace = ((TextView) findViewById(R.id.txt_start_place));
        this.txtEndPlace = ((TextView) findViewById(R.id.txt_end_place));
        this.txtLength = ((TextView) findViewById(R.id.txt_length));
        this.ratbLevel = ((RatingBar) findViewById(R.id.ratb_level));

        this.linSelectRoute = ((LinearLayout) findViewById(R.id.lin_start_route));
        // Each clickable view is given this holder as its listener, so a subclass override of
        // `onClick` handles all of them.
        this.linSelectRoute.setOnClickListener(this);
        this.txtSelectedCount = ((TextView) findViewById(R.id.txt_selected_count));
        this.gvSelected = ((GridView) findViewById(R.id.gv_selected));
        // Built after `mContext` is available from the superclass constructor, because its
        // `LayoutInflater` needs a context.
        this.itemUserAdapter = new ListItemUserAdapter(this.mContext);
        this.gvSelected.setAdapter(this.itemUserAdapter);
        this.gvSelected.setOnItemClickListener(this);

        this.linStartRoute = ((LinearLayout) findViewById(R.id.lin_start_route));
        this.linStartRoute.setOnClickListener(this);

        this.linAddRoute = ((LinearLayout) findViewById(R.id.lin_add_route));
        this.linAddRoute.setOnClickListener(this);
    }

    public void setData(int position, RouteItem routeItem) {
        this.mRouteItem = routeItem;

        this.txtRouteType.setText(RouteUtil.getRouteType(routeItem.getTag()));
        // The distance is formatted as it comes, with the kilometre label, while the route length
        // below is divided by 1000 first.
        this.txtRouteDist.setText("距我" + DecimalUtil.format2decimal(routeItem.getDist()) + "公里");
        this.txtName.setText(routeItem.getRouteName());
        this.txtStartPlace.setText(routeItem.getSplace());
        this.txtEndPlace.setText(routeItem.getEplace());
        // Length is treated as metres: 12500 becomes 12.5 before formatting.
        this.txtLength.setText(DecimalUtil.format2decimal(routeItem.getLength() / 1000.0));
        // The enabled count fills the placeholder in the `route_selected_count` format string.
        this.txtSelectedCount.setText(String.format(this.mContext.getResources().getString(R.string.route_selected_count), new Object[]{
                Integer.valueOf(routeItem.getEnabelCount())
        }));
        this.ratbLevel.setRating(routeItem.getStarLevel());

        // Replaces the grid's list for this route and refreshes it, so a recycled row does not
        // keep the previous route's avatars.
        this.itemUserAdapter.setData(routeItem.geteList());
    }

    /**
     * Intentionally empty so that plain route rows ignore taps; subclasses such as the
     * route-library holder override it.
     */
    public void onClick(View v) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The user is looked up by grid position in the inner adapter's current list, which
        // `setData` last replaced.
        RouteItem.RouteListUser user = this.itemUserAdapter.getItem(position);
        UserUtil.gotoUserZone(this.mContext, user.geteUserId());
    }

    /**
     * Grid adapter that shows one avatar per user listed on a route.
     */
    private class ListItemUserAdapter extends CommonAdapter<RouteItem.RouteListUser> {
        public ListItemUserAdapter(Context context) {
            super(context);
        }

        /**
         * Follows the usual convert-view pattern: a new cell is inflated only when `convertView`
         * is null, and otherwise the cached `ViewHolder` is taken from the view's tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            RouteListViewHolder.ListItemUserAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new RouteListViewHolder.ListItemUserAdapter.ViewHolder();
                // Inflated with a null parent, so layout parameters come from the grid rather than
                // the item layout's root.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.view_griditem_img, null);
                holder.imgHead = ((ImageView) convertView.findViewById(R.id.img));
                convertView.setTag(holder);
            } else {
                holder = (RouteListViewHolder.ListItemUserAdapter.ViewHolder) convertView.getTag();
            }

            String url = ImageUrlUtil.getUserHeadUrl(this.mData.get(position).geteUserId(),
                    this.mData.get(position).geteImgVersion());
            // An empty sex string is passed because this list carries no sex for its users.
            ImageLoaderUtil.displayHeadDefault(url, "", holder.imgHead);
            return convertView;
        }

        /**
         * Keeps the caller's list reference rather than copying it, then notifies the grid to
         * redraw.
         */
        public void setData(List<RouteItem.RouteListUser> friendList) {
            this.mData = friendList;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            public ImageView imgHead;

            private ViewHolder() {
            }
        }
    }
}
