/*
 * 替身(stand-in)：百度定位 SDK 的定位回调。
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
