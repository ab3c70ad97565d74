/*
 * One mutable search that several screens read and change in place, so a change made on one screen
 * is seen by the next search from any other. Filters are kept as id and display-name pairs that
 * the setters store independently, and none of them checks or normalises its value. A screen that
 * clears a filter should put back "" rather than null, since every default is a non-null string.
 */
package com.landeren.androids.pojo;

/**
 * The buy-car filter that the screens share through LanderenApplication.searchCodition. Every
 * value starts as "" (no filter), and the sort as the default order, newest first.
 */
public class SearchCodition {
    /**
     * The region pair: the id is what a search sends, the name is what a screen shows; setting one
     * does not touch the other.
     */
    private String regionId = "";
    private String regionName = "";
    private String carName = "";
    private String carTypeId = "";
    private String carTypeName = "";
    private String brandId = "";
    private String brandName = "";
    private String mileage = "";
    /**
     * carYear holds the value searched on and carYearText the label shown for it, as with the
     * other id/name pairs.
     */
    private String carYear = "";
    private String carYearText = "";
    private String priceId = "";
    private String priceName = "";
    /**
     * sort and dir are kept as strings, "0" and "2" at first; nothing here checks that a caller
     * sets a known value.
     */
    private String sort = "0";
    private String dir = "2";
    private String mt = "";
    /**
     * There is no setter, so getColorId returns "" for every instance.
     */
    private String colorId = "";
    /**
     * Boxed, so setSortId(null) is accepted and getSortId then returns null; it starts at 0.
     */
    private Integer sortId = 0;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarYearText() {
        return carYearText;
    }

    public void setCarYearText(String carYearText) {
        this.carYearText = carYearText;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getColorId() {
        return colorId;
    }

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }
}
