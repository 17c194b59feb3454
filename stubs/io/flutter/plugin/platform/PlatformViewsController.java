/*
 * 替身(stand-in)：没有 Flutter 视图，也就没有平台视图要释放。
 */
package io.flutter.plugin.platform;

public class PlatformViewsController {

    /**
     * Does nothing in this stub, unlike Flutter, which disposes its platform views here.
     */
    public void onFlutterViewDestroyed() {
    }
}
