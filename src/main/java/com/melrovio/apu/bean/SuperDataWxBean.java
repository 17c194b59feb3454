/*
 * Read-only holder for payment request parameters sent from the H5 page, filled by reflection such
 * as Gson from JSON.
 */
package com.melrovio.apu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 超级数据H5传来的微信支付参数
 */
public class SuperDataWxBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    /**
     * package is a Java keyword, so the JSON key "package" maps onto packageX instead.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
