package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a run as a picture: its figures on the picture, and a slogan of one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class RunShareTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getPreAppUtils().put("guide_model_share_image", 1);
	}

	@Test
	public void picturesTheRunAndOpensTheSlogan() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShareSaveActivity.class)
				.putExtra("entity", RunUIUtil.initEntity(1, "Ann", 2500, 750, 1500000000L, "99", "上海"));
		ShareSaveActivity a = Robolectric.buildActivity(ShareSaveActivity.class, in).setup().get();
		assertEquals("2.50", ((TextView) a.findViewById(R.id.mileage_txt)).getText().toString());
		assertEquals("00:12:30", ((TextView) a.findViewById(R.id.time_txt)).getText().toString());
		assertEquals("5′00″", ((TextView) a.findViewById(R.id.meanspeed_txt)).getText().toString());
		a.findViewById(R.id.warn_txt).performClick();
		assertEquals(ShareSloganActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
	}

	@Test
	public void sloganIsNeededAndGoesBack() {
		ShareSloganActivity a = Robolectric.buildActivity(ShareSloganActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_slogan)).setText("");
		a.findViewById(R.id.txt_finish).performClick();
		assertEquals("请输入你的口号", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		((EditText) a.findViewById(R.id.edt_slogan)).setText("跑起来");
		a.findViewById(R.id.txt_finish).performClick();
		assertEquals(ShareSloganActivity.ACTIVITY_RESULT_FOR_SLOGAN, shadowOf(a).getResultCode());
		assertEquals("跑起来", shadowOf(a).getResultIntent().getStringExtra(ShareSloganActivity.INTENT_SLOGAN));
	}
}
