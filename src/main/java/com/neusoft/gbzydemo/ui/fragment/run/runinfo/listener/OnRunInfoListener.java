package com.neusoft.gbzydemo.ui.fragment.run.runinfo.listener;

import com.neusoft.gbzydemo.db.dao.RouteInfo;

/**
 * 运动相关------运动信息监听
 **/
public interface OnRunInfoListener {
	/** 运动步子和里程数的更新 */
	void updateStepDetail(int stepCount, double distance, int costTime);
	
	/** 轨迹线图的绘画 */
	void loadMapLine(byte[] latlngs);
	
	/** 获取轨迹信息 */
	public RouteInfo getRouteInfo();
}
