package com.neusoft.gbzydemo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter基层封装类，内部维护一个data数据集。注意，构造函数传入的类必须实现指定构造函数<p></p>
 * @Example 定义一个ViewHolder:<p>
 * public class TestViewHolder extends ViewHolder<String> {<br>
 * 		 private TextView textView <br>
 *       public TestViewHolder(Context context) {<br>
 *          super(context);<br>
 *       }<br>
 *       <br>
 *       在该方法里面查找到各个子View,在后面可以直接使用<br>
 *       protected void prepare(View convertView) {<br>
 *             textView=(TextView)findViewById(R.id.tv_test);<br>
 *       }<p>
 * 
 *      @Override<br>
 *      protected int getLayoutID() {<br>
 *            return R.layout.item_test_layout;<br>
 *      }<p>
 * 
 *       在这里填充您的自定义View的数据<br>
 *       protected void prepareData(String data) {<br>
 *            textView.setText(data);<br>
 *       }<br>
 * }<p>
 */
public class CommonAdapter<T> extends BaseAdapter{
	protected List<T> mData;
	protected Context mContext;
	protected Class<? extends ViewHolder<T>> clazz;
	
	public CommonAdapter(Context context){
		mContext=context;
		mData=new ArrayList<T>();
	}
	
	/**
	 * getView builds holders from holderClass. The one-argument constructor leaves clazz null.
	 */
	public CommonAdapter(Context context,Class<? extends ViewHolder<T>>holderClass){
		this(context);
		clazz=holderClass;
	}
	
	public List<T> getData(){
		return mData;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as id, so ids shift when items are inserted or removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder<T> vh=null;
		if(convertView==null){
			try {
				try{
					//clazz is inner class of this class
					vh=clazz.getConstructor(Context.class, getClass()).newInstance(mContext,this);
				}catch(NoSuchMethodException e){
					//clazz is simple class
					vh=clazz.getConstructor(Context.class).newInstance(mContext);
				}
				// The holder is kept in the view's tag, so recycled views reuse it without another
				// reflective construction.
				convertView=vh.getConverView();
				convertView.setTag(vh);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			vh=(ViewHolder<T>) convertView.getTag();
		}
		assert vh!=null;
		vh.setData(position, mData.get(position));
		return convertView;
	}
	
	public void addData(List<T> list){
		mData.addAll(list);
		notifyDataSetChanged();
	}
	
	public void addData(T t){
		mData.add(t);
		notifyDataSetChanged();
	}
	
	/**
	 * Passing false lets the caller clear and refill the list with a single notify.
	 */
	public void clearData(boolean isNotify){
		mData.clear();
		if(isNotify){
			notifyDataSetChanged();
		}
	}
	
	public void setData(List<T> list){
		// The caller's list is kept, not copied, so later addData and clearData change that same
		// list.
		this.mData=list;
		notifyDataSetChanged();
	}
}
