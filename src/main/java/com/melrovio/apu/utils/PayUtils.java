/*
 * Starts Alipay and WeChat payments for the app's order flows. Both methods first store the
 * caller's platform code and the payment type code under PAY_PLATFORM and PAY_TYPE in the
 * PAY_CONSTANT preferences. toAliPay hands payV2 and a result handler to RxThreadUtils. It then
 * shows a toast and, for SUPER_DATA_PAY only, posts a success or failure event on EventBus.
 * toWxPay sends the request and handles no result itself.
 */
package com.melrovio.apu.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melrovio.apu.bean.PayResult;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {
    public static final String IS_TOURISM_ORDER_SYSTEM = "isOrderSystem";
    public static final String ORDER_CODE = "TOURISM_ORDER_CODE";
    public static final String SHOP_ORDER_TYPE ="SHOP_ORDER_TYPE";

    public static final String PAY_CONSTANT = "PAY_CONSTANT";
    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String PAY_PLATFORM = "PAY_PLATFORM";
    public static final String PAY_SUCCEED_EVENT = "PAY_SUCCEED_EVENT";
    public static final String PAY_FAILURE_EVENT = "PAY_FAILURE_EVENT";
    /**
     * Payment type codes, stored under PAY_TYPE.
     */
    public static final int PAY_WX = 0x0a;
    public static final int PAY_ALI = 0x0b;
    public static final int PAY_BANK = 0x0c;
    /**
     * Platform codes, stored under PAY_PLATFORM; SHOP and NEW_HOUSE_PAY share 0x05, so a stored 5
     * matches both.
     */
    public static final int SHOP = 0x05;
    public static final int HAPPY_HOUSE_PAY = 0x01;
    public static final int ONLINE_RECRUITMENT_PAY = 0x02;
    public static final int TOURISM_PAY = 0x03;
    public static final int NEW_HOUSE_PAY = 0x05;
    public static final int SUPER_DATA_PAY = 0x04;

    public static void toAliPay(int payPlatform, String orderId, double price, Activity context,
                                String info) {
        // Written before payment starts, so the values are present even when the payment later
        // fails.
        SharedPreferencesUtils.init(context, PAY_CONSTANT)
                .putInt(PAY_PLATFORM, payPlatform)
                .putInt(PAY_TYPE, PAY_ALI);

        RxThreadUtils.onDataConversion(new RxThreadUtils.DataBridge<Map<String, String>>() {
            @Override
            public Map<String, String> convertData() {
                PayTask alipay = new PayTask(context);
                // payV2 takes the order string in info and returns the SDK's result map; true asks
                // the SDK to show its loading view.
                return alipay.payV2(info, true);
            }

            @Override
            public void resultData(Map<String, String> result) {
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                PrintUtils.log("ResultStatus:" + resultStatus + ",result:" + resultInfo);
                // Only status 9000 counts as success; any other value, including null, takes the
                // failure branch.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    // Other platform codes get only the toast and no event.
                    if (payPlatform == SUPER_DATA_PAY) {
                        EventBus.getDefault().post(SuperDataMainActivity.SUPER_DATA_PAY_SUCCEED);
                    }
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    if (payPlatform == SUPER_DATA_PAY) {
                        EventBus.getDefault().post(SuperDataMainActivity.SUPER_DATA_PAY_FAILURE);
                    }
                }
            }
        });

    }


    public static void toWxPay(int payPlatform, Activity context, final PayReq req) {
        SharedPreferencesUtils.init(context, PAY_CONSTANT)
                .putInt(PAY_PLATFORM, payPlatform)
                .putInt(PAY_TYPE, PAY_WX);
        // The same app id goes to createWXAPI and registerApp, and registration runs before
        // sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        api.sendReq(req);
    }

}
