/*
 * Carries every field of a car-for-sale record as a plain bean. Each setter stores its argument as
 * given, null included, and each getter returns the field unchanged. Nothing converts, checks or
 * links values, so id and text pairs such as carBrandId and carBrandName, carSerialId and
 * carSerialName, or carColorId and carColor stay consistent only if callers set both halves. The
 * two ids are Long, carCardYear and carCourse1 are Integer, carMoney is Double, and every other
 * field is a String.
 */
package com.landeren.androids.pojo;

/**
 * A car for sale as the lists, the detail and the sell forms hold it; the numbers are boxed, as
 * callers compare them with null.
 */
public class CarSellBasic {
    /**
     * Null until set. Unboxing it into a long before it is set throws NullPointerException, so
     * read it into a Long or check for null first.
     */
    private Long carSellId;
    private Long carSendId;
    /**
     * The year is a number, while the month next to it in carCardMonth is text. Joining them, e.g.
     * 2015 + "/" + "6", gives 2015/6 through string concatenation.
     */
    private Integer carCardYear;
    private Integer carCourse1;
    /**
     * A Double keeps fractions, e.g. 12.5. Left unset, it reads back as null, not 0.0.
     */
    private Double carMoney;
    /**
     * From here on, ids and their display texts sit side by side. Each setter changes only its own
     * field, so updating carBrandId leaves carBrandName showing the old brand until that is set
     * too.
     */
    private String carBrandId;
    private String carBrandName;
    private String chanJiaId;
    private String chanJiaName;
    private String carSerialId;
    private String carSerialName;
    private String carNameId;
    private String carName;
    private String memo1;
    private String carTypeId;
    private String carTypeText;
    /**
     * Text, unlike carCardYear, so an empty or non-numeric month is stored exactly as given.
     */
    private String carCardMonth;
    /**
     * carSendLimit and carSendLimitText form another pair, set and read separately.
     */
    private String carSendLimit;
    private String carSendLimitText;
    private String memberType;
    private String jxsType;
    private String company;
    private String address;
    private String carSendAccess;
    /**
     * The two phone fields and carSendMobile are independent Strings. None is required, and none
     * is checked for format.
     */
    private String carSendPhone1;
    private String carSendPhone2;
    private String qq;
    private String weiXin;
    private String carSendMobile;
    private String infoID;
    /**
     * istz, tz and tzText are three separate Strings. Nothing here derives tzText from tz or ties
     * either of them to istz.
     */
    private String istz;
    private String tz;
    private String tzText;
    /**
     * The province and the city each have an id and a name field, four setters in all. Nothing
     * checks that the city lies in the province.
     */
    private String carCardProviceId;
    private String carCardProvice;
    private String carCardCityId;
    private String carCardCity;
    private String carColorId;
    private String carColor;
    private String carBscId;
    private String carBsc;
    private String carUse;
    private String carRight;
    /**
     * Eight numbered String slots, each with its own getter and setter. Nothing here ties them
     * together or keeps them in order, so a caller that shifts entries must move each value
     * itself.
     */
    private String carFj1;
    private String carFj2;
    private String carFj3;
    private String carFj4;
    private String carFj5;
    private String carFj6;
    private String carFj7;
    private String carFj8;
    private String emissionBz;
    private String carNote;
    private String carMore;
    private String carPic1;
    private String carCard;
    private String carCase;
    private String carCheck;
    private String carXianId;
    private String carXian;
    private String carSendTime;
    private String domain;
    private String carState;
    private String tuiGuang;

    /**
     * Returns the boxed value, or null when it was never set.
     */
    public Long getCarSellId() {
        return carSellId;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setCarSellId(Long carSellId) {
        this.carSellId = carSellId;
    }

    public void setCarSendId(Long carSendId) {
        this.carSendId = carSendId;
    }

    /**
     * Two Integer objects compared with == match by reference. Integer.valueOf caches only -128 to
     * 127, so two years of 2015 can differ under == and must be compared with equals.
     */
    public Integer getCarCardYear() {
        return carCardYear;
    }

    /**
     * Passing an int autoboxes it, and passing null clears the year.
     */
    public void setCarCardYear(Integer carCardYear) {
        this.carCardYear = carCardYear;
    }

    /**
     * The same rule as for the year applies: compare with equals, or unbox only after a null
     * check.
     */
    public Integer getCarCourse1() {
        return carCourse1;
    }

    public void setCarCourse1(Integer carCourse1) {
        this.carCourse1 = carCourse1;
    }

    /**
     * == between two Double prices compares references, so equal prices can compare as unequal.
     * Use equals, or unbox after checking for null.
     */
    public Double getCarMoney() {
        return carMoney;
    }

    /**
     * Stores the price exactly as the Double given; no rounding happens here.
     */
    public void setCarMoney(Double carMoney) {
        this.carMoney = carMoney;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getChanJiaId() {
        return chanJiaId;
    }

    public void setChanJiaId(String chanJiaId) {
        this.chanJiaId = chanJiaId;
    }

    public String getChanJiaName() {
        return chanJiaName;
    }

    public void setChanJiaName(String chanJiaName) {
        this.chanJiaName = chanJiaName;
    }

    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }

    public String getCarNameId() {
        return carNameId;
    }

    public void setCarNameId(String carNameId) {
        this.carNameId = carNameId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    /**
     * A String here, while CarType holds its id as an Integer, so matching this against a CarType
     * needs one side converted, e.g. 3 to "3".
     */
    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeText() {
        return carTypeText;
    }

    public void setCarTypeText(String carTypeText) {
        this.carTypeText = carTypeText;
    }

    public String getCarCardMonth() {
        return carCardMonth;
    }

    public void setCarCardMonth(String carCardMonth) {
        this.carCardMonth = carCardMonth;
    }

    public String getCarSendLimit() {
        return carSendLimit;
    }

    public void setCarSendLimit(String carSendLimit) {
        this.carSendLimit = carSendLimit;
    }

    public String getCarSendLimitText() {
        return carSendLimitText;
    }

    public void setCarSendLimitText(String carSendLimitText) {
        this.carSendLimitText = carSendLimitText;
    }

    /**
     * memberType and jxsType are plain Strings, and no set of allowed values is enforced for
     * either.
     */
    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getJxsType() {
        return jxsType;
    }

    public void setJxsType(String jxsType) {
        this.jxsType = jxsType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarSendAccess() {
        return carSendAccess;
    }

    public void setCarSendAccess(String carSendAccess) {
        this.carSendAccess = carSendAccess;
    }

    public String getCarSendPhone1() {
        return carSendPhone1;
    }

    public void setCarSendPhone1(String carSendPhone1) {
        this.carSendPhone1 = carSendPhone1;
    }

    public String getCarSendPhone2() {
        return carSendPhone2;
    }

    public void setCarSendPhone2(String carSendPhone2) {
        this.carSendPhone2 = carSendPhone2;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getCarSendMobile() {
        return carSendMobile;
    }

    public void setCarSendMobile(String carSendMobile) {
        this.carSendMobile = carSendMobile;
    }

    public String getInfoID() {
        return infoID;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public String getIstz() {
        return istz;
    }

    public void setIstz(String istz) {
        this.istz = istz;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getTzText() {
        return tzText;
    }

    public void setTzText(String tzText) {
        this.tzText = tzText;
    }

    public String getCarCardProviceId() {
        return carCardProviceId;
    }

    public void setCarCardProviceId(String carCardProviceId) {
        this.carCardProviceId = carCardProviceId;
    }

    public String getCarCardProvice() {
        return carCardProvice;
    }

    public void setCarCardProvice(String carCardProvice) {
        this.carCardProvice = carCardProvice;
    }

    public String getCarCardCityId() {
        return carCardCityId;
    }

    public void setCarCardCityId(String carCardCityId) {
        this.carCardCityId = carCardCityId;
    }

    public String getCarCardCity() {
        return carCardCity;
    }

    public void setCarCardCity(String carCardCity) {
        this.carCardCity = carCardCity;
    }

    public String getCarColorId() {
        return carColorId;
    }

    public void setCarColorId(String carColorId) {
        this.carColorId = carColorId;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarBscId() {
        return carBscId;
    }

    public void setCarBscId(String carBscId) {
        this.carBscId = carBscId;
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

    public String getCarRight() {
        return carRight;
    }

    public void setCarRight(String carRight) {
        this.carRight = carRight;
    }

    public String getCarFj1() {
        return carFj1;
    }

    public void setCarFj1(String carFj1) {
        this.carFj1 = carFj1;
    }

    public String getCarFj2() {
        return carFj2;
    }

    public void setCarFj2(String carFj2) {
        this.carFj2 = carFj2;
    }

    public String getCarFj3() {
        return carFj3;
    }

    public void setCarFj3(String carFj3) {
        this.carFj3 = carFj3;
    }

    public String getCarFj4() {
        return carFj4;
    }

    public void setCarFj4(String carFj4) {
        this.carFj4 = carFj4;
    }

    public String getCarFj5() {
        return carFj5;
    }

    public void setCarFj5(String carFj5) {
        this.carFj5 = carFj5;
    }

    public String getCarFj6() {
        return carFj6;
    }

    public void setCarFj6(String carFj6) {
        this.carFj6 = carFj6;
    }

    public String getCarFj7() {
        return carFj7;
    }

    public void setCarFj7(String carFj7) {
        this.carFj7 = carFj7;
    }

    public String getCarFj8() {
        return carFj8;
    }

    public void setCarFj8(String carFj8) {
        this.carFj8 = carFj8;
    }

    public String getEmissionBz() {
        return emissionBz;
    }

    public void setEmissionBz(String emissionBz) {
        this.emissionBz = emissionBz;
    }

    public String getCarNote() {
        return carNote;
    }

    public void setCarNote(String carNote) {
        this.carNote = carNote;
    }

    public String getCarMore() {
        return carMore;
    }

    public void setCarMore(String carMore) {
        this.carMore = carMore;
    }

    /**
     * The bean carries this single picture value and no other picture field.
     */
    public String getCarPic1() {
        return carPic1;
    }

    public void setCarPic1(String carPic1) {
        this.carPic1 = carPic1;
    }

    public void setCarCard(String carCard) {
        this.carCard = carCard;
    }

    public void setCarCase(String carCase) {
        this.carCase = carCase;
    }

    public String getCarCheck() {
        return carCheck;
    }

    public void setCarCheck(String carCheck) {
        this.carCheck = carCheck;
    }

    public String getCarXianId() {
        return carXianId;
    }

    public String getCarXian() {
        return carXian;
    }

    /**
     * Returned as the stored text; any date parsing or formatting is left to the caller.
     */
    public String getCarSendTime() {
        return carSendTime;
    }

    public void setCarSendTime(String carSendTime) {
        this.carSendTime = carSendTime;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * carState is a free String, and no set of allowed values is enforced here.
     */
    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public void setTuiGuang(String tuiGuang) {
        this.tuiGuang = tuiGuang;
    }
}
