/*
 * Shows a club's introduction: a title, the intro text and the first intro image. The content is
 * loaded through a pull-to-refresh layout whose handler calls the club introduction API. initData
 * reads the club id, name and admin flag from the intent, then triggers an automatic refresh. The
 * admin flag decides whether the create and edit buttons appear. Create and edit open child
 * screens, and a RESULT_OK from either one refreshes again. Share opens a dialog where each of
 * four targets sends the intro layout as an image.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 俱乐部介绍
 */
public class ClubIntroActivity extends ShareCommonActivity {
  private TextView txtTitle;
  private LinearLayout linNoIntroduce;
  private LinearLayout linRunthIntro;
  private ImageView imgIntro;
  private TextView txtIntroInfo;
  private LinearLayout linIntroAction;
  private Button btnCreateIntro;
  private Button btnEdit;
  private Button btnShare;

  /**
   * Set from the intent extra, default false. onIntroduceData reads it to show or hide the create
   * and edit buttons.
   */
  public boolean isAdmin;

  protected long mClubId;
  private ActDetailResp mActDetail;
  /**
   * Latest fetched introduction. The edit button sends it as JSON to the edit screen.
   */
  private ActIntroResp mActInto;
  private PtrFrameLayout mPtrLayout;
  private String mTitle;

  /**
   * Separate request codes for create and edit, both handled in onActivityResult.
   */
  private static final int ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE = 1;
  private static final int ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE = 2;

  // 俱乐部ID
  public static final String INTENT_CLUB_ID = "club_id";
  public static final String INTENT_CLUB_INTRO = "intent_club_intro";
  public static final String INTENT_CLUB_NAME = "intent_club_name";
  public static final String INTENT_CLUB_ADMIN = "intent_club_admin";

  @Override
  protected void preparedCreate(Bundle savedInstance) {
    setContentView(R.layout.activity_club_intro);
  }

  @Override
  protected void initView() {
    initTitle("俱乐部介绍");
    linNoIntroduce = (LinearLayout) findViewById(R.id.lin_no_introduce);
    btnCreateIntro = (Button) findViewById(R.id.btn_create_introduce);
    btnCreateIntro.setOnClickListener(this);

    linRunthIntro = (LinearLayout) findViewById(R.id.lin_intro_infos);
    txtIntroInfo = (TextView) findViewById(R.id.edt_runth_introduce);
    txtTitle = (TextView) findViewById(R.id.txt_title);
    imgIntro = (ImageView) findViewById(R.id.img_introduce);

    linIntroAction = (LinearLayout) findViewById(R.id.lin_intro_action);

    btnEdit = (Button) findViewById(R.id.btn_edit);
    btnEdit.setOnClickListener(this);

    btnShare = (Button) findViewById(R.id.btn_share);
    btnShare.setOnClickListener(this);

    mPtrLayout = (PtrFrameLayout) findViewById(R.id.ptr_main);
    // 顶部刷新布局
    final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
    mPtrLayout.setHeaderView(header);
    mPtrLayout.addPtrUIHandler(header);
    mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        HttpClubApi.getInstance(mContext).getClubIntroduce(mClubId,
            new HttpResponeListener<ActIntroResp>() {

              @Override
              public void responeData(ActIntroResp response) {
                // The refresh is completed before the null check, so the spinner stops even when
                // the response is null.
                mPtrLayout.refreshComplete();
                if (response != null) {
                  mActInto = response;
                  onIntroduceData(response);
                }
              }
            });
      }
    });
  }

  private void onIntroduceData(ActIntroResp response) {
    // The empty state applies only when there is no text and the image list size is 0. If either
    // one is present, the content branch is used.
    if (TextUtils.isEmpty(response.getIntroduction()) && response.getListSize() == 0) {
      linNoIntroduce.setVisibility(View.VISIBLE);
      linIntroAction.setVisibility(View.GONE);
      linRunthIntro.setVisibility(View.GONE);
      // Only admins see the create button in the empty state.
      btnCreateIntro.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    } else {
      // The title comes from the club name passed in the intent, not from the response.
      txtTitle.setText(StringUtil.getText(mTitle));

      linNoIntroduce.setVisibility(View.GONE);
      linIntroAction.setVisibility(View.VISIBLE);
      linRunthIntro.setVisibility(View.VISIBLE);
      // The edit button is shown only in this branch, which runs after mActInto has been assigned,
      // so edit always has data to send.
      btnEdit.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
      if (!TextUtils.isEmpty(response.getIntroduction())) {
        txtIntroInfo.setText(response.getIntroduction());
        txtIntroInfo.setVisibility(View.VISIBLE);
      } else {
        txtIntroInfo.setVisibility(View.GONE);
      }
      // The image shows only when the list size is positive, the list is non-empty and the first
      // URL is non-empty. Only the first image is displayed, after conversion through
      // ImageUrlUtil.
      if (response.getListSize() > 0
              && response.getImgList().size() > 0 && !TextUtils.isEmpty(response.getImgList().get(0).getUrl())) {
        imgIntro.setVisibility(View.VISIBLE);
        String imgUrl = response.getImgList().get(0).getUrl();

        ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getIntroduceUrl(imgUrl), imgIntro);
      } else {
        imgIntro.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // A missing club id defaults to 0 and a missing admin flag to false. A missing name leaves
    // mTitle null.
    mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);
    isAdmin = getIntent().getBooleanExtra(INTENT_CLUB_ADMIN, false);
    mTitle = getIntent().getStringExtra(INTENT_CLUB_NAME);
    // The first load is started here, not by the user pulling.
    autoRefresh();
  }

  public void autoRefresh() {
    // The refresh is posted on a Handler with a 100 ms delay, so it starts after initData returns
    // instead of inside it.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mPtrLayout.autoRefresh();
      }
    }, 100);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.btn_create_introduce) {
      Bundle bundleCreate = new Bundle();
      bundleCreate.putLong(INTENT_CLUB_ID, mClubId);
      startActivityForResult(this, ClubIntroCreateActivity.class, ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE,
          bundleCreate);
    } else if (id == R.id.btn_edit) {
      Bundle bundleEdit = new Bundle();
      bundleEdit.putLong(INTENT_CLUB_ID, mClubId);
      Gson gson = new Gson();
      // The current introduction is serialized so the edit screen can start from the existing
      // content.
      bundleEdit.putString(INTENT_CLUB_INTRO, gson.toJson(mActInto));
      startActivityForResult(this, ClubIntroEditActivity.class, ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE, bundleEdit);
    } else if (id == R.id.btn_share) {
      onShareAction();
    }

  }

  @Override
  protected String getShareSinaContent() {
    // The club name appears in quotes inside the share text. A null name is concatenated as is.
    return "\"" + mTitle + "\"俱乐部的介绍，快来看看！";
  }

  private void onShareAction() {
    // The dialog is driven through static methods. Each target shares linRunthIntro as an image
    // and then dismisses the dialog.
    ShareIntroduceContentDialog.show(getSupportFragmentManager());
    ShareIntroduceContentDialog.setOnWeChatFriendsClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareImage2Wx(linRunthIntro);
        ShareIntroduceContentDialog.dismissDialog();
      }
    });

    ShareIntroduceContentDialog.setOnWeChatCircleClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareImage2WxCircle(linRunthIntro);
        ShareIntroduceContentDialog.dismissDialog();
      }
    });

    ShareIntroduceContentDialog.setOnQQClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareImage2QQ(linRunthIntro);
        ShareIntroduceContentDialog.dismissDialog();
      }
    });

    ShareIntroduceContentDialog.setOnSinaClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareImage2Weibo(linRunthIntro);
        ShareIntroduceContentDialog.dismissDialog();
      }
    });

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both create and edit reload the introduction, but only on RESULT_OK. Any other result leaves
    // the shown content unchanged.
    switch (requestCode) {
      case ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE:
        if (resultCode == RESULT_OK) {
          autoRefresh();
        }
        break;
      case ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE:
        if (resultCode == RESULT_OK) {
          autoRefresh();
        }
        break;
      default:
        break;
    }
  }

}
