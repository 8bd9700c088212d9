package com.neusoft.gbzydemo.entity.json.run;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * The description and tag (1-based, 0 for none) the user gave a run.
 */
public class RunInfoResp extends CommonResp {
	private String descript;
	private int tag;

	public String getDescript() {
		return descript;
	}

	public int getTag() {
		return tag;
	}
}
