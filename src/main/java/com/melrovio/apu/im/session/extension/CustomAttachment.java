/*
 * Base for custom chat attachments: each subclass fixes a type code and fills itself from a JSON
 * object. It serializes by passing its packed data to MyCustomAttachParser, which wraps that data
 * with the type.
 */
package com.melrovio.apu.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;
    protected String json;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Null input is ignored, so the fields stay as the constructor left them.
     */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            parseData(jsonObject);
        }
    }

    @Override
    public String toJson(boolean b) {
        return MyCustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject jsonObject);
}
