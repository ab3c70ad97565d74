package com.landeren.androids.pojo;

/**
 * A row of a sort menu: the sort's id and its label.
 */
public class SortList {
    private String id;
    private String name;

    public SortList(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
