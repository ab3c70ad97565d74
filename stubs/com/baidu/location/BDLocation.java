package com.baidu.location;

/** Stand-in for the Baidu location SDK's result: its type and city. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    private int locType;
    private String city;

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }
}
