package com.neusoft.gbzydemo.service.listener;

import com.neusoft.gbzydemo.entity.MedalEntity;

/**
 * Hears changes to the medals a user shows on the profile.
 */
public interface MedalChangeListener {

	/** medal was picked from the list to be shown. */
	void addMedal(MedalEntity medal);

	/** A shown medal was taken off. */
	void removeMedal();
}
