package com.landevel.youqu.base;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric (picked by its "Test" + name convention): Fresco's native
 * loader cannot run on the JVM, so it is put in test mode before BaseApplication initializes
 * Fresco. Everything else is BaseApplication's own start-up.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Must come before super.onCreate(); once Fresco is initialized, the native loader has
        // already been used.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
