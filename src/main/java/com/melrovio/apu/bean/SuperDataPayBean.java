/*
 * Order number and price from H5 data; with no setters, the fields are filled by reflection such
 * as Gson.
 */
package com.melrovio.apu.bean;

/**
 * 超级数据H5传来的支付数据
 */
public class SuperDataPayBean {

    private String orderNo;
    private double orderPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }
}
