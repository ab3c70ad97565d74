package com.landeren.androids.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.Constant;

/**
 * The car ages of Constant.ARR_CARYEAR_STRING, a cell each in grid order, so a cell's position is its code;
 * the one chosen in the app-wide search condition is marked.
 */
public class CarYearAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return Constant.ARR_CARYEAR_STRING.length;
    }

    @Override
    public Object getItem(int position) {
        return Constant.ARR_CARYEAR_STRING[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
        }
        TextView tv_item = (TextView) convertView;
        tv_item.setText(Constant.ARR_CARYEAR_STRING[position]);
        boolean chosen = (position + "").equals(LanderenApplication.searchCodition.getCarYear());
        tv_item.setTextColor(Color.parseColor(chosen ? "#2974CA" : "#666666"));
        return convertView;
    }
}
