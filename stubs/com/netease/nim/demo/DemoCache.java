/** 替身(stand-in)：NetEase IM 演示工程的 DemoCache 在本机不可得，此处为最小实现，只含本工程调用的成员。 */
package com.netease.nim.demo;

public class DemoCache {
    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
