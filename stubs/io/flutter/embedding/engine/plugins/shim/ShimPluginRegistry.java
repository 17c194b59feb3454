/*
 * 替身(stand-in)：把旧式插件注册到引擎上的注册表；本工程没有 Flutter 插件。
 */
package io.flutter.embedding.engine.plugins.shim;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

public class ShimPluginRegistry implements PluginRegistry {

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
    }
}
