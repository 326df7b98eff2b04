/*
 * Application class that installs multidex support once the base context is attached, so classes
 * outside the first dex file can load.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class AudioEditorApplication extends MultiDexApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
