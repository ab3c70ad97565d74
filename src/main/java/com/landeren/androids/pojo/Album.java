/*
 * Names a group of pictures and holds its items in a list that starts empty and is handed out as
 * is, so callers fill it through getBitList.
 */
package com.landeren.androids.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One album (folder) of the device's pictures.
 */
public class Album implements Serializable {
    private String name;
    /**
     * Serialization works only if each Item is Serializable too; otherwise writing the album
     * throws NotSerializableException.
     */
    private List<Item> bitList = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Item> getBitList() {
        return bitList;
    }
}
