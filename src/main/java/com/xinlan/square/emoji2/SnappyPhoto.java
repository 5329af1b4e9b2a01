/*
 * Application class that installs multidex and initialises the global ImageLoader with its default
 * configuration before any activity runs.
 */
package com.xinlan.square.emoji2;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SnappyPhoto extends MultiDexApplication {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext loads the secondary dex files before onCreate touches
        // other classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Thumbnail loading in AddFrameActivity calls ImageLoader.getInstance().displayImage,
        // which needs this init first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
