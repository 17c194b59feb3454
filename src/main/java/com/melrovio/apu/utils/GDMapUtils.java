/*
 * Opens the AMap app to plan a route or show a point, and converts Baidu coordinates to AMap ones.
 * Both launch methods first call isInstall, which checks the package manager and shows a toast
 * when the app is missing. They then build a URI from the raw string arguments and start an
 * ACTION_VIEW activity. bd2gd runs the AMap location SDK converter and falls back to the input
 * point on any exception.
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.model.LatLng;
import com.melrovio.apu.MyApplication;

/**
 * 高德地图Utils
 */

public class GDMapUtils {


    /**
     * 检查高德地图应用是否安装
     *
     * @param context
     * @return
     */
    public static boolean isInstall(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only path that returns false; flag 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The toast is part of the check, so each launch attempt without the app shows it.
            Toast.makeText(context, "请安装高德地图", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * 跳转到高德地图客户端
     *
     * @param context
     * @param name    要显示的名称
     * @param lat     纬度
     * @param lon     经度
     */
    public static void openForRoute(Context context, String name, String lat, String lon) {
        if (!isInstall(context))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String uri = "amapuri://route/plan/?" + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + name;
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * 跳转到高德地图客户端
     *
     * @param context
     * @param name    要显示的名称
     * @param lat     纬度
     * @param lon     经度
     */
    public static void openForShow(Context context, String name, String lat, String lon) {
        if (!isInstall(context))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The map view uses a different scheme and parameter names from the route planner:
        // poiname, lat and lon.
        String uri = "androidamap://viewMap?" + "poiname=" + name + "&lat=" + lat + "&lon=" + lon;
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }


    public static LatLng bd2gd(double latitude, double longitude) {
        try {
            // Uses the application instance, so the caller needs no Context.
            CoordinateConverter converter = new CoordinateConverter(MyApplication.getInstance());
            // 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.BAIDU);
            // 待转换坐标点 DPoint类型
            DPoint dpoint= new DPoint();
            dpoint.setLatitude(latitude);
            dpoint.setLongitude(longitude);
            converter.coord(dpoint);
            // 执行转换操作
            DPoint desLatLng = converter.convert();
            return new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when conversion throws; the caller gets the unconverted Baidu point back,
        // never null.
        return new LatLng(latitude,longitude);
    }
}
