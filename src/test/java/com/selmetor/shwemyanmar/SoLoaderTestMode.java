/*
 * Robolectric loads lifecycle plugins through Java's ServiceLoader, so this class runs before each
 * test only when registered as a service provider.
 */
package com.selmetor.shwemyanmar;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host side: the Robolectric host has no native library dir, so SoLoader (called by
 * Fresco.initialize in AppController.onCreate) is put in its test mode before the
 * application is created.
 */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
