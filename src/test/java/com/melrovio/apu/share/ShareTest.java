/*
 * Checks that each share path ends in the expected Android intent, read back from Robolectric's
 * record of started activities. It covers the H5 share panel, ShareUtils' type-to-package mapping,
 * local images sent through a FileProvider, Weibo trimming around the link, and OnekeyShareUtils'
 * GIF and V2 rules.
 */
package com.melrovio.apu.share;

import static android.Manifest.permission.*;
import static android.content.Intent.*;
import static com.melrovio.apu.utils.ShareUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import com.melrovio.apu.Dart;
import com.melrovio.apu.R;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.melrovio.apu.utils.OnekeyShareUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Indexed like the types array; both WeChat types target one package.
     */
    static final String[] PKG = {"com.tencent.mobileqq", "com.tencent.mm", "com.tencent.mm", "com.sina.weibo"};

    Intent next() { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Requires the click to dismiss the dialog, then returns the started intent, or null if none.
     */
    Intent tap(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
        return next();
    }

    @Test public void h5ShareGoesThroughPanelToPlatform() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        SuperDataMainActivity h = Robolectric.buildActivity(SuperDataMainActivity.class, new Intent().putExtra("EXTRA_URL", "https://web.datamarket.example/")).setup().get();
        a = h;
        h.share("T", "C", "https://i/x.png", "https://l");
        Intent i = tap(R.id.share_wechat);
        assertEquals(ACTION_SEND, i.getAction());
        assertEquals("com.tencent.mm", i.getPackage());
        assertEquals("T", i.getStringExtra(EXTRA_SUBJECT));
        assertEquals("http://i/x.png", i.getStringExtra("imageUrl"));
        // share_cancel closes the panel without starting anything.
        h.share("T", "C", "i", "l");
        assertNull(tap(R.id.share_cancel));
    }

    @Test public void shareUtilsTypesWeiboTrimLocalImageAndChooser() {
        int[] types = {TENCENT_QQ, WE_CHAT, WE_CHAT_MOMENTS, SINA_WEIBO};
        Dart.clearFileProviderCache();
        String img = Environment.getExternalStorageDirectory() + "/p.jpg";
        // Each type's link share and local-image share must target its app; the image goes out as
        // a readable content URI.
        for (int k = 0; k < 4; k++) {
            shareHappyHouse(a, null, types[k], "T", "C", "i", "L");
            assertEquals(PKG[k], next().getPackage());
            shareLoaclImage(types[k], a, null, img);
            Intent i = next();
            assertEquals(PKG[k], i.getPackage());
            assertEquals("image/*", i.getType());
            assertEquals(Uri.parse("content://com.melrovio.housesupermarket.fileprovider/external/p.jpg"), i.getParcelableExtra(EXTRA_STREAM));
            assertTrue((i.getFlags() & FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        // 9 matches no type; one next() covers both calls, since any started intent would still be
        // queued.
        shareHappyHouse(a, null, 9, "T", "C", "i", "L");
        shareLoaclImage(9, a, null, "/p.jpg");
        assertNull(next());
        // The link is 9 + 31 = 40 chars, so the text keeps 140 - 40 - 3 = 97 chars plus "...", 140
        // in all.
        String link = "http://l/" + "x".repeat(31), text = "y".repeat(150);
        shareHappyHouse(a, null, SINA_WEIBO, "T", text, "i", link);
        assertEquals("y".repeat(97) + "..." + link, next().getStringExtra(EXTRA_TEXT));
        // "short" plus the link is 45 chars, so nothing is trimmed and no separator is added.
        shareHappyHouse(a, null, SINA_WEIBO, "T", "short", "i", link);
        assertEquals("short" + link, next().getStringExtra(EXTRA_TEXT));
        // A 149-char link alone exceeds 140: the text is dropped for "..." and the link is never
        // cut.
        link = "http://l/" + "x".repeat(140);
        shareHappyHouse(a, null, SINA_WEIBO, "T", "short", "i", link);
        assertEquals("..." + link, next().getStringExtra(EXTRA_TEXT));
        toShare(a, "T", "L", "C", "https://i/x.png");
        Intent c = next();
        assertEquals(ACTION_CHOOSER, c.getAction());
        assertEquals("http://i/x.png", c.<Intent>getParcelableExtra(EXTRA_INTENT).getStringExtra("imageUrl"));
    }

    @Test public void onekeyShareDropsGifHttpsToHttpV2Trims() {
        // A GIF image is omitted rather than rewritten.
        OnekeyShareUtils.share(a, "T", "C", "https://i/x.gif", "L");
        Intent c = next().getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, c.getAction());
        assertFalse(c.hasExtra("imageUrl"));
        assertEquals("http://i/x.png", OnekeyShareUtils.transHttpsToHttp("https://i/x.png"));
        // The 200-char content keeps all 140 leading a's and no b's, so it is cut at 140.
        OnekeyShareUtils.shareByCustomV2(a, "T", "a".repeat(140) + "b".repeat(60), "i", "L");
        String t = tap(R.id.share_qq).getStringExtra(EXTRA_TEXT);
        assertTrue(t.startsWith("a".repeat(140)));
        assertFalse(t.contains("b"));
    }
}
