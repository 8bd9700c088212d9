/*
 * Draws two cloud bitmaps that drift to the right and wrap around the view's width. A background
 * thread advances their x positions on every tick and calls postInvalidate, so onDraw paints them
 * on the UI thread at their current positions. start launches that thread only when no animation
 * is running. stop clears the flag so the loop ends, and recycle frees both bitmaps.
 */
package com.neusoft.gbzydemo.ui.view.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.neusoft.deyesdemo.R;

/**
 * 实现天气：阴天
 */
public class WeatherCloudyView extends AbsWeatherView implements Runnable{
	
	private Bitmap cloudBitmap2,cloudBitmap3;
	/**
	 * 天空动画控制开关
	 */
	volatile boolean isRunning; 
	/**
	 * 当前动画线程
	 */
	private volatile Thread animThread;
	/**
	 * 云朵2参数：{x坐标、y坐标、移动速度}
	 */
	private float[] cloudParam2 = {0,20,1f};
	/**
	 * 云朵3参数：{x坐标、y坐标、移动速度}
	 */
	private float[] cloudParam3 = {280,40,0.5f};
	
	/**
	 * Sleep in milliseconds between frames. At 30 ms there are about 33 frames per second, so
	 * cloud 2 moves about 33 px/s and cloud 3 about 16.5 px/s.
	 */
	public int mSpeed = 30;

	public WeatherCloudyView(Context context) {
		super(context);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		init();
	}
	
	private void init(){
		//初始化背景图片
		cloudBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.weather_cloudy_1);
		cloudBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.weather_cloudy_2);
	}
	
	@Override
	public void stop(){
		// Only the flag is cleared; the thread leaves its loop after its current sleep.
		isRunning = false;
	}
	@Override
	public void recycle(){
		cloudBitmap2.recycle();
		cloudBitmap3.recycle();
	}
	@Override
	public void start(){
		// The guard stops a second thread from starting while one is already running.
		if(!isRunning){
			isRunning = true;
			animThread = new Thread(this);
			animThread.start();
		}
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(cloudBitmap2, cloudParam2[0], cloudParam2[1], null);
		canvas.drawBitmap(cloudBitmap3, cloudParam3[0], cloudParam3[1], null);
	}

	/**
	 * 动画运动线程
	 */
	@Override
	public void run() {
		// The identity check ends an older thread that a quick stop-then-start replaced, so only
		// the newest thread keeps moving the clouds.
		while(isRunning && Thread.currentThread() == animThread){
			resetParam();
			// This runs on the worker thread, so the redraw is posted rather than invalidated
			// directly.
			postInvalidate();
			try {
				Thread.sleep(mSpeed);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 重置屏幕相关参数
	 */
	private void resetParam(){
		//云的动画参数
		if(cloudParam2[0] > getWidth()){
			// Past the right edge, a cloud restarts one bitmap-width left of zero so it slides
			// back in from off-screen. For example, with a width of 720 and a 200-px bitmap, x
			// goes from just over 720 to -200.
			cloudParam2[0] = -cloudBitmap2.getWidth();
		}else{
			cloudParam2[0] = cloudParam2[0] + cloudParam2[2];
		}
		if(cloudParam3[0] > getWidth()){
			cloudParam3[0] = -cloudBitmap3.getWidth();
		}else{
			cloudParam3[0] = cloudParam3[0] + cloudParam3[2];
		}
	}


}
