/*
 * 替身(stand-in)：百度定位 SDK 不可得(设备与其服务器)。此 LocationClient 取 Android 自己的定位
 * (LocationManager 的最近位置与位置更新，间隔取 LocationClientOption 的 scanSpan)和地址(Geocoder，
 * 仅当设置了 setIsNeedAddress(true))，组成 BDLocation 交给监听器。
 * 坐标原样使用系统给出的值，不做百度坐标系转换；区域码取 Geocoder 的邮编。
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final Geocoder geocoder;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatch(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * 开始定位：先交出最近一次的位置，再持续接收更新；没有定位权限时只记日志
     */
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    dispatch(last);
                }
                // Updates keep coming on every enabled provider with no way to cancel them, since
                // this client lacks the stop() that Baidu's has.
                manager.requestLocationUpdates(provider, option.scanSpan, 0, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission: " + e);
        }
    }

    private void dispatch(Location location) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        if (option.isNeedAddress) {
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    bdLocation.setAddress(a.getAdminArea(), a.getLocality(), a.getPostalCode(),
                            a.getSubLocality(), a.getThoroughfare(), a.getAddressLine(0));
                }
            } catch (Exception e) {
                Log.w(TAG, "geocoder failed: " + e);
            }
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
