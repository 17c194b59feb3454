/*
 * 替身(stand-in)：Flutter 工具生成的插件注册类；本工程没有 Flutter 插件，注册为空。
 */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {

    /**
     * Ignores the registry; Flutter's generated version registers each of the app's plugins.
     */
    public static void registerWith(PluginRegistry registry) {
    }
}
