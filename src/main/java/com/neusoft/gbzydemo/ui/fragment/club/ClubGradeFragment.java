/*
 * Shows a club's running statistics using the display logic of AnalyseGradeInfoFragment. It reads
 * the club id from the intent and first requests today's data. Each response is cached in the
 * field for its period and also becomes the current data shown.
 */
package com.neusoft.gbzydemo.ui.fragment.club;

import android.os.Bundle;

import com.neusoft.gbzydemo.entity.json.user.PerAnalysisResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.common.AnalyseGradeInfoFragment;

/**
 * 跑会成绩
 * 
 */
public class ClubGradeFragment extends AnalyseGradeInfoFragment
{
	private long mClubId;

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		super.initData(savedInstanceState);
		// Falls back to 0 when the intent carries no club_id.
		mClubId = getActivity().getIntent().getLongExtra("club_id", 0);
		
		requestData(0);
	}
	
	/** 请求数据 type:0当天数据,1最近一个星期,2最近一个月,3当前年,4全部 */
	@Override
	public void requestData(final int type)
	{
		HttpClubApi.getInstance(getActivity()).getClubAnalysis(mClubId, type,
				new HttpResponeListener<PerAnalysisResponse>()
		{
			@Override
			public void responeData(PerAnalysisResponse perAnalysisResponse)
			{
				if (perAnalysisResponse != null)
				{
					// A type outside 0 to 4 fills no period cache but still becomes the current
					// data.
					if (type == 0)
					{
						dayData = perAnalysisResponse;
					}
					else if (type == 1)
					{
						weekData = perAnalysisResponse;
					}
					else if (type == 2)
					{
						monthData = perAnalysisResponse;
					}
					else if (type == 3)
					{
						yearData = perAnalysisResponse;
					}
					else if (type == 4)
					{
						allData = perAnalysisResponse;
					}
					
					mCurrData = perAnalysisResponse;
					setCurrDate();
				}
			}
		});
	}
}
