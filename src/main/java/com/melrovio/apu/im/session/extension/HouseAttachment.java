/*
 * House-card attachment that holds its card data as a JSON string, set by the constructor and
 * overwritten by parseData when the parser builds it.
 */
package com.melrovio.apu.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 房屋卡片消息
 */
public class HouseAttachment extends CustomAttachment {
    public HouseAttachment(String json) {
        super(CustomMsgType.HOUSE);
        this.json = json;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        json = jsonObject.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(json);
    }
}
