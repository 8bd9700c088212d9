/*
 * Loads personal analysis scores for one user. initData reads "user_id" from the host activity's
 * intent and requests page 0. Each response is cached in the inherited field that matches its
 * page, then made current through setCurrDate.
 */
package com.neusoft.gbzydemo.ui.fragment.user;

import android.os.Bundle;

import com.neusoft.gbzydemo.entity.json.user.PerAnalysisResponse;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.common.AnalyseGradeInfoFragment;

/**
 * @description: 分析评分
 */
public class UserGradeFragment extends AnalyseGradeInfoFragment {
    private long mUserId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mUserId must be set before requestData, because every request sends it. When the extra
        // is missing, the value is 0.
        mUserId = getActivity().getIntent().getLongExtra("user_id", 0);
        requestData(0);
    }

    @Override
    public void requestData(final int page) {
        // page selects the field that receives the result: 0 dayData, 1 weekData, 2 monthData, 3
        // yearData, 4 allData. page is declared final so the listener can read it.
        HttpUserApi.getInstance(getActivity()).getPerAnalysis(mUserId, page, new HttpResponeListener<PerAnalysisResponse>() {
            @Override
            public void responeData(PerAnalysisResponse perAnalysisResponse) {
                // A null response leaves the cached fields and the current display unchanged. A
                // page outside 0–4 is not cached, but its response still becomes mCurrData.
                if (perAnalysisResponse != null) {
                    if (page == 0) {
                        dayData = perAnalysisResponse;
                    } else if (page == 1) {
                        weekData = perAnalysisResponse;
                    } else if (page == 2) {
                        monthData = perAnalysisResponse;
                    } else if (page == 3) {
                        yearData = perAnalysisResponse;
                    } else if (page == 4) {
                        allData = perAnalysisResponse;
                    }
                    mCurrData = perAnalysisResponse;
                    setCurrDate();
                }
            }
        });
    }
}
