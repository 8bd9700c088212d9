/*
 * Builds the search cache for the friend home screen from the host activity's contact list, and
 * handles cancelling the search there. onAttach stores the host, and both other methods need it.
 * setCacheData copies each contact into a new suggestion entity marked as a friend, so the filter
 * shared in FriendSearchFragment can match it.
 */
package com.neusoft.gbzydemo.ui.fragment.friend;

import android.app.Activity;

import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendHomeActivity;

import java.util.ArrayList;

public class FriendHomeSearchFragment extends FriendSearchFragment {

    private FriendHomeActivity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (FriendHomeActivity) activity;
    }

    /**
     * Removes this fragment from the host, refreshes the host's list and clears its search flag;
     * the base class then empties the search box.
     */
    @Override
    public void onCancelSearch() {
        mContext.removeFragment(this);
        mContext.fhAdapter.notifyDataSetChanged();
        mContext.isSearch = false;
    }

    @Override
    public void setCacheData() {
        cacheData = new ArrayList<FriendSuggestEntity>();
        int i = 0;
        for (ContactsFriend cf : mContext.fhAdapter.getData()) {
            FriendSuggestEntity fe = new FriendSuggestEntity();
            fe.setFriendId(cf.getFriendId());
            fe.setMobileNum(cf.getMobileNum());
            fe.setNickName(cf.getNickName());
            fe.setRace(cf.getRace());
            fe.setRank(cf.getRank());
            fe.setResVersion(cf.getResVersion());
            fe.setTotalMileage(cf.getTotalMileage());
            fe.setUserSchool(cf.getUserSchool());
            // 2: already a friend
            fe.setRelation(2);
            cacheData.add(fe);
            i++;
        }

    }
}
