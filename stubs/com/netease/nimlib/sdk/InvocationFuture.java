/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /**
     * 结果已就绪时会立即回调
     */
    void setCallback(RequestCallback<T> callback);
}
