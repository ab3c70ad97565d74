package com.landeren.androids.adapter;

import android.content.Context;

import com.landeren.androids.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cars of a search as tiles of the two-column view: picture, name, price, year and mileage.
 */
public class HomeSearchCarListAdapter2 extends HomeSearchCarListAdapter {

    public HomeSearchCarListAdapter2(Context context, ArrayList<HashMap<String, Object>> data) {
        super(context, data, R.layout.grid_item_car);
    }
}
