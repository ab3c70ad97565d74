/*
 * Shows hot brands as icon tiles. Each bind fetches the brand's image URL through Universal Image
 * Loader into iv_icon and writes the brand name, in the brand's own colour, into tv_name. Tiles
 * are inflated only when the grid has none to reuse.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.HotBrand;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Brand tiles: the brand's logo from the web and its name under it. */
public class HotBrandAdapter extends BaseAdapter {
    private ArrayList<HotBrand> hotBrands;

    public HotBrandAdapter(ArrayList<HotBrand> hotBrands) {
        this.hotBrands = hotBrands;
    }

    @Override
    public int getCount() {
        return hotBrands.size();
    }

    @Override
    public Object getItem(int position) {
        return hotBrands.get(position);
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
        HotBrand hotBrand = hotBrands.get(position);
        // The loader fetches the image in the background and sets it on iv_icon once it arrives.
        ImageLoader.getInstance().displayImage(hotBrand.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_icon));
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(hotBrand.getName());
        // setTextColor(int) takes a colour value, not a resource id, so getColor must return a
        // packed ARGB colour.
        tv_name.setTextColor(hotBrand.getColor());
        return convertView;
    }
}
