package com.neusoft.gbzydemo.utils.runth;

import com.neusoft.gbzydemo.entity.RunthEntity;

public class RunthCompar implements Comparable<RunthCompar> {

	public RunthEntity entity;
	public long time;// 该活动最早的消息通知时间
	public int hasNotice;// 1代表有消息 0代表无消息

	public RunthCompar(RunthEntity entity, long time, int hasNotice) {
		super();
		this.entity = entity;
		this.time = time;
		this.hasNotice = hasNotice;
	}

	public RunthEntity getEntity() {
		return entity;
	}

	public void setEntity(RunthEntity entity) {
		this.entity = entity;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getHasNotice() {
		return hasNotice;
	}

	public void setHasNotice(int hasNotice) {
		this.hasNotice = hasNotice;
	}

	@Override
	public int compareTo(RunthCompar com1) {
		// Returns 0 for equal times (at time 0 only when hasNotice is also equal). A time earlier
		// than or equal to the other's gives 1, but at time 0 only when hasNotice is not above the
		// other's; otherwise -1.
		if (getTime() == com1.getTime() && (getTime() != 0 || hasNotice == com1.hasNotice)) {
			return 0;
		}
		int result = -1;
		if (getTime() <= com1.getTime()) {
			if (getTime() == 0) {
				if (hasNotice <= com1.hasNotice) {
					result = 1;
				}
			} else {
				result = 1;
			}
		}
		return result;
	}

}
