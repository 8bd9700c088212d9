/*
 * Lets the user pick one of three options, kept as an integer from 0 to 2, and toggle a switch,
 * then saves both to preferences and notifies an optional listener. onCreateView loads the stored
 * values and shows the check mark of the stored option. Row taps change only the in-memory type
 * and the marks. Only the confirm button writes: it stores the type, then dismissDialog stores the
 * switch state, closes the dialog and calls the listener. The dialog is shown through the instance
 * method showDialog and cannot be cancelled by back press or an outside tap.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.PreferenceUtil;

/**
 * 保存首页第一次打开时弹出框
 */
public class SaveFirstDialog extends DialogFragment implements View.OnClickListener {
     
    private final String NAME = "save_first_dialog";
    

     
    /**
     * Current choice, where 0, 1 and 2 match rows 1 to 3. It starts at 1 and is overwritten from
     * preferences when the view is created.
     */
    int type=1;

    private NeuRelativeLayout relCheck1;
    private NeuRelativeLayout relCheck2;
    private NeuRelativeLayout relCheck3;
    private ImageView imgCheck1;
    private ImageView imgCheck2;
    private ImageView imgCheck3;
    private NeuSwitchButton btnCheck;
    private NeuButton sureBtn;
     private PreferenceUtil pre;
     /**
      * Optional callback run after the confirm button dismisses the dialog; it may stay null.
      */
     private OnPositiveButtonListener l;

     public interface OnPositiveButtonListener {
         void onClick();
     }

     public void setOnPositiveButtonListener(OnPositiveButtonListener l) {
         this.l = l;
     }

     /**
      * 弹出对话框
      * @param fm
      */
     public  void showDialog(FragmentManager fm) {
         // The style is set before show, since DialogFragment applies it when it builds the
         // dialog.
         setStyle(STYLE_NO_FRAME, R.style.dialog);
         show(fm, NAME);
         setCancelable(false);
     }



     @Override
     public void onStart() {
         super.onStart();
         if (getDialog() != null) {
             WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
             p.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.9);
             getDialog().getWindow().setAttributes(p);
         }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_save_first, container, false);
        // 设置区域
        relCheck3 = (NeuRelativeLayout) view.findViewById(R.id.rel_check_3);
        relCheck1 = (NeuRelativeLayout) view.findViewById(R.id.rel_check_1);
        relCheck2 = (NeuRelativeLayout) view.findViewById(R.id.rel_check_2);
        imgCheck1 = (ImageView) view.findViewById(R.id.img_check_1);
        imgCheck2 = (ImageView) view.findViewById(R.id.img_check_2);
        imgCheck3 = (ImageView) view.findViewById(R.id.img_check_3);
        btnCheck = (NeuSwitchButton) view.findViewById(R.id.swt_set);
        sureBtn = (NeuButton) view.findViewById(R.id.dialog_sure_btn);
        relCheck3.setOnClickListener(this);
        relCheck1.setOnClickListener(this);
        relCheck2.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // pre is assigned only here, so dismissDialog depends on the view having been created
        // first.
        pre = AppContext.getPreUtils();
        // The switch defaults to on when the key has never been written.
        btnCheck.setChecked(pre.getBoolean("run_save_toshow_info", true));
        
        type = pre.getInt("run_share_type", 1);
        
        switch (type) {   
        //详细
        case 0:
          imgCheck1.setVisibility(View.VISIBLE);
          imgCheck2.setVisibility(View.GONE);
          imgCheck3.setVisibility(View.GONE);
            break;
        //简略
        case 1:
            imgCheck1.setVisibility(View.GONE);
            imgCheck2.setVisibility(View.VISIBLE);
            imgCheck3.setVisibility(View.GONE);
            break;
        //不显示
        case 2:
            imgCheck1.setVisibility(View.GONE);
            imgCheck2.setVisibility(View.GONE);
            imgCheck3.setVisibility(View.VISIBLE);
            break;
        // A stored value outside 0 to 2 changes no mark, leaving the visibility the layout
        // declares.
        default:
            break;
    }
        return view;
    }

   
   
     /**
      * Dismiss dialog
      */
     public void dismissDialog() {
         pre.put("run_save_toshow_info", btnCheck.isChecked());
         dismiss();
         // The listener runs after dismiss has been requested, and only when one was set.
         if(l != null){
             l.onClick();
         }
     }

     @Override
     public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_check_1:
                imgCheck1.setVisibility(View.VISIBLE);
                imgCheck2.setVisibility(View.GONE);
                imgCheck3.setVisibility(View.GONE);
                type = 0;
                break;
            case R.id.rel_check_2:
                imgCheck1.setVisibility(View.GONE);
                imgCheck2.setVisibility(View.VISIBLE);
                imgCheck3.setVisibility(View.GONE);
                type = 1;
                break;
            case R.id.rel_check_3:
                imgCheck1.setVisibility(View.GONE);
                imgCheck2.setVisibility(View.GONE);
                imgCheck3.setVisibility(View.VISIBLE);
                type = 2;
                break;
            case R.id.dialog_sure_btn:
                // The type is written before dismissDialog, so both values are stored by the time
                // the listener runs.
                pre.put("run_share_type", type);
                dismissDialog();
                break;
            default:
                break;
        }
     }

}
