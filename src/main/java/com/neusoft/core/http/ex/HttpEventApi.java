/*
 * Sends the user's wish to run an event. wishRunevent builds a GET URL from the UserUtil user id,
 * eventId and isWish, and onGetData parses the reply as CommonResp for the listener.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.utils.user.UserUtil;

public class HttpEventApi extends HttpApi {

    public HttpEventApi(Context mContext) {
        super(mContext);
    }

    //我想跑
    public void wishRunevent(long eventId, int isWish, HttpResponeListener<CommonResp> listener) {
        // isWish is sent under the query name index, not isWish.
        String url = "http://api.service.example:8081/NewDEyes/wishRunevent.do?appId=" + "00100202_1.9.4" + "&userId=" + UserUtil.getUserId()
                + "&eventId=" + eventId + "&index=" + isWish;
        onGetData(url, CommonResp.class, true, listener);
    }

}
