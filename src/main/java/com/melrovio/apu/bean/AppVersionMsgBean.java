/*
 * Holds an app version code and name, readable only through reflection such as Gson.
 */
package com.melrovio.apu.bean;

/**
 * app当前版本信息
 */
public class AppVersionMsgBean {

    private int code;
    private String name;

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
