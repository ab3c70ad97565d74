/*
 * Feeds the price bands to FilterCellAdapter, which marks the cell whose position, as text, equals
 * the search condition's price id.
 */
package com.landeren.androids.adapter;

import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.Constant;

/** The price bands of Constant.ARR_PRICE_STRING. */
public class CarPriceAdapter extends FilterCellAdapter {

    public CarPriceAdapter() {
        super(Constant.ARR_PRICE_STRING);
    }

    @Override
    protected String chosen() {
        // Read for each cell drawn, so price id "0" marks the first band.
        return LanderenApplication.searchCodition.getPriceId();
    }
}
