package com.landeren.androids.pojo;

/**
 * One change of the member's balance: the amount, what it was for and when.
 */
public class UserMoney {
    private String userMoney;//变动金额
    private String changeDesc;//变动说明
    private String changeTime;//变动时间

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }
}
