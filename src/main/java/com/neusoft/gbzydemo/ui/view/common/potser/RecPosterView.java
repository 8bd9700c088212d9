package com.neusoft.gbzydemo.ui.view.common.potser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

/**
 * Strip of recommendation posters, one full-width poster at a time: it can be swiped, and turns
 * to the next poster (after the last, the first) every AUTO_SCROLL_TIME ms while nobody touches
 * it. Subclasses set mPosterAdapter as the adapter and report taps to mItemClickListener.
 */
@SuppressWarnings("deprecation")
public class RecPosterView extends Gallery {

	public interface OnPosterItemClickListener<T> {
		void onRecPosterItem(T item);
	}

	public static final long AUTO_SCROLL_TIME = 4000;

	@SuppressWarnings("rawtypes")
	protected CommonAdapter mPosterAdapter;
	@SuppressWarnings("rawtypes")
	protected OnPosterItemClickListener mItemClickListener;

	private boolean isTouching = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			int count = getCount();
			if (count > 1 && !isTouching) {
				setSelection((getSelectedItemPosition() + 1) % count, true);
			}
			mHandler.postDelayed(this, AUTO_SCROLL_TIME);
		}
	};

	public RecPosterView(Context context) {
		this(context, null);
	}

	public RecPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpacing(0);
		setUnselectedAlpha(1f);
		setCallbackDuringFling(false);
	}

	/**
	 * Each poster is as wide and high as the strip.
	 */
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		isTouching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		return super.onTouchEvent(event);
	}

	/**
	 * A fling turns one poster, not several.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int count = getCount();
		if (count == 0) {
			return false;
		}
		int position = getSelectedItemPosition() + (velocityX < 0 ? 1 : -1);
		if (position >= 0 && position < count) {
			setSelection(position, true);
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mHandler.removeCallbacks(autoScrollTask);
		mHandler.postDelayed(autoScrollTask, AUTO_SCROLL_TIME);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(autoScrollTask);
		super.onDetachedFromWindow();
	}
}
