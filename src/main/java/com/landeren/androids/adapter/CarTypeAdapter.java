/*
 * Shows each CarType in the list as a text cell of a grid. The cell whose id matches the car type
 * id in the static LanderenApplication.searchCodition is coloured blue, and every other cell grey.
 * The condition is read again on each bind, so the marks change only when the grid redraws.
 */
package com.landeren.androids.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.service.LanderenApplication;

import java.util.ArrayList;

/** The car types, a cell each; the one chosen in the app-wide search condition is marked. */
public class CarTypeAdapter extends BaseAdapter {
    /**
     * Only the reference is stored, so after changing the list the caller must call
     * notifyDataSetChanged for the grid to follow.
     */
    private ArrayList<CarType> carTypes;

    public CarTypeAdapter(ArrayList<CarType> carTypes) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
        }
        // The whole inflated view is cast to a TextView, so the root of grid_item_text must be a
        // TextView.
        TextView tv_item = (TextView) convertView;
        tv_item.setText(carTypes.get(position).getCarTypeName());
        // Turns the Integer id into its decimal text, e.g. 3 becomes "3", and compares it with
        // equals. A null condition value marks no cell, while a null id throws
        // NullPointerException.
        boolean chosen = carTypes.get(position).getCarTypeId().toString().equals(LanderenApplication.searchCodition.getCarTypeId());
        // Text and colour are both set on every bind, so a recycled cell never keeps another
        // cell's mark.
        tv_item.setTextColor(Color.parseColor(chosen ? "#2974CA" : "#666666"));
        return convertView;
    }
}
