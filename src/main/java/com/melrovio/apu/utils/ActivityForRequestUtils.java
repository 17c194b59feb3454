/*
 * Registers a one-off launcher on the activity's result registry and launches the intent. When the
 * result arrives, it unregisters the launcher and passes the result code and data to the callback.
 */
package com.melrovio.apu.utils;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 启动Activity并把结果交给回调，调用方无需重写onActivityResult
 */
public class ActivityForRequestUtils {

    /**
     * Gives each call a unique registry key, e.g. ActivityForRequest0 then ActivityForRequest1, so
     * overlapping launches don't collide.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();

    public interface Result {
        void result(int resultCode, Intent data);
    }

    public static void startIntent(ComponentActivity activity, Intent intent, final Result callback) {
        // A one-element array lets the callback reach the launcher that register is still
        // returning.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("ActivityForRequest" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Unregistering frees the key so registrations don't pile up, one per
                        // call.
                        launcher[0].unregister();
                        callback.result(result.getResultCode(), result.getData());
                    }
                });
        launcher[0].launch(intent);
    }
}
