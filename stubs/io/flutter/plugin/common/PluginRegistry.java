/*
 * 替身(stand-in)：Flutter 的插件注册表接口；本工程没有 Flutter 插件，无成员。
 */
package io.flutter.plugin.common;

public interface PluginRegistry {
}
