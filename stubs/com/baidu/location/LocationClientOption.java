/*
 * 替身(stand-in)：百度定位 SDK 的定位参数，只含本工程设置的三项，地址与间隔由 LocationClient 读取。
 */
package com.baidu.location;

public class LocationClientOption {

    boolean isNeedAddress;
    int scanSpan;

    // 替身不做坐标系转换，坐标原样取系统的值，故坐标类型用不到
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /**
     * 位置更新的间隔(毫秒)
     */
    public void setScanSpan(int scanSpan) {
        // Values under 1000 still give repeated updates here, whereas Baidu's client then locates
        // once.
        this.scanSpan = scanSpan;
    }
}
