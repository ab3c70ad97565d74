/*
 * Binds search-result cars, each a HashMap of named values, to rows inflated from a layout chosen
 * at construction. The public constructor uses the list row, and subclasses pass another layout
 * such as a grid tile. Each bind loads the picture through Universal Image Loader, which must
 * already be initialised with a configuration, and fills the text views from fixed map keys.
 */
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
 * The cars of a search, a row each: picture, name, price, year and mileage, and the date sent where
 * the layout has a place for it.
 */
public class HomeSearchCarListAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, Object>> data;
    /**
     * Final, so one adapter always inflates the same layout and every recycled row it gets back
     * has the same shape.
     */
    private final int layout;

    public HomeSearchCarListAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
        this(context, data, R.layout.list_item_search_car);
    }

    protected HomeSearchCarListAdapter(Context context, ArrayList<HashMap<String, Object>> data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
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
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // The keys read are car_pic_1, car_more, car_money, car_card_year, car_course_1 and
        // car_send_time. A missing key joins into the text as "null", so car_money 12.5 shows
        // "￥12.5万" but a missing price shows "￥null万".
        HashMap<String, Object> car = data.get(position);
        // The picture URL is cast to String, so a value of any other type in car_pic_1 throws
        // ClassCastException.
        ImageLoader.getInstance().displayImage((String) car.get("car_pic_1"), (ImageView) convertView.findViewById(R.id.iv_car_pic));
        ((TextView) convertView.findViewById(R.id.tv_car_more)).setText((String) car.get("car_more"));
        ((TextView) convertView.findViewById(R.id.tv_car_price)).setText("￥" + car.get("car_money") + "万");
        ((TextView) convertView.findViewById(R.id.tv_car_info)).setText(car.get("car_card_year") + "年/" + car.get("car_course_1") + "公里");
        // findViewById returns null when the layout has no tv_car_send_time view, and the date is
        // then skipped.
        TextView sendTime = convertView.findViewById(R.id.tv_car_send_time);
        if (sendTime != null) {
            sendTime.setText((String) car.get("car_send_time"));
        }
        return convertView;
    }
}
