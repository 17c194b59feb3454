/*
 * Fallback attachment for unrecognized or unparsable messages; it reads nothing and serializes to
 * its type code alone.
 */
package com.melrovio.apu.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 未知类型消息
 */
public class UnknowAttachment extends CustomAttachment {
    UnknowAttachment() {
        super(CustomMsgType.UNKNOW);
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {

    }
}
