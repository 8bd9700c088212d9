/*
 * Robolectric tests of the list widgets the screens rest on. One checks that
 * PullToRefreshListView's inner list puts data rows from position 1. One drives its load-more path
 * through scroll callbacks, footer clicks and the failed and complete calls. One drags a
 * PtrFrameLayout with synthetic touches and runs the main looper to see when a refresh starts and
 * the frame closes. The asks field counts listener calls within a test.
 */
package com.neusoft.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The framework's pull-to-refresh and load-more rules the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private int asks;

	/**
	 * Two data rows; with the header row at 0 and the footer at 3, the list's total is 4, as the
	 * stop calls below pass.
	 */
	private PullToRefreshListView list() {
		PullToRefreshListView plv = new PullToRefreshListView(ctx);
		plv.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		return plv;
	}

	/**
	 * Feeds a scroll position and then the idle state straight to the list's listener methods, the
	 * order in which a real scroll ends.
	 */
	private void stop(PullToRefreshListView plv, int first, int shown, int total) {
		plv.onScroll(plv.getRefreshableView(), first, shown, total);
		plv.onScrollStateChanged(plv.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listPositionOneIsTheFirstDataRow() {
		ListView lv = list().getRefreshableView();
		// Position 0 is the list's own header row.
		assertEquals("a", lv.getItemAtPosition(1));
		assertEquals("b", lv.getItemAtPosition(2));
	}

	@Test
	public void loadMoreAsksOnceAtTheEndAgainAfterAFailureAndNeverWhenDisabled() {
		final PullToRefreshListView plv = list();
		plv.setLoadMoreEnable(true);
		plv.setOnLoadMoreListener(() -> {
			asks++;
			plv.onLoadMore();
		});
		// Rows 0 and 1 of 4 shown: the end is not reached, so nothing is asked.
		stop(plv, 0, 2, 4);
		assertEquals(0, asks);
		stop(plv, 0, 4, 4);
		// The second stop at the end asks nothing while the first load still runs.
		stop(plv, 0, 4, 4);
		assertEquals(1, asks);
		ListView lv = plv.getRefreshableView();
		View footer = lv.getAdapter().getView(3, null, lv);
		// Position 3 is the footer; a click on it while a load runs asks nothing.
		footer.performClick();
		assertEquals(1, asks);
		// After a failure the footer takes clicks, and a click asks again.
		plv.onLoadMoreFailed();
		assertTrue(footer.isClickable());
		footer.performClick();
		assertEquals(2, asks);
		plv.onLoadMoreComplete();
		assertFalse(footer.isClickable());
		// With load-more off, even a stop showing all 3 rows asks nothing.
		plv.setLoadMoreEnable(false);
		stop(plv, 0, 3, 3);
		assertEquals(2, asks);
	}

	/**
	 * A down, one move and an up at the same x, taking the finger from y 0 to toY over 100 ms.
	 */
	private void drag(PtrFrameLayout f, float toY) {
		long t = SystemClock.uptimeMillis();
		f.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		f.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		f.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void ptrRefreshesOnlyWhenPulledPastTheHeaderAndCloses() {
		PtrFrameLayout f = new PtrFrameLayout(ctx);
		View header = new View(ctx);
		// Header height 100: a pull of 100 is expected not to refresh and one of 400 to refresh.
		header.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
		f.setHeaderView(header);
		f.addView(new View(ctx));
		f.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				asks++;
			}
		});
		// Attaching to an activity's window lays the frame out, so the header gets its height.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(f);
		shadowOf(Looper.getMainLooper()).idle();
		drag(f, 100);
		// Two seconds of looper time let the frame scroll back to 0 after a pull that did not
		// refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, asks);
		assertEquals(0, f.getCurrentPosY());
		drag(f, 400);
		// The refresh begins on the up event itself, before the looper runs.
		assertEquals(1, asks);
		assertTrue(f.isRefreshing());
		f.refreshComplete();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(PtrFrameLayout.PTR_STATUS_INIT, f.getStatus());
		assertEquals(0, f.getCurrentPosY());
	}
}
