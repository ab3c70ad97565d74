package com.landeren.androids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cars of a search as tiles of the two-column view: picture, name, price, year and mileage.
 */
public class HomeSearchCarListAdapter2 extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, Object>> data;

    public HomeSearchCarListAdapter2(Context context, ArrayList<HashMap<String, Object>> data) {
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_car, parent, false);
        }
        HashMap<String, Object> car = data.get(position);
        ImageLoader.getInstance().displayImage((String) car.get("car_pic_1"), (ImageView) convertView.findViewById(R.id.iv_car_pic));
        ((TextView) convertView.findViewById(R.id.tv_car_more)).setText((String) car.get("car_more"));
        ((TextView) convertView.findViewById(R.id.tv_car_price)).setText("￥" + car.get("car_money") + "万");
        ((TextView) convertView.findViewById(R.id.tv_car_info)).setText(car.get("car_card_year") + "年/" + car.get("car_course_1") + "公里");
        return convertView;
    }
}
