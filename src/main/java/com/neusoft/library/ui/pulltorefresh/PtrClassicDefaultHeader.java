/*
 * Draws the header from the callbacks a PtrFrameLayout sends. Reset and prepare show the arrow
 * upright with the pull hint, and a finger drag that crosses the refresh distance flips the arrow
 * and the hint. Begin swaps the arrow for the progress bar, and complete hides both and records
 * the time. The prepare and begin callbacks then show how long ago that recorded refresh ended.
 */
package com.neusoft.library.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.neusoft.library.R;

/**
 * Header of a PtrFrameLayout: an arrow that turns when a release would refresh, a progress bar
 * while refreshing, the state text and the time of the last refresh.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

	private int mRotateAniTime = 150;
	private View mRotateView;
	private View mProgressBar;
	private TextView mTitleTextView;
	private TextView mLastUpdateTextView;
	/**
	 * -1 means no refresh has completed yet, so showLastUpdate hides the line.
	 */
	private long mLastUpdateTime = -1;
	/**
	 * Remembers whether the release hint and rotated arrow are shown, so onUIPositionChange
	 * animates only when the pull crosses the threshold, not on every move.
	 */
	private boolean mReleaseShown;

	public PtrClassicDefaultHeader(Context context) {
		this(context, null);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A ptr_rotate_ani_time attribute in the layout overrides the 150 ms default.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader);
		mRotateAniTime = ta.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, mRotateAniTime);
		ta.recycle();
		View header = LayoutInflater.from(context).inflate(R.layout.cube_ptr_classic_default_header, this);
		mRotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
		mTitleTextView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
		mLastUpdateTextView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
		mProgressBar = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
		resetView();
	}

	public void setRotateAniTime(int time) {
		mRotateAniTime = time;
	}

	private void resetView() {
		mReleaseShown = false;
		// A running rotation is cancelled first, otherwise it would keep turning the arrow after
		// setRotation(0).
		mRotateView.animate().cancel();
		mRotateView.setRotation(0);
		mRotateView.setVisibility(VISIBLE);
		mProgressBar.setVisibility(INVISIBLE);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		resetView();
		mTitleTextView.setText(R.string.cube_ptr_pull_down_to_refresh);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		resetView();
		mTitleTextView.setText(R.string.cube_ptr_pull_down_to_refresh);
		showLastUpdate();
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		mRotateView.animate().cancel();
		mRotateView.setVisibility(INVISIBLE);
		mProgressBar.setVisibility(VISIBLE);
		mTitleTextView.setText(R.string.cube_ptr_refreshing);
		showLastUpdate();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		mRotateView.setVisibility(INVISIBLE);
		mProgressBar.setVisibility(INVISIBLE);
		mTitleTextView.setText(R.string.cube_ptr_refresh_complete);
		mLastUpdateTime = System.currentTimeMillis();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos,
			int offsetToRefresh) {
		// Only a finger drag in the prepare state changes the hint; animated moves and moves while
		// loading leave the text set by the state callbacks.
		if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
			return;
		}
		// E.g. with a refresh distance of 120 px, 119 keeps the pull hint and 120 shows the
		// release hint.
		boolean release = currentPos >= offsetToRefresh;
		if (release != mReleaseShown) {
			mReleaseShown = release;
			mTitleTextView.setText(release ? R.string.cube_ptr_release_to_refresh
					: R.string.cube_ptr_pull_down_to_refresh);
			mRotateView.animate().rotation(release ? 180 : 0).setDuration(mRotateAniTime).start();
		}
	}

	private void showLastUpdate() {
		if (mLastUpdateTime < 0) {
			mLastUpdateTextView.setVisibility(GONE);
			return;
		}
		// Integer division truncates: 59 s shows as 59 seconds, 119 s as 1 minute, 7300 s as 2
		// hours.
		long seconds = (System.currentTimeMillis() - mLastUpdateTime) / 1000;
		String ago;
		if (seconds < 60) {
			ago = seconds + getContext().getString(R.string.cube_ptr_seconds_ago);
		} else if (seconds < 3600) {
			ago = seconds / 60 + getContext().getString(R.string.cube_ptr_minutes_ago);
		} else {
			ago = seconds / 3600 + getContext().getString(R.string.cube_ptr_hours_ago);
		}
		mLastUpdateTextView.setText(getContext().getString(R.string.cube_ptr_last_update) + ago);
		mLastUpdateTextView.setVisibility(VISIBLE);
	}
}
