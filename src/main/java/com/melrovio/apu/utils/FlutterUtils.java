/*
 * Entry points for the Flutter side: an empty hook for this project's own plugins, creating the
 * message channel handler, and opening a Flutter page at a given route.
 */
package com.melrovio.apu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melrovio.apu.base.MyFlutterActivity;
import com.melrovio.apu.flutter.eventChannel.FlutterBMC;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterUtils {

    /**
     * 注册本工程自己的Flutter插件；目前没有，GeneratedPluginRegistrant已注册第三方插件
     */
    public static void initFlutterPlugin(PluginRegistry registry) {
    }

    /**
     * 打开与Flutter通信的BasicMessageChannel
     */
    public static FlutterBMC initFlutterBMC(Activity activity, BinaryMessenger messenger) {
        // The returned handler is already registered with messenger by its constructor.
        return new FlutterBMC(activity, messenger);
    }

    /**
     * 以新引擎打开Flutter页面
     *
     * @param route Flutter路由，可带参数，如 PAGE_HOUSE_DETAIL?{...}
     */
    public static void startNewActivity(Context context, String route) {
        Intent intent = MyFlutterActivity.withNewEngine().initialRoute(route).build(context);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
