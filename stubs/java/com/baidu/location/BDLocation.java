package com.baidu.location;

/** Stand-in for the Baidu Location SDK 7.x (com.baidu.location), which no registry serves: a located address. */
public class BDLocation {

    private final String province, city, district;

    public BDLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
