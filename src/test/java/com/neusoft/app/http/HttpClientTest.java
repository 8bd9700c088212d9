/*
 * Sends requests through HttpInterface, with StandIn serving the answers, and collects what a
 * HttpResponeListener typed to CommonResp hands back in answers. One test has StandIn answer
 * getUserInfo with JSON and checks the parsed status; the other asks for an unanswered path and
 * expects one null.
 */
package com.neusoft.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.neusoft.app.http.util.HttpInterface;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The framework's HTTP client through the setting deyes.server, and the program's listener on it. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	/**
	 * Each test reads it only after StandIn.settle has given the response time to arrive.
	 */
	private final List<CommonResp> answers = new ArrayList<CommonResp>();

	private HttpResponeListener<CommonResp> listener() {
		HttpResponeListener<CommonResp> l = new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp t) {
				answers.add(t);
			}
		};
		// Makes the listener parse each response body into a CommonResp.
		l.setClassT(CommonResp.class, RuntimeEnvironment.getApplication(), false);
		return l;
	}

	@Test
	public void postReachesTheStandInAndItsAnswerIsParsed() throws Exception {
		StandIn.start();
		// The JSON given here is the body returned for getUserInfo, so status 3 is expected back.
		StandIn.answer("getUserInfo", "{\"status\":3,\"errorMsg\":\"no such user\"}");
		RequestParams params = new RequestParams();
		params.put("userId", "42");
		HttpInterface.onPost(RuntimeEnvironment.getApplication(), "http://203.0.113.10/gbzy/getUserInfo.do", params, listener());
		// Gives the request 3000 ms to complete before the checks.
		StandIn.settle(3000);
		assertEquals(1, answers.size());
		assertEquals(3, answers.get(0).getStatus());
	}

	@Test
	public void failedRequestGivesNull() throws Exception {
		StandIn.start();
		HttpInterface.onGet(RuntimeEnvironment.getApplication(), "http://203.0.113.10/images/missing.png", listener());
		StandIn.settle(3000);
		assertEquals(1, answers.size());
		// A failed request is still delivered once, as null.
		assertNull(answers.get(0));
	}
}
