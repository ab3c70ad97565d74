package com.landeren.androids.pojo;

/**
 * A model of a car series, as the model list of the brand picker shows it.
 */
public class CarModel {
    private String carId;
    private String carName;
    private String memo1;
    private String carTypeId;
    private String carTypeText;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCarTypeText(String carTypeText) {
        this.carTypeText = carTypeText;
    }
}
