/*
 * Fills a pick-one list with car type names. It uses the same list_item_car_type row as
 * CarTypeCheckAdapter but adds no highlight. getItem returns the CarType, and its id is its
 * position.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.CarType;

import java.util.ArrayList;

/** The choices of a pick-one popup list, a name a row. */
public class SelectCarTypeAdapter extends BaseAdapter {
    private ArrayList<CarType> carTypes;

    public SelectCarTypeAdapter(ArrayList<CarType> carTypes) {
        this.carTypes = carTypes;
    }

    @Override
    public int getCount() {
        return carTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return carTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused here when the list hands one back. ctv_name is a CheckedTextView in
            // this layout, so treating it as a TextView is enough to set the name.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ctv_name)).setText(carTypes.get(position).getCarTypeName());
        return convertView;
    }
}
