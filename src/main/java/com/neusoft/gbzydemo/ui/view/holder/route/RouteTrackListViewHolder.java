/*
 * Binds one route-track entry into a list row: the author's head image, name and time, an optional
 * star rating with four sub-scores, collapsible text, images shown as one single image or as a
 * grid, and the praise and comment sections. setData stores the position and entity, then calls
 * setPraise, setComments and setContent, which all read the stored entity. They rely on the views
 * and adapters that initViewHolder and initListAction fetch. Clicks go to praise, comment, delete
 * and gallery actions. Praise and delete send requests whose callbacks update the entity captured
 * at click time, then notify the optional OnTrackActionListener and the owning adapter.
 */
package com.neusoft.gbzydemo.ui.view.holder.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackImage;
import com.neusoft.gbzydemo.entity.TrackPraised;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.route.RouteTrackEntity;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.album.TrackGalleryActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.common.CommentAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.PersonPraiseAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.TrackImageAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.widget.CollapsibleTextView;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.route.RouteUtil;
import com.neusoft.gbzydemo.utils.track.TrackUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**********************
 * 路线详细 - 路线推荐 item 基类
 *********************/
public class RouteTrackListViewHolder extends ViewHolder<RouteTrackEntity> implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Action codes passed to OnTrackActionListener.onTrackAction after a successful delete, praise
     * or comment-reply request.
     */
    public final static int ACTION_DELETE = 1;  // 删除
    public final static int ACTION_PRAISE = 2;  // 赞
    public final static int ACTION_COMMENT = 3; // 评论

    /**
     * Optional listener; each use checks it for null, so leaving it unset only skips the
     * notification.
     */
    protected OnTrackActionListener trackActionListener;

    /**
     * Entity from the last setData; click handlers read it at click time, so it changes when a
     * recycled row is rebound.
     */
    protected RouteTrackEntity trackEntity;
    protected int mPostion;// item的position
    protected ImageView imgHead;
    private CollapsibleTextView txtContent; // 描述文本
    private RatingBar mRatbLevel; // 路线评分
    protected TextView txtName;
    private TextView txtLevel;
    protected TextView txtDate;
    protected ImageView imgType;
    // 上排右侧分享，删除，评论图标
    protected ImageView imgShare;
    protected ImageView imgDelete;
    // 评论
    protected CheckBox cbxComment;
    // 赞
    protected ImageView imgPraise;
    protected TextView txtPraiseCount;
    protected View viewComment;
    protected LinearLayout linPraise;
    protected LinearLayout linComments;
    protected NeuGridView gvPraise;
    protected NeuInsideListView ilvComment;
    protected PersonPraiseAdapter praiseAdapter;
    protected CommentAdapter commentAdapter;
    protected View lineDivider;

    // 图片列表
    private NeuGridView gvImgs;
    private ImageView imgForOne; // 单张图片样式

    public RouteTrackListViewHolder(Context context, CommonAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void preparedHolder() {
        // The layout chosen here must contain every id looked up in initViewHolder and
        // initListAction, since those views are used without null checks.
        setHolderView(R.layout.view_listitem_route_track);
    }

    @Override
    protected void initViewHolder() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        imgType = (ImageView) findViewById(R.id.img_track_type);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtDate = (TextView) findViewById(R.id.txt_date);
        mRatbLevel = (RatingBar) findViewById(R.id.ratb_level);
        txtLevel = (TextView) findViewById(R.id.txt_level);
        txtContent = (CollapsibleTextView) findViewById(R.id.txt_context);
        // Protected so a subclass can replace it; an override must still assign every field that
        // setData and its helpers dereference.
        initListAction();
    }

    /* 设置赞与评论 */
    protected void initListAction() {
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setOnClickListener(this);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(this);
        // 评论
        cbxComment = (CheckBox) findViewById(R.id.cbx_comment);
        cbxComment.setOnClickListener(this);
        // 赞
        imgPraise = (ImageView) findViewById(R.id.img_praise);
        imgPraise.setOnClickListener(this);

        txtPraiseCount = (TextView) findViewById(R.id.txt_praise_count);
        viewComment = findViewById(R.id.view_track_praise_comment);
        linPraise = (LinearLayout) findViewById(R.id.lin_praise);
        linComments = (LinearLayout) findViewById(R.id.lin_comment);
        gvPraise = (NeuGridView) findViewById(R.id.gv_praise);
        ilvComment = (NeuInsideListView) findViewById(R.id.lv_comment);
        lineDivider = findViewById(R.id.v_line);
        // 评论列表
        commentAdapter = new CommentAdapter(mContext);
        ilvComment.setAdapter(commentAdapter);
        ilvComment.setOnItemClickListener(this);
        // 点赞列表
        praiseAdapter = new PersonPraiseAdapter(mContext);
        gvPraise.setAdapter(praiseAdapter);
        // 图片场景
        gvImgs = (NeuGridView) findViewById(R.id.gv_imgs);
        // Grid item clicks and the single-image click both end in startTrackGallery, with the grid
        // position or 0 as the start index.
        gvImgs.setOnItemClickListener(this);
        imgForOne = (ImageView) findViewById(R.id.img_for_1);
        imgForOne.setOnClickListener(this);
    }

    /**
     * The delete icon shows only when the entry's user id equals the current user's id.
     * trackEntity must be assigned before setPraise, setComments and setContent run, because all
     * three read the field rather than the argument.
     */
    @Override
    public void setData(int position, RouteTrackEntity data) {
        mPostion = position;
        trackEntity = data;
        //删除图标
        imgDelete.setVisibility(trackEntity.getUserId() == UserUtil.getUserId() ? View.VISIBLE
                        : View.GONE);
        
        imgShare.setVisibility(View.GONE);
        
        //头像
        String url = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getImgVersion());
        ImageLoaderUtil.displayHeadDefault(url, "", imgHead);
        //姓名 时间
        txtName.setText(data.getNickName());
        txtDate.setText(DateUtil.formatShowTime(data.getTime()));
        setPraise();
        setComments();
        setContent();
    }

    /* 设置评分、文字与图片UI */
    private void setContent() {
        // A star level of 0 hides both the rating bar and the sub-score text; any other value
        // shows both.
        if (trackEntity.getStarLevel() != 0) {
            mRatbLevel.setVisibility(View.VISIBLE);
            txtLevel.setVisibility(View.VISIBLE);
            // 设置评分
            mRatbLevel.setRating(trackEntity.getStarLevel());
            // The labels map in order to the ls, dj, aq and sm levels, each passed through
            // DecimalUtil.format10Level before being put into the string.
            txtLevel.setText(String.format("绿色 %s 度假 %s 安全 %s 私密 %s",
                    DecimalUtil.format10Level(trackEntity.getLsLevel()),
                    DecimalUtil.format10Level(trackEntity.getDjLevel()),
                    DecimalUtil.format10Level(trackEntity.getAqLevel()),
                    DecimalUtil.format10Level(trackEntity.getSmLevel())));
        } else {
            mRatbLevel.setVisibility(View.GONE);
            txtLevel.setVisibility(View.GONE);
        }

        // 设置文字
        if (!TextUtils.isEmpty(trackEntity.getContent())) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(trackEntity.getContent());
        } else {
            txtContent.setVisibility(View.GONE);
        }

        // 图片列表
        if (trackEntity.getmList().size() == 1) {
            imgForOne.setVisibility(View.VISIBLE);
            gvImgs.setVisibility(View.GONE);
            // The URL is built from the trace id and the first image's file name.
            String url = ImageUrlUtil.getTrackImageUrl(trackEntity.getTraceId(), trackEntity
                    .getmList().get(0).getmFilename());
            ImageLoaderUtil.displayImageDefault(url, imgForOne);
        } else if (trackEntity.getmList().size() > 1) {
            imgForOne.setVisibility(View.GONE);
            // 设置图片
            gvImgs.setVisibility(View.VISIBLE);
            // Unlike the comment and praise adapters, a new image adapter is made on each bind
            // that has two or more images.
            final TrackImageAdapter imageAdapter = new TrackImageAdapter(mContext,
                    trackEntity.getTraceId());
            gvImgs.setAdapter(imageAdapter);
            // Four images get 2 columns in a 150dp-wide grid, a 2x2 block; any other count from 2
            // up gets 3 columns in 230dp, so 5 images fill a row of 3 and a row of 2.
            if (trackEntity.getmList().size() == 4) {
                gvImgs.setNumColumns(2);
                //设置需要手动设置宽高
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = ScreenUtil.dp2px(mContext, 150);
                gvImgs.setLayoutParams(layoutParams);
            } else {
                gvImgs.setNumColumns(3);
                //设置需要手动设置宽高
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = ScreenUtil.dp2px(mContext, 230);
                gvImgs.setLayoutParams(layoutParams);
            }
            imageAdapter.setImages(trackEntity.getmList());
        } else {
            imgForOne.setVisibility(View.GONE);
            gvImgs.setVisibility(View.GONE);
        }
    }

    /* 设置评论UI */
    private void setComments() {
        // The shared praise and comment block is hidden only when both lists are empty, and the
        // divider shows only when both have entries; with 2 praises and 0 comments the block shows
        // without a divider. setPraise repeats these two lines, so either method called alone
        // keeps them in step.
        viewComment.setVisibility((trackEntity.getpList().size() == 0 && trackEntity.getcList()
                .size() == 0) ? View.GONE : View.VISIBLE);
        lineDivider.setVisibility((trackEntity.getpList().size() > 0 && trackEntity.getcList()
                .size() > 0) ? View.VISIBLE : View.GONE);
        // 设置评论个数
        cbxComment.setText(trackEntity.getcList().size() + "");
        linComments.setVisibility(trackEntity.getcList().size() != 0 ? View.VISIBLE : View.GONE);
        // onCommentAction's callback calls setComments again, which redraws this section from the
        // entity's comment list.
        commentAdapter.setComments(trackEntity.getcList());
    }

    /* 设置赞UI */
    private void setPraise() {
        viewComment.setVisibility((trackEntity.getpList().size() == 0 && trackEntity.getcList()
                .size() == 0) ? View.GONE : View.VISIBLE);
        lineDivider.setVisibility((trackEntity.getpList().size() > 0 && trackEntity.getcList()
                .size() > 0) ? View.VISIBLE : View.GONE);
        // 点赞标识
        imgPraise.setSelected(trackEntity.getIsPraise() == 1);
        linPraise.setVisibility(trackEntity.getpList().size() != 0 ? View.VISIBLE : View.GONE);
        // 点赞数
        txtPraiseCount.setText(trackEntity.getpList().size() + "");
        praiseAdapter.setPraise(trackEntity.getpList());
    }

    @Override
    public void onClick(View v) {
        // Only these four ids are handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.img_praise:
                onPraiseAction();
                break;
            case R.id.cbx_comment:
                onCommentAction();
                break;
            case R.id.img_delete:
                onDelete();
                break;
            case R.id.img_for_1:
                startTrackGallery(0);
                break;
        }

    }
    
    private void onDelete() {
        final RouteTrackEntity deleted = trackEntity;
        final TrackCreateRequest request = new TrackCreateRequest();
        request.setUserId(UserUtil.getUserId());
        request.setOperateType(2);
        request.setTraceId(trackEntity.getTraceId());
        if (trackEntity.getTraceId() != 0) {
            request.setRouteId(trackEntity.getTraceId());
        }
        // TrackUtil.deleteTrack gets a confirmation message, the request and the listener. The
        // result is handled in onSuccess from the raw reply text, and responeData does nothing.
        TrackUtil.deleteTrack(mContext, "您确定删除此条戈迹内容？", request,
                new HttpResponeListener<TrackCreateRespone>() {

                    @Override
                    public void onSuccess(String content) {
                        try {
                            // Status 0 counts as success; any other status shows the reply's
                            // errorMsg. A parse error or a missing key throws and shows 删除失败
                            // instead.
                            JSONObject object = new JSONObject(content);
                            int state = object.getInt("status");
                            if (state == 0) {
                                // The listener is told before the entry leaves the adapter's list.
                                if (trackActionListener != null) {
                                    trackActionListener.onTrackAction(ACTION_DELETE);
                                }
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                // The item is removed by identity, since the holder may have been
                                // rebound before the reply arrives.
                                mAdapter.getData().remove(deleted);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, object.getString("errorMsg"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void responeData(TrackCreateRespone trackCreateRespone) {

                    }
                });
    }
    
    private void onCommentAction() {
        // RouteUtil handles the comment input using the row view and the entity. On response,
        // setComments redraws from whichever entity the holder holds at that moment.
        RouteUtil.commentOnRouteTrack(mContext, mConverView, trackEntity,
                new HttpResponeListener<TrackCommentResp>() {

                    @Override
                    public void responeData(TrackCommentResp response) {
                        setComments();
                    }
                });
    }

    /* 点赞 */
    protected void onPraiseAction() {
        // The requested state is the opposite of the icon's current one: a selected icon sends
        // change false, an un-praise.
        final boolean change = !imgPraise.isSelected();
        // The entity praised here, kept in case the holder is rebound before the reply.
        final RouteTrackEntity trackEntity = this.trackEntity;
        HttpTrackApi.getInstance(mContext).requestSetPraise(trackEntity.getTraceId(), change,
                new HttpResponeListener<CommonResp>() {

                    @Override
                    public void responeData(CommonResp t) {
                        // Only a non-null response with status 0 changes local state; otherwise
                        // the entity and the icon stay as they were.
                        if (t != null && t.getStatus() == 0) {
                            if (trackActionListener != null) {
                                trackActionListener.onTrackAction(ACTION_PRAISE);
                            }
                            if (!change) {
                                trackEntity.setPraisedCount(trackEntity.getPraisedCount() - 1);
                                trackEntity.setIsPraise(0);
                                // Removes the first praise whose user id matches the current user;
                                // the break stops after one, so any later duplicate stays.
                                for (int i = 0; i < trackEntity.getpList().size(); i++) {
                                    if (trackEntity.getpList().get(i).getpUserId() == UserUtil
                                            .getUserId()) {
                                        trackEntity.getpList().remove(i);
                                        break;
                                    }
                                }
                            } else {
                                trackEntity.setPraisedCount(trackEntity.getPraisedCount() + 1);
                                trackEntity.setIsPraise(1);
                                // A local TrackPraised with the current user's id, image version
                                // and this trace id is appended, so the grid shows the user
                                // without a reload.
                                TrackPraised praised = new TrackPraised();
                                praised.setpImgVersion(UserUtil.getUserImgVersion());
                                praised.setpUserId(UserUtil.getUserId());
                                praised.setpTraceId(trackEntity.getTraceId());
                                trackEntity.getpList().add(praised);
                            }
                            // The UI is redrawn only if the holder is still bound to the same
                            // entity. A rebound row would otherwise show this entry's praises,
                            // while the entity itself is already updated either way.
                            if (RouteTrackListViewHolder.this.trackEntity == trackEntity) {
                                setPraise();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a comment opens a reply to it. On response the listener gets ACTION_COMMENT and
        // the comment adapter redraws.
        if (parent.getId() == R.id.lv_comment) {
            RouteUtil.commentOnRouteReply(mContext, mConverView, trackEntity, commentAdapter.getItem(position), new HttpResponeListener<TrackCommentResp>() {
                @Override
                public void responeData(TrackCommentResp trackCommentResponse) {
                    if (trackActionListener != null) {
                        trackActionListener.onTrackAction(ACTION_COMMENT);
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            });
        } else if(parent.getId() == R.id.gv_imgs) {
            startTrackGallery(position);
        }
    }

    /* 打开相册页面 */
    private void startTrackGallery(int position) {
        // The whole image list goes to the gallery along with the start index and trace id. The
        // cast needs the list's runtime class to implement Serializable, or it throws
        // ClassCastException.
        final List<TrackImage> imgList = trackEntity.getmList();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("track_id", trackEntity.getTraceId());
        bundle.putSerializable("image_entity", (Serializable) imgList);
        bundle.putInt("image_position", position);
        intent.putExtras(bundle);
        intent.setClass(mContext, TrackGalleryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Callback for row actions; it receives one of the ACTION_ constants.
     */
    public interface OnTrackActionListener {
        public void onTrackAction(int action);
    }

}
