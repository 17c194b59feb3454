/*
 * Flat location result with public fields: a success flag, two latitude/longitude pairs kept as
 * strings, and address parts from province down to street.
 */
package com.melrovio.apu.bean;

/**
 * 定位结果，坐标均为字符串
 */
public class LocationMsgBean {

    public boolean success;
    /**
     * 百度坐标
     */
    public String bdLat;
    public String bdLont;
    /**
     * 高德坐标
     */
    public String gdLat;
    public String gdLont;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String street;
    public String address;
}
