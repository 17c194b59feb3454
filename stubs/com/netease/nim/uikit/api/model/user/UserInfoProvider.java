/** 替身(stand-in)：NetEase IM UIKit 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    /**
     * 不认识的用户返回 null
     */
    UserInfo getUserInfo(String account);
}
