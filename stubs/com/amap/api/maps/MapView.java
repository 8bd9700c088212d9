// Stand-in for the AMap map SDK's MapView (a renderer): an empty view holding one AMap, which keeps what the code draws.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Nothing is rendered. The map counts as loaded once the view is first laid out with a size;
 * then its OnMapLoadedListener hears.
 */
public class MapView extends FrameLayout {

	private AMap map;
	private boolean loaded;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	/** Nothing to restore: the stand-in keeps no rendering state. */
	public void onCreate(Bundle savedInstanceState) {
	}

	/** Nothing to resume: no rendering runs. */
	public void onResume() {
	}

	/** Nothing to pause: no rendering runs. */
	public void onPause() {
	}

	/** Nothing to save: the stand-in keeps no rendering state. */
	public void onSaveInstanceState(Bundle outState) {
	}

	/** Nothing to free: no renderer was started. */
	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!loaded && right > left && bottom > top) {
			loaded = true;
			post(new Runnable() {
				@Override
				public void run() {
					getMap().onLoaded();
				}
			});
		}
	}
}
