package com.landeren.androids.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;

/**
 * The bands of one filter of the buy-car list, a cell each in grid order, so a cell's position is
 * its code; the one chosen in the app-wide search condition is marked.
 */
public abstract class FilterCellAdapter extends BaseAdapter {
    private final String[] cells;

    protected FilterCellAdapter(String[] cells) {
        this.cells = cells;
    }

    /** The code of the band chosen in the search condition. */
    protected abstract String chosen();

    @Override
    public int getCount() {
        return cells.length;
    }

    @Override
    public Object getItem(int position) {
        return cells[position];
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
        tv_item.setText(cells[position]);
        tv_item.setTextColor(Color.parseColor((position + "").equals(chosen()) ? "#2974CA" : "#666666"));
        return convertView;
    }
}
