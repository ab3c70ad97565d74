/*
 * Feeds the mileage bands to FilterCellAdapter, which marks the cell whose position, as text,
 * equals the search condition's mileage.
 */
package com.landeren.androids.adapter;

import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.Constant;

/** The mileage bands of Constant.ARR_CAR_COURSE. */
public class CarCourseAdapter extends FilterCellAdapter {

    public CarCourseAdapter() {
        super(Constant.ARR_CAR_COURSE);
    }

    @Override
    protected String chosen() {
        // Read for each cell drawn, so mileage "2" marks the third band.
        return LanderenApplication.searchCodition.getMileage();
    }
}
