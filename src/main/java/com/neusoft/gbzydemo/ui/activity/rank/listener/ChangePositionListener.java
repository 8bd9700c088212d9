/*
 * Callback interface whose single method receives an integer position when it changes.
 */
package com.neusoft.gbzydemo.ui.activity.rank.listener;

public interface ChangePositionListener {

	void onChange(int position);
}
