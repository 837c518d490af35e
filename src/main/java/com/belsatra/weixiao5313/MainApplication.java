/*
 * Keeps the running Application in a static field so any code can reach a Context, and configures
 * the global ImageLoader once at process start with memory and disk caching as the default for
 * every display.
 */
package com.belsatra.weixiao5313;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's process-wide context; sets up the image loader the screens use.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    /**
     * Returns null until onCreate has run; getContext has the same limit and would throw in that
     * window.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // These options become the defaults for any display call that passes no options of its
        // own.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
    }
}
