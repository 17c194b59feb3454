/** 替身(stand-in)：NetEase IM UIKit 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    // 由 getContentResId() 填充出的内容视图
    protected View view;
    protected IMMessage message;
    protected Context context;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /**
     * 点击整条消息时调用，默认无动作
     */
    public void onItemClick() {
    }

    /**
     * 供适配器调用：把内容视图填入 item，再依次 inflateContentView()、bindContentView()
     */
    public final void bind(ViewGroup item, IMMessage message) {
        this.context = item.getContext();
        this.message = message;
        view = LayoutInflater.from(context).inflate(getContentResId(), item, false);
        item.addView(view);
        inflateContentView();
        bindContentView();
    }
}
