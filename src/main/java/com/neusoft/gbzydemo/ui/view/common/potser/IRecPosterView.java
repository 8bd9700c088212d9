/*
 * Lets a poster view accept a listener for taps on its items.
 */
package com.neusoft.gbzydemo.ui.view.common.potser;

public interface IRecPosterView<T> {
	public void setOnPosterListener(RecPosterView.OnPosterItemClickListener<T> listener);
}
