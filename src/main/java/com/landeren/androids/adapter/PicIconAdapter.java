/*
 * Shows PicIcon entries as icon tiles built from grid_item_icon. The picture is a drawable
 * resource set at once rather than fetched from a URL, and the name is written in the entry's own
 * colour.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.PicIcon;

import java.util.ArrayList;

/** Tiles with a picture from the app's drawables and a name under it. */
public class PicIconAdapter extends BaseAdapter {
    private ArrayList<PicIcon> picIcons;

    public PicIconAdapter(ArrayList<PicIcon> picIcons) {
        this.picIcons = picIcons;
    }

    @Override
    public int getCount() {
        return picIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return picIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_icon, parent, false);
        }
        // setImageResource needs a drawable resource id, so getPicRes must return an R.drawable
        // value. A value of 0 leaves the view without a picture.
        PicIcon picIcon = picIcons.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(picIcon.getPicRes());
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(picIcon.getName());
        // getColor must return a packed ARGB colour, because setTextColor(int) does not resolve an
        // R.color id.
        tv_name.setTextColor(picIcon.getColor());
        return convertView;
    }
}
