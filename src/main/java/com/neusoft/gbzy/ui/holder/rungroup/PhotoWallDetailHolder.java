/*
 * Binds one photo row in an album: the image, the uploader's name and upload date, a delete button
 * that depends on the adapter's role, and the praise and comment lists. setData stores the bound
 * entity, and isShowDeleteImg, setPraise and setComments then rebuild the visible state from it.
 * The click handlers send praise, comment and delete requests. When a response has status 0, they
 * edit the entity's lists (or the adapter's data list) and call setPraise or setComments again, so
 * the row updates without a reload. Praise and comment entries are copied into TrackPraised and
 * TrackComment objects because the praise and comment adapters take those types.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.AlbumListVEntity;
import com.neusoft.gbzy.ui.activity.rungroup.NoticeGalleryActivity;
import com.neusoft.gbzy.ui.activity.rungroup.detail.HistoryOfActivitiesActivity;
import com.neusoft.gbzy.ui.activity.rungroup.detail.PhotoWallDetailActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.PhotoWallDetailAdapter;
import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.entity.TrackPraised;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.common.CommentAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.PersonPraiseAdapter;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册详情列表Item
 */
public class PhotoWallDetailHolder extends
		ViewHolder<AlbumListVEntity.EventImgList> implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private NeuImageView imgPhoto;
	private TextView txtUploadName, txtUploadTime, txtPraise;
	private TextView txtComments;
	private ImageView imgDelete;
	private NeuGridView gvPraise;
	private NeuInsideListView lvComment;
	private LinearLayout linPraise, linComment;

	private PersonPraiseAdapter praiseAdapter;
	private CommentAdapter commentAdapter;

	private int position;

	/**
	 * Supplies the club id and the role, and for deletion the row data list itself.
	 */
	private PhotoWallDetailAdapter myAdapter;
	/**
	 * The entity bound by the latest setData; it changes each time this recycled row is bound to
	 * another photo.
	 */
	private AlbumListVEntity.EventImgList eventImgList;

	public PhotoWallDetailHolder(Context context,
			PhotoWallDetailAdapter adapter) {
		super(context, adapter);
		myAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listview_photowall_detail);
	}

	@Override
	protected void initViewHolder() {
		imgPhoto = (NeuImageView) findViewById(R.id.img_photo);
		txtUploadName = (TextView) findViewById(R.id.txt_upload_name);
		txtUploadTime = (TextView) findViewById(R.id.txt_upload_time);
		imgDelete = (ImageView) findViewById(R.id.img_delete);
		txtPraise = (TextView) findViewById(R.id.txt_praise);
		txtComments = (TextView) findViewById(R.id.txt_comments);
		linPraise = (LinearLayout) findViewById(R.id.lin_praise);
		gvPraise = (NeuGridView) findViewById(R.id.gv_praise);
		linComment = (LinearLayout) findViewById(R.id.lin_comment);
		lvComment = (NeuInsideListView) findViewById(R.id.lv_comment);

		// All four clickable views share one listener, and onClick tells them apart by view id.
		imgPhoto.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
        txtPraise.setOnClickListener(this);
        txtComments.setOnClickListener(this);

		praiseAdapter = new PersonPraiseAdapter(mContext);
		gvPraise.setAdapter(praiseAdapter);

		commentAdapter = new CommentAdapter(mContext);
		lvComment.setAdapter(commentAdapter);
		commentAdapter.setType(1);
        // Tapping a comment opens the reply box addressed to that comment's author; see
        // onItemClick.
        lvComment.setOnItemClickListener(this);
	}

	@Override
	public void setData(int position, AlbumListVEntity.EventImgList data) {
		this.position = position;

		this.eventImgList = data;
		// The photo URL is built from the adapter's club id and the file name with the same call
		// that toZoomInPhoto uses, so the row and the gallery load the same file.
		ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getAlbumUrl(3,
				myAdapter.getClubId(), data.getFileName()), imgPhoto);

		txtUploadName.setText(data.getUploadUser().getName());
		txtUploadTime.setText(DateUtil.formatDate(data.getUploadTime(), "MM/dd"));

		// These three helpers read eventImgList, so it must be assigned first, as it is above.
		isShowDeleteImg();
		setPraise();
		setComments();
	}

	/**
	 * 显示删除按钮判断
	 */
	private void isShowDeleteImg() {
		// Role -1 hides the button, role 0 shows it only when the current user uploaded the photo,
		// and any other role always shows it; INVISIBLE keeps the button's space in the layout.
		if (myAdapter.getRole() == -1) {
			imgDelete.setVisibility(View.INVISIBLE);
		} else if (myAdapter.getRole() == 0) {
			// 自己上传自己可以删除，并且显示删除按钮
			imgDelete
					.setVisibility(eventImgList.getUploadUser().getUserId() != UserUtil
							.getUserId() ? View.INVISIBLE : View.VISIBLE);
		} else {
			imgDelete.setVisibility(View.VISIBLE);
		}
	}

	/**
     * 设置赞的数据
	 */
	private void setPraise() {
		int size = eventImgList.getPraiseList().size();
		// An empty list collapses the avatar area with GONE, but the counter still shows the
		// count, for example "0".
		linPraise.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
		txtPraise.setText(size + "");
		// Reset before scanning, because a recycled row may still be selected from the photo it
		// showed before.
		txtPraise.setSelected(false);

		for (int i = 0; i < eventImgList.getPraiseList().size(); i++) {
			// Selected means the current user has praised this photo; onPraiseAction reads this
			// flag to choose between removing and adding the praise.
			if (eventImgList.getPraiseList().get(i).getUser().getUserId() == UserUtil
					.getUserId()) {
				// 存在自己的ＩＤ变成点赞模式
				txtPraise.setSelected(true);
				break;
			}
		}

        // Only the user id and avatar version are copied; these are the only values set on each
        // TrackPraised besides the zero trace id.
        List<TrackPraised> praise = new ArrayList<>();
        for (int i= 0; i < eventImgList.getPraiseList().size(); i++) {
            TrackPraised p = new TrackPraised();
            p.setpTraceId(0); // 对这个字段没有要求
            p.setpUserId(eventImgList.getPraiseList().get(i).getUser().getUserId());
            p.setpImgVersion(eventImgList.getPraiseList().get(i).getUser().getAvatarVersion());
            praise.add(p);
        }
        praiseAdapter.setPraise(praise);
	}

	/**
     * 设置评论数据
	 */
	private void setComments() {
        // Same pattern as setPraise: GONE when there are no comments, and the counter always shows
        // the size.
        int size = eventImgList.getCommentList().size();
        linComment.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
		txtComments.setText(size + "");

        // Each comment is copied field by field, including its addressee. A plain comment posted
        // through onRelyComment(0, "") carries addressee id 0 and an empty name.
        List<TrackComment> comments = new ArrayList<>();
        for (int i=0; i < eventImgList.getCommentList().size(); i++) {
            TrackComment c = new TrackComment();
            c.setcCreateTime(eventImgList.getCommentList().get(i).getCommentTime());
            c.setcTraceId(0); // 这个字段对CommentAdapter 渲染没有影响
            c.setcContent(eventImgList.getCommentList().get(i).getComment());
            c.setcImgVersion(eventImgList.getCommentList().get(i).getUser().getAvatarVersion());
            c.setcNickName(eventImgList.getCommentList().get(i).getUser().getName());
            c.setcToNickName(eventImgList.getCommentList().get(i).getToUser().getName());
            c.setcToUserId(eventImgList.getCommentList().get(i).getToUser().getUserId());
            c.setcUserId(eventImgList.getCommentList().get(i).getUser().getUserId());
            comments.add(c);
        }
        commentAdapter.setComments(comments);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_praise) {
			onPraiseAction();
		} else if (id == R.id.txt_comments) {
            // The comment counter opens a comment addressed to nobody, with user id 0 and an empty
            // nickname.
            onRelyComment(0, "");
		} else if (id == R.id.img_delete) {
			onDeleteAction();
		} else if (id == R.id.img_photo) {
			toZoomInPhoto();
		}
	}

    private void toZoomInPhoto() {
        Intent intent = new Intent(mContext,
            NoticeGalleryActivity.class);
        // Sends a list holding only this photo, with the position extra set to 1.
        intent.putExtra("image_position", 1);
        List<ClubNoticeListEntity.Notice.ImageUrl> imageUrls = new ArrayList<>();
        // ImageUrl is an inner class of an inner class, so it is created through new outer
        // instances.
        ClubNoticeListEntity.Notice.ImageUrl imageUrl = new ClubNoticeListEntity().new Notice().new ImageUrl();
        // Removes the fixed host prefix from the full album URL, so the gallery receives only the
        // remaining path.
        imageUrl.setUrl(ImageUrlUtil.getAlbumUrl(3,
            myAdapter.getClubId(), eventImgList.getFileName()).replace(
            "http://www.photos.example:8081/", ""));
        imageUrls.add(imageUrl);
        // ArrayList implements Serializable, which this putExtra overload requires.
        intent.putExtra("image_entity",
            (Serializable) imageUrls);
        mContext.startActivity(intent);
    }

	private void onDeleteAction() {
		// 通知服务器删除
		final AlbumListVEntity.EventImgList target = eventImgList;
		ImageUploadUtil.deletePhotoWallImage(mContext, myAdapter.getClubId(),
                target.getFileName(), new HttpResponeListener<UploadImgToFileResp>() {
					@Override
					public void responeData(UploadImgToFileResp resp) {
						// A null response or a non-zero status leaves both the list and the
						// activity result unchanged.
						if (resp != null && resp.getStatus() == 0) {
							// 成功后删除自己
							for (int i =  0; i < myAdapter.getCount(); i++) {
								// The photo is matched by id rather than by row position, because
								// positions can shift before the response arrives; only the first
								// match is removed.
								if (myAdapter.getData().get(i).getId() == target.getId()) {
									myAdapter.getData().remove(i);
									myAdapter.notifyDataSetChanged();
									break;
								}
							}

                            ((PhotoWallDetailActivity)mContext).setResult(HistoryOfActivitiesActivity.ACTIVITY_RESULT_DELETE_SUCCESS);
						}
					}
				});
	}

    /**
     * 初始化评论输入框
     */
    private void onRelyComment(final long toUserId, final String toNickName) {
        // Captured for the same reason as in onDeleteAction: a late reply must go to the photo
        // that was commented on.
        final AlbumListVEntity.EventImgList target = eventImgList;
        final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(
            mContext);
        commentPopupWindow
            .setOnCommentContentListener(new CommentPopupWindow.OnCommentContentListener() {
                @Override
                public void onCommentContext(final String content) {
                    // 评论提交网络请求
                    if (ObjectUtil.isNullOrEmpty(content)) {
                        ((BaseActivity) mContext).showToast("评论内容不能为空");
                        return;
                    }
                    // 提交评论请求
                    new HttpRunGroupApi(mContext).praiseAndComment(2, target.getId(), content,
                            toUserId, true, new HttpResponeListener<CommonResp>() {
                                @Override
                                public void responeData(CommonResp resp) {
                                    if (resp != null
                                            && resp.getStatus() == 0) {
                                        // 清空评论框
                                        commentPopupWindow.clearComment();

                                        // 若成功则刷新评论
                                        // 请求成功刷新适配器
                                        AlbumListVEntity.CommentList commentList = new AlbumListVEntity().new CommentList();
                                        AlbumListVEntity.User u1 = new AlbumListVEntity().new User();
                                        u1.setName(UserUtil.getUserNickName());
                                        u1.setAvatarVersion(UserUtil.getUserImgVersion());
                                        u1.setUserGender("男");
                                        u1.setUserId(UserUtil.getUserId());
                                        AlbumListVEntity.User u2 = new AlbumListVEntity().new User();
                                        u2.setName(toNickName);
                                        // Only the addressee's id and name are known here, so the
                                        // avatar version is set to 0.
                                        u2.setAvatarVersion(0);
                                        u2.setUserGender("男");
                                        u2.setUserId(toUserId);
                                        commentList.setComment(content);
                                        // The time is stored in seconds, e.g. 1700000000123 ms
                                        // becomes 1700000000.
                                        commentList.setCommentTime(System.currentTimeMillis()/1000L);
                                        commentList.setUser(u1);
                                        commentList.setToUser(u2);
                                        target.getCommentList().add(commentList);
                                        setComments();
                                    }
                                }
                            });
                }
            });
        // The popup is anchored at the bottom of this row's view, and the soft keyboard is opened
        // for typing.
        if (!commentPopupWindow.isShowing()) {
            commentPopupWindow.showAtLocation(mConverView, Gravity.BOTTOM, 0,
                    0);
            UItools.showSoftInput(mContext);
        }
    }

    /**
     * 点赞操作
     */
    private void onPraiseAction() {
        // 提交点赞请求
        final AlbumListVEntity.EventImgList target = eventImgList;
        // The praise state is read before the request is sent; "0" is sent when the photo is
        // already praised and "1" when it is not, always with addressee 0.
        final boolean selected = txtPraise.isSelected();
        new HttpRunGroupApi(mContext).praiseAndComment(1, target.getId(),
            selected ? "0" : "1", 0, true,
            new HttpResponeListener<CommonResp>() {
                @Override
                public void responeData(CommonResp resp) {
                    if (resp != null
                        && resp.getStatus() == 0) {
                        // 若成功则刷新点赞列表
                        // 请求成功刷新适配器
                        if (selected) {
                            for (int i=0; i < target.getPraiseList().size(); i++) {
                                if (target.getPraiseList().get(i).getUser().getUserId() == UserUtil.getUserId()) {
                                    target.getPraiseList().remove(i);
                                    break;
                                }
                            }
                        } else {
                            AlbumListVEntity.PraiseList praiseList = new AlbumListVEntity().new PraiseList();
                            AlbumListVEntity.User u = new AlbumListVEntity().new User();
                            u.setUserId(UserUtil.getUserId());
                            u.setAvatarVersion(UserUtil.getUserImgVersion());
                            u.setName(UserUtil.getUserNickName());
                            u.setUserGender("男");
                            praiseList.setUser(u);
                            target.getPraiseList().add(praiseList);
                        }
                        // Recomputes the count, the visibility and the selected state from the
                        // edited list.
                        setPraise();
                    }
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The clicked item is the TrackComment built in setComments, so its user id and nickname
        // become the reply's addressee; a null item is ignored.
        TrackComment entity = (TrackComment) parent.getItemAtPosition(position);
        if (entity != null) {
            onRelyComment(entity.getcUserId(), entity.getcNickName());
        }
    }
}
