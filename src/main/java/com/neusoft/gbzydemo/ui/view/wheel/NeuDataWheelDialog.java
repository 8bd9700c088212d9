/*
 * A dialog with a title over one wheel of strings. onCreate inflates the layout and calls
 * initData, which reads the title, the data, the start index and the changing listener. Those
 * values therefore need to be set before the dialog is first shown. Cancel dismisses the dialog.
 * Confirm reports the wheel's current index and leaves the dialog open.
 */
package com.neusoft.gbzydemo.ui.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;

public class NeuDataWheelDialog  extends Dialog implements View.OnClickListener{
	
	private Context mContext;
	NeuDataWheelAdapter dataAdapter;
	private String[]data;
	/**
	 * Applied only in initData, so calling setCurrIndex after creation does not move the wheel.
	 */
	private int mIndex;//当前移动到的index
	private WheelView wvData;
	private TextView txtTitle;
	private Button btnCancel;
	private Button btnConfirm;
	private String title;
	private OnWheelChangedListener onWheelChangedListener;
	private OnDataSelectedListener onDataSelectedListener;


	public NeuDataWheelDialog(Context context,String title,String[]data) {
		// Uses the wheel_data style as the default theme.
		this(context, R.style.wheel_data,title, data);
	}
	
	public NeuDataWheelDialog(Context context, int theme,String title,String[]data) {
		super(context, theme);
		mContext = context;
		this.data = data;
		this.title = title;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_data_wheel);
		initView();
		initData();
	}
	
	public void initView() {
		wvData = (WheelView)findViewById(R.id.wv_data);
		txtTitle = (TextView)findViewById(R.id.txt_title);

		btnCancel = (Button)findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnConfirm = (Button)findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
	}
	
	public void initData(){
		dataAdapter = new NeuDataWheelAdapter(mContext, data);
		wvData.setViewAdapter(dataAdapter);
		if(onWheelChangedListener != null){
			// The changing listener is attached only if it was set before creation; setting it
			// later has no effect on the wheel.
			wvData.setOnChangingListener(onWheelChangedListener);
		}
		wvData.setCurrentItem(mIndex,false);
		txtTitle.setText(title);
	}
	
	public void setOnDataSelectedListener(OnDataSelectedListener onDataSelectedListener){
		this.onDataSelectedListener = onDataSelectedListener;
	}
	
	public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener){
		this.onWheelChangedListener = onWheelChangedListener;
	}
	
	public void setCurrIndex(int index){
		mIndex = index;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:
			if(onDataSelectedListener != null)
				onDataSelectedListener.onDataSelected(wvData.getCurrentItem());
			break;
		}
	}
	
	public interface OnDataSelectedListener{
		
		public void onDataSelected(int index);
	}
}
