/*
 * Carries one vehicle purchase request as String fields behind plain getters and setters. It holds
 * who posted it, the wanted type, condition, colour and gearbox, the price and age ranges, a
 * contact phone and the posting place. Several attributes come as a pair of display name and id
 * (type, colour, gearbox, province, city, county), and the class keeps no link between the two, so
 * whoever fills it must set both. Each range is two separate strings, with no check that the
 * minimum is below the maximum.
 */
package com.landeren.androids.pojo;

public class QiuGouCar {
    private String carBuyId;//求购信息ID
    /**
     * This is a String here, unlike the Long id in Member, so matching the two needs an explicit
     * conversion.
     */
    private String memberId;//会员ID
    private String carSendName;//联系人
    private String carBuyTitle;//求购标题
    private String carType;//求购车型ID
    private String carTypeText;//求购车型名称
    private String carStateText;//车况(最低)文字名称
    /**
     * Prices are stored unparsed, so comparing them as strings orders them by character: "9" sorts
     * after "10".
     */
    private String carMinMoney;//价格区间
    private String carMaxMoney;//价格区间
    private String carMinUse;//车龄区间(文字名称)
    private String carMaxUse;//车龄区间(文字名称)
    /**
     * carColor, carColorId, carBsc, carBscId and carUse start as empty strings, so their getters
     * return "" until set; every other field starts as null.
     */
    private String carColor="";//车身颜色
    private String carColorId="";//车身颜色ID
    private String carNote;//详细配置说明
    private String carSendMobile;//求购电话
    private String carSendProvince;//省文字名称
    private String carSendProvinceId;//省ID
    private String carSendCity;//市文字名称
    private String carSendCityId;//市ID
    private String carSendXian;//县文字名
    private String carSendXianId;//县ID
    /**
     * The posting time is an unparsed string, so its format is whatever the setter was given.
     */
    private String carSendTime;//发布时间
    private String carBsc="";//变速箱
    private String carBscId="";//变速箱id
    /**
     * This numeric age value is stored apart from the text range in carMinUse and carMaxUse;
     * nothing here derives one from the other.
     */
    private String carUse="";//车龄区间(数值)
    /**
     * This numeric condition value is paired with carStateText, and as with the other pairs, each
     * is set on its own.
     */
    private String carState;//车况(最低)数值
    private String carCheck;//是否认证


    public String getCarBuyId() {
        return carBuyId;
    }

    public void setCarBuyId(String carBuyId) {
        this.carBuyId = carBuyId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCarSendName() {
        return carSendName;
    }

    public void setCarSendName(String carSendName) {
        this.carSendName = carSendName;
    }

    public String getCarBuyTitle() {
        return carBuyTitle;
    }

    public void setCarBuyTitle(String carBuyTitle) {
        this.carBuyTitle = carBuyTitle;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarStateText() {
        return carStateText;
    }

    public void setCarStateText(String carStateText) {
        this.carStateText = carStateText;
    }

    public String getCarMinMoney() {
        return carMinMoney;
    }

    public void setCarMinMoney(String carMinMoney) {
        this.carMinMoney = carMinMoney;
    }

    public String getCarMaxMoney() {
        return carMaxMoney;
    }

    public void setCarMaxMoney(String carMaxMoney) {
        this.carMaxMoney = carMaxMoney;
    }

    public String getCarMinUse() {
        return carMinUse;
    }

    public void setCarMinUse(String carMinUse) {
        this.carMinUse = carMinUse;
    }

    public String getCarMaxUse() {
        return carMaxUse;
    }

    public void setCarMaxUse(String carMaxUse) {
        this.carMaxUse = carMaxUse;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarNote() {
        return carNote;
    }

    public void setCarNote(String carNote) {
        this.carNote = carNote;
    }

    public String getCarSendMobile() {
        return carSendMobile;
    }

    public void setCarSendMobile(String carSendMobile) {
        this.carSendMobile = carSendMobile;
    }

    public String getCarSendProvince() {
        return carSendProvince;
    }

    public void setCarSendProvince(String carSendProvince) {
        this.carSendProvince = carSendProvince;
    }

    public String getCarSendCity() {
        return carSendCity;
    }

    public void setCarSendCity(String carSendCity) {
        this.carSendCity = carSendCity;
    }

    public String getCarSendXian() {
        return carSendXian;
    }

    public void setCarSendXian(String carSendXian) {
        this.carSendXian = carSendXian;
    }

    public String getCarBsc() {
        return carBsc;
    }

    public void setCarBsc(String carBsc) {
        this.carBsc = carBsc;
    }

    public String getCarUse() {
        return carUse;
    }

    public void setCarUse(String carUse) {
        this.carUse = carUse;
    }

    public String getCarTypeText() {
        return carTypeText;
    }

    public void setCarTypeText(String carTypeText) {
        this.carTypeText = carTypeText;
    }

    public String getCarColorId() {
        return carColorId;
    }

    public void setCarColorId(String carColorId) {
        this.carColorId = carColorId;
    }

    public String getCarSendProvinceId() {
        return carSendProvinceId;
    }

    public void setCarSendProvinceId(String carSendProvinceId) {
        this.carSendProvinceId = carSendProvinceId;
    }

    public String getCarSendCityId() {
        return carSendCityId;
    }

    public void setCarSendCityId(String carSendCityId) {
        this.carSendCityId = carSendCityId;
    }

    public String getCarSendXianId() {
        return carSendXianId;
    }

    public void setCarSendXianId(String carSendXianId) {
        this.carSendXianId = carSendXianId;
    }

    public String getCarBscId() {
        return carBscId;
    }

    public void setCarBscId(String carBscId) {
        this.carBscId = carBscId;
    }

    public String getCarSendTime() {
        return carSendTime;
    }

    public void setCarSendTime(String carSendTime) {
        this.carSendTime = carSendTime;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getCarCheck() {
        return carCheck;
    }

    public void setCarCheck(String carCheck) {
        this.carCheck = carCheck;
    }
}
