/*
 * Returns base addresses for the API and the web pages, chosen by the constant env: the value
 * "test" selects the test hosts, and any other value selects the others.
 */
package com.melrovio.apu.module.superdata;

/**
 * 超级数据环境切换: env 为 "test" 时使用测试环境
 */
public class SuperDataUrlUtils
{
    private static final String env = "";

    public static String getApi()
    {
        if ("test".equals(env)) {
            return "https://test-api.datamarket.example";
        } else {
            return "https://api.datamarket.example";
        }
    }

    public static String getH5()
    {
        if ("test".equals(env)) {
            return "https://test-web.datamarket.example";
        } else {
            return "https://web.datamarket.example";
        }
    }

}
