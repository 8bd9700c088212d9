/*
 * A horizontal grid of marker kinds whose items can be dragged out by a long press. A press starts
 * a 1000 ms timer that is cancelled on release. When the timer fires, a RouteMarkerView for the
 * grid position under the finger is added as a floating window, and later move events reposition
 * it. On release the floating view is removed and the listener is told the position and the drop
 * point. pLeft and pTop from initLayout, plus the grid's own left and top, shift touch coordinates
 * into the frame the window and listener use. offX and offY shift the floating view so that the
 * bubble's anchor point sits under the finger.
 */
package com.neusoft.gbzydemo.ui.view.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.neusoft.app.ui.gridview.horizontal.NeuHGridView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;

public class RouteTypeGrid extends NeuHGridView {
	/**
	 * The press time, in milliseconds, before a drag starts.
	 */
	private long dragResponseMS = 1000;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowLayoutParams;
	private int mDragPosition;
	private int mDownX;
	private int mDownY;
	private RouteMarkerView mDragImageView;
	private int mStatusHeight;
	private boolean isDrag = false;
	private Bitmap bitmap;
	private int moveX, moveY;
	private int pLeft, pTop;

	public RouteTypeGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public RouteTypeGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public RouteTypeGrid(Context context) {
		super(context);
		initData(context);
	}

	/**
	 * The parent offsets must be set before a drag. Otherwise they stay 0 and the floating marker
	 * is placed relative to the grid's parent only.
	 */
	public void initLayout(int pTop, int pLeft) {
		this.pTop = pTop;
		this.pLeft = pLeft;

	}
	/**
	 * The bubble image is used only to measure these offsets. offX is half its width, so a 60 px
	 * wide bitmap gives 30. offY is its height scaled by the marker's vertical anchor ratio.
	 */
	int offX,offY;// 主要是位置偏移量的问题
	public void initData(Context context) {
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		
		// The bitmap and offsets are decoded only once per instance. If decoding returns null,
		// both offsets stay 0.
		if (bitmap == null) {
			bitmap=BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_route_bubble);
			if (bitmap != null) {
				offX=bitmap.getWidth() / 2;
				offY=(int) (bitmap.getHeight() * RunUIUtil.ROUTE_MARKER_CENTER_Y);
						
			}
		}
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The long-press timer is handled here rather than in onTouchEvent, so it runs even if a
		// child consumes the events. Movement alone does not cancel the timer; only up or cancel
		// does.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			/**
			 * 根据按下的X,Y坐标获取所点击item的position
			 */
			mDragPosition = pointToPosition(mDownX, mDownY);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(mLongClickRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isTouchInItem(View dragView, int x, int y) {
		int leftOffset = dragView.getLeft();
		int topOffset = dragView.getTop();
		if (x >= leftOffset && x <= leftOffset + dragView.getWidth()
				&& y >= topOffset && y <= topOffset + dragView.getHeight()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once the timer has made a drag active, every event is consumed here. The grid does not
		// scroll or click while a marker is being dragged.
		if (isDrag && mDragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				// Moves use the same offsets as createDragImage, so the floating view follows the
				// finger without jumping.
				onDragItem(moveX +pLeft+ getLeft(), moveY +pTop+ getTop());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only the grid's own left and top are added here, because onStopDrag adds pLeft
				// and pTop itself.
				onStopDrag((int) ev.getX() + getLeft(), (int) ev.getY()
						+ getTop());
				// isDrag is cleared after the stop, so the next drag needs a new long press.
				isDrag = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 创建拖动的镜像
	 * 
	 * @param downX
	 *            按下的点相对父控件的X坐标
	 * @param downY
	 *            按下的点相对父控件的Y坐标
	 */
	private void createDragImage(int downX, int downY) {
		mWindowLayoutParams = new WindowManager.LayoutParams();
		mWindowLayoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
		mWindowLayoutParams.gravity = Gravity.TOP
				| Gravity.LEFT;
		// For example, if the press is at 100 with pLeft 20, getLeft 10 and offX 30, the window's
		// x is 100. That places the bubble's anchor under the finger.
		mWindowLayoutParams.x = downX+pLeft + getLeft()-offX;
		mWindowLayoutParams.y = downY +pTop+ getTop()-offY;
		mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window takes neither focus nor touches. Events keep reaching this grid, which drives
		// the drag.
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// The grid position is passed as the marker type, so the nth grid item creates a marker of
		// kind n.
		mDragImageView = new RouteMarkerView(getContext(),mDragPosition);
		mWindowManager.addView(mDragImageView, mWindowLayoutParams);
	}

	/**
	 * 从界面上面移动拖动镜像
	 */
	private void removeDragImage() {
		// The null check keeps a repeated stop from removing the window twice, and clearing the
		// field ends the drag state.
		if (mDragImageView != null) {
			mWindowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}

	/**
	 * 拖动item，更新镜像的位置
	 * 
	 * @param moveX
	 * @param moveY
	 */
	private void onDragItem(int moveX, int moveY) {
		// The same anchor offsets as in createDragImage are subtracted again.
		mWindowLayoutParams.x = moveX-offX;
		mWindowLayoutParams.y = moveY-offY;
		mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams); // 更新镜像的位置
		LogUtil.e(mDragImageView.getHeight()+"--w-->"+mDragImageView.getWidth());
	}

	/**
	 * 拖动结束，影藏镜像
	 * 
	 * @param endX
	 * @param endY
	 */
	private void onStopDrag(int endX, int endY) {
		// The floating view is removed before the listener is called, so a listener that places
		// its own marker does not see the drag image. The listener may be null, in which case the
		// drop is simply discarded.
		removeDragImage();
		if (l != null) {
			l.onDragEnd(mDragPosition,endX+pLeft,endY+pTop);
		}
	}
	
	public interface OnGridDragListener{
		public void onDragEnd(int position,int x,int y);
	}
	
	public OnGridDragListener l;
	
	public void setOnGridDragListener(OnGridDragListener l){
		this.l=l;
	}

	/**
	 * 捕获用户长按动作
	 */
	private Handler mHandler = new Handler();
	/**
	 * This runs on the main thread after the delay. It turns on drag mode and creates the floating
	 * marker at the original press point.
	 */
	private Runnable mLongClickRunnable = new Runnable() {
		@Override
		public void run() {
			isDrag = true; // 设置可以拖动
			createDragImage(mDownX, mDownY);
		}
	};
}
