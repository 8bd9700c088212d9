package com.neusoft.gbzy.ui.holder.rungroup.impl;

import android.view.View;

/**
 * Row holder for detail lists; setData also takes the position, the user's role and the image url.
 */
public interface IRunGroupDetailHolder<T> {

    public void setData(T data, int position, int role, String imgUrl);

    public View getConvertView();
}
