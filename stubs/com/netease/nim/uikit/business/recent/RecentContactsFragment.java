/** 替身(stand-in)：NetEase IM UIKit 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactsFragment extends Fragment {
    private LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        return scroll;
    }

    /**
     * 每次回到本页都重新查询，以刷新未读数
     */
    @Override
    public void onResume() {
        super.onResume();
        // The list changes only on resume; UIKit's fragment also observes recent-contact changes,
        // so new messages update it while it is shown.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        mList.removeAllViews();
                        if (code == 200) {
                            for (RecentContact rc : recents) {
                                mList.addView(createRow(rc));
                            }
                        }
                    }
                });
    }

    /**
     * 一行：左为"名称\n内容"，右为"时间"（有未读时再加"\n未读数"），点击打开该会话
     */
    private View createRow(final RecentContact rc) {
        LinearLayout row = new LinearLayout(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView left = new TextView(getContext());
        left.setText(UserInfoHelper.getUserTitleName(rc.getContactId(), rc.getSessionType())
                + "\n" + (rc.getContent() == null ? "" : rc.getContent()));
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView right = new TextView(getContext());
        right.setGravity(Gravity.END);
        right.setText(TimeUtil.getTimeShowString(rc.getTime(), true)
                + (rc.getUnreadCount() > 0 ? "\n" + rc.getUnreadCount() : ""));
        row.addView(right);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rc.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), rc.getContactId());
                } else {
                    NimUIKit.startP2PSession(getActivity(), rc.getContactId());
                }
            }
        });
        return row;
    }
}
