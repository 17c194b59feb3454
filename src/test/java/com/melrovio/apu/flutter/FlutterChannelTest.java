/*
 * Drives the app's Flutter message channel through Dart, sending one JSON object with an eventType
 * per message. Each test checks either the reply string or the activity the event starts, and
 * events with no reply give null. Location, installed packages and the geocoder are faked through
 * Robolectric shadows, and some map and Flutter helpers are called directly.
 */
package com.melrovio.apu.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.melrovio.apu.Dart;
import com.melrovio.apu.MyApplication;
import com.melrovio.apu.base.MyFlutterActivity;
import com.melrovio.apu.module.im.ImMessageListActivity;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.melrovio.apu.utils.FlutterUtils;
import com.melrovio.apu.utils.GDMapUtils;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    @Test
    public void locationRepliesBaiduAndAmapCoordinates() throws Exception {
        Dart dart = new Dart();
        // Before any location has arrived, the handler answers at once with success false.
        assertEquals("{\"success\":false}", dart.send("{\"eventType\":1}"));

        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setPostalCode("110101");
        address.setSubLocality("东城区");
        address.setThoroughfare("东长安街");
        address.setAddressLine(0, "北京市东城区东长安街");
        // Reaches the application's location client by field name so that its own Geocoder can be
        // stubbed. Renaming mLocationClient or geocoder breaks this at run time through
        // reflection, not at compile time.
        Object client = ReflectionHelpers.getField(MyApplication.getInstance(), "mLocationClient");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The simulated location is delivered through the main looper, so the test idles before
        // asking again.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject reply = new JSONObject(dart.send("{\"eventType\":1}"));
        assertTrue(reply.getBoolean("success"));
        // bdLat is the latitude passed through as text. gdLat and gdLont are converted values and
        // are checked by prefix because they carry more digits: 39.915 becomes 39.9086… and
        // 116.404 becomes 116.3976….
        assertEquals("39.915", reply.getString("bdLat"));
        assertTrue(reply.getString("gdLat").startsWith("39.9086"));
        assertTrue(reply.getString("gdLont").startsWith("116.3976"));
        // The five fields are joined with | so one assert shows which field differs. city is
        // checked against 北京市, which was set as both admin area and locality, so either source
        // passes.
        assertEquals("北京市|110101|东城区|东长安街|北京市东城区东长安街", reply.getString("city") + "|" + reply.getString("cityCode")
                + "|" + reply.getString("district") + "|" + reply.getString("street") + "|" + reply.getString("address"));
    }

    @Test
    public void msgCenterAndSuperDataOpenTheirScreens() {
        Dart dart = new Dart();
        // Event 5 sends no reply and only starts the message list screen.
        assertNull(dart.send("{\"eventType\":5}"));
        assertEquals(ImMessageListActivity.class.getName(), dart.next().getComponent().getClassName());
        // Event 14 passes its url through unchanged as EXTRA_URL.
        dart.send("{\"eventType\":14,\"url\":\"https://web.datamarket.example/a\"}");
        Intent intent = dart.next();
        assertEquals(SuperDataMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://web.datamarket.example/a", intent.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void startXlOnlyWhenInstalled() throws Exception {
        Dart dart = new Dart();
        // Event 7 starts nothing while no package offers a launcher activity for the target
        // component.
        dart.send("{\"eventType\":7}");
        assertNull(dart.next());
        ComponentName xl = new ComponentName("com.melrovio.neighbour", "com.melrovio.neighbour.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both the activity and a MAIN/LAUNCHER filter are registered, so the launch-intent lookup
        // for that package can resolve.
        shadowOf(dart.activity.getPackageManager()).addActivityIfNotPresent(xl);
        shadowOf(dart.activity.getPackageManager()).addIntentFilterForActivity(xl, filter);
        dart.send("{\"eventType\":7}");
        assertEquals(xl, dart.next().getComponent());
    }

    @Test
    public void appVersionFromManifest() {
        // The version code and name come from the manifest, and the exact string match also fixes
        // the reply's key order as code, then name.
        assertEquals("{\"code\":10,\"name\":\"1.0.10\"}", new Dart().send("{\"eventType\":9}"));
    }

    @Test
    public void notJsonOrUnknownEventGivesNoReply() {
        Dart dart = new Dart();
        // Invalid JSON and an unknown event type both end with no reply and no started activity.
        assertNull(dart.send("not json"));
        assertNull(dart.send("{\"eventType\":99}"));
        assertNull(dart.next());
    }

    @Test
    public void amapOpensOnlyWhenInstalled() {
        Dart dart = new Dart();
        // Called directly, not through the channel. Without the map package installed it only
        // shows a toast.
        GDMapUtils.openForRoute(dart.activity, "家", "39.9", "116.4");
        assertEquals("请安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(dart.next());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a PackageInfo with that package name is enough to switch to building view
        // intents.
        shadowOf(dart.activity.getPackageManager()).installPackage(amap);
        GDMapUtils.openForRoute(dart.activity, "家", "39.9", "116.4");
        // The route URI carries the destination as dlat, dlon and dname. openForShow below uses
        // poiname, lat and lon instead.
        assertEquals("amapuri://route/plan/?&dlat=39.9&dlon=116.4&dname=家", dart.next().getDataString());
        GDMapUtils.openForShow(dart.activity, "家", "39.9", "116.4");
        assertEquals("androidamap://viewMap?poiname=家&lat=39.9&lon=116.4", dart.next().getDataString());
    }

    @Test
    public void flutterIntentsAndNewActivityRoute() {
        Dart dart = new Dart();
        // The cached-engine builder stores the engine id under the cached_engine_id extra, and
        // both builders target MyFlutterActivity.
        Intent cached = MyFlutterActivity.withCachedEngine("engine").build(dart.activity);
        assertEquals(MyFlutterActivity.class.getName(), cached.getComponent().getClassName());
        assertEquals("engine", cached.getStringExtra("cached_engine_id"));
        assertEquals(MyFlutterActivity.class.getName(), MyFlutterActivity.withNewEngine().build(dart.activity).getComponent().getClassName());
        // startNewActivity passes the Flutter page name as the route extra.
        FlutterUtils.startNewActivity(dart.activity, "PAGE_HOUSE_MSG");
        assertEquals("PAGE_HOUSE_MSG", dart.next().getStringExtra("route"));
    }
}
