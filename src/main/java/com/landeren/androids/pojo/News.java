package com.landeren.androids.pojo;

/**
 * A news item of a dealer: its id, title and date.
 */
public class News {
    private String id;
    private String title;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
