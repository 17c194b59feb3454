/** 替身(stand-in)：NetEase IM UIKit 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    // 附件类型 -> 消息 holder 类型
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> HOLDERS = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        HOLDERS.put(attach, holder);
    }

    /**
     * 按附件类型取已登记的 holder；未登记的附件用"未知"附件的 holder；文本消息或都找不到时用内置文本 holder
     */
    public static MsgViewHolderBase create(BaseMultiItemFetchLoadAdapter adapter, IMMessage message) {
        MsgAttachment attach = message.getAttachment();
        Class<? extends MsgViewHolderBase> holder = null;
        if (attach != null) {
            holder = HOLDERS.get(attach.getClass());
            if (holder == null) {
                // 让已注册的解析器解析一段无法识别的内容，得到它的"未知"附件类型
                MsgAttachment unknown = MessageBuilder.createCustomMessage(null, SessionTypeEnum.P2P, null, new MsgAttachment() {
                    @Override
                    public String toJson(boolean send) {
                        return "";
                    }
                }).getAttachment();
                holder = unknown == null ? null : HOLDERS.get(unknown.getClass());
            }
        }
        if (holder == null) {
            return new TextHolder(adapter);
        }
        try {
            return holder.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 内置文本 holder：显示 getContent()
     */
    private static class TextHolder extends MsgViewHolderBase {
        TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void inflateContentView() {
        }

        @Override
        protected void bindContentView() {
            ((TextView) view.findViewById(android.R.id.text1)).setText(message.getContent());
        }
    }
}
