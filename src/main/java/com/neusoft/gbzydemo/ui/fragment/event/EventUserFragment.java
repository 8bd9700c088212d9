/*
 * Shows the current user's events in pages of 10. It keeps the loaded entities in userEvents, so
 * the list survives the fragment stopping and starting and can be handed to the search screen as
 * JSON. First loads and pull-to-refresh replace the list, while load-more appends to it. Clicking
 * a row opens the event detail screen for that event ID.
 */
package com.neusoft.gbzydemo.ui.fragment.event;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.neusoft.gbzydemo.entity.json.event.EventEntity;
import com.neusoft.gbzydemo.entity.json.event.EventList;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.event.EventDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class EventUserFragment extends EventListFragment {

    private List<EventEntity> userEvents = new ArrayList<>();

    public void onStart() {
        super.onStart();
        // Fetches only when nothing is cached; otherwise it rebinds the cached list, so returning
        // to this screen does not reload. clearData empties the cache, which forces a fetch on the
        // next start.
        if (userEvents.size() == 0)
            loadData(true);
        else
            mEventListAdapter.setData(userEvents);
    }

    @Override
    public void loadData(final boolean isFirst) {
        // The next page starts after the rows already shown, so with 20 rows loaded the start
        // index is 20.
        int startIndex = isFirst ? 0 : mEventListAdapter.getCount();
        HttpEventApi httpEventApi = new HttpEventApi(getActivity());
        httpEventApi.getMyRuneventList(startIndex, 10, isFirst,
                new HttpResponeListener<EventList>() {
                    @Override
                    public void responeData(EventList reponse) {
                        // Stops the load-more footer before the null check, so the footer also
                        // stops when the request returns nothing.
                        if(!isFirst)
                            plvEvent.loadMoreComplete();
                        if (reponse != null && getActivity() != null) {

                            // A first load replaces the list reference with the reply's list, and
                            // later pages are appended to whichever list is current.
                            if (isFirst)
                                userEvents = reponse.getList();
                            else
                                userEvents.addAll(reponse.getList());

                            mEventListAdapter.setData(userEvents);
                            // A full page of 10 means more rows may exist, while a reply of 7
                            // turns load-more off.
                            plvEvent.setHasMore(reponse.getList().size() >= 10);
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {
        HttpEventApi httpEventApi = new HttpEventApi(getActivity());
        httpEventApi.getMyRuneventList(0, 10, false,
                new HttpResponeListener<EventList>() {
                    @Override
                    public void responeData(EventList reponse) {
                        // The refresh indicator stops whatever the reply contains.
                        ptr.refreshComplete();
                        if (reponse != null && getActivity() != null) {
                            userEvents = reponse.getList();
                            mEventListAdapter.setData(userEvents);
                            plvEvent.setHasMore(reponse.getList().size() >= 10);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Unlike in the search screen, the position is used unchanged as the adapter index.
        EventEntity entity = (EventEntity) mEventListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_event_id", entity.getEventId());
        startActivity(getActivity(), EventDetailActivity.class, bundle);
    }

    public String getUserEvenList() {
        // Builds an EventList with its size set to match the list, the JSON shape that
        // EventSearchFragment.initData decodes.
        EventList eventList = new EventList();
        eventList.setSize(userEvents.size());
        eventList.setList(userEvents);

        return new Gson().toJson(eventList);
    }

    public void clearData() {
        userEvents.clear();
    }

    public void removeItem(EventEntity event) {
        userEvents.remove(event);
        mEventListAdapter.notifyDataSetChanged();
    }
}
