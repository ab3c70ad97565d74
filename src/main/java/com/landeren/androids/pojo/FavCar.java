/*
 * Holds a favourite car as five Strings: the id, picture, title, time and price, all kept as text.
 * Nothing is parsed or checked, so copying from a CarSellBasic means turning its Long id and
 * Double price into text first.
 */
package com.landeren.androids.pojo;

/**
 * A favourite car as the car detail saves it in the usertable of stu.db.
 */
public class FavCar {
    private String carSellId;
    private String img;
    private String title;
    private String time;
    private String money;

    public String getCarSellId() {
        return carSellId;
    }

    public void setCarSellId(String carSellId) {
        this.carSellId = carSellId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
