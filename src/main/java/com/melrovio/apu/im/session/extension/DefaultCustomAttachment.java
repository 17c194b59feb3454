/*
 * UNKNOW-typed attachment that keeps received JSON as text and parses it again when serialized.
 */
package com.melrovio.apu.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认自定义消息
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(CustomMsgType.UNKNOW);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        content = jsonObject.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // If content does not parse, the exception is swallowed and null is returned, so the
        // packed message carries only the type.
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(content);
        } catch (Exception e) {
        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
