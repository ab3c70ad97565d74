package com.landeren.androids.service;

import com.landeren.androids.pojo.HotBrand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Sorts the catalogue for the brand pickers: brands into groups by their initial letter, and a
 * brand's makers and series into makers with their series.
 */
public class BrandService {
    private static final BrandService instance = new BrandService();
    private String[] groupString = new String[0];

    public static BrandService getInstance() {
        return instance;
    }

    /** The letters of the groups that the last sortBrandList made, in ascending order. */
    public String[] getGroupString() {
        return groupString;
    }

    /** Groups the brands by their upper-cased initial letter; the letters become getGroupString. */
    public HashMap<String, ArrayList<HotBrand>> sortBrandList(ArrayList<HotBrand> brands) {
        HashMap<String, ArrayList<HotBrand>> groups = new HashMap<>();
        for (HotBrand brand : brands) {
            String letter = brand.getPm() == null ? "" : brand.getPm().toUpperCase();
            if (!groups.containsKey(letter)) {
                groups.put(letter, new ArrayList<HotBrand>());
            }
            groups.get(letter).add(brand);
        }
        String[] letters = groups.keySet().toArray(new String[0]);
        Arrays.sort(letters);
        groupString = letters;
        return groups;
    }

    /**
     * Splits a brand's rows into makers, the rows whose parent is not among the rows, which go into
     * groups, and series, listed under the id of the maker that is their parent.
     */
    public HashMap<String, ArrayList<HotBrand>> sortSeriesList(ArrayList<HotBrand> rows, ArrayList<HotBrand> groups) {
        Set<String> ids = new HashSet<>();
        for (HotBrand row : rows) {
            ids.add(row.getId());
        }
        HashMap<String, ArrayList<HotBrand>> series = new HashMap<>();
        for (HotBrand row : rows) {
            if (!ids.contains(row.getParentId())) {
                groups.add(row);
                series.put(row.getId(), new ArrayList<HotBrand>());
            }
        }
        for (HotBrand row : rows) {
            if (series.containsKey(row.getParentId())) {
                series.get(row.getParentId()).add(row);
            }
        }
        return series;
    }
}
