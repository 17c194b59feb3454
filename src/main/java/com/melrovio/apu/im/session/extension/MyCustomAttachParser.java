/*
 * Turns custom message JSON of the form {"type": n, "data": {...}} into attachment objects, and
 * builds that same form when attachments serialize. Only type HOUSE yields a real attachment. Any
 * other type, or any parse failure, yields UnknowAttachment, so parse never returns null.
 */
package com.melrovio.apu.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrovio.apu.utils.PrintUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析类
 */
public class MyCustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String s) {
        PrintUtils.log("im custom message = " + s);
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(s);
            // A missing type unboxes a null Integer and throws, which lands in the catch.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomMsgType.HOUSE:
                    //房屋卡片
                    attachment = new HouseAttachment(data.toJSONString());
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            PrintUtils.log("parse err = " + e.toString());
        }
        if (attachment == null) {
            attachment = new UnknowAttachment();
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Null data, as from UnknowAttachment, leaves out the data key: type 0 packs to
        // {"type":0}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
