/*
 * Base for animated weather views, giving hosts one start, stop and recycle lifecycle to drive.
 */
package com.neusoft.gbzydemo.ui.view.weather;

import android.content.Context;
import android.view.View;

public abstract class AbsWeatherView extends View {

	public AbsWeatherView(Context context) {
		super(context);
	}
	
	public abstract void start() ;
	
	public abstract void stop() ;
	
	public abstract void recycle() ;
	
}
