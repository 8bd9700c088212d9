/*
 * Shows a club album with a picture tab and a video tab; the video tab is a web page whose URL
 * comes from the starting intent. Both fragments are added to one container when the screen is
 * created, and the radio group hides one and shows the other. mCurrPager records the tab (0
 * pictures, 1 video) so that the back icon and key events go to the web page while the video tab
 * is shown. The album fragment reports its picture count, which appears as "共N张".
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.album.AlbumFragment;
import com.neusoft.gbzydemo.ui.fragment.common.WebFragment;

public class ClubAlbumActivity extends BaseActivity implements AlbumFragment.OnAlbumCountListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra key holding the URL that the web fragment loads.
     */
    public static final String INTENT_VIDEO_URL = "intent_video_url";

    protected AlbumFragment mAlbumFragment;
    protected WebFragment mWebFragment;
    protected RadioGroup rgClubAlbum;
    protected ImageView imgShare;
    private TextView txtTip;
    private String mUrl;
    private int mCurrPager;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club_album);
    }

    @Override
    protected void initView() {

        txtTip = (TextView) findViewById(R.id.txt_count);
        findViewById(R.id.img_back).setOnClickListener(this);
        rgClubAlbum = (RadioGroup) findViewById(R.id.rg_club_album);
        rgClubAlbum.setOnCheckedChangeListener(this);

        mAlbumFragment = new AlbumFragment();

        mUrl = getIntent().getStringExtra(INTENT_VIDEO_URL);
        mWebFragment = WebFragment.newInstance(mUrl);
        mCurrPager = 0;
        // Both fragments are added in separate commits and neither is hidden here; the first tab
        // selection in initData hides the web fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mAlbumFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mWebFragment).commit();
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The listener was attached in initView, so this click runs onCheckedChanged and shows the
        // picture tab.
        rgClubAlbum.getChildAt(0).performClick();
    }

    @Override
    public void onCount(int count) {
        txtTip.setText("共" + count + "张");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_back) {
            // On the video tab the back icon goes back in the web fragment instead of closing the
            // screen.
            if (mCurrPager == 1) mWebFragment.onBackPressed();
            else finish();
            return;
        }
        // Any other clicked view closes the screen.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_club_pic) {
            mCurrPager = 0;
            getSupportFragmentManager().beginTransaction().hide(mWebFragment).show(mAlbumFragment).commit();
        } else if (checkedId == R.id.rbtn_club_video) {
            mCurrPager = 1;
            getSupportFragmentManager().beginTransaction().hide(mAlbumFragment).show(mWebFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the video tab every key event goes to the web fragment, and its result is returned as
        // the handled flag.
        return mCurrPager == 1 ? mWebFragment.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }
}
