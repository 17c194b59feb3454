/** 替身(stand-in)：ShareSDK 本机不可得，只含本工程调用的成员。 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
