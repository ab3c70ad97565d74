/*
 * Immutable-looking but settable pair of a region's id and display name, plus the letter that it
 * is indexed under in a picker.
 */
package com.landeren.androids.pojo;

/**
 * A province or city with its initial letter.
 */
public class Region {
    private String regionId;
    private String regionName;
    /**
     * Kept as given; nothing here upper-cases or checks it.
     */
    private String pm;

    public Region(String regionId, String regionName, String pm) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.pm = pm;
    }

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

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}
