// Stand-in for Fabric Loader: boots the mod before JUnit loads the test classes.
package net.fabricmc.loader.launch;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the mod when a JUnit session opens, so test classes load through the mixin class loader. */
public final class TestSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Launcher.boot();
    }
}
