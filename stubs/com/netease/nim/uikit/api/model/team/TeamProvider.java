/** 替身(stand-in)：NetEase IM UIKit 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamProvider {
    /**
     * 不认识的群返回 null
     */
    Team getTeamById(String teamId);
}
