/*
 * Lists region names as rows, giving the row at clickTemp a translucent grey background and every
 * other row a translucent white one. setSeclection only stores the index, so the highlight moves
 * when the list next redraws.
 */
package com.landeren.androids.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.Region;

import java.util.ArrayList;

public class CityCheckAdapter extends BaseAdapter {
	private ArrayList<Region> regions;
	Context mContext;
	/**
	 * Index of the highlighted row; starting at 0 marks the first region before any choice is
	 * made.
	 */
	private int clickTemp = 0;  
	public CityCheckAdapter(ArrayList<Region> regions,Context context) {
		this.regions = regions;
		this.mContext = context;
	}
	public void setSeclection(int position){
		clickTemp = position;  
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
		// A new row is inflated on every call, so the background and text are set on each one.
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_type, null);
		CheckedTextView cbtv_name = (CheckedTextView) view.findViewById(R.id.ctv_name);
		if(clickTemp==position){
			cbtv_name.setBackgroundColor(Color.argb(155, 192, 192, 192));
		}else{
			cbtv_name.setBackgroundColor(Color.argb(155,255,255,255));
		}
		cbtv_name.setText(regions.get(position).getRegionName());
		return view;
	}
}
