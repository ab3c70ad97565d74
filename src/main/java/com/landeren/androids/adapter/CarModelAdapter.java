package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.CarModel;

import java.util.ArrayList;

/** The models of a series: the name shown, the id kept in a hidden view of the row. */
public class CarModelAdapter extends BaseAdapter {
    /**
     * Read on every call, so changes to the list appear after notifyDataSetChanged.
     */
    private ArrayList<CarModel> carModels;

    public CarModelAdapter(ArrayList<CarModel> carModels) {
        this.carModels = carModels;
    }

    @Override
    public int getCount() {
        return carModels.size();
    }

    @Override
    public Object getItem(int position) {
        return carModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only missing rows are inflated; recycled rows are bound again with findViewById on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_carmodel, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(carModels.get(position).getCarName());
        ((TextView) convertView.findViewById(R.id.tv_carmodel_id)).setText(carModels.get(position).getCarId());
        return convertView;
    }
}
