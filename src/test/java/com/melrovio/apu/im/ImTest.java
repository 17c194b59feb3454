/*
 * Exercises the IM features end to end through the Flutter channel. The events are 2 login, 6
 * logout, 12 send text, 13 send house card, 10 list sessions, 11 delete a session, 8 unread count,
 * and 3 or 4 to open a one-to-one or team chat. Chat screens are then built with Robolectric and
 * their rendered text is collected for asserts. The attachment parser is tested on its own.
 */
package com.melrovio.apu.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrovio.apu.Dart;
import com.melrovio.apu.R;
import com.melrovio.apu.base.MyFlutterActivity;
import com.melrovio.apu.im.session.extension.*;
import com.melrovio.apu.module.im.ImMessageListActivity;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * Because this is a field, JUnit's new instance per test gives every test its own launched
     * activity.
     */
    Dart d = new Dart();

    String s(int t, String rest) {
        // Lets tests write JSON with single quotes: t=2 with rest=",'account':'a1'" becomes
        // {"eventType":2,"account":"a1"}. Values therefore cannot contain a single quote.
        return d.send(("{'eventType':" + t + rest + "}").replace('\'', '"'));
    }

    void login(String a) {
        // The token and appKey are fixed, so only the account differs between logins.
        s(2, ",'account':'" + a + "','token':'t','appKey':'k'");
    }

    Activity open(Class<? extends Activity> c, Intent i) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        // Idles after setup so that work posted during creation has run before the test reads
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Collects, depth first, the text of every TextView under v, each followed by |. Other leaf
     * views add nothing, and a TextView's own children are never visited.
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String r = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r += text(((ViewGroup) v).getChildAt(i));
        return r;
    }

    @Test
    public void loginSendListDelete() throws Exception {
        login("a1");
        assertEquals("a1", DemoCache.getAccount());
        // An empty token makes the login fail, which keeps the earlier account and logs under the
        // melrovio tag.
        s(2, ",'account':'a9','token':''");
        assertEquals("a1", DemoCache.getAccount());
        assertTrue(ShadowLog.getLogsForTag("melrovio").stream().anyMatch(l -> l.msg.startsWith("IM登录失败")));
        s(12, ",'account':'b1','text':'hi','sessionType':0");
        s(13, ",'account':'t1','sessionType':1,'id':'h1','name':'N','price':'1'");
        JSONArray a = new JSONObject(s(10, "")).getJSONArray("chatArray");
        assertEquals(2, a.length());
        // The team session, whose message was sent last, comes first.
        JSONObject team = a.getJSONObject(0), p2p = a.getJSONObject(1);
        assertEquals("t1", team.getString("id"));
        assertEquals(1, team.getInt("sessionType"));
        assertEquals("b1", p2p.getString("name"));
        assertEquals("hi", p2p.getString("content"));
        assertEquals(0, p2p.getInt("sessionType"));
        // A message the logged-in user sent counts as zero unread.
        assertEquals(0, p2p.getInt("unreadCount"));
        s(11, ",'sessionId':'t1','sessionType':1");
        s(11, ",'sessionId':'b1','sessionType':0");
        // With no sessions left, the reply is a bare empty array rather than an object with
        // chatArray.
        assertEquals("[]", s(10, ""));
    }

    @Test
    public void unreadSeenByReceiverAndNothingSentAfterLogout() throws Exception {
        login("a2");
        s(12, ",'account':'b2','text':'one'");
        // Logs a2 out before the second text, so b2 later sees only the first message as unread.
        s(6, "");
        s(12, ",'account':'b2','text':'two'");
        login("b2");
        assertEquals("{\"count\":1}", s(8, ""));
        JSONObject c = new JSONObject(s(10, "")).getJSONArray("chatArray").getJSONObject(0);
        assertEquals("a2", c.getString("id"));
        assertEquals("one", c.getString("content"));
        // An unread count of 1 and the content one show that only the message sent before logout
        // arrived.
        assertEquals(1, c.getInt("unreadCount"));
    }

    @Test
    public void openP2PAndTeamChat() {
        s(3, ",'id':'u3'");
        Intent i = d.next();
        assertEquals(MessageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("u3", i.getStringExtra("account"));
        assertEquals(SessionTypeEnum.P2P, i.getSerializableExtra("type"));
        s(4, ",'id':'g3'");
        i = d.next();
        assertEquals("g3", i.getStringExtra("account"));
        assertEquals(SessionTypeEnum.Team, i.getSerializableExtra("type"));
    }

    @Test
    public void houseCardRendersAndOpensDetail() throws Exception {
        login("a4");
        s(13, ",'account':'b4','id':'h4','name':'Villa','price':'12.5','address':'Road 1','imgUrl':''");
        // The second card has no id and a price that is not a number.
        s(13, ",'account':'b4','name':'Loft','price':'面议'");
        s(3, ",'id':'b4'");
        Activity m = open(MessageActivity.class, d.next());
        TextView t = m.findViewById(R.id.tv_title);
        // The title is the name, two spaces, the price and the unit. The red span runs from 5 to
        // 11, which covers the two spaces and 12.5 but not the unit.
        assertEquals("Villa  12.5元/平", t.getText().toString());
        Spanned sp = (Spanned) t.getText();
        ForegroundColorSpan red = sp.getSpans(0, sp.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFCE172D, red.getForegroundColor());
        assertEquals(5, sp.getSpanStart(red));
        assertEquals(11, sp.getSpanEnd(red));
        String all = text(m.getWindow().getDecorView());
        // The second card, whose price was 面议, shows 价格待定 instead.
        assertTrue(all, all.contains("Road 1|Loft  价格待定|"));
        ((View) t.getParent().getParent().getParent()).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(MyFlutterActivity.class.getName(), i.getComponent().getClassName());
        String r = i.getStringExtra("route");
        assertTrue(r, r.startsWith("PAGE_HOUSE_DETAIL?{"));
        // 18 is the length of PAGE_HOUSE_DETAIL?, so the rest of the route is the card's JSON.
        JSONObject j = new JSONObject(r.substring(18));
        assertEquals("h4", j.getString("id"));
        assertEquals("Road 1", j.getString("address"));
    }

    @Test
    public void otherCustomTypeRendersUnknown() {
        login("a5");
        // Sends a custom message straight through the SDK, using an attachment type that no card
        // handles.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("b5",
                SessionTypeEnum.P2P, null, x -> "{\"type\":7,\"data\":{}}"), false);
        s(3, ",'id':'b5'");
        Activity m = open(MessageActivity.class, d.next());
        // The whole window shows nothing but the unknown-message text.
        assertEquals(m.getString(R.string.im_msg_unknow) + "|", text(m.getWindow().getDecorView()));
    }

    @Test
    public void messageListShowsSessions() {
        login("a6");
        s(12, ",'account':'b6','text':'hey'");
        Activity m = open(ImMessageListActivity.class, null);
        // The first session row shows the account and the last text in one TextView, separated by
        // a newline.
        assertTrue(text(m.findViewById(R.id.content)).startsWith("b6\nhey|"));
    }

    @Test
    public void parserRoundTripAndFallbacks() {
        MyCustomAttachParser p = new MyCustomAttachParser();
        CustomAttachment h = (CustomAttachment) p.parse("{\"type\":1,\"data\":{\"id\":\"h\"}}");
        assertTrue(h instanceof HouseAttachment);
        assertEquals("{\"id\":\"h\"}", h.getJson());
        assertEquals(JSON.parseObject("{\"type\":1,\"data\":{\"id\":\"h\"}}"), JSON.parseObject(h.toJson(false)));
        // Not JSON, no type, an unhandled type, and a house type without data all fall back to the
        // unknown attachment.
        for (String bad : new String[]{"x{", "{\"data\":{}}", "{\"type\":5,\"data\":{}}", "{\"type\":1}"}) {
            CustomAttachment u = (CustomAttachment) p.parse(bad);
            assertTrue(bad, u instanceof UnknowAttachment);
            // The fallback serializes as type 0 with no data.
            assertEquals("{\"type\":0}", u.toJson(false));
        }
    }
}
