/*
 * Renders a house-card message. It inflates cover, title and address views, and on each bind
 * parses the HouseAttachment JSON to fill them. The raw JSON is kept in a field so that a tap can
 * open the house detail Flutter page with that JSON as the query string.
 */
package com.melrovio.apu.im.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovio.apu.R;
import com.melrovio.apu.flutter.FlutterRoute;
import com.melrovio.apu.im.session.extension.HouseAttachment;
import com.melrovio.apu.utils.FlutterUtils;
import com.melrovio.apu.utils.GlideUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.json.JSONObject;

/**
 * 房屋卡片消息
 */
public class MsgViewHolderHouse extends MsgViewHolderBase {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvContent;
    private String mId;
    private String mJson;

    public MsgViewHolderHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        // The cast throws for any other attachment type, so this holder must only be used for
        // HOUSE messages.
        HouseAttachment attachment = (HouseAttachment) message.getAttachment();
        JSONObject object = null;
        try {
            // Set before parsing, so a click still forwards the raw text even when parsing fails.
            mJson = attachment.getJson();
            object = new JSONObject(attachment.getJson());
        } catch (Exception e) {
            e.printStackTrace();
            // 解析失败时按空卡片绑定，不留上一条消息的内容
            object = new JSONObject();
        }
        if (object != null) {
            mId = object.optString("id");
            // optString returns an empty string for missing keys, so every field read below is
            // non-null.
            GlideUtils.load(mIvCover, object.optString("imgUrl"));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String title = object.optString("name");
            String price = object.optString("price");
            String priceUnit = "元/平";
            try {
                // This only checks that price is numeric. An empty price, or a text one such as
                // "abc", shows the placeholder with no unit.
                Double.parseDouble(price);
            } catch (Exception ex) {
                price = "价格待定";
                priceUnit = "";
            }
            String address = object.optString("address");
            price = "  " + price;
            builder.append(title + price + priceUnit);
            // Only the leading spaces and the price are colored, not the unit. With title "Villa"
            // (5 chars) and price "  300" (5 chars), the span covers indices 5 to 10 and leaves
            // "元/平" uncolored.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#CE172D")),
                    title.length(), title.length() + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitle.setText(builder);
            mTvContent.setText(address);
        }
    }

    @Override
    public void onItemClick() {
        // mJson is appended unencoded after "?", so the route receives the attachment text exactly
        // as it was last bound.
        FlutterUtils.startNewActivity(context, FlutterRoute.PAGE_HOUSE_DETAIL + "?" + mJson);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_custom_msg_house;
    }
}
