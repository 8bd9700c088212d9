/*
 * Shows a running group's introduction (its text and first image) in a pull-to-refresh layout, and
 * reloads it from HttpActivityApi on each refresh. The host must call setActDetail to supply the
 * title and the admin flag. Loading starts from initData if that detail arrived before the view
 * existed, or from setActDetail once the layout exists. An empty intro shows a placeholder, with a
 * create button for admins only. Otherwise the content shows with a share button, plus an edit
 * button for admins. Create and edit open activities for result, and an OK result refreshes again.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.app.Activity;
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
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthIntroCreateActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthIntroEditActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 跑团介绍管理
 */
public class RunthIntroCustomerFragment extends BaseFragment {

    /**
     * Read back in prepareCreate, and also used as the key when passing the id to the create and
     * edit activities.
     */
    private final static String ARG_RUNTH_ID = "runth_id";
    /**
     * Key under which the edit activity receives the current intro serialized as JSON.
     */
    public final static String INTENT_RUNTH_INTRO = "intent_runth_intro";

    /**
     * onActivityResult never checks the request code, so an OK result from either activity has the
     * same effect.
     */
    private static final int ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE = 1;
    private static final int ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE = 2;

    private LinearLayout linNoIntroduce;
    private Button btnCreateIntro;
    private LinearLayout linRunthIntro;
    private TextView txtIntroInfo;
    private TextView txtTitle;
    private ImageView imgIntro;
    private Button btnEdit;
    private Button btnShare;
    private LinearLayout linIntroAction;
    private PtrFrameLayout mPtrLayout;

    /**
     * Stays 0 when the fragment was built without arguments, for example not through newInstance.
     */
    protected long mRunthId;
    private ActDetailResp mActDetail;
    private String mTitle;
    /**
     * False until setActDetail runs; onIntroduceData reads it at render time, so button visibility
     * follows the last value set before a refresh finishes.
     */
    private boolean isAdmin;

    /**
     * Holds the last non-null response; the edit button serializes it for the edit activity.
     */
    private ActIntroResp mActInto;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_runth_intro_customer);
        if (getArguments() != null) {
            mRunthId = getArguments().getLong(ARG_RUNTH_ID);
        }
    }

    @Override
    protected void initView() {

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
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        mPtrLayout.setHeaderView(header);
        mPtrLayout.addPtrUIHandler(header);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                HttpActivityApi.getInstance(getActivity()).getActivityIntroduce(mRunthId, new HttpResponeListener<ActIntroResp>() {

                    @Override
                    public void responeData(ActIntroResp response) {

                        // Ends the refresh animation before the null check, so a null response
                        // still stops the spinner but leaves the previous content and mActInto
                        // untouched.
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

    /**
     * Chooses between placeholder and content. The placeholder appears only when the text is blank
     * and getListSize is 0. Text present with list size 0 shows the text and hides the image, and
     * blank text with list size 1 shows only the image.
     */
    private void onIntroduceData(ActIntroResp response) {

        LogUtil.e("--------->onIntroduceData");

        if (TextUtils.isEmpty(response.getIntroduction())
                && (response.getListSize() == 0)) {

            LogUtil.e("--------->" + isAdmin);

            linNoIntroduce.setVisibility(View.VISIBLE);
            linRunthIntro.setVisibility(View.GONE);
            linIntroAction.setVisibility(View.GONE);
            btnCreateIntro.setVisibility(isAdmin ? View.VISIBLE : View.GONE);

        } else {

            linNoIntroduce.setVisibility(View.GONE);

            txtTitle.setText(mTitle);

            linIntroAction.setVisibility(View.VISIBLE);
            linRunthIntro.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(isAdmin ? View.VISIBLE : View.GONE);

            //文字型介绍
            if(!TextUtils.isEmpty(response.getIntroduction())){
                txtIntroInfo.setText(response.getIntroduction());
                txtIntroInfo.setVisibility(View.VISIBLE);
            }else{
                txtIntroInfo.setVisibility(View.GONE);
            }

            //图片型介绍
            if((response.getListSize()>0) && (response.getImgList().size()>0) && !TextUtils.isEmpty(response.getImgList().get(0).getUrl())){
                imgIntro.setVisibility(View.VISIBLE);
                String srcUrl = response.getImgList().get(0).getUrl();
                String url = ImageUrlUtil.getIntroduceUrl(srcUrl);
                ImageLoaderUtil.displayImageDefault(url,imgIntro);
            }else{
                imgIntro.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        // Covers the case where setActDetail ran before initView, when mPtrLayout was still null
        // and it skipped the refresh; otherwise the later setActDetail call starts loading.
        if(mActDetail != null){
            autoRefresh();
        }
    }

    /**
     * The layout's autoRefresh fires onRefreshBegin, which issues the intro request. It is posted
     * 100 ms later on a Handler bound to the calling thread's looper.
     */
    public void autoRefresh() {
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

        switch (v.getId()) {

            case R.id.btn_create_introduce: {

                //创建Customer
                Bundle bundle = new Bundle();
                bundle.putLong(ARG_RUNTH_ID, mRunthId);
                startActivityForResult(getActivity(), RunthIntroCreateActivity.class, ACTIVITY_REQUEST_FOR_CREATE_INTRODUCE, bundle);
            }
            break;
            case R.id.btn_edit: {

                //编辑Customer
                Bundle bundle = new Bundle();
                bundle.putLong(ARG_RUNTH_ID, mRunthId);
                // Gives the edit activity the currently displayed intro so it can prefill its
                // fields.
                bundle.putString(INTENT_RUNTH_INTRO, new Gson().toJson(mActInto));
                startActivityForResult(getActivity(), RunthIntroEditActivity.class, ACTIVITY_REQUEST_FOR_EDIT_INTRODUCE, bundle);

            }
            break;
            case R.id.btn_share: {

                //分享
                onShareAction();

            }
            break;
        }
    }

    /**
     * The dialog is shown first, and then its static click setters are assigned. Each target
     * renders linRunthIntro as an image through the host activity, which must be a
     * ShareCommonActivity, and then dismisses the dialog.
     */
    private void onShareAction() {

        ShareIntroduceContentDialog.show(getFragmentManager());

        //微信好友分享
        ShareIntroduceContentDialog.setOnWeChatFriendsClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareCommonActivity) getActivity()).shareImage2Wx(linRunthIntro);
                ShareIntroduceContentDialog.dismissDialog();
            }
        });
        //微信好友圈分享
        ShareIntroduceContentDialog.setOnWeChatCircleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareCommonActivity) getActivity()).shareImage2WxCircle(linRunthIntro);
                ShareIntroduceContentDialog.dismissDialog();
            }
        });
        //QQ分享
        ShareIntroduceContentDialog.setOnQQClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareCommonActivity) getActivity()).shareImage2QQ(linRunthIntro);
                ShareIntroduceContentDialog.dismissDialog();
            }
        });
        //新浪微博分享
        ShareIntroduceContentDialog.setOnSinaClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareCommonActivity) getActivity()).shareImage2Weibo(linRunthIntro);
                ShareIntroduceContentDialog.dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results do nothing; any OK result reloads the intro so a created or edited
        // version appears.
        if (resultCode == Activity.RESULT_OK) {
            //重新更新Customer信息
            autoRefresh();
        }
    }

    /**
     * Stores the id in the arguments so prepareCreate can restore it after the fragment is
     * recreated.
     */
    public static RunthIntroCustomerFragment newInstance(long mRunthId) {
        RunthIntroCustomerFragment fragment = new RunthIntroCustomerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_RUNTH_ID, mRunthId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Also triggers a refresh once the view exists (before that, initData does), so each call
     * reloads the intro with the new admin flag and title.
     */
    public void setActDetail(ActDetailResp actDetail) {
        mActDetail = actDetail;

        // mTitle is only applied to txtTitle on the next non-empty render.
        mTitle = mActDetail.getActivityName();
        // Roles 1 and 2 both count as admin. Any other value, for example 3, hides the create and
        // edit buttons. mActDetail.club must be non-null here.
        isAdmin = (mActDetail.club.role == 1) || (mActDetail.club.role == 2);
        if (mPtrLayout != null) {
            autoRefresh();
        }
    }
}
