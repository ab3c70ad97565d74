/*
 * Lists car types as rows. The row at the stored selection index gets a translucent grey
 * background and every other row a translucent white one. setSeclection only moves the index, so
 * the highlight shows after the list next redraws.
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
import com.landeren.androids.pojo.CarType;

import java.util.ArrayList;

/** The car types to choose one from, the chosen row highlighted like CityCheckAdapter's. */
public class CarTypeCheckAdapter extends BaseAdapter {
	private ArrayList<CarType> carTypes;
	Context mContext;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made. An index outside
	 * the list highlights no row.
	 */
	private int clickTemp = 0;

	public CarTypeCheckAdapter(ArrayList<CarType> carTypes, Context context) {
		this.carTypes = carTypes;
		this.mContext = context;
	}

	public void setSeclection(int position) {
		clickTemp = position;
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
		// A fresh row is inflated on every call and convertView is not reused, so nothing from an
		// earlier row carries over.
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car_type, null);
		CheckedTextView cbtv_name = (CheckedTextView) view.findViewById(R.id.ctv_name);
		// Alpha 155 out of 255 leaves both backgrounds partly see-through.
		if (clickTemp == position) {
			cbtv_name.setBackgroundColor(Color.argb(155, 192, 192, 192));
		} else {
			cbtv_name.setBackgroundColor(Color.argb(155, 255, 255, 255));
		}
		cbtv_name.setText(carTypes.get(position).getCarTypeName());
		return view;
	}
}
