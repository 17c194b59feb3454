/*
 * Flutter host activity. After the base onCreate has attached an engine, it registers the
 * generated plugins and the app's own plugins through a ShimPluginRegistry wrapped around that
 * engine. It then sets up the FlutterBMC channel on the engine's Dart executor. The static
 * builders produce intents that open this subclass rather than the plain FlutterActivity, for
 * either a new or a cached engine.
 */
package com.melrovio.apu.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.melrovio.apu.flutter.eventChannel.FlutterBMC;
import com.melrovio.apu.utils.FlutterUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MyFlutterActivity extends FlutterActivity {

    private FlutterBMC mBmc;

    /**
     * Passing MyFlutterActivity.class makes the built intent start this class, so its plugin setup
     * runs.
     */
    public static MyNewEngineIntentBuilder withNewEngine() {
        return new MyNewEngineIntentBuilder(MyFlutterActivity.class);
    }

    /**
     * Subclassing the builder lets this class call its protected constructor with its own activity
     * class.
     */
    public static class MyNewEngineIntentBuilder extends NewEngineIntentBuilder {
        protected MyNewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }
    }

    public static class MyCachedEngineIntentBuilder extends CachedEngineIntentBuilder {
        protected MyCachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            super(activityClass, engineId);
        }

    }

    /**
     * The returned builder targets an engine already cached under cachedEngineId.
     */
    public static CachedEngineIntentBuilder withCachedEngine(@NonNull String cachedEngineId) {
        return new MyCachedEngineIntentBuilder(MyFlutterActivity.class, cachedEngineId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because getFlutterEngine is read just after it.
        super.onCreate(savedInstanceState);
        final ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(getFlutterEngine());
        GeneratedPluginRegistrant.registerWith(shimPluginRegistry);
        // Runs after the generated registrant, on the same shim registry.
        FlutterUtils.initFlutterPlugin(shimPluginRegistry);
        mBmc = FlutterUtils.initFlutterBMC(this, getFlutterEngine().getDartExecutor());
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so it runs ahead of the base class teardown.
        getFlutterEngine().getPlatformViewsController().onFlutterViewDestroyed();
        super.onDestroy();
    }

}
