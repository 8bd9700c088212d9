/*
 * Checks rules of the shared base: chat history paging, the search-key history, date and time
 * formatting, and the time and date wheel dialogs. The DAO tests use the DAO session of AppContext
 * with user 1 signed in. The dialog tests build each dialog on a bare activity, turn wheels, press
 * ok, and read what the listener added to picked.
 */
package com.neusoft.gbzydemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.db.dao.HistoryKeyDao;
import com.neusoft.gbzydemo.db.dao.HistorySeachKey;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDatePickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The shared base's rules: chat pages, search keys, date steps and the time wheels. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

	/**
	 * Each test gets a new instance, so picked starts empty; the listeners add the picked time in
	 * seconds or the picked day.
	 */
	private final List<Long> picked = new ArrayList<Long>();

	@Before
	public void setUp() {
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void chatHistoryComesInPagesOfTwentyOldestFirst() {
		ChatMsgDao dao = AppContext.getDaoSession().getChatDao();
		// 26 messages: m0 to m24 in group 7 and m25 in group 8, with times one second apart so
		// their order is fixed.
		for (int i = 0; i < 26; i++) {
			ChatMessage m = new ChatMessage();
			m.setGroupId(i < 25 ? 7 : 8);
			m.setContent("m" + i);
			m.setTime(String.format("2030-01-01 10:00:%02d", i));
			dao.insertChatMsg(m);
		}
		// The first page is the newest 20 of group 7, m5 to m24, oldest first; m25 is left out as
		// it is in group 8.
		List<ChatMessage> page = dao.queryHistory(7);
		assertEquals(20, page.size());
		assertEquals("m5", page.get(0).getContent());
		assertEquals("m24", page.get(19).getContent());
		// Skipping the 20 already shown leaves the five oldest, m0 to m4.
		List<ChatMessage> older = dao.queryHistoryMore(7, 20);
		assertEquals(5, older.size());
		assertEquals("m0", older.get(0).getContent());
	}

	@Test
	public void aSearchKeyIsKeptOnceAndFoundByPartNewestFirst() throws Exception {
		HistoryKeyDao dao = AppContext.getDaoSession().getHistoryKeyDao();
		for (String key : new String[] { "南京东路", "东方明珠", "南京东路" }) {
			dao.insertRouteKey(key);
			// The short sleep keeps insert times apart so the newest-first order is decided.
			Thread.sleep(5);
		}
		List<HistorySeachKey> keys = dao.queryRouteHistoryKey("东");
		// The repeated key is kept once, and since it was inserted last it comes first.
		assertEquals(2, keys.size());
		assertEquals("南京东路", keys.get(0).getKey());
		assertEquals(1, dao.queryRouteHistoryKey("明珠").size());
	}

	@Test
	public void dayWeekAndMonthStepsCrossTheirBorders() {
		// A first argument of 1 steps forward: the week after 20170716 runs from 07-17 to 07-23.
		assertArrayEquals(new String[] { "20170717", "07月17日-07月23日" }, DateUtil.formatPreWeekOrNextWeek(1, "20170716"));
		// 0 steps back: the day before 20170301 is 20170228, as 2017 has no leap day.
		assertArrayEquals(new String[] { "20170228", "02月28日" }, DateUtil.formatPreDateOrNextDate(0, "20170301"));
		// The month after 20171231 crosses into the next year.
		assertArrayEquals(new String[] { "20180101", "2018年01月" }, DateUtil.formatPreMonthOrNextMonth(1, "20171231"));
		// A minute before today's first second shows as yesterday at 23:59.
		assertEquals("昨天 23:59", DateUtil.formatShowTime(DateUtil.getTodayFirstSecond() - 60));
		// Hours are not wrapped at 24: 90005 s is 25 h and 5 s.
		assertEquals("25:00:05", TimeUtil.timeFormate(90005));
		// a time from midnight counts from zero; a moment shows its local time of day
		assertEquals("20:00", TimeUtil.timeFormateByMin(72000));
		assertEquals(DateUtil.formatDate(1500033600, "HH:mm"), TimeUtil.timeFormateByMin(1500033600));
	}

	private NeuTimePickDialog picker(NeuTimePickDialog.TimePickType type, long time) {
		// The dialog runs on a bare activity, and its listener only records picks.
		NeuTimePickDialog d = new NeuTimePickDialog(Robolectric.buildActivity(Activity.class).setup().get(), type);
		d.setTime(time);
		d.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
			@Override
			public void onTimePick(long t) {
				picked.add(t);
			}

			@Override
			public void onCancle() {
			}
		});
		return d;
	}

	private void turn(NeuTimePickDialog d, int wheel, int item) {
		((WheelView) d.findViewById(wheel)).setCurrentItem(item);
	}

	@Test
	public void aDayPastTheNewMonthsEndBecomesItsLastDay() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2030, Calendar.MARCH, 31, 10, 0);
		// Times are passed to the dialog in seconds.
		NeuTimePickDialog d = picker(NeuTimePickDialog.TimePickType.DAY, c.getTimeInMillis() / 1000);
		d.show();
		// Wheel item 3 is April, counting January as 0.
		turn(d, R.id.wv_month, 3);
		d.findViewById(R.id.btn_ok).performClick();
		c.set(2030, Calendar.APRIL, 30, 10, 0);
		// April has 30 days, so day 31 is cut to the 30th while the 10:00 stays.
		assertEquals(c.getTimeInMillis() / 1000, (long) picked.get(0));
	}

	@Test
	public void theDateWheelsFitTheDayToAShorterMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2030, Calendar.JANUARY, 31, 10, 0);
		NeuDatePickDialog d = new NeuDatePickDialog(Robolectric.buildActivity(Activity.class).setup().get());
		d.setTime(c.getTimeInMillis() / 1000);
		d.setOnDatePickerListener(new NeuDatePickDialog.OnDatePickerListener() {
			@Override
			public void onDatePick(int year, int month, int day, int hour, int minute) {
				picked.add((long) day);
			}

			@Override
			public void onCancle() {
			}
		});
		d.show();
		((WheelView) d.findViewById(R.id.wv_month)).setCurrentItem(1);
		d.findViewById(R.id.btn_ok).performClick();
		// Item 1 of the month wheel is February; 2030 is not a leap year, so day 31 becomes 28.
		assertEquals(28L, (long) picked.get(0));
		// The day wheel is zero-based, so day 28 is item 27.
		assertEquals(27, ((WheelView) d.findViewById(R.id.wv_day)).getCurrentItem());
	}

	@Test
	public void aDurationOverTheLimitIsRefused() {
		NeuTimePickDialog d = picker(NeuTimePickDialog.TimePickType.DURATION, 1800);
		// The limit of 3600 s is one hour, against a starting 1800 s.
		d.setLimitedTime(3600);
		d.show();
		turn(d, R.id.wv_hour, 2);
		d.findViewById(R.id.btn_ok).performClick();
		// Two hours is over the limit, so ok neither calls the listener nor closes the dialog.
		assertTrue(picked.isEmpty() && d.isShowing());
		turn(d, R.id.wv_hour, 1);
		turn(d, R.id.wv_minute, 0);
		d.findViewById(R.id.btn_ok).performClick();
		// One hour and zero minutes equals the limit exactly and is accepted, so the limit is
		// inclusive.
		assertEquals(3600L, (long) picked.get(0));
	}
}
