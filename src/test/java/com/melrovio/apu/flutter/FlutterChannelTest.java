package com.melrovio.apu.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrovio.apu.Dart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    @Test
    public void appVersionFromManifest() {
        assertEquals("{\"code\":10,\"name\":\"1.0.10\"}", new Dart().send("{\"eventType\":9}"));
    }

    @Test
    public void notJsonOrUnknownEventGivesNoReply() {
        Dart dart = new Dart();
        assertNull(dart.send("not json"));
        assertNull(dart.send("{\"eventType\":99}"));
        assertNull(dart.next());
    }
}
