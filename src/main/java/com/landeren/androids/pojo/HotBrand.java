/*
 * Plain holder for one row of the car catalogue: a brand, a maker or a series, told apart only by
 * how BrandService files it. BrandService.sortBrandList groups brands by pm, and sortSeriesList
 * uses id and parentId to split makers from series.
 */
package com.landeren.androids.pojo;

/**
 * A car brand, maker or series: its id, name, initial letter (pm) and logo.
 */
public class HotBrand {
    private String id;
    private String name;
    private String pm;
    private String imgUrl;
    private String levels;
    private String parentId;
    /**
     * Drawable id of a built-in picture; it is set by the five-argument constructor, and zero when
     * the row came from the no-argument one.
     */
    private int picRes;
    private int color;

    public HotBrand() {
    }

    /**
     * For tiles built in code: pm, levels and parentId stay null, so sortBrandList files such a
     * brand under the "" group.
     */
    public HotBrand(String id, String name, String imgUrl, int picRes, int color) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.picRes = picRes;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
