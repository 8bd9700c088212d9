package com.neusoft.gbzydemo.ui.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

/**
 * ListView Adapter ViewHolder 
 */
public abstract class ViewHolder<T> {

	protected Context mContext;
	protected View mConverView;
	protected CommonAdapter mAdapter;

	/**
	 * 构造函数
	 * 
	 * @param cxt
	 *            ，上下文
	 */
	public ViewHolder(Context cxt) {
		// The order matters: preparedHolder must call setHolderView before initViewHolder uses
		// findViewById. Both run before subclass fields are initialized.
		this.mContext = cxt;
		//初始化View
		preparedHolder();
		//初始化界面及数据
		initViewHolder();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param cxt
	 *            ，上下文
	 */
	public ViewHolder(Context cxt,CommonAdapter adapter) {
		this(cxt);
		// This is assigned only after this(cxt) returns, so mAdapter is still null inside
		// preparedHolder and initViewHolder.
		this.mAdapter = adapter;
	}
	
	/**
	 * 设置ViewHolder中adapter
	 * @param holderAdapter
	 */
	public void setHolderAdapter(CommonAdapter holderAdapter){
		this.mAdapter = holderAdapter;
	}
	
	/**
	 * 准备Holder，给出Holder对应的layout文件
	 */
	protected abstract void preparedHolder();
	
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
		// Inflated with a null parent, so the root layout_ attributes are dropped.
		this.mConverView = LayoutInflater.from(mContext).inflate(res, null);
	}

	public View getConverView() {
		return this.mConverView;
	}
	
	/**
	 * 设置数据
	 * @param data
	 * @param position
	 */
	@Deprecated
	public abstract void setData(int positon,T data);
}
