/*
 * 替身(stand-in)：百度定位 SDK 的定位参数，只含本工程设置的三项，由 LocationClient 读取。
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType;
    boolean isNeedAddress;
    int scanSpan;

    /**
     * 坐标类型；替身不做坐标系转换，坐标原样取系统的值
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /**
     * 位置更新的间隔(毫秒)
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
