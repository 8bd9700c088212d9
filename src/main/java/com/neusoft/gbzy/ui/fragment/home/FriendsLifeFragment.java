/*
 * Shows the track list inside a child fragment and lets the add icon switch between that list and
 * a create-track fragment. The currState field records which of the two is showing, and both
 * onCreateTrack and removeTrackCreate check it before changing the fragments. initView must run
 * first, because it adds trackFragment, which every later switch, refresh and filter call uses.
 * Voice playback is stopped when the create screen opens and when this fragment stops. Activity
 * results are passed on to both child fragments.
 */
package com.neusoft.gbzy.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.fragment.track.TrackFragment;
import com.neusoft.gbzydemo.ui.fragment.track.create.TrackCreateFragment;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.umeng.analytics.MobclickAgent;

/**
 * 友圈
 */
public class FriendsLifeFragment extends BaseFragment implements AbsTrackListViewHolder.OnTrackTypeFilterListener {
    //征迹碎片
    private TrackFragment trackFragment;

    /**
     * 新增征迹图标
     */
    private ImageView imgAddTrack;
    /**
     * 新增征迹碎片
     */
    private TrackCreateFragment addTrackFragment;
    //当前状态是征迹碎片的展示
    private final int STATE_TRACK = 0;
    //当前状态是新增征迹碎片
    private final int STATE_ADD = 1;
    //当前碎片展示
    private int currState;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_tab_friends_life);
    }

    @Override
    protected void initView() {
        // Children go into the child fragment manager, so their lifecycle follows this fragment.
        // currState starts at STATE_TRACK because the list is the first thing shown.
        trackFragment = new TrackFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, trackFragment).commit();
        currState = STATE_TRACK;
        imgAddTrack = (ImageView)findViewById(R.id.img_add_track);
        // The click goes to this fragment's onClick, which the parent class routes here.
        imgAddTrack.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //新人引导
        newComerGuide();
    }

    /**
     * 新人引导(征迹)
     */
    private void newComerGuide(){
        // The flag defaults to 0, so the guide shows on first use. It is set to 1 right after
        // showing, so the guide will not appear again even if the dialog is closed early.
        if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_track", 0) == 0) {
            GuideDialogFragment.show(getChildFragmentManager(), GuideDialogFragment.GUIDE_TRACK);
            AppContext.getInstance().getPreAppUtils().put("guide_model_track", 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_add_track:
                // The analytics event is logged before the toggle, so it counts both opening and
                // closing taps.
                MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Post);
                onCreateTrack();
                break;
        }
    }

    /**
     * 切换新增征迹碎片的显示
     */
    private void onCreateTrack(){
        if (currState == STATE_TRACK) {
            // The icon turns from -45 to 0 when the create screen opens. removeTrackCreate turns
            // it from 0 to 45 when it closes.
            AnimationController.getInstance().rotate(imgAddTrack, -45, 0);
            currState = STATE_ADD;
            // A new create fragment on each opening means the form starts empty. The list is only
            // hidden, not removed, so its scroll position and loaded data stay.
            addTrackFragment = new TrackCreateFragment();
            getChildFragmentManager().beginTransaction()
                    .hide(trackFragment)
                    .add(R.id.fragment_container, addTrackFragment).commit();
            //停止语音播放
            SpeexPlayer.getInstance().stop();
        } else {
            // A second tap on the icon while the create screen is showing closes it.
            removeTrackCreate();
        }
    }

    /**
     * 当征迹创建成功之后，回到人生轨迹碎片，并且刷新人生轨迹
     */
    public void onCreateSuccess(){
        removeTrackCreate();
        // Refresh runs after the list is shown again, so the new track appears in it.
        trackFragment.refresh();
    }

    /**
     * 移除征迹创建fragment
     */
    private void removeTrackCreate(){
        // This guard makes a call while the list is already showing do nothing. Without it, remove
        // would get a fragment that is not attached.
        if (currState == STATE_ADD) {
            getChildFragmentManager().beginTransaction()
                    .remove(addTrackFragment)
                    .show(trackFragment).commit();
            AnimationController.getInstance().rotate(imgAddTrack, 0, 45);
            currState = STATE_TRACK;
        }
    }

    @Override
    public void onTypeFilter(int type) {
        // 将征迹类型映射为列表筛选类型
        int mFilterType = 0;
        // Track types map to list filter codes. For example, type 0 or 1 gives 2, type 8 gives 1,
        // and type 12 or 13 gives 5. A type not listed, such as 3, keeps 0.
        switch (type) {
        case 0:
        case 1:
            mFilterType = 2;
            break;
        case 2:
            mFilterType = 3;
            break;
        case 4:
            mFilterType = 4;
            break;
        case 8:
            mFilterType = 1;
            break;
        case 12:
        case 13:
            mFilterType = 5;
            break;
        default:
            break;
        }
        trackFragment.loadFilter(mFilterType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The null checks cover results that arrive before initView. addTrackFragment stays null
        // until the create screen is opened for the first time.
        if (trackFragment != null) {
            trackFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (addTrackFragment != null) {
            addTrackFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStop() {
        super.onStop();
        SpeexPlayer.getInstance().stop();
    }

}
