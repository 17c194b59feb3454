/*
 * Type codes stored under the "type" key of custom message JSON.
 */
package com.melrovio.apu.im.session.extension;

/**
 * 静态常量类型
 */
public class CustomMsgType {
    public static final int UNKNOW = 0; //未知类型
    public static final int HOUSE = 1; //房屋卡片消息
}
