/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;

public class NIMClient {
    // 进程内唯一的消息服务（兼作"服务器"存储）
    private static final MsgService MSG_SERVICE = new MsgServiceImpl();

    /**
     * 只提供 MsgService
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(MSG_SERVICE);
    }
}
