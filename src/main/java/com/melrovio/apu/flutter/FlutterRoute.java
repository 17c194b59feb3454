package com.melrovio.apu.flutter;

/**
 * 标记当前是哪个Flutter路由
 */
public class FlutterRoute {

    /**
     * 个人中心-私信
     */
    public static final String PAGE_HOUSE_MSG = "PAGE_HOUSE_MSG";

    /**
     * 消息列表-订单消息
     */
    public static final String PAGE_ORDER_MSG = "PAGE_ORDER_MSG";

    /**
     * 消息列表-系统消息
     */
    public static final String PAGE_SYSTEM_MSG = "PAGE_SYSTEM_MSG";

    /**
     * 房源详情
     */
    public static final String PAGE_HOUSE_DETAIL = "PAGE_HOUSE_DETAIL";
}
