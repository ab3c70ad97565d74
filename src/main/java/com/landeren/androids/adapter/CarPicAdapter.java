package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landeren.androids.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The car's pictures on the sell forms: uploaded ones by their http address, the others from their
 * local file.
 */
public class CarPicAdapter extends BaseAdapter {
    /**
     * Entries can mix remote addresses and local paths; the list is read on every call.
     */
    private ArrayList<String> pics;

    public CarPicAdapter(ArrayList<String> pics) {
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_car_pic, parent, false);
        }
        String pic = pics.get(position);
        ImageLoader.getInstance().displayImage(pic.startsWith("http") ? pic : "file://" + pic,
                (ImageView) convertView.findViewById(R.id.iv_car_pic));
        return convertView;
    }
}
