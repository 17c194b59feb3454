/*
 * 替身(stand-in)：百度定位 SDK 不可得(设备与其服务器)；此为定位结果，由 LocationClient 填写。
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    /**
     * LocationClient fills this with a postal code; Baidu's getAdCode gives an administrative area
     * code.
     */
    private String adCode;
    private String district;
    private String street;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * 填写地址各项
     */
    void setAddress(String province, String city, String adCode, String district, String street, String addrStr) {
        this.province = province;
        this.city = city;
        this.adCode = adCode;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }
}
