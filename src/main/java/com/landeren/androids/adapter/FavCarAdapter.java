/*
 * Shows favourite cars, one row per FavCar with its sell id, image, title, time and price. A new
 * row is inflated and its views cached in a ViewHolder stored as the row's tag, while a recycled
 * row returns its cached holder, so the view lookups run once per row view and each call only
 * rebinds data.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.FavCar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FavCarAdapter extends BaseAdapter {
    private static final String TAG = "FavCarAdapter";
    ArrayList<FavCar> data;

    public FavCarAdapter(ArrayList<FavCar> data) {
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

        if (convertView == null) {
            // Passing parent with false takes layout params from the list without attaching the
            // row; the list attaches it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fav_car, parent, false);
            holder = new ViewHolder();
            holder.tv_car_sell_id = convertView.findViewById(R.id.tv_car_sell_id);
            holder.iv_car_pic = convertView.findViewById(R.id.iv_car_pic);
            holder.tv_car_more = convertView.findViewById(R.id.tv_car_more);
            holder.tv_car_send_time = convertView.findViewById(R.id.tv_car_send_time);
            holder.tv_car_price = convertView.findViewById(R.id.tv_car_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_car_sell_id.setText(data.get(position).getCarSellId());
        // ImageLoader fetches the picture asynchronously into the reused ImageView.
        ImageLoader.getInstance().displayImage(data.get(position).getImg(), holder.iv_car_pic);
        holder.tv_car_more.setText(data.get(position).getTitle());
        holder.tv_car_send_time.setText(data.get(position).getTime());
        // The price is shown with a yen sign before getMoney's value, unformatted.
        holder.tv_car_price.setText("￥" + data.get(position).getMoney());

        return convertView;
    }

    /**
     * Caches the five row views so a recycled row only needs its data set.
     */
    static class ViewHolder {
        private TextView tv_car_sell_id;        //车辆ID
        private ImageView iv_car_pic;           //车辆图片
        private TextView tv_car_more;           //车辆型号
        private TextView tv_car_price;          //价格
        private TextView tv_car_send_time;      //发布日期
    }
}
