/*
 * On creation, keeps itself in a static field, installs MultiDex and hands itself to AppContext,
 * after the superclass's onCreate has run.
 */
package com.pelnotra.freemp3.freemusic.mp3player.application;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ads.AppContext;

public class MyApplication extends MultiDexApplication {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        MultiDex.install(this);
        AppContext.setContext(this);
    }
}
