package com.landeren.androids.pojo;

/**
 * A tile with a picture from the app's drawables, such as a car type on the home screen.
 */
public class PicIcon {
    private String id;
    private String name;
    private int picRes;
    private int color;

    public PicIcon(String id, String name, int picRes, int color) {
        this.id = id;
        this.name = name;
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
