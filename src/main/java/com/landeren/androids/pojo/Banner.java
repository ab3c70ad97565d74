/*
 * Carries four String values, each with a getter and a setter. Nothing is checked or derived, and
 * each value stays null until its setter runs, so a banner built field by field may lack its
 * picture or target until every setter has run.
 */
package com.landeren.androids.pojo;

/**
 * A banner of the home screen: its picture and the page it opens.
 */
public class Banner {
    private String regionId;
    private String titles;
    private String imageUrl;
    private String httpUrl;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
