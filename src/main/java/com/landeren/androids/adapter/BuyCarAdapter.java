package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.CarSellBasic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Cars for sale, a row each: picture, title, year and mileage, price and date. The row keeps the
 * car's sell id in the hidden tv_car_sell_id, which the lists read back when a row is tapped.
 */
public class BuyCarAdapter extends BaseAdapter {
    /**
     * The list is kept as given and read on every call, so the caller can change it and then call
     * notifyDataSetChanged.
     */
    private ArrayList<CarSellBasic> data;

    public BuyCarAdapter(ArrayList<CarSellBasic> data) {
        this.data = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without being attached to the parent, which ListView needs;
        // recycled rows take their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_buy_car, parent, false);
            holder = new ViewHolder();
            holder.tv_car_sell_id = (TextView) convertView.findViewById(R.id.tv_car_sell_id);
            holder.iv_car_pic = (ImageView) convertView.findViewById(R.id.iv_car_pic);
            holder.tv_car_more = (TextView) convertView.findViewById(R.id.tv_car_more);
            holder.tv_car_info = (TextView) convertView.findViewById(R.id.tv_car_info);
            holder.tv_car_price = (TextView) convertView.findViewById(R.id.tv_car_price);
            holder.tv_car_send_time = (TextView) convertView.findViewById(R.id.tv_car_send_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarSellBasic car = data.get(position);
        // String.valueOf turns the id into text whatever its type; an int passed straight to
        // setText would be looked up as a string resource.
        holder.tv_car_sell_id.setText(String.valueOf(car.getCarSellId()));
        ImageLoader.getInstance().displayImage(car.getCarPic1(), holder.iv_car_pic);
        holder.tv_car_more.setText(car.getCarMore());
        // e.g. year 2015 and mileage 3.5 give "2015年 | 3.5公里".
        holder.tv_car_info.setText(car.getCarCardYear() + "年 | " + car.getCarCourse1() + "公里");
        // The price is shown in units of 万 (ten thousand), e.g. 12.8 shows "￥12.8万".
        holder.tv_car_price.setText("￥" + car.getCarMoney() + "万");
        holder.tv_car_send_time.setText(car.getCarSendTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_car_sell_id;
        ImageView iv_car_pic;
        TextView tv_car_more;
        TextView tv_car_info;
        TextView tv_car_price;
        TextView tv_car_send_time;
    }
}
