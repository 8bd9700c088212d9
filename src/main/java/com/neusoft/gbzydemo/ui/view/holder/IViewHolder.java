package com.neusoft.gbzydemo.ui.view.holder;

/**
 * 
 * Summary: 绑定ViewHolder接口类
 */
public interface IViewHolder<T> {
	/**
	 * 设置数据
	 * @param data
	 * @param position
	 */
	void setData(T data,int position);
}
