/*
 * Tests SuperDataMainActivity, a WebView screen whose methods the page calls through a JS bridge
 * for dialing, downloads and closing. Each test builds the activity with a chosen set of
 * permissions, then drives its WebView clients and checks intents, dialogs and toasts. Download
 * tests run a local HTTPS server on the default port, which records each request and answers with
 * a fixed body. Helpers pump the main looper, poll for background results and simulate bridge
 * calls from a thread that is not the main thread.
 */
package com.melrovio.apu.module.superdata;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovio.apu.Dart;
import com.melrovio.apu.R;
import com.melrovio.apu.utils.GlideUtils;
import com.melrovio.apu.utils.RxPermissionsUtils;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperDataTest {
    /**
     * U is the start URL passed as EXTRA_URL. JS is the prefix of the callback the activity loads
     * into the page after a report download, followed by '1' or '0'.
     */
    static final String U = "https://web.datamarket.example/p?a=1", JS = "javascript:Hybrid.appdownloadBeReportBlock(";
    /**
     * Holds the method, path with query, and body of the last request. It is written on the
     * server's handler thread and read on the test thread, hence volatile.
     */
    static volatile String req;
    HttpsServer srv;

    @After
    public void stop() throws Exception {
        if (srv != null) srv.stop(0);
    }

    static SuperDataMainActivity act(String... perms) {
        Dart.clearFileProviderCache();
        // Only the listed permissions are granted, so act(new String[0]) grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Roots the public directories at external storage, so the Pictures folder resolves under
        // the test's storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return Robolectric.buildActivity(SuperDataMainActivity.class, new Intent().putExtra("EXTRA_URL", U)).setup().get();
    }

    static SuperDataMainActivity act() {
        return act(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    static WebView wv(Activity a) { return a.findViewById(R.id.wv); }

    static String last(Activity a) { return shadowOf(wv(a)).getLastLoadedUrl(); }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Advances the main looper clock by one second, so delayed posts run too, unlike a plain idle.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

    /** 如WebView的JS桥：在带Looper的后台线程上调用 */
    static void bridge(Runnable r) throws Exception {
        // Looper.prepare lets code that creates a Handler on this thread work. join waits only for
        // the call itself; anything it posts to the main thread stays queued until the test idles.
        Thread t = new Thread(() -> { Looper.prepare(); r.run(); });
        t.start();
        t.join();
    }

    static File dir() { return new File(Environment.getExternalStorageDirectory(), "优房超"); }

    static String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath())); }

    static void until(BooleanSupplier c) throws Exception {
        // Polls for up to 400 × 25 ms = 10 s, idling the main looper each round so that results
        // posted back from background work are handled. It then fails if the condition still does
        // not hold.
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    static void viewer(Activity a, String type, String path) {
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(type, i.getType());
        // Only the end of the path is checked, because the URI's prefix depends on the test's
        // storage root.
        assertTrue(i.getData().getPath(), i.getData().getPath().endsWith(path));
    }

    static void opensSettings(Activity a, Dialog d) {
        // Dismissing the permission dialog is what opens the app's details settings, once the
        // looper runs.
        d.dismiss();
        idle();
        Intent i = next(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
    }

    static WebResourceRequest rq(boolean main) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (p, m, x) -> m.getName().equals("getUrl") ? Uri.parse(U) : main);
    }

    void serve() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The same store supplies the server's key and the certificate the client trusts.
        try (InputStream in = getClass().getResourceAsStream("/test.p12")) { ks.load(in, pw); }
        KeyManagerFactory k = KeyManagerFactory.getInstance("PKIX");
        k.init(ks, pw);
        TrustManagerFactory t = TrustManagerFactory.getInstance("PKIX");
        t.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(k.getKeyManagers(), t.getTrustManagers(), null);
        // Binds the default HTTPS port on loopback, which is why stop closes the server after each
        // test to free the port.
        srv = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        srv.setHttpsConfigurator(new HttpsConfigurator(ctx));
        srv.createContext("/", x -> {
            req = x.getRequestMethod() + " " + x.getRequestURI() + " " + new String(x.getRequestBody().readAllBytes(), "UTF-8");
            // Any request whose method, path or body contains bad gets a 500. Every other request
            // gets a 200 with the 4-byte body data.
            x.sendResponseHeaders(req.contains("bad") ? 500 : 200, 4);
            x.getResponseBody().write("data".getBytes());
            x.close();
        });
        srv.start();
        // Replaces the process-wide default factory, so HttpsURLConnection trusts this server's
        // certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    @Test
    public void loadsWithSavedUserAndRetriesAfterMainFrameError() {
        SuperDataMainActivity a = act();
        // Without saved user info, the start URL loads unchanged.
        assertEquals(U, last(a));
        a.saveUserInfo("t", "c");
        a = act();
        // Saved info outlives the activity: the next activity appends &userToken=t&userCode=c to
        // the start URL.
        assertEquals(U + "&userToken=t&userCode=c", last(a));
        WebView w = wv(a);
        WebViewClient c = shadowOf(w).getWebViewClient();
        // The error TextView is the WebView's sibling at index 1 in the same parent.
        TextView err = (TextView) ((ViewGroup) w.getParent()).getChildAt(1);
        WebResourceError e = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "x"; }
        };
        // An error for a subresource, not the main frame, leaves the page visible.
        c.onReceivedError(w, rq(false), e);
        assertEquals(View.GONE, err.getVisibility());
        c.onReceivedError(w, rq(true), e);
        assertEquals("请点击重试", err.getText().toString());
        assertEquals(View.VISIBLE, err.getVisibility());
        assertEquals(View.GONE, w.getVisibility());
        // Tapping the error text reloads the WebView once. The WebView stays hidden until
        // onPageFinished shows it again.
        err.performClick();
        assertEquals(1, shadowOf(w).getReloadInvocations());
        c.onPageFinished(w, U);
        assertEquals(View.VISIBLE, w.getVisibility());
    }

    @Test
    public void routerCtrlClosesAndBackKeyGoesBackInHistory() {
        SuperDataMainActivity a = act();
        a.routerCtrl();
        // Both routerCtrl overloads just finish the activity.
        assertTrue(a.isFinishing());
        a = act();
        a.routerCtrl("u");
        assertTrue(a.isFinishing());
        a = act();
        shadowOf(wv(a)).pushEntryToHistory(U);
        shadowOf(wv(a)).pushEntryToHistory(U + "2");
        KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history present, the back key goes back in the WebView instead of finishing.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, k);
        assertEquals(1, shadowOf(wv(a)).getGoBackInvocations());
        // Other keys are passed on and do not finish the activity.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
        // After that step back there is no earlier entry, so back now finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, k);
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialerAndDownloadIntents() {
        SuperDataMainActivity a = act();
        a.appCallUp("10086");
        Intent i = next(a);
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:10086", i.getDataString());
        // An empty number starts nothing.
        a.appCallUp("");
        assertNull(next(a));
        // download hands the file URL to an external viewer with ACTION_VIEW.
        a.download("https://x.example/r.pdf", "r.pdf");
        i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://x.example/r.pdf", i.getDataString());
        WebView w = wv(a);
        // Mixed content is never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, w.getSettings().getMixedContentMode());
        WebViewClient c = shadowOf(w).getWebViewClient();
        // Links on the start page's host load inside the WebView.
        assertTrue(c.shouldOverrideUrlLoading(w, "https://web.datamarket.example/q"));
        assertEquals("https://web.datamarket.example/q", last(a));
        // Links to another host are opened externally, and the WebView keeps its last URL. Both
        // cases return true.
        assertTrue(c.shouldOverrideUrlLoading(w, "https://x.example/"));
        assertEquals("https://web.datamarket.example/q", last(a));
        assertEquals("https://x.example/", next(a).getDataString());
    }

    @Test
    public void canvasSavedToGalleryAndViewed() throws Exception {
        SuperDataMainActivity a = act();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // A blank 4×4 JPEG, sent as a data URL the way a canvas export would arrive.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", o);
        a.AppdownloadCanvas("data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(o.toByteArray()));
        idle();
        String t = toast();
        // The toast is the success text followed by the absolute path. substring(4) drops the four
        // characters before the slash, so the path keeps its leading /.
        assertTrue(t, t.startsWith("下载成功/"));
        File f = new File(t.substring(4));
        assertTrue(f.length() > 0);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), f.getParentFile());
        viewer(a, "image/*", f.getName());
        // The loading dialog is closed once saving ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void excelPostedSavedInFolderAndOpened() throws Exception {
        serve();
        SuperDataMainActivity a = act();
        // The HTML is POSTed form-encoded, so <td> arrives as %3Ctd%3E. The reply body is saved in
        // the download folder under the given name.
        a.AppdownloadExcel("<td>", "r.xlsx");
        until(() -> toast().startsWith("下载成功路径"));
        assertEquals("POST /api/common/DownLoadECXEL fileName=r.xlsx&htmlData=%3Ctd%3E", req);
        assertEquals("data", read(new File(dir(), "r.xlsx")));
        viewer(a, "application/vnd.ms-excel", "优房超/r.xlsx");
        assertFalse(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get().isShowing());
        // A name that climbs out of the folder is refused at once with a failure toast.
        a.AppdownloadExcel("x", "../x.xlsx");
        assertEquals("下载失败", toast());
    }

    @Test
    public void reportDownloadAnswersPage() throws Exception {
        serve();
        SuperDataMainActivity a = act();
        a.appdownloadBeReportBy("1", "b", "2", "r.xlsx");
        // On success the activity answers the page with the callback argument '1'.
        until(() -> last(a).equals(JS + "'1')"));
        assertEquals("GET /api/ManufactureReport/EstablishExcelReport?Id=1&HouseId=2 ", req);
        assertEquals("data", read(new File(dir(), "r.xlsx")));
        viewer(a, "application/vnd.ms-excel", "优房超/r.xlsx");
        // Called from another thread, as through the bridge. The refusal for a climbing name is
        // posted to the main thread, so the page still shows '1' until idle delivers '0'.
        bridge(() -> a.appdownloadBeReportBy("1", "b", "2", "../r.xlsx"));
        assertEquals(JS + "'1')", last(a));
        idle();
        assertEquals(JS + "'0')", last(a));
        ShadowToast.reset();
        // An Id containing bad makes the server answer 500. The toast reports failure, the page
        // gets '0' and no file is left behind.
        a.appdownloadBeReportBy("bad", "b", "2", "r2.xlsx");
        until(() -> "下载失败".equals(toast()));
        assertEquals(JS + "'0')", last(a));
        assertFalse(new File(dir(), "r2.xlsx").exists());
    }

    @Test
    public void imageDownloadedToPictures() throws Exception {
        serve();
        // The saved file takes its name from the last path segment of the image URL.
        act().AppdownloadImg("https://api.datamarket.example/img/a.jpg");
        until(() -> "下载成功".equals(toast()));
        assertEquals("data", read(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.jpg")));
    }

    @Test
    public void noStoragePermissionShowsDeniedDialogAndRefusesDownloads() throws Exception {
        // With no permissions granted, the denied dialog shows at start.
        SuperDataMainActivity a = act(new String[0]);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("请同意存储卡权限", ((TextView) d.findViewById(R.id.content_text)).getText().toString());
        a.AppdownloadExcel("x", "r.xlsx");
        assertEquals("请先打开手机读写权限", toast());
        ShadowToast.reset();
        // Without permission, the bridge call does nothing on its own thread. The '0' callback and
        // the toast arrive only after idle.
        bridge(() -> a.appdownloadBeReportBy("1", "b", "2", "r.xlsx"));
        assertEquals(U, last(a));
        assertNull(toast());
        idle();
        assertEquals(JS + "'0')", last(a));
        assertEquals("请先打开手机读写权限", toast());
        Uri[][] got = {{}};
        // got starts as an empty array, so a null result shows the callback ran with null instead
        // of a picker opening.
        shadowOf(wv(a)).getWebChromeClient().onShowFileChooser(wv(a), v -> got[0] = v, null);
        assertNull(got[0]);
        int n = ShadowDialog.getShownDialogs().size();
        // Asking for the camera without permission shows one more dialog.
        RxPermissionsUtils.requestCamera(a, null);
        assertEquals(n + 1, ShadowDialog.getShownDialogs().size());
        // Dismissing the first denied dialog opens the settings screen.
        opensSettings(a, d);
    }

    @Test
    public void fileChooserDeliversPickedUriOrNullOnCancel() {
        SuperDataMainActivity a = act();
        WebView w = wv(a);
        Uri u = Uri.parse("content://x/1");
        Uri[][] got = {null};
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, v -> got[0] = v, null);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is a chooser that wraps an ACTION_GET_CONTENT intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().setData(u));
        // A result of OK with data delivers a one-element array holding that URI.
        assertArrayEquals(new Uri[]{u}, got[0]);
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, v -> got[0] = v, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancel delivers null to the page's callback.
        assertNull(got[0]);
    }

    @Test
    public void baseDialogsToastAndGrantedPermissions() {
        SuperDataMainActivity a = act(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA);
        // With every permission granted, no dialog is shown at start.
        assertNull(ShadowDialog.getLatestDialog());
        int[] n = {0};
        RxPermissionsUtils.requestCamera(a, () -> n[0]++);
        // With the camera granted, the callback runs at once, exactly one time.
        assertEquals(1, n[0]);
        a.showLoadingDialog(false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The loading dialog from showLoadingDialog(false) cannot be cancelled.
        assertFalse(shadowOf(d).isCancelable());
        a.dismissDialog();
        // The dismissal takes effect only after the main looper runs.
        idle();
        assertFalse(d.isShowing());
        // A null message shows no toast at all.
        a.showToast(null);
        assertEquals(0, ShadowToast.shownToastCount());
        a.showToast("hi");
        assertEquals("hi", toast());
        a.showPermissionsDeniedDialog("m");
        opensSettings(a, ShadowDialog.getLatestDialog());
    }

    @Test
    public void glideShowsDefaultShape() {
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        GlideUtils.load(v, "https://nowhere.example/x.png");
        // Right after load, before any result arrives, the view shows the default shape drawable.
        assertEquals(R.drawable.shape_img_default, shadowOf(v.getDrawable()).getCreatedFromResId());
    }
}
