/** 替身(stand-in)：NetEase IM UIKit 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /**
     * 用户/群的名称，不认识时返回 id 本身
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        String name = null;
        if (sessionType == SessionTypeEnum.P2P) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(id);
            name = user == null ? null : user.getName();
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(id);
            name = team == null ? null : team.getName();
        }
        return TextUtils.isEmpty(name) ? id : name;
    }
}
