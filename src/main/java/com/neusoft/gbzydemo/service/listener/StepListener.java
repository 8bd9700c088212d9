package com.neusoft.gbzydemo.service.listener;

/**
 * Hears the step detector (AppContext.getMStepLister).
 */
public interface StepListener {

	/** One more step was taken. */
	void onStepChange();

	/** The steps counted so far were stored. */
	void onStepCache();

	/** Step counting became available. */
	void onStepEnable();
}
