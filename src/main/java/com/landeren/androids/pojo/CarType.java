/*
 * Pairs a car type's numeric id with its display name, storing the id boxed.
 */
package com.landeren.androids.pojo;

/**
 * A kind of car (saloon, SUV, ...) by its id on the server.
 */
public class CarType {
    private Integer carTypeId;
    private String carTypeName;

    /**
     * The int argument is boxed on assignment, so an object built here starts with a non-null id.
     * setCarTypeId(null) can clear it later, and CarTypeAdapter's toString call on that id would
     * then throw NullPointerException.
     */
    public CarType(int carTypeId, String carTypeName) {
        this.carTypeId = carTypeId;
        this.carTypeName = carTypeName;
    }

    public Integer getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(Integer carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }
}
