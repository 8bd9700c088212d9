package com.neusoft.gbzy.ui.holder.rungroup.impl;

import android.view.View;

/**
 * Row holder for detail lists; setData also takes the order, gender and background color.
 */
public interface IRunGroupDetailHolder<T> {

    public void setData(T data, int order, int gender, String backColor);

    public View getConvertView();
}
