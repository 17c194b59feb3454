/*
 * Builds a small tree on Robolectric's external storage, takes the intent another activity starts
 * toward FileManagerActivity, and launches that activity with it. It then drives the file list and
 * the title list of path steps from the opened root, checking ordering, taps on either list, back
 * presses and the view intents for files.
 */
package com.melrovio.filemanager;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melrovio.apu.Dart;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.melrovio.apu.utils.FileManagerUtils;
import com.melrovio.filemanager.adapter.*;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    File ext = Environment.getExternalStorageDirectory();
    FileManagerActivity fm;
    int F = R.id.fm_file_list, T = R.id.fm_title_list;

    /**
     * Reads the intent the given activity started and checks its "path" extra, then builds
     * FileManagerActivity from that same intent.
     */
    void open(Activity from, String path) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(path, i.getStringExtra("path"));
        Dart.clearFileProviderCache();
        fm = Robolectric.buildActivity(FileManagerActivity.class, i).setup().get();
    }
    /**
     * Idles the main looper first so adapter updates and layout are finished; otherwise view
     * holders could be missing or stale.
     */
    RecyclerView l(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return fm.findViewById(id);
    }
    RecyclerView.ViewHolder h(int id, int p) { return l(id).findViewHolderForAdapterPosition(p); }
    String text(int id, int p) { return ((TextView) h(id, p).itemView.findViewById(id == F ? R.id.fm_file_name : R.id.title_Name)).getText() + ""; }
    int count(int id) { return l(id).getAdapter().getItemCount(); }
    Intent next() { return shadowOf(fm).getNextStartedActivity(); }
    void tap(int id, int p) { h(id, p).itemView.performClick(); }
    @Test public void browses() throws Exception {
        File root = new File(ext, "r"), sub = new File(root, "z");
        sub.mkdirs();
        for (String n : new String[]{"a.xlsx", "b.txt", "z/c.pdf"}) new File(root, n).createNewFile();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileManagerUtils.openPath(host, root);
        open(host, root.getPath());
        // Directory z comes before a.xlsx although it sorts after it, so folders precede files,
        // and files go by name.
        assertEquals("z a.xlsx b.txt", text(F, 0) + " " + text(F, 1) + " " + text(F, 2));
        assertEquals(1, count(T));
        assertEquals("r", text(T, 0));
        tap(F, 0);
        assertEquals("c.pdf", text(F, 0));
        // The title list grows as title, separator, title: r, a LineHolder, then z.
        assertEquals(3, count(T));
        assertTrue(h(T, 0) instanceof TitleHolder && h(T, 1) instanceof LineHolder);
        assertEquals("z", text(T, 2));
        tap(T, 0);
        assertEquals(3, count(F));
        tap(F, 1);
        Intent v = next();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        // xlsx opens as application/vnd.ms-excel, not the newer spreadsheet type.
        assertEquals("application/vnd.ms-excel", v.getType());
        tap(F, 2);
        assertEquals("text/plain", next().getType());
        // Enters z again so the back press has a level to pop.
        tap(F, 0);
        fm.onBackPressed();
        assertEquals(1, count(T));
        assertEquals("z", text(F, 0));
        // A back press at the opened root finishes the activity instead of going higher.
        fm.onBackPressed();
        assertTrue(fm.isFinishing());
    }
    @Test public void checkReportBy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        File dir = new File(ext, "优房超");
        dir.mkdirs();
        new File(dir, "r.xlsx").createNewFile();
        SuperDataMainActivity a = Robolectric.buildActivity(SuperDataMainActivity.class, new Intent().putExtra("EXTRA_URL", "https://web.datamarket.example/")).setup().get();
        // checkReportBy("1", "u") must open the file manager at the 优房超 folder on external
        // storage.
        a.checkReportBy("1", "u");
        open(a, dir.getPath());
        assertEquals("r.xlsx", text(F, 0));
    }
}
