/*
 * Shows a centered popup that lists car types under a title, dims the host window while it is open
 * and restores the window on dismissal. The two show methods follow the same steps and differ only
 * in the host type they take. Each call builds a new view, adapter and PopupWindow and stores the
 * list and the popup in the public fields, so those fields always refer to the latest popup.
 */
package com.landeren.androids.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.SelectCarTypeAdapter;
import com.landeren.androids.pojo.CarType;

import java.util.ArrayList;

public class PopupWindowUtil {
    private ArrayList<CarType> carTypes;
    public  ListView lv_data;
    public  PopupWindow popupWindowCar;
    /**
     * Static, so the last chosen name and id are shared by all instances until overwritten. Both
     * are null before any selection.
     */
    public static  String text,value;

    public PopupWindowUtil(ArrayList<CarType> carTypes) {
        this.carTypes = carTypes;
    }

    public ArrayList<CarType> getCarTypes() {
        return carTypes;
    }

    public void setCarTypes(ArrayList<CarType> carTypes) {
        this.carTypes = carTypes;
    }
    public void ShowWindow(final AppCompatActivity activity, String title) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popuwindow_list_item, null,false);
        lv_data = (ListView) view.findViewById(R.id.lv_data);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);

        tv_title.setText(title);
        //设置Adapter
        SelectCarTypeAdapter selectCartypeAdapter=new SelectCarTypeAdapter(getCarTypes());
        lv_data.setAdapter(selectCartypeAdapter);
        //设置PopupWindow
        popupWindowCar = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.measure(0,0);
        popupWindowCar.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindowCar.setBackgroundDrawable(new ColorDrawable(0));
        //点击外部消失
        popupWindowCar.setOutsideTouchable(true);
        //设置可以点击
        popupWindowCar.setTouchable(true);

        //居中显示
        popupWindowCar.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Dimming lowers the alpha of the activity's own window. The popup is a separate window,
        // so the list stays opaque.
        WindowManager.LayoutParams params2 = activity.getWindow().getAttributes();
        //设置popupwindow背景透明度0~1.0，0表示完全透明
        params2.alpha = 0.6f;
        activity.getWindow().setAttributes(params2);

        // Without this listener the activity would stay at 0.6 alpha after the popup closes,
        // whether by an outside touch, Back or dismiss().
        popupWindowCar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                //设置popupwindow背景透明度0~1.0，1表示完全不透明
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * position indexes carTypes, the list handed to the adapter when the popup was shown, so
     * calling setCarTypes while a popup is open would misalign the two. A null getCarTypeId()
     * throws NullPointerException on toString.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            text=carTypes.get(position).getCarTypeName();
            value=carTypes.get(position).getCarTypeId().toString();
            popupWindowCar.dismiss();
        }
    }
    /**
     * Mirrors ShowWindow step for step for any FragmentActivity. Because AppCompatActivity is a
     * FragmentActivity, this variant accepts both.
     */
    public void ShowWindow2(final FragmentActivity f, String title) {
        View view = LayoutInflater.from(f).inflate(R.layout.popuwindow_list_item, null,false);

       lv_data = (ListView) view.findViewById(R.id.lv_data);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);

        tv_title.setText(title);
        //设置Adapter
        SelectCarTypeAdapter selectCartypeAdapter=new SelectCarTypeAdapter(getCarTypes());
        lv_data.setAdapter(selectCartypeAdapter);
        //设置PopupWindow
        popupWindowCar = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.measure(0,0);
        popupWindowCar.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindowCar.setBackgroundDrawable(new ColorDrawable(0));
        //点击外部消失
        popupWindowCar.setOutsideTouchable(true);
        //设置可以点击
        popupWindowCar.setTouchable(true);

        //居中显示
        popupWindowCar.showAtLocation(f.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        WindowManager.LayoutParams params2 = f.getWindow().getAttributes();
        //设置popupwindow背景透明度0~1.0，0表示完全透明
        params2.alpha = 0.6f;
        f.getWindow().setAttributes(params2);

        popupWindowCar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = f.getWindow().getAttributes();
                //设置popupwindow背景透明度0~1.0，1表示完全不透明
                params.alpha = 1f;
                f.getWindow().setAttributes(params);
            }
        });
    }
}
