/*
 * Fills the filter grid with the car-age bands and marks the cell whose position, as text, equals
 * the search condition's car year, e.g. position 2 when it is "2".
 */
package com.landeren.androids.adapter;

import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.Constant;

/** The car ages of Constant.ARR_CARYEAR_STRING. */
public class CarYearAdapter extends FilterCellAdapter {

    public CarYearAdapter() {
        super(Constant.ARR_CARYEAR_STRING);
    }

    @Override
    protected String chosen() {
        return LanderenApplication.searchCodition.getCarYear();
    }
}
