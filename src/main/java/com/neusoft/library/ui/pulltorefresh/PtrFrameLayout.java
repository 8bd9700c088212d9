/*
 * Moves a header and one content child together by a single offset, mCurrentPos. Finger drags in
 * dispatchTouchEvent and ValueAnimators in animateTo drive that offset through the states INIT,
 * PREPARE, LOADING and COMPLETE. A drag from the top enters PREPARE. Releasing past
 * getOffsetToRefresh, or reaching it mid-drag in pull-to-refresh mode, enters LOADING and calls
 * the PtrHandler. refreshComplete waits out the minimum loading time and enters COMPLETE, and
 * closing the header to 0 returns to INIT. Each registered PtrUIHandler hears every state change
 * and move. Layout keeps the header directly above the content, both shifted down by the offset.
 */
package com.neusoft.library.ui.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.neusoft.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame: holds a header and one content view. Pulling the content down (when the
 * handler allows it) moves both; released past the refresh distance it keeps the header shown,
 * calls the handler's onRefreshBegin, and refreshComplete() closes it again. The header and any
 * other PtrUIHandler follow the states.
 */
public class PtrFrameLayout extends ViewGroup {

	/**
	 * mStatus holds one of these, and UI handlers receive it in onUIPositionChange.
	 */
	public static final byte PTR_STATUS_INIT = 1;
	public static final byte PTR_STATUS_PREPARE = 2;
	public static final byte PTR_STATUS_LOADING = 3;
	public static final byte PTR_STATUS_COMPLETE = 4;

	private byte mStatus = PTR_STATUS_INIT;
	private View mHeaderView;
	private View mContent;
	private int mHeaderId;
	private int mContainerId;
	private PtrHandler mPtrHandler;
	/**
	 * Every loop below iterates over a copy, so a handler may add or remove handlers from inside a
	 * callback.
	 */
	private final List<PtrUIHandler> mUIHandlers = new ArrayList<PtrUIHandler>();

	/**
	 * A finger move of dy pixels moves the content dy / mResistance; with 1.7, a 170 px drag pulls
	 * 100 px.
	 */
	private float mResistance = 1.7f;
	/**
	 * E.g. with a 100 px header the refresh distance is 120 px.
	 */
	private float mRatioOfHeaderHeightToRefresh = 1.2f;
	private int mDurationToClose = 200;
	/**
	 * Used only as the slow opening time of autoRefresh(false).
	 */
	private int mDurationToCloseHeader = 1000;
	private boolean mPullToRefresh = false;
	/**
	 * When false, a refresh runs with the header closed back to 0.
	 */
	private boolean mKeepHeaderWhenRefresh = true;
	private boolean mDisableWhenHorizontalMove;
	private int mLoadingMinTime = 500;
	private long mLoadingStartTime;

	private int mHeaderHeight;
	/**
	 * Pixels the header and content are pulled down; 0 is closed, and movePos clamps drags at 0.
	 */
	private int mCurrentPos;
	private final int mTouchSlop;
	private float mDownX, mDownY, mLastY;
	/**
	 * True from ACTION_DOWN until UP or CANCEL; a completion while it is set leaves the header
	 * open.
	 */
	private boolean mUnderTouch;
	/**
	 * True once this drag has taken the gesture from the content, which was sent a cancel.
	 */
	private boolean mPulling;
	private boolean mPreventForHorizontal;
	private ValueAnimator mAnimator;
	/**
	 * Set when autoRefresh runs before the header is measured, so onLayout opens it once its
	 * height is known.
	 */
	private boolean mOpenOnLayout;

	/**
	 * Kept in a field so refreshComplete and onDetachedFromWindow can remove a pending delayed
	 * completion.
	 */
	private final Runnable mPerformRefreshComplete = new Runnable() {
		@Override
		public void run() {
			performRefreshComplete();
		}
	};

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout);
		mHeaderId = ta.getResourceId(R.styleable.PtrFrameLayout_ptr_header, 0);
		mContainerId = ta.getResourceId(R.styleable.PtrFrameLayout_ptr_content, 0);
		mResistance = ta.getFloat(R.styleable.PtrFrameLayout_ptr_resistance, mResistance);
		mRatioOfHeaderHeightToRefresh = ta.getFloat(R.styleable.PtrFrameLayout_ptr_ratio_of_header_height_to_refresh,
				mRatioOfHeaderHeightToRefresh);
		mDurationToClose = ta.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close, mDurationToClose);
		mDurationToCloseHeader = ta.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close_header,
				mDurationToCloseHeader);
		mPullToRefresh = ta.getBoolean(R.styleable.PtrFrameLayout_ptr_pull_to_fresh, mPullToRefresh);
		mKeepHeaderWhenRefresh = ta.getBoolean(R.styleable.PtrFrameLayout_ptr_keep_header_when_refresh,
				mKeepHeaderWhenRefresh);
		ta.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Resolution order: the ptr_header and ptr_content ids first, then the last non-header
		// child as content, then, with two or more children, the first non-content child as
		// header. E.g. two children without ids: child 1 is content, child 0 the header.
		if (mHeaderId != 0 && mHeaderView == null) {
			mHeaderView = findViewById(mHeaderId);
		}
		if (mContainerId != 0 && mContent == null) {
			mContent = findViewById(mContainerId);
		}
		int count = getChildCount();
		if (mContent == null) {
			for (int i = count - 1; i >= 0; i--) {
				View child = getChildAt(i);
				if (child != mHeaderView) {
					mContent = child;
					break;
				}
			}
		}
		if (mHeaderView == null && count > 1) {
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child != mContent) {
					mHeaderView = child;
					break;
				}
			}
		}
		if (mHeaderView != null) {
			mHeaderView.bringToFront();
		}
	}

	/**
	 * Replaces the header; a header that is also a PtrUIHandler must be added with addPtrUIHandler.
	 */
	public void setHeaderView(View header) {
		// The old header is removed only when a different view replaces it.
		if (mHeaderView != null && header != null && mHeaderView != header) {
			removeView(mHeaderView);
		}
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp == null) {
			// MarginLayoutParams, because onMeasure and onLayout cast the header's params to it.
			lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			header.setLayoutParams(lp);
		}
		mHeaderView = header;
		if (header.getParent() != this) {
			addView(header);
		}
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public View getContentView() {
		return mContent;
	}

	public void setPtrHandler(PtrHandler handler) {
		mPtrHandler = handler;
	}

	public void addPtrUIHandler(PtrUIHandler handler) {
		if (handler != null && !mUIHandlers.contains(handler)) {
			mUIHandlers.add(handler);
		}
	}

	public void removePtrUIHandler(PtrUIHandler handler) {
		mUIHandlers.remove(handler);
	}

	/**
	 * A refresh stays shown at least this long, in milliseconds.
	 */
	public void setLoadingMinTime(int time) {
		mLoadingMinTime = time;
	}

	/**
	 * When set, a gesture that starts sideways is left to the content (e.g. a pager).
	 */
	public void disableWhenHorizontalMove(boolean disable) {
		mDisableWhenHorizontalMove = disable;
	}

	public void setResistance(float resistance) {
		mResistance = resistance;
	}

	public void setKeepHeaderWhenRefresh(boolean keep) {
		mKeepHeaderWhenRefresh = keep;
	}

	public void setPullToRefresh(boolean pullToRefresh) {
		mPullToRefresh = pullToRefresh;
	}

	public boolean isRefreshing() {
		return mStatus == PTR_STATUS_LOADING;
	}

	public byte getStatus() {
		return mStatus;
	}

	public int getHeaderHeight() {
		return mHeaderHeight;
	}

	public int getCurrentPosY() {
		return mCurrentPos;
	}

	/**
	 * Pull distance past which a release refreshes.
	 */
	public int getOffsetToRefresh() {
		// Truncated to whole pixels, e.g. 85 px × 1.2 gives 102.
		return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
	}

	/**
	 * Starts a refresh as if the user had pulled: shows the header and calls the handler.
	 */
	public void autoRefresh() {
		autoRefresh(true);
	}

	/**
	 * Starts a refresh; with atOnce false the header opens slowly.
	 */
	public void autoRefresh(boolean atOnce) {
		// A call during loading is ignored, so onRefreshBegin runs once per refresh.
		if (mStatus == PTR_STATUS_LOADING) {
			return;
		}
		if (mHeaderHeight == 0) {
			// not measured yet: the header opens on the first layout
			mOpenOnLayout = true;
		}
		mStatus = PTR_STATUS_PREPARE;
		for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
			h.onUIRefreshPrepare(this);
		}
		// Before measuring the height is 0 and this animation does nothing; onLayout opens the
		// header instead.
		animateTo(mHeaderHeight, atOnce ? mDurationToClose : mDurationToCloseHeader, null);
		startRefresh();
	}

	/**
	 * Ends the running refresh and closes the header (after the minimum loading time).
	 */
	public void refreshComplete() {
		// A pending delayed completion is dropped first, so one completion runs per call.
		removeCallbacks(mPerformRefreshComplete);
		if (mStatus != PTR_STATUS_LOADING) {
			// Outside loading this only closes a header still open with no finger down and not
			// already completing.
			if (!mUnderTouch && mCurrentPos > 0 && mStatus != PTR_STATUS_COMPLETE) {
				closeHeader();
			}
			return;
		}
		// E.g. with a 500 ms minimum and a refresh that took 120 ms, completion is posted 380 ms
		// later; after 600 ms it runs at once.
		long delay = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStartTime);
		if (delay > 0) {
			postDelayed(mPerformRefreshComplete, delay);
		} else {
			performRefreshComplete();
		}
	}

	private void performRefreshComplete() {
		if (mStatus != PTR_STATUS_LOADING) {
			return;
		}
		mStatus = PTR_STATUS_COMPLETE;
		for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
			h.onUIRefreshComplete(this);
		}
		// With a finger down the header stays open; at ACTION_UP onRelease sees COMPLETE and
		// closes it.
		if (!mUnderTouch) {
			closeHeader();
		}
	}

	private void startRefresh() {
		mStatus = PTR_STATUS_LOADING;
		// refreshComplete measures the minimum loading time from this moment.
		mLoadingStartTime = SystemClock.uptimeMillis();
		for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
			h.onUIRefreshBegin(this);
		}
		// UI handlers hear of the start before the PtrHandler, so the header already shows loading
		// when the work begins.
		if (mPtrHandler != null) {
			mPtrHandler.onRefreshBegin(this);
		}
	}

	private void closeHeader() {
		animateTo(0, mDurationToClose, new Runnable() {
			@Override
			public void run() {
				tryToReset();
			}
		});
	}

	private void tryToReset() {
		// Resets only once fully closed; a close animation cancelled by a new touch leaves the
		// state until the next release.
		if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mCurrentPos == 0) {
			mStatus = PTR_STATUS_INIT;
			for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
				h.onUIReset(this);
			}
		}
	}

	private void onRelease() {
		if (mStatus == PTR_STATUS_LOADING) {
			// During loading a release shows at most the header height, e.g. pulled to 150 px with
			// a 100 px header it settles at 100; with keep off it closes while loading goes on.
			animateTo(mKeepHeaderWhenRefresh ? Math.min(mCurrentPos, mHeaderHeight) : 0, mDurationToClose, null);
			return;
		}
		// Not loading: a release at or past the refresh distance starts a refresh, and anything
		// shorter just closes.
		if (mStatus == PTR_STATUS_PREPARE && mCurrentPos >= getOffsetToRefresh()) {
			animateTo(mKeepHeaderWhenRefresh ? mHeaderHeight : 0, mDurationToClose, null);
			startRefresh();
			return;
		}
		closeHeader();
	}

	private void animateTo(int target, int duration, final Runnable end) {
		// One animation at a time; the cancelled one's end action is skipped through its canceled
		// flag.
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		// Already at the target, the end action runs at once; this is how closeHeader resets a
		// header already at 0.
		if (mCurrentPos == target) {
			if (end != null) {
				end.run();
			}
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofInt(mCurrentPos, target);
		// At least 1 ms, so a zero or negative configured duration still gives a valid animator.
		animator.setDuration(Math.max(1, duration));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPos((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mAnimator == animator) {
					mAnimator = null;
				}
				if (!canceled && end != null) {
					end.run();
				}
			}
		});
		mAnimator = animator;
		animator.start();
	}

	private void movePos(float delta) {
		// Clamped at 0 so pushing back never lifts the content above its rest place; the cast
		// truncates, e.g. 10 + 2.9 gives 12.
		int to = Math.max(0, (int) (mCurrentPos + delta));
		// The first move away from 0 while idle is what enters PREPARE.
		if (to > 0 && mStatus == PTR_STATUS_INIT) {
			mStatus = PTR_STATUS_PREPARE;
			for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
				h.onUIRefreshPrepare(this);
			}
		}
		setPos(to);
		// In pull-to-refresh mode loading starts as soon as the distance is reached, without
		// waiting for release.
		if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mCurrentPos >= getOffsetToRefresh()) {
			startRefresh();
		}
	}

	private void setPos(int pos) {
		// Moves are applied as deltas with offsetTopAndBottom rather than a new layout; onLayout
		// derives the same places from mCurrentPos.
		int change = pos - mCurrentPos;
		if (change == 0) {
			return;
		}
		mCurrentPos = pos;
		if (mHeaderView != null) {
			mHeaderView.offsetTopAndBottom(change);
		}
		if (mContent != null) {
			mContent.offsetTopAndBottom(change);
		}
		invalidate();
		for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
			h.onUIPositionChange(this, mUnderTouch, mStatus, mCurrentPos, getOffsetToRefresh());
		}
	}

	private boolean canPullDown() {
		if (mPtrHandler != null) {
			return mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
		}
		// Without a handler a pull may start only when the content cannot scroll up.
		return !PtrDefaultHandler.canChildScrollUp(mContent);
	}

	/**
	 * The content child: the one given by ptr_content, else the last child that is not the header.
	 */
	private View ensureContent() {
		// Re-resolved if the content left this frame: the last non-header child takes its place.
		if (mContent == null || mContent.getParent() != this) {
			mContent = null;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				View child = getChildAt(i);
				if (child != mHeaderView) {
					mContent = child;
					break;
				}
			}
		}
		return mContent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// When disabled, or without content or header, touches pass straight through.
		if (!isEnabled() || ensureContent() == null || mHeaderView == null) {
			return super.dispatchTouchEvent(e);
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = e.getX();
			mDownY = e.getY();
			mLastY = mDownY;
			mUnderTouch = true;
			mPulling = false;
			mPreventForHorizontal = false;
			// A touch stops an opening or closing animation so the finger picks the header up
			// where it is; while loading the animation is left running.
			if (mAnimator != null && mStatus != PTR_STATUS_LOADING) {
				mAnimator.cancel();
				mAnimator = null;
			}
			// The content still gets the down, and returning true keeps the rest of the gesture
			// coming here.
			super.dispatchTouchEvent(e);
			return true;
		case MotionEvent.ACTION_MOVE: {
			float dy = e.getY() - mLastY;
			mLastY = e.getY();
			float movedX = Math.abs(e.getX() - mDownX);
			// Sideways is decided once, before any pull: more than the touch slop horizontally and
			// more horizontal than vertical.
			if (mDisableWhenHorizontalMove && !mPulling && !mPreventForHorizontal && movedX > mTouchSlop
					&& movedX > Math.abs(e.getY() - mDownY)) {
				mPreventForHorizontal = true;
			}
			if (mPreventForHorizontal) {
				break;
			}
			boolean movingDown = dy > 0;
			// Downward moves within the touch slop stay with the content, so taps and jitter do
			// not start a pull.
			if (!mPulling && movingDown && Math.abs(e.getY() - mDownY) < mTouchSlop) {
				break;
			}
			// Starts a pull when moving down with the content at its top, or follows the finger
			// either way while a started pull has the header open.
			if ((movingDown && canPullDown()) || (mCurrentPos > 0 && mPulling)) {
				if (!mPulling) {
					mPulling = true;
					// The content gets a cancel so it ends its own handling of the gesture once
					// the frame takes over.
					sendCancelEvent(e);
				}
				movePos(dy / mResistance);
				return true;
			}
			if (mPulling && mCurrentPos == 0) {
				// pushed back to the top: the content scrolls again from here
				mPulling = false;
				// A synthetic down lets the content begin a fresh gesture.
				sendDownEvent(e);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mUnderTouch = false;
			// Released with the header open, onRelease picks refresh, settle or close; released at
			// 0, a frame left in PREPARE or COMPLETE returns to INIT.
			if (mCurrentPos > 0) {
				onRelease();
			} else if (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE) {
				tryToReset();
			}
			// The up of a pull is not passed on, since the content already got a cancel.
			if (mPulling) {
				mPulling = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	private void sendCancelEvent(MotionEvent last) {
		MotionEvent e = MotionEvent.obtain(last);
		e.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(e);
		e.recycle();
	}

	private void sendDownEvent(MotionEvent last) {
		MotionEvent e = MotionEvent.obtain(last);
		e.setAction(MotionEvent.ACTION_DOWN);
		super.dispatchTouchEvent(e);
		e.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Margins count into mHeaderHeight, e.g. an 80 px header with a 10 px top margin gives
			// 90.
			measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
			mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}
		if (ensureContent() != null) {
			MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
			// The content gets the frame's space minus padding and its margins.
			int w = getChildMeasureSpec(widthMeasureSpec,
					getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
			int h = getChildMeasureSpec(heightMeasureSpec,
					getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
			mContent.measure(w, h);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mContent && child.getVisibility() != GONE) {
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Finishes a deferred autoRefresh: once the height is known, an unopened loading header is
		// opened by setting the offset directly.
		if (mOpenOnLayout && mHeaderHeight > 0) {
			mOpenOnLayout = false;
			if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh && mCurrentPos == 0) {
				mCurrentPos = mHeaderHeight;
			}
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		if (mHeaderView != null) {
			MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
			int hl = left + lp.leftMargin;
			// Header bottom meets the content top: e.g. a 90 px header at offset 0 starts at -90
			// and is hidden, and at offset 30 starts at -60.
			int ht = top + lp.topMargin + mCurrentPos - mHeaderHeight;
			mHeaderView.layout(hl, ht, hl + mHeaderView.getMeasuredWidth(), ht + mHeaderView.getMeasuredHeight());
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mHeaderView || child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cl = left + lp.leftMargin;
			// Only the content is shifted; other children stay at rest.
			int ct = top + lp.topMargin + (child == mContent ? mCurrentPos : 0);
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending completion and animation are stopped so neither touches the views after
		// detaching.
		removeCallbacks(mPerformRefreshComplete);
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only MarginLayoutParams are accepted, since measure and layout cast each child's params
		// to it.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
}
