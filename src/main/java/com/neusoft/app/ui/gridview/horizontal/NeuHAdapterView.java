package com.neusoft.app.ui.gridview.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the horizontal adapter views: a ViewGroup showing the items of an adapter, with item
 * clicks reported to an OnItemClickListener.
 */
public abstract class NeuHAdapterView<T extends Adapter> extends ViewGroup {

	public static final int INVALID_POSITION = -1;

	/**
	 * Told when an item is tapped.
	 */
	public interface OnItemClickListener {
		void onItemClick(NeuHAdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener mOnItemClickListener;

	public NeuHAdapterView(Context context) {
		super(context);
	}

	public NeuHAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeuHAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	/**
	 * Calls the click listener for the item; false when there is none.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener == null) {
			return false;
		}
		playSoundEffect(android.view.SoundEffectConstants.CLICK);
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}

	public int getCount() {
		T adapter = getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	public Object getItemAtPosition(int position) {
		T adapter = getAdapter();
		return adapter == null || position < 0 || position >= adapter.getCount() ? null : adapter.getItem(position);
	}

	public long getItemIdAtPosition(int position) {
		T adapter = getAdapter();
		return adapter == null || position < 0 || position >= adapter.getCount() ? INVALID_POSITION
				: adapter.getItemId(position);
	}
}
