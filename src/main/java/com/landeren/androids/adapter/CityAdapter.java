/*
 * Turns a list of Region objects into list rows, each showing the region's name in tv_city_name.
 * getItem returns the Region itself, and its id is simply its position.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.Region;

import java.util.ArrayList;

/** The cities of a province, a name a row. */
public class CityAdapter extends BaseAdapter {
	private ArrayList<Region> regions;

	public CityAdapter(ArrayList<Region> regions) {
		this.regions = regions;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is handed back for reuse. The name is rewritten on
		// every bind, so a reused row never shows a stale city.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(regions.get(position).getRegionName());
		return convertView;
	}
}
