/*
 * Starts the app's launcher activity under Robolectric and plays the Dart side of the FlutterBMC
 * message channel. send posts a string on that activity's engine and runs the main looper so the
 * handler's reply can arrive, and next pops the activities the handler started. Each instance owns
 * its own activity and engine.
 */
package com.melrovio.apu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.melrovio.apu.base.MyFlutterActivity;
import com.melrovio.apu.flutter.eventChannel.FlutterBMC;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * 按清单启动应用的启动页，再以Dart一侧的身份在FlutterBMC通道上发消息
 */
public class Dart {

    public final MyFlutterActivity activity;

    public Dart() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity must be a MyFlutterActivity or the cast fails. setup runs it
        // through create, start and resume, so its engine and channel handler exist before the
        // first send.
        activity = (MyFlutterActivity) Robolectric.buildActivity(MyFlutterActivity.class, launch).setup().get();
    }

    /**
     * 发一条消息，返回回复；没有回复时为null
     */
    public String send(String json) {
        // A one-element array is used because the reply lambda can only capture an effectively
        // final local.
        final String[] reply = {null};
        new BasicMessageChannel<>(activity.getFlutterEngine().getDartExecutor(), FlutterBMC.CHANNEL_NAME, StringCodec.INSTANCE)
                .send(json, r -> reply[0] = r);
        // The reply comes through the main looper, so without idling send would return null even
        // when the handler answers.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /**
     * FileProvider把根目录缓存在静态表里，而Robolectric每个测试换一个临时目录：用它之前先清空
     */
    public static void clearFileProviderCache() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * 下一个被启动的Activity的Intent
     */
    public Intent next() {
        // Each call consumes one started intent and returns null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
