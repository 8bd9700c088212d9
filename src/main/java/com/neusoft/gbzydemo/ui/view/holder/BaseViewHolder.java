package com.neusoft.gbzydemo.ui.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 
 * Summary: ViewHolder 基类
 */
public abstract class BaseViewHolder {

	protected Context mContext;
	protected View mConverView;

	/**
	 * 构造函数
	 * 
	 * @param cxt
	 *            ，上下文
	 */
	public BaseViewHolder(Context cxt) {
		this.mContext = cxt;
		// This runs inside the constructor, before subclass field initializers. mConverView is
		// null until setHolderView is called, so initViewHolder must call it before findViewById.
		initViewHolder();
	}

	/**
	 * 初始化界面及数据
	 */
	protected abstract void initViewHolder();

	/**
	 * 重写Holder使得简化findViewById
	 * 
	 * @param id
	 *            ,res资源ID
	 * @return
	 */
	protected View findViewById(int id) {
		return mConverView.findViewById(id);
	}

	/**
	 * 根据res id 设置ViewHolder
	 * 
	 * @param res
	 */
	public void setHolderView(int res) {
		// Inflated without a parent, so the root layout_ attributes of the layout are not applied.
		this.mConverView = LayoutInflater.from(mContext).inflate(res, null);
	}

	public View getConverView() {
		return this.mConverView;
	}
}
