/*
 * Binds a list of QiuGouCar records to rows of a plain list widget, one row per element. A row
 * layout is inflated only when no recycled view is offered, and its seven text views are cached in
 * a ViewHolder stored as the row's tag. Each call to getView then rewrites every field from the
 * record at that position. The adapter keeps the caller's list by reference, so later changes to
 * that list appear only after the list widget is told to redraw.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.QiuGouCar;

import java.util.ArrayList;

public class QiuGouCarAdapter extends BaseAdapter {

    private static final String TAG = "QiuGouCarAdapter";
    /**
     * Same list object the constructor received, not a copy; a null list makes getCount throw.
     */
    ArrayList<QiuGouCar> data;

    public QiuGouCarAdapter(ArrayList<QiuGouCar> arrayList) {
        this.data = arrayList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_qiugoucar, parent, false);
            vh=new ViewHolder();
            vh.tv_car_note= (TextView) convertView.findViewById(R.id.tv_car_note);
            vh.tv_car_send_name= (TextView) convertView.findViewById(R.id.tv_car_send_name);
            vh.tv_car_bsc= (TextView) convertView.findViewById(R.id.tv_car_bsc);
            vh.tv_car_send_provice= (TextView) convertView.findViewById(R.id.tv_car_send_provice);
            vh.tv_car_money= (TextView) convertView.findViewById(R.id.tv_car_money);
            vh.tv_car_send_time= (TextView) convertView.findViewById(R.id.tv_car_send_time);
            vh.tv_car_buy_id= (TextView) convertView.findViewById(R.id.tv_car_buy_id);
            // The tag keeps the holder, so later binds of this recycled view skip every
            // findViewById lookup.
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }

        // Every text view is written on each call, because a recycled row still shows the previous
        // item's values.
        vh.tv_car_note.setText(data.get(position).getCarBuyTitle());
        vh.tv_car_send_name.setText("联系人："+data.get(position).getCarSendName());
        vh.tv_car_bsc.setText("车型："+data.get(position).getCarType());
        vh.tv_car_send_provice.setText("地区："+data.get(position).getCarSendProvince());
        // The bounds are joined in their string form, so a minimum that prints as 5 and a maximum
        // that prints as 8 give the text ￥5-8万.
        vh.tv_car_money.setText("￥"+data.get(position).getCarMinMoney()+"-"+data.get(position).getCarMaxMoney()+"万");
        vh.tv_car_send_time.setText(data.get(position).getCarSendTime());
        vh.tv_car_buy_id.setText(data.get(position).getCarBuyId());
        return convertView;
    }
    static class ViewHolder{
        private TextView tv_car_bsc;
        private TextView tv_car_buy_id;
        private TextView tv_car_money;
        private TextView tv_car_note;
        private TextView tv_car_send_name;
        private TextView tv_car_send_provice;
        private TextView tv_car_send_time;
    }
}
