/*
 * Search row contract: binds an item with its position and the search keyword.
 */
package com.neusoft.gbzy.ui.holder.rungroup.impl;

import android.view.View;

public interface IRunGroupSearchHolder<T> {

    public void setData(T data, int position, String keyword);

    public View getConvertView();

}
