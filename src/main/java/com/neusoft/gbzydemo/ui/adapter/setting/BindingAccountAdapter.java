/*
 * Shows one row per login method and turns each row's button into a bind or unbind flow. The rows
 * are keyed by list position: 0 phone, 1 WeChat, 2 QQ, 3 Weibo. Bind results come back through SDK
 * callbacks and are handed to the hosting BindingAccountActivity via updateThirdUser or
 * updateWXInfo. Unbinding ends in deleteThirdUser. WeChat binding is split in two: bindingWX only
 * sends the request, and the hosting code must later pass the returned code to requestAccessToken.
 * The Weibo SSO handler, the QQ Tencent instance and the Weibo token live in fields shared between
 * the click handlers and the callbacks.
 */
package com.neusoft.gbzydemo.ui.adapter.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.wechat.AccessTokenResponse;
import com.neusoft.gbzydemo.entity.settings.AccountBindingState;
import com.neusoft.gbzydemo.http.ex.HttpWeChatApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.activity.setting.BindingAccountActivity;
import com.neusoft.gbzydemo.ui.activity.setting.BindingPhoneNumActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.neusoft.gbzydemo.utils.weibo.AccessTokenKeeper;
import com.neusoft.gbzydemo.utils.weibo.LogoutAPI;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定帐号的Adapter
 */
public class BindingAccountAdapter extends CommonAdapter<AccountBindingState> {
    // sina
    /** 注意：SsoHandler 仅当sdk支持sso时有效 */
    private SsoHandler mSsoHandler;
    /**
     * Built fresh on each Weibo bind, together with mSsoHandler.
     */
    private AuthInfo mAuthInfo;
    // weibo
    private Oauth2AccessToken accessToken;
    // QQ
    private Tencent mTencent;


    /**
     * Returns null until a Weibo bind has been started from this adapter.
     */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    /**
     * Every binding result is reported through this activity, so the adapter only works inside
     * BindingAccountActivity.
     */
    private BindingAccountActivity mActivity;

    /**
     * The cast throws ClassCastException if the context is any other kind of Context.
     */
    public BindingAccountAdapter(Context context) {
        super(context);
        mActivity = (BindingAccountActivity)context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.view_listview_binding_account, null);

            holder.txtFirst = (TextView)view.findViewById(R.id.txt_first);
            holder.txtSecond = (TextView)view.findViewById(R.id.txt_second);
            holder.txtNickName = (TextView)view.findViewById(R.id.txt_nickname);
            holder.btnBinding = (NeuButton)view.findViewById(R.id.btn_binding);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }

        holder.txtFirst.setText(mData.get(position).getTitleName());

        // Binding state 2 shows the user's nickname and hides the button; 1 offers "解绑"; any other
        // value offers "绑定".
        if(mData.get(position).getIsBinding() == 2){
            holder.txtSecond.setVisibility(View.INVISIBLE);
            holder.txtNickName.setVisibility(View.VISIBLE);
            holder.btnBinding.setVisibility(View.GONE);

            holder.txtNickName.setText(UserUtil.getUserNickName());
        }
        else if(mData.get(position).getIsBinding() == 1){//已绑定
            holder.txtSecond.setVisibility(View.VISIBLE);
            holder.txtSecond.setText("(已绑定)");
            holder.txtNickName.setVisibility(View.GONE);
            holder.btnBinding.setVisibility(View.VISIBLE);
            holder.btnBinding.setText("解绑");
        }
        else{//未绑定
            holder.txtSecond.setVisibility(View.VISIBLE);
            holder.txtSecond.setText("(未绑定)");
            holder.txtNickName.setVisibility(View.GONE);
            holder.btnBinding.setVisibility(View.VISIBLE);
            holder.btnBinding.setText("绑定");
        }

        // Each listener captures its own position and reads the binding state at click time, so a
        // later data change is seen without rebinding.
        holder.btnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone row opens the phone binding screen with request code 0 for any state
                // other than 1. The other rows act only on states 1 and 0.
                if(position == 0){//手机
                    if(mData.get(position).getIsBinding() == 1){//已绑定 去解绑
                        showUnBindingDialog(0);
                    }
                    else{//未绑定
                        mActivity.startActivityForResult(mActivity, BindingPhoneNumActivity.class,0);
                    }
                }
                else if(position == 1){//微信
                    if(mData.get(position).getIsBinding() == 1){//已绑定 去解绑
                        showUnBindingDialog(1);
                    }
                    else if(mData.get(position).getIsBinding() == 0){//未绑定
                        bindingWX();
                    }
                }
                else if(position == 2){//qq
                    // Created on every QQ click, before the bind or unbind branch runs, because
                    // both bindingQQ and logoutQQ use mTencent.
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                    if(mData.get(position).getIsBinding() == 1){//已绑定 去解绑
                        showUnBindingDialog(2);
                    }
                    else if(mData.get(position).getIsBinding() == 0){//未绑定
                        bindingQQ();
                    }
                }
                else if(position == 3){//sina
                    if(mData.get(position).getIsBinding() == 1){//已绑定 去解绑
                        showUnBindingDialog(3);
                    }
                    else if(mData.get(position).getIsBinding() == 0){//未绑定
                        bindingSina();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Confirming runs logoutByType; the confirm action sits in the negative-button slot and cancel
     * in the positive slot.
     */
    private void showUnBindingDialog(final int type){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,R.style.alert_dialog);
        alertDialog.setMessage("您确定要解绑吗？");
        alertDialog.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutByType(type);
            }
        });
        alertDialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.create().dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Phone unbinding goes straight to the activity with the phone number. The other types first
     * go through their provider's logout or openId check.
     */
    private void logoutByType(int type){
        if(type == 0){//手机 解绑 直接去掉
            mActivity.deleteThirdUser(mActivity.getPhoneNum(), LoginWayActivity.LOGIN_WAY_PHONE);
        }
        else if(type == 1){//weixin 发送解绑信息
            logoutWX();
        }
        else if(type == 2){//qq 发送解绑信息
            logoutQQ();
        }
        else if(type == 3){//sina 发送解绑信息
            logoutSina();
        }
    }

    class ViewHolder{
        public TextView txtFirst;
        public TextView txtSecond;
        public TextView txtNickName;
        public NeuButton btnBinding;
    }

    /**
     * Only sends the authorization request through the app-wide WeChat API; nothing here receives
     * the reply.
     */
    private void bindingWX(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        AppContext.getInstance().wxAPI.sendReq(req);
    }

    private void logoutWX(){
        // Unbinds only when a WeChat openId is stored; an empty stored value leaves everything
        // unchanged.
        if( !"".equals(UserUtil.getBindingWeChatOpenId())){
            mActivity.deleteThirdUser(UserUtil.getBindingWeChatOpenId(), LoginWayActivity.LOGIN_WAY_WECHAT);
        }
    }

    private void bindingSina() {
        // The app key, redirect URL and permission scopes passed here must match what the Weibo
        // side expects for this app. The handler needs the context as a BaseActivity.
        mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new SsoHandler((BaseActivity)mContext, mAuthInfo);
        // 使用SSO登陆时，如果没有本地SSO授权，则该方法会回调 AuthListener
        // 如果在微博客户端完成授权，则同时可以在 onActivityResult() 中获取授权结果
        mSsoHandler.authorize(new AuthListener());
    }

    private void logoutSina() {
        // Logs out using the token saved at bind time; the outcome arrives in
        // LogOutRequestListener.
        new LogoutAPI(mContext, "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readAccessToken(mContext)).logout(new LogOutRequestListener());
    }

    private void bindingQQ(){
        // Requests all permissions; the openId comes back in BaseUiListener.
        mTencent.login(mActivity, "all", new BaseUiListener());
    }

    private void logoutQQ(){
        if( !"".equals(UserUtil.getBindingQQOpenId())){
            // Ends the local QQ SDK session before asking the activity to delete the binding.
            mTencent.logout(mActivity);
            mActivity.deleteThirdUser(UserUtil.getBindingQQOpenId(), LoginWayActivity.LOGIN_WAY_QQ);
        }
    }

    /**
     * Any non-empty response first triggers deleteThirdUser, using the token's uid or, when that
     * uid is empty, the stored Weibo openId. The local token is cleared only when the JSON
     * "result" equals "true". An empty response or a Weibo exception does nothing.
     */
    private class LogOutRequestListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                accessToken = AccessTokenKeeper.readAccessToken(mContext);
                if(accessToken != null) {
                    mActivity.deleteThirdUser(ObjectUtil.isNullOrEmpty(accessToken.getUid()) ? UserUtil.getBindingSinaOpenId():accessToken.getUid(), LoginWayActivity.LOGIN_WAY_WEIBO);
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");

                    if ("true".equalsIgnoreCase(value)) {
                        AccessTokenKeeper.clear(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 onActivityResult 中调用 {@link SsoHandler#authorizeCallBack} 后，
     *    该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // Only a token with a valid session is saved and reported, so cancelled or failed
            // logins change nothing.
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(mContext, accessToken);
                mActivity.updateThirdUser(accessToken.getUid(), LoginWayActivity.LOGIN_WAY_WEIBO);

            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }
    /**
     * 微信请求accessToken
     * @param code
     */
    public void requestAccessToken(String code){
        // Trades the WeChat authorization code for a token response. The activity is updated and
        // the openId stored only when access token, openid and unionid are all non-empty;
        // otherwise the response is ignored.
        new HttpWeChatApi(mContext).getAccessToken(code, new HttpResponeListener<AccessTokenResponse>() {
            @Override
            public void responeData(AccessTokenResponse t) {
                if(t != null){
                    if(!ObjectUtil.isNullOrEmpty(t.getAccess_token()) && !ObjectUtil.isNullOrEmpty(t.getOpenid()) && !ObjectUtil.isNullOrEmpty(t.getUnionid())){
                        mActivity.updateWXInfo(t.getOpenid(), t.getUnionid());
                        UserUtil.setBindingWeChatOpenId(t.getOpenid());
                    }
                }
            }
        });
    }
    /**
     * 实现IUiListener接口，在回调listener中得到用户的OpenId
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                // The response is read as JSON text, and a ret value of 0 means success. The
                // openId is stored locally before the activity is told. Parse errors are only
                // printed, and cancel or error callbacks do nothing.
                JSONObject jsonResponse = new JSONObject(String.valueOf(response));
                // 对返回值的解析
                int ret = jsonResponse.getInt("ret");
                if(ret == 0){
                    String openID = jsonResponse.getString("openid");
                    UserUtil.setBindingQQOpenId(openID);

                    mActivity.updateThirdUser(openID, LoginWayActivity.LOGIN_WAY_QQ);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError e) {

        }
    }

}
