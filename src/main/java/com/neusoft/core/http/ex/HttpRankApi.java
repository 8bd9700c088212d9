package com.neusoft.core.http.ex;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.json.rank.LastRunInfoResponse;
import com.neusoft.core.http.json.rank.RouteDetailResponse;
import com.neusoft.core.http.json.rank.RunRanksResp;
import com.neusoft.core.http.json.rank.RunRecordResponse;
import com.neusoft.core.http.json.rank.WordRankResponse;
import com.neusoft.core.http.response.HttpResponeListener;

/**
 * 排行榜及跑单记录 Api
 */
public class HttpRankApi extends HttpApi {

    public HttpRankApi(Context mContext) {
        super(mContext);
    }

    /**
     * 获取新实例
     * @param context
     * @return
     */
    public static HttpRankApi getInstance(Context context) {
        return new HttpRankApi(context);
    }

    /**
     * 排行榜 获取排行
     * @param type 0 表示总排行 1表示好友排行
     * @param day  表示今日 7表示七日 30表示月 90表示季度 360表示年度 9999表示总 20:体力，21:耐力
     * @param pageIndex 从0开始返回页码
     * @param pageSize 表示一页的大小
     * @param keyword  表示用用户昵称搜索
     * @param isShowDialog 是否显示加载框
     * @param listener 监听
     */
    public void getWorldRankList(int type, String day, int pageIndex, int pageSize, String keyword, boolean isShowDialog,
            HttpResponeListener<WordRankResponse> listener) {
        String url = "http://api.runapp.example:8081/NewDEyes/getWorldRankList.do?appId=00100202_1.9.4" + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&type=" + type + "&day=" + day + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        RequestParams params = new RequestParams();
        // 按用户昵称关键字搜索
        params.put("keyword", keyword);
        onPostData(url, params, WordRankResponse.class, isShowDialog, listener);
    }

    /**
     * 个人跑单记录
     *
     * @param memberId
     * @param type
     * @param day
     * @param sp
     * @param pages
     * @param isShowloading
     * @param l
     */
    public void getPersonRunRecord(long memberId, int type, String day, int sp, int pages, boolean isShowloading, HttpResponeListener<RunRecordResponse> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getPersonRunList.do?appId=00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&memberId=" + memberId
                + "&type=" + type
                + "&day=" + day
                + "&sp=" + sp
                + "&pages=" + pages;
        onGetData(url, RunRecordResponse.class, isShowloading, l);
    }

    /**
     * 个人俱乐部跑单记录
     *
     * @param memberId
     * @param type
     * @param day
     * @param sp
     * @param pages
     * @param clubId
     * @param isShowloading
     * @param l
     */
    public void getNewPersonRunRecord(long memberId, int type, String day, int sp, int pages, long clubId, boolean isShowloading, HttpResponeListener l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getPersonRunList1_9.do?appId=00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&memberId=" + memberId
                + "&type=" + type
                + "&day=" + day
                + "&sp=" + sp
                + "&pages=" + pages
                + "&clubId=" + clubId;
        onGetData(url, RunRecordResponse.class, isShowloading, l);
    }


    /**
     * 获取跑单详情
     *
     * @param memberId
     * @param routeId
     * @param isShowloading
     * @param l
     */
    public void getRunDetail(long memberId, long routeId, boolean isShowloading, HttpResponeListener<RouteDetailResponse> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getRunDetail.do?appId=00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&memberId=" + memberId
                + "&routeId=" + routeId;
        onGetData(url, RouteDetailResponse.class, isShowloading, l);
    }

    /**
     * 获取跑单数据
     *
     * @param memberId
     * @param routeId
     * @param type
     * @param isShowLoading
     * @param l
     */
    public void getRunRanks(long memberId, long routeId, int type, boolean isShowLoading, HttpResponeListener<RunRanksResp> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getRunRanks.do?appId=00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&memberId=" + memberId
                + "&routeId=" + routeId
                + "&type=" + type;
        onGetData(url, RunRanksResp.class, isShowLoading, l);
    }


    /**
     * 获取对手上次跑单数据
     *
     * @param memberId
     * @param routeId
     * @param fromType
     * @param isShowLoading
     * @param l
     */
    public void lastRunInfo(long memberId, long routeId, int fromType, boolean isShowLoading, HttpResponeListener<LastRunInfoResponse> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/lastRunInfo.do?appId=00100202_1.9.4"
                + "&userId=" + AppContext.getInstance().getUserId_2()
                + "&memberId=" + memberId
                + "&routeId=" + routeId
                + "&fromType=" + fromType;
        onGetData(url, LastRunInfoResponse.class, isShowLoading, l);
    }
}
