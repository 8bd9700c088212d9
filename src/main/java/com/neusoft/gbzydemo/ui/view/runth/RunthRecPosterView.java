/*
 * Fills a poster list with recommended activities and advertisements taken from one HTTP response.
 * loadData converts each activity and then each ad into an ActTopInfo tagged ACTIVITY or ADV,
 * stores the combined list and passes it to the inherited mPosterAdapter, which here is a
 * RunthPosterAdapter. For each row the adapter uses a RunthRecViewHolder, which picks the image
 * URL builder by type and shows the finished label for status 1. A click passes the clicked
 * ActTopInfo to the listener set through setOnPosterListener. setData reuses the held list and
 * fetches only when it is empty.
 */
package com.neusoft.gbzydemo.ui.view.runth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.runth.ActiTopResp;
import com.neusoft.gbzydemo.entity.json.runth.AdvTop;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.common.potser.IRecPosterView;
import com.neusoft.gbzydemo.ui.view.common.potser.PosterViewHolder;
import com.neusoft.gbzydemo.ui.view.common.potser.RecPosterView;
import com.neusoft.gbzydemo.ui.view.holder.IViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class RunthRecPosterView
        extends RecPosterView
        implements IRecPosterView<RunthRecPosterView.ActTopInfo>, AdapterView.OnItemClickListener{

    /**
     * Last converted list, with activities first and ads after them; it stays null until a
     * response with status 0 arrives.
     */
    private List<ActTopInfo> mRecResponse;

    /**
     * Both constructors install the adapter and register this view as click handler, since
     * onItemClick reads its items from that adapter.
     */
    public RunthRecPosterView(Context context){
        super(context);
        mPosterAdapter = new RunthPosterAdapter(getContext());
        setAdapter(mPosterAdapter);
        setOnItemClickListener(this);
    }

    public RunthRecPosterView(Context context, AttributeSet attrs){
        super(context, attrs);
        mPosterAdapter = new RunthPosterAdapter(getContext());
        setAdapter(mPosterAdapter);
        setOnItemClickListener(this);
    }

    /**
     * 取推荐活动
     */
    public void loadData(){
        new HttpActivityApi(getContext()).getTopActAndAds(
                new HttpResponeListener<ActiTopResp>() {
                    @Override
                    public void responeData(ActiTopResp actiTopResponse) {
                        // A null response or any non-zero status leaves the previous list and the
                        // adapter content unchanged.
                        if (actiTopResponse == null
                                || actiTopResponse.getStatus() != 0)
                            return;

                        // A fresh list replaces the previous one, so repeated loads do not pile up
                        // duplicate posters.
                        mRecResponse = new ArrayList<ActTopInfo>();
                        List<RunthEntity> runthList = actiTopResponse.getActList();
                        if(runthList!=null){
                            for (RunthEntity n : runthList) {
                                ActTopInfo activity = new RunthRecPosterView.ActTopInfo();
                                activity.setType(ActTopInfo.ACTIVITY);
                                // The activity id is stored as long without narrowing.
                                activity.setId(n.getActivityId());
                                // Activities use their big image version as the avatar value that
                                // later builds the image URL.
                                activity.setAvatar(n.getBigImageVersion());
                                activity.setUrl(n.getUrl());
                                activity.setStatus(n.getActStatus());
                                activity.setTitle(n.getName());
                                mRecResponse.add(activity);
                            }
                        }
                        
                        List<AdvTop> advTops=actiTopResponse.getAdList();
                        if(advTops!=null){
                            for(AdvTop n:advTops){
                                RunthRecPosterView.ActTopInfo adv=new RunthRecPosterView.ActTopInfo();
                                adv.setType(RunthRecPosterView.ActTopInfo.ADV);
                                adv.setId(n.getAdId());
                                adv.setUrl(n.getUrl());
                                adv.setAvatar(n.getAdAvatarVersion());
                                adv.setTitle(n.getAdTitle());
                                adv.setContent(n.getContent());
                                adv.setStatus(n.getAdStatus());
                                mRecResponse.add(adv);
                            }
                        }
                        // Runs even when both source lists were null, in which case the adapter
                        // gets an empty list.
                        mPosterAdapter.setData(mRecResponse);
                    }

                });
    }

    public void setData(){
        // Uses the held list without a new request when one is already loaded.
        if (mRecResponse == null || mRecResponse.size() == 0) {
            loadData();
            return;
        }

        mPosterAdapter.setData(mRecResponse);
    }

    /**
     * Adapter that reuses recycled row views: a holder is created only when convertView is null,
     * and it is stored as the view's tag for later reuse.
     */
    private class RunthPosterAdapter extends CommonAdapter<RunthRecPosterView.ActTopInfo>{

        public RunthPosterAdapter(Context context){
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RunthRecViewHolder vh;
            if (convertView == null) {
                vh = new RunthRecViewHolder(mContext);
                convertView = vh.getConverView();
                convertView.setTag(vh);
            } else {
                vh = (RunthRecViewHolder)convertView.getTag();
            }

            vh.setData(mData.get(position), position);

            return convertView;
        }

    }

    private class RunthRecViewHolder extends PosterViewHolder implements IViewHolder<RunthRecPosterView.ActTopInfo>{

        public RunthRecViewHolder(Context context){
            super(context);
        }

        @Override
        public void setData(RunthRecPosterView.ActTopInfo data, int postion) {
            
            String imgUrl="";
            // Only type ACTIVITY uses the activity URL builder. Every other type, ADV included,
            // goes to the ad builder, and both are fed the item id and avatar version.
            if(data.getType()==ActTopInfo.ACTIVITY){
                imgUrl=ImageUrlUtil.getTopActivityImg(data.getId(), data.getAvatar());
            }else{
               imgUrl=ImageUrlUtil.getActTopAdv(data.getId(), data.getAvatar());
            }
            
                ImageLoaderUtil.displayImageDefault(imgUrl, imgPoster);
                // Status 1 shows the finished label and any other value hides it, which also
                // clears a label left over from a recycled row.
                txtFinished.setVisibility(data.getStatus()==1? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void setOnPosterListener(final OnPosterItemClickListener<ActTopInfo> listener){
        mItemClickListener = listener;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing RunthRecPosterView. The
     * type field selects how the image URL is built, and status drives the finished label.
     */
    public class ActTopInfo {

        public static final int ACTIVITY = 0;

        public static final int ADV = 1;

        /* 0：运动专辑；1：广告 */
        private int type;

        private long id;

        private String url;

        /**
         * Image version number, not an image; it is combined with id to form the URL.
         */
        private int avatar;

        private String title;

        private String content;

        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getAvatar() {
            return avatar;
        }

        public void setAvatar(int avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the item at the clicked position to the listener stored by setOnPosterListener.
        mItemClickListener.onRecPosterItem(mPosterAdapter.getItem(position));
    }
}
