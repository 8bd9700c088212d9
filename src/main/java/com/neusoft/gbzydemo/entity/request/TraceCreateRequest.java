package com.neusoft.gbzydemo.entity.request;

/**
 * 发贴
 *
 */
public class TraceCreateRequest {
}
