package com.neusoft.gbzydemo.entity.json;

/**
 * The older name of the common answer, kept by the responses built on it: the same status and
 * errorMsg as CommonResp.
 */
public class CommonResponse extends CommonResp {
}
