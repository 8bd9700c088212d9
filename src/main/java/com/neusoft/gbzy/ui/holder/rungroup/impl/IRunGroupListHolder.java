/*
 * List row contract: binds an item at a position, takes a sort order, and returns the row view.
 */
package com.neusoft.gbzy.ui.holder.rungroup.impl;

import android.view.View;

public interface IRunGroupListHolder<T> {
    public void setData(T data, int position);

    public void setOrder(int order);

    public View getConvertView();
}
