/*
 * Placeholder row for attachments the parser could not recognize. It shows a fixed layout for
 * unknown messages, binds no data and ignores taps.
 */
package com.melrovio.apu.im.session.viewholder;

import com.melrovio.apu.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 未知类型消息
 */
public class MsgViewHolderUnknow extends MsgViewHolderBase {
    public MsgViewHolderUnknow(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {

    }

    @Override
    public void onItemClick() {

    }

    @Override
    public int getContentResId() {
        return R.layout.im_custom_msg_unknow;
    }
}
