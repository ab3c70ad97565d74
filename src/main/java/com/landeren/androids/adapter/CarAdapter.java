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
 * The related cars under a car's detail, a tile each: picture, name, price, year and mileage.
 */
public class CarAdapter extends BaseAdapter {
    /**
     * Package-private and read on each call, so code that changes it must then notify the adapter.
     */
    ArrayList<CarSellBasic> data;

    public CarAdapter(ArrayList<CarSellBasic> data) {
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
        // Only a missing view is inflated; recycled tiles are bound again in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_car, parent, false);
        }
        CarSellBasic car = data.get(position);
        ImageLoader.getInstance().displayImage(car.getCarPic1(), (ImageView) convertView.findViewById(R.id.iv_car_pic));
        ((TextView) convertView.findViewById(R.id.tv_car_more)).setText(car.getCarMore());
        ((TextView) convertView.findViewById(R.id.tv_car_price)).setText("￥" + car.getCarMoney() + "万");
        ((TextView) convertView.findViewById(R.id.tv_car_info)).setText(car.getCarCardYear() + "年/" + car.getCarCourse1() + "公里");
        return convertView;
    }
}
