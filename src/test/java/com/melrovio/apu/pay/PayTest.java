/*
 * Calls SuperDataMainActivity's payment methods under Robolectric and checks three results: the
 * toast, the String events on the default EventBus, and the platform and pay type saved in the
 * PAY_CONSTANT preferences. Alipay outcomes are awaited by polling the main looper until a toast
 * appears. WeChat outcomes are fed in by launching WXPayEntryActivity with a hand-built response
 * intent.
 */
package com.melrovio.apu.pay;

import static android.Manifest.permission.*;
import static com.melrovio.apu.utils.PayUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.os.*;
import com.melrovio.apu.R;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.melrovio.apu.utils.SharedPreferencesUtils;
import com.melrovio.housesupermarket.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Keeps String events in arrival order, so tests can check both which events arrived and how
     * many.
     */
    public static class Sub {
        public List<String> got = new ArrayList<>();
        @Subscribe public void on(String s) { got.add(s); }
    }
    Sub sub = new Sub();
    SuperDataMainActivity a;

    @Before public void on() {
        EventBus.getDefault().register(sub);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(SuperDataMainActivity.class, new Intent().putExtra("EXTRA_URL", "https://web.datamarket.example/")).setup().get();
    }
    /**
     * EventBus.getDefault() is shared by the whole process, so a Sub left registered would collect
     * later tests' events.
     */
    @After public void off() { EventBus.getDefault().unregister(sub); }
    /**
     * Platform must be 4 in every case; only the stored type varies.
     */
    void stored(int t) {
        SharedPreferencesUtils p = SharedPreferencesUtils.init(a, PAY_CONSTANT);
        assertEquals(4, p.getInt(PAY_PLATFORM));
        assertEquals(t, p.getInt(PAY_TYPE));
    }
    void unpaid() throws Exception {
        // Runs up to 400 rounds of 50 ms, about 20 s, so work done off the main thread can post
        // its toast, and stops at the first toast.
        for (int n = 0; getTextOfLatestToast() == null && n < 400; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败", getTextOfLatestToast());
        assertEquals(List.of("SUPER_DATA_PAY_FAILURE"), sub.got);
        stored(PAY_ALI);
    }
    @Test public void payEndsUnpaid() throws Exception {
        a.pay(URLEncoder.encode("{\"orderNo\":\"N1\",\"orderPrice\":9.9}", "utf-8"));
        unpaid();
    }
    @Test public void alipayEndsUnpaidEmptyRefused() throws Exception {
        a.alipay("", "u");
        assertEquals("服务器数据出错", getTextOfLatestToast());
        // Without this the earlier toast would end unpaid()'s polling at once.
        ShadowToast.reset();
        a.alipay("app_id=1&sign=s", "u");
        unpaid();
    }
    @Test public void wxpayStoresWxEmptyRefused() {
        a.wxpay("", "u");
        assertEquals("服务器数据出错", getTextOfLatestToast());
        a.wxpay("{\"appid\":\"wx1\",\"package\":\"Sign=WXPay\"}", "u");
        stored(PAY_WX);
    }
    @Test public void wechatResponsePostsResult() throws Exception {
        a.wxpay("{\"appid\":\"wx1\"}", "u");
        // errCode 0 reports success and loads javascript:appback(); -2 reports failure; both
        // responses finish the entry activity.
        assertTrue(respond(0).isFinishing());
        assertEquals("javascript:appback()", shadowOf(a.<android.webkit.WebView>findViewById(R.id.wv)).getLastLoadedUrl());
        assertTrue(respond(-2).isFinishing());
        assertEquals(List.of("SUPER_DATA_PAY_SUCCEED", "SUPER_DATA_PAY_FAILURE"), sub.got);
    }
    WXPayEntryActivity respond(int e) throws Exception {
        PayResp r = new PayResp();
        r.errCode = e;
        Bundle b = new Bundle();
        r.toBundle(b);
        String c = "weixin://resp", p = "com.tencent.mm";
        byte[] md = MessageDigest.getInstance("MD5").digest((c + 0 + p + "mMcShCsTr").substring(1, 9).getBytes());
        // Mimics a response from the WeChat app: the serialized PayResp, the sender package,
        // content, SDK version, and the MD5 as 32 lowercase hex digits in bytes.
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", p).putExtra("_mmessage_content", c).putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_checksum", String.format("%032x", new BigInteger(1, md)).getBytes());
        return Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get();
    }
}
