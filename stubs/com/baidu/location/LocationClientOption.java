package com.baidu.location;

/** Stand-in for the Baidu location SDK's options: keeps the address type it is given. */
public class LocationClientOption {
    private String addrType = "";

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
